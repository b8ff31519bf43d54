/*
 * Runs the app from its launch intent through the splash to the main screen, saving a PNG of each
 * screen. It starts the local feed and grants the main screen's permissions. It builds whatever
 * activity the launch intent names, then advances wall time and the main looper clock in 100 ms
 * steps until the splash starts its next activity, which is built in turn. NATIVE graphics mode
 * makes views draw real pixels into the bitmap.
 */
package com.evrorex.callername.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evrorex.callername.utils.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as a device would, from its launcher, with the stand-in feed
 * served: `mvn -q test -Dtest=AppLauncher`. Each screen it reaches is drawn to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        FeedServer.start();
        // The user grants the permissions the main screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(intent);
        snapshot(splash);
        Intent next = null;
        // Up to 300 steps of 100 ms, about 30 seconds, for the splash to start its next activity.
        for (int i = 0; i < 300 && next == null; i++) {
            run(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity main = start(next);
        // Gives the feed up to 100 steps, about 10 seconds, to fill moreApps, then prints the
        // count it reached, which may be 0.
        for (int i = 0; i < 100 && AppData.moreApps.isEmpty(); i++) run(100);
        System.out.println("More apps from the feed: " + AppData.moreApps.size());
        snapshot(main);
    }

    /** Lets the main looper and its clock run for the given time, as on a device. */
    private static void run(long millis) throws InterruptedException {
        // The sleep lets background work such as the feed request progress in real time, while
        // idleFor advances the looper clock so delayed posts fire.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Activity start(Intent intent) throws Exception {
        // The activity class is taken from the intent's component, so the splash and the main
        // screen are both built through this one path.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void snapshot(Activity activity) throws Exception {
        // Idles first so pending layout and posted work finish before the decor is measured and
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        // Creates the folder if it is absent. The file is named after the activity's simple class
        // name and is overwritten on each run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getName() + ": " + file.getAbsolutePath());
    }
}
