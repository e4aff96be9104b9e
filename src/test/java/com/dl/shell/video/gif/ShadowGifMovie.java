/*
 * Stands in for the platform's Movie decoding under Robolectric so the gif view can measure the
 * movie and time its loops. nativeDecodeStream builds a Movie, reads its size from the first
 * frame, and adds every frame's delay into duration; the width, height and duration overrides then
 * return these fields.
 */
package com.dl.shell.video.gif;

import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Node;

import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * The platform's gif decoding behind Movie, which Robolectric lacks: size and length (the frames'
 * delays added up) read with the JDK's gif reader; drawing draws nothing.
 */
@Implements(Movie.class)
public class ShadowGifMovie {
    private int width;
    private int height;
    private int duration;

    @Implementation
    protected static Movie nativeDecodeStream(InputStream in) throws Exception {
        // next() throws if the JDK has no gif reader; the standard JDK has one.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            reader.setInput(stream);
            // The shadowed methods shown here never read the handle passed to the constructor.
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowGifMovie shadow = Shadow.extract(movie);
            shadow.width = reader.getWidth(0);
            shadow.height = reader.getHeight(0);
            // Passing true makes the reader scan the whole stream to count the frames.
            for (int i = 0; i < reader.getNumImages(true); i++) {
                Node node = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0").getFirstChild();
                for (; node != null; node = node.getNextSibling()) {
                    if (node.getNodeName().equals("GraphicControlExtension")) {
                        // Gif delays are counted in hundredths of a second, so a delayTime of 5
                        // adds 50 ms.
                        shadow.duration += 10 * Integer.parseInt(node.getAttributes().getNamedItem("delayTime").getNodeValue());
                    }
                }
            }
            return movie;
        }
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }
}
