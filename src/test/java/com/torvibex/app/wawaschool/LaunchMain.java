/*
 * Finds the manifest's launcher activity through the package manager and builds it by reflection.
 * It prints the activity's class and any activity it then started, walks the window's views to
 * print each shown text or hint with the view's id name, and renders the window into a PNG.
 */
package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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

import schoolserver.SchoolServer;

/**
 * Starts the program: the launcher activity of the manifest, with the stand-in school server up.
 * Prints the texts shown and saves a screenshot to target/screenshots/launch.png.
 * Not matched by surefire's default includes; run it with: mvn -q test -Dtest=LaunchMain
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMain {
    @Test
    public void launch() throws Exception {
        SchoolServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        // Returns null when the manifest has no activity for the launcher category, which the next
        // line reports with a message.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== launched " + cls.getName() + " (application " + ctx.getClass().getName() + ")");
        // A launcher activity may pass straight on to another screen. Only the first intent it
        // queued is printed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("== it started " + next.getComponent().getClassName());
        }
        View root = activity.getWindow().getDecorView();
        dump(root);
        // Bitmap.createBitmap rejects a width or height of zero, so an unlaid window still gets a
        // 1x1 bitmap.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/launch.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // compress returns false when encoding fails, which fails the run.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in layout order. A view that is not shown is skipped along with
     * all its children. Every TextView subclass, such as a Button or EditText, is printed with its
     * text, or with its hint when the text is empty.
     */
    private static void dump(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // getHint may be null, which the next check handles.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("text" + name(v) + ": " + text);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i));
            }
        }
    }

    /**
     * Gives " [entry]" for a view with a resource id and an empty string for a view with none.
     */
    private static String name(View v) {
        if (v.getId() == View.NO_ID) {
            return "";
        }
        try {
            return " [" + v.getResources().getResourceEntryName(v.getId()) + "]";
        } catch (Exception e) {
            // An id that is not a resource, such as a generated one, makes the lookup throw. It is
            // then shown in hex: id 1 becomes " [0x1]".
            return " [0x" + Integer.toHexString(v.getId()) + "]";
        }
    }
}
