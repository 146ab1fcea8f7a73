/*
 * Runs the app inside Robolectric against an in-process Backend and reports what the first screen
 * shows. start() first opens the Backend and writes its address into the api.base property, so
 * anything that reads the property after that gets the live server. It then finds the manifest's
 * launcher activity through the package manager and builds it through its lifecycle. After
 * draining the main looper, it prints each visible non-empty text through the recursive printTexts
 * and renders the decor view into a 1080x1920 PNG.
 */
package com.velmerix.slmall.userapp.android;

import android.app.Activity;
import android.content.Context;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.net.URI;

import backend.Backend;

/**
 * The start command (README): starts the backend stand-in, then the app as its host starts it (MainApplication,
 * then the manifest's launcher activity), prints the texts on screen and writes a screenshot.
 * Not a test: surefire runs it only when asked for by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String base = System.getProperty("api.base");
        Backend backend = Backend.start(base == null ? 0 : URI.create(base).getPort());
        // This overwrites api.base with the bound address, since the real port of a port-0 server
        // is only known after binding.
        System.setProperty("api.base", backend.base());
        System.out.println("backend stand-in: " + backend.base());

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's class name comes from the launch intent and is loaded by reflection;
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs what was posted to the main looper during setup, so that work has finished before
        // the screen is read.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + launcher.getSimpleName());
        printTexts(root);
        // Measuring and laying out at a fixed 1080x1920 before drawing gives the screenshot the
        // same size on any host.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        backend.stop();
    }

    private static void printTexts(View view) {
        // Returning here also skips the whole subtree, so texts inside invisible or gone
        // containers are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
