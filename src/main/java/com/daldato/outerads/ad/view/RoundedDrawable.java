/*
 * Draws a bitmap stretched to the drawable's bounds through a BitmapShader and clips it to a
 * rounded rectangle. The width and height given at construction are only reported as the intrinsic
 * size; draw() always uses the current bounds.
 */
package com.daldato.outerads.ad.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The bitmap scaled to width x height, with its corners rounded by a tenth of the shorter side.
 */
public class RoundedDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader shader;
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final RectF rect = new RectF();

    public RoundedDrawable(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // A new matrix on every draw, so a change of bounds is picked up at once.
        Matrix matrix = new Matrix();
        // Example: a 200x100 bitmap in 400x200 bounds at (10,20) is scaled by 2 on both axes and
        // moved by (10,20). Its radius is min(400,200)/10 = 20.
        matrix.setScale(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        matrix.postTranslate(rect.left, rect.top);
        shader.setLocalMatrix(matrix);
        float radius = Math.min(rect.width(), rect.height()) / 10f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels, so the drawable is never reported as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
