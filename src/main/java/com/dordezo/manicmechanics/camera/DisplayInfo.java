/*
 * Caches screen density, width and height in static fields, with -1 meaning not looked up yet. The
 * first call fetches the value and stores it. Every later call returns the stored value and
 * ignores its argument, so the first activity or level seen decides the result for the rest of the
 * process.
 */
package com.dordezo.manicmechanics.camera;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.dordezo.manicmechanics.Level;

public final class DisplayInfo {
    private static int displayWidth = -1;
    private static int displayHeight = -1;
    private static float density = -1;

    // cached after the first lookup
    public static float getDensity(Activity activity) {
        if (density != -1) {
            return density;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            density = metrics.density;
            return metrics.density;
        }
    }

    public static int getDisplayWidth(Level level) {
        if (displayWidth != -1) {
            return displayWidth;
        } else {
            // The screen width is a float, and the cast drops its fraction.
            displayWidth = (int) level.camera.screenWidth;
            String message = "getting display width: " + displayWidth;
            return displayWidth;
        }
    }

    public static int getDisplayHeight(Level level) {
        if (displayHeight != -1) {
            return displayHeight;
        } else {
            displayHeight = (int) level.camera.screenHeight;
            String message = "getting display height: " + displayHeight;
            return displayHeight;
        }
    }
}
