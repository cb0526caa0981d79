/*
 * Runs as a Robolectric test on a fixed 360 by 640 dp xxhdpi screen with native graphics, so views
 * lay out and draw to real pixels. open builds the launcher activity first, then optionally a
 * second screen taken from system properties, and hands the last one to printTexts and to a PNG
 * dump. show is the single place that turns an intent into a set-up activity and drains the main
 * looper.
 */
package com.telvevan.simplecameradisablf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): does the host's part. It opens the activity that the manifest's launcher
 * filter names, or the screen given by -Dscreen (after the launcher, as a user gets there), with
 * the string extras of -Dextras=key=value,..., prints the texts it shows and writes
 * target/screenshots/NAME.png. Run only by name: mvn -B test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    @Test
    public void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = show(launch);
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            // A screen name that begins with a dot is taken as relative to the package name, so
            // ".ui.activity.AboutActivity" becomes the full class name; any other value is used as
            // it is.
            Intent intent = new Intent().setClassName(app, screen.startsWith(".") ? app.getPackageName() + screen : screen);
            // Pairs are split on commas and then on the first equals sign, so "a=b=c" gives key
            // "a" and value "b=c". Entries without an equals sign are skipped.
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.contains("=")) {
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
            activity = show(intent);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        // setup() and the looper idle have laid out the decor view, so its width and height are
        // the window's. Bitmap.createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        // mkdirs creates target/screenshots on the first run. The file is named after the
        // activity's simple class name, so a later run of the same screen overwrites it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath());
    }

    private Activity show(Intent intent) throws Exception {
        // The class is loaded from the intent's component, so Robolectric builds exactly the
        // activity named, whether it came from the launcher lookup or from -Dscreen.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void printTexts(View view) {
        // Only shown TextViews with non-empty text are printed, in depth-first view order. Buttons
        // count too, since they extend TextView.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
