/*
 * Tests that the singleton video and gif downloaders resume from a partial file, follow redirects,
 * cope with servers that ignore ranges, report missing files, and honour cancel. They run against
 * the test backend and against a local HttpServer on a free port. Each test first writes a partial
 * temp file where the task will look for it, then starts a download with a Callback. It polls
 * until the callback records an outcome and then compares the final file with the fixture. The
 * release latch holds /slow requests, and tearDown always opens it so no handler thread is left
 * blocked.
 */
package com.dl.shell.video.download;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import vpn.netwalker.free.TestBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTaskTest {
    /**
     * Read once per test instance from the fixture directory and compared byte for byte with each
     * finished video.
     */
    private final byte[] video = read("video_ad.mp4");
    /**
     * Counted down by the cancel test after it cancels, and again by tearDown; counting down a
     * second time has no effect.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private String api;
    private HttpServer redirects;

    @Before
    public void setUp() throws Exception {
        // Base URL of the test backend; the tests append relative paths such as
        // "files/video_ad.mp4" to it.
        api = TestBackend.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the storage volume's block counts so a free-space check on external storage
        // finds it mounted with room to spare.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // /moved/NAME answers 302 to the backend's files/NAME; /slow/NAME waits for release first;
        // /whole/NAME ignores the range and answers the whole file
        redirects = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // No executor is set, so every exchange runs on the server's one dispatcher thread; while
        // a /slow request waits, this server answers nothing else.
        redirects.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/whole/")) {
                // Answers 200 with the full body and a fixed length even when the task sent a
                // Range header, so the task gets the whole file where it asked for only the rest.
                byte[] body = read(path.substring("/whole/".length()));
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
                return;
            }
            if (path.startsWith("/slow/")) {
                try {
                    // Blocks this request until the test, or tearDown, counts the latch down.
                    release.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // Keeps only the last path segment, so "/moved/video_ad.mp4" and "/slow/video_ad.mp4"
            // both point to api + "files/video_ad.mp4".
            exchange.getResponseHeaders().set("Location", api + "files/" + path.substring(path.lastIndexOf('/') + 1));
            // A length of -1 sends the 302 with no body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        redirects.start();
    }

    @After
    public void tearDown() {
        // Frees any handler still waiting in await before stop(0), which does not wait for
        // exchanges to finish.
        release.countDown();
        redirects.stop(0);
    }

    @Test
    public void aVideoResumesFromItsPartialFileAndAGifStartsOver() throws Exception {
        String videoUrl = api + "files/video_ad.mp4";
        File videoTmp = tmpFile(VideoDownloader.getInstance().getFilePath(videoUrl), "key");
        Files.write(videoTmp.toPath(), Arrays.copyOf(video, 600));
        Callback videoDone = new Callback();
        VideoDownloader.getInstance().download("key", videoUrl, videoDone);

        String gifUrl = api + "files/video_ad.gif";
        File gifTmp = tmpFile(GifDownloader.getInstance().getFilePath(gifUrl), "key");
        Files.write(gifTmp.toPath(), new byte[]{1, 2, 3, 4});
        Callback gifDone = new Callback();
        GifDownloader.getInstance().download("key", gifUrl, gifDone);

        // Polls for up to 10000 ms until both callbacks have recorded an outcome.
        TestBackend.waitFor(() -> videoDone.result != null && gifDone.result != null, 10000);
        assertEquals("complete", videoDone.result);
        assertArrayEquals(video, Files.readAllBytes(Paths.get(videoDone.path)));
        // After completion the partial file is gone, not left beside the finished one.
        assertFalse(videoTmp.exists());
        assertEquals("complete", gifDone.result);
        assertArrayEquals(read("video_ad.gif"), Files.readAllBytes(Paths.get(gifDone.path)));
        assertTrue(VideoDownloader.getInstance().isDownloaded(videoUrl));
    }

    @Test
    public void aRedirectIsFollowedWithTheRangeSentAgain() throws Exception {
        String url = "http://127.0.0.1:" + redirects.getAddress().getPort() + "/moved/video_ad.mp4";
        // The 1000-byte prefix must be kept across the 302, so the request to the new location has
        // to carry the range again.
        Files.write(tmpFile(VideoDownloader.getInstance().getFilePath(url), "key").toPath(), Arrays.copyOf(video, 1000));
        Callback done = new Callback();
        // the connection leaves the redirect to the task, as it does for one to another protocol
        HttpURLConnection.setFollowRedirects(false);
        // setFollowRedirects changes a JVM-wide static, so finally restores it even when the wait
        // fails.
        try {
            VideoDownloader.getInstance().download("key", url, done);
            TestBackend.waitFor(() -> done.result != null, 10000);
        } finally {
            HttpURLConnection.setFollowRedirects(true);
        }
        assertEquals("complete", done.result);
        assertArrayEquals(video, Files.readAllBytes(Paths.get(done.path)));
    }

    @Test
    public void aServerThatIgnoresTheRangeReplacesThePartialFile() throws Exception {
        String url = "http://127.0.0.1:" + redirects.getAddress().getPort() + "/whole/video_ad.mp4";
        // If the task appended the 200 body to the 600-byte prefix, the result would be 600 bytes
        // too long, and the equality check below would fail.
        Files.write(tmpFile(VideoDownloader.getInstance().getFilePath(url), "key").toPath(), Arrays.copyOf(video, 600));
        Callback done = new Callback();
        VideoDownloader.getInstance().download("key", url, done);
        TestBackend.waitFor(() -> done.result != null, 10000);
        assertEquals("complete", done.result);
        assertArrayEquals(video, Files.readAllBytes(Paths.get(done.path)));
    }

    @Test
    public void aMissingFileEndsInTheErrorCallbackWithNoFile() throws Exception {
        // The backend has no such file; the test expects error code 200009 and no file counted as
        // downloaded.
        String url = api + "files/video_missing.mp4";
        Callback done = new Callback();
        VideoDownloader.getInstance().download("key", url, done);
        TestBackend.waitFor(() -> done.result != null, 10000);
        assertEquals("error 200009", done.result);
        assertFalse(VideoDownloader.getInstance().isDownloaded(url));
    }

    @Test
    public void aCancelledDownloadEndsInTheCancelCallback() throws Exception {
        // The /slow request hangs until release opens, so the download is certainly still running
        // when isDownloading and cancel are called.
        String url = "http://127.0.0.1:" + redirects.getAddress().getPort() + "/slow/video_ad.mp4";
        Callback done = new Callback();
        VideoDownloader.getInstance().download("key", url, done);
        assertTrue(VideoDownloader.getInstance().isDownloading(url));
        VideoDownloader.getInstance().cancel(url);
        // Lets the held request finish only after cancel, so the task sees the cancel before it
        // gets any data.
        release.countDown();
        TestBackend.waitFor(() -> done.result != null, 10000);
        assertEquals("cancel", done.result);
        assertFalse(VideoDownloader.getInstance().isDownloading(url));
        assertFalse(VideoDownloader.getInstance().isDownloaded(url));
    }

    private static File tmpFile(String path, String key) {
        // The resume tests pass only if this is the name the task reads: the final path, then
        // ".tmp", then the md5 of the key.
        File tmp = new File(path + ".tmp" + DownloadUtils.md5(key));
        // The download directory may not exist yet on a fresh test run.
        tmp.getParentFile().mkdirs();
        return tmp;
    }

    private static byte[] read(String name) {
        try {
            // The path is relative, so tests must run with the module root as the working
            // directory.
            return Files.readAllBytes(Paths.get("stubs/server/data/files", name));
        } catch (Exception e) {
            // An unchecked error lets this be used in a field initializer and in the server
            // lambda, and a missing fixture fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Records only the last outcome. result is volatile because a download thread writes it while
     * the test thread polls it, and path is written before result, so a reader who sees "complete"
     * also sees the path.
     */
    static class Callback implements DownloadCallback {
        volatile String result;
        String path;

        @Override
        public void onStart(String url) {
        }

        @Override
        public void onProgress(String url, int chunkSize, long bytes, long totalSize) {
        }

        @Override
        public void onComplete(String key, String url, String filePath, long bytes) {
            path = filePath;
            result = "complete";
        }

        @Override
        public void onCancel(String url, long bytes) {
            result = "cancel";
        }

        @Override
        public void onError(String url, int errorCode, long bytes) {
            result = "error " + errorCode;
        }
    }
}
