/*
 * Runs the app's launcher screen once inside Robolectric and reports what it shows. The launch
 * intent comes from the package manager, and the activity is built through its full setup. The
 * decor view tree is then walked for visible texts and drawn into a bitmap that is saved as a PNG.
 */
package com.dh.jipin;

import android.app.Activity;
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

import java.io.FileOutputStream;

import backend.Backend;

/**
 * The app's start (README): with the backend replacement running, launches the manifest's
 * launcher activity, prints the texts it shows and saves a screenshot to target/start.png,
 * laid out as on a 720x1280 phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Started before the activity is built, so anything the screen loads during setup finds
        // the backend running.
        Backend.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name from the launch component, so the test follows whatever the
        // manifest marks as launcher. setup() drives create, start, resume and visible, so the
        // views are laid out before they are measured.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getName() + ":");
        print(root);
        // The size comes from the laid-out decor view. The qualifiers give 360x640 dp at xhdpi
        // (2x), so the bitmap is 720x1280.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void print(View view) {
        // isShown skips texts inside hidden or gone parents. A TextView, including the buttons and
        // edit fields that extend it, is printed and not descended into.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // The hint is added in parentheses only when one is set, so an empty input still shows
            // what it asks for.
            System.out.println("  " + text.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getHint() != null ? " (" + text.getHint() + ")" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
