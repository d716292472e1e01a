package ir.garvalix.bayan.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import ir.garvalix.bayan.AppStart;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (the Application G, then the MAIN/LAUNCHER activity of the
 * manifest), clicks the views named in the second argument (comma-separated id names) one after
 * another and saves a PNG of the screen after each step: OUT.png, OUT-1.png, ...
 * Run: mvn -q test-compile exec:exec@screenshot [-Dshot.out=x.png] [-Dshot.clicks=id1,id2]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Screenshot {
    public static void main(String[] args) {
        // the test runs in Robolectric's sandbox, with its own copy of this class: hand on by properties
        if (args.length > 0 && !args[0].isEmpty()) System.setProperty("shot.out", args[0]);
        if (args.length > 1) System.setProperty("shot.clicks", args[1]);
        Result result = JUnitCore.runClasses(Screenshot.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void shoot() throws Exception {
        String out = System.getProperty("shot.out", "target/screenshot.png");
        String clicks = System.getProperty("shot.clicks", "");
        AppStart.waitForSetup();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, main).setup().get();
        save(a, out, new ArrayList<Dialog>());
        int step = 0;
        Activity current = a;
        for (String id : clicks.split(",")) {
            if (id.isEmpty()) continue;
            // only what this click starts or shows counts (the first launch has started the tour)
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
            current.findViewById(current.getResources().getIdentifier(id, "id", current.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(nextCls, next).setup().get();
            }
            List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
            shown.removeAll(before);
            save(current, out.replace(".png", "-" + (++step) + ".png"), shown);
        }
    }

    /** Draws the activity and, centred over it on a dimmed screen, the dialogs that are showing. */
    static void save(Activity a, String path, List<Dialog> dialogs) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        for (Dialog d : dialogs) {
            if (!d.isShowing()) continue;
            View v = d.getWindow().getDecorView();
            canvas.drawColor(Color.argb((int) (255 * d.getWindow().getAttributes().dimAmount), 0, 0, 0));
            canvas.save();
            canvas.translate((bmp.getWidth() - v.getWidth()) / 2f, (bmp.getHeight() - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restore();
        }
        File f = new File(path).getAbsoluteFile();
        f.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Saved " + f);
    }
}
