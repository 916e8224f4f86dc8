package main.opalyer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, run by the README's start command (not a test: surefire leaves it out unless
 * asked for by name). Starts the backend stand-in, points the config address at it, gives the
 * device its id and its storage its free space, sends the launcher intent, follows each activity and service
 * the app starts, runs the main looper, and for every screen prints its visible texts and writes
 * a PNG under target/screens/. The person at the device may be given as -Dstart.taps=ID,ID,...:
 * each view id is tapped, in order, on the screen (or its dialog) that shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        AppTestSupport.startBackend();
        // the device's storage has free space, as a device's has (the host gives none unless told)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = AppTestSupport.launcherIntent();
        File dir = new File("target/screens");
        dir.mkdirs();
        List<String> taps = new ArrayList<>();
        for (String id : System.getProperty("start.taps", "").split(",")) {
            if (!id.trim().isEmpty()) taps.add(id.trim());
        }
        int shot = 0;
        for (int i = 0; intent != null && i < MAX_SCREENS; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            AppTestSupport.settle();
            AppTestSupport.startServices();
            intent = null;
            while (intent == null) {
                String name = String.format("%02d-%s", shot++, cls.getSimpleName());
                show(name, activity.getWindow().getDecorView(), dir);
                Dialog dialog = ShadowDialog.getLatestDialog();
                View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
                if (window != null) {
                    show(name + "-dialog", window, dir);
                }
                intent = shadowOf(app).getNextStartedActivity();
                if (intent != null || taps.isEmpty()) break;
                int id = app.getResources().getIdentifier(taps.remove(0), "id", app.getPackageName());
                View target = window != null && window.findViewById(id) != null ? window.findViewById(id)
                        : activity.findViewById(id);
                if (target == null || !target.isShown() || !target.getGlobalVisibleRect(new android.graphics.Rect())) break;
                target.performClick();
                AppTestSupport.settle();
                AppTestSupport.startServices();
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        AppTestSupport.stopBackend();
    }

    static void show(String name, View root, File dir) throws Exception {
        System.out.println("== screen " + name + ": " + visibleTexts(root));
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return; // a window the host has not laid out shows nothing
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
