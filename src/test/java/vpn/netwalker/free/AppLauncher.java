/*
 * Boots the app under Robolectric with native graphics, the way a launcher would. It starts the
 * local backend replacement, builds the activity named by the package's launch intent, then lets
 * simulated time pass until that activity starts another one, and builds that one too. show()
 * creates each activity from its intent and logs its visible text, texts() gathers that text from
 * the view tree, and save() draws the final screen into a PNG. The test then requires the second
 * screen to be MainActivity, with the connect-status text shown and the timer hidden.
 */
package vpn.netwalker.free;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android does it: the app from the manifest, its launcher activity, then each
 * activity the app starts. Prints the texts each screen shows and saves target/screen.png.
 * Start command: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launcherMovesFromSplashToTheIdleMainScreen() throws Exception {
        // Started before any activity is built, so that anything the app sends to netwalker.api
        // during start-up finds a listener. The URL that start() returns is not needed here.
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // This is the manifest's launcher activity. If there is none, the intent is null and
        // show() fails on getComponent().
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(intent);
        // the splash moves on by itself
        for (int i = 0; i < 10 && (intent = shadowOf(app).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        screen = show(intent);
        // The PNG is written before the assertions, so a failing check still leaves the picture
        // behind.
        save(screen, new File("target/screen.png"));

        // The class is compared by name, so the test needs no compile-time reference to that
        // activity.
        assertEquals("com.fennolor.ui.activity.MainActivity", screen.getClass().getName());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.connect_status_tv).getVisibility());
        assertEquals(app.getString(R.string.vpn_connect_status),
                ((TextView) screen.findViewById(R.id.connect_status_tv)).getText().toString());
        // Anything but VISIBLE passes, so both INVISIBLE and GONE count as hidden.
        assertTrue(screen.findViewById(R.id.timer_tv).getVisibility() != View.VISIBLE);
    }

    /**
     * The intent must name an explicit component, because its class is loaded by name. setup()
     * drives the activity through create, start, post-create, resume and visible. The extra idle()
     * then runs whatever those callbacks posted to the main looper, before the text is read.
     */
    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    /**
     * Depth-first, with a parent before its children and the children in order. A view that is not
     * VISIBLE drops its whole subtree, even children that are visible themselves. Empty TextViews
     * add nothing, and Buttons count because they are TextViews.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Each side is raised to at least 1, because createBitmap rejects a zero size, which a
        // decor view that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ when it is missing; the relative path resolves against the working
        // directory. PNG is lossless, so the quality value 100 has no effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to " + file);
    }
}
