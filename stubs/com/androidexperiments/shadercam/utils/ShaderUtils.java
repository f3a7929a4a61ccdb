// Stand-in for the camera library's shader utilities; only the full-screen helper is used.
package com.androidexperiments.shadercam.utils;

import android.view.View;
import android.view.Window;

public class ShaderUtils {
    /**
     * Hides the status and navigation bars; a swipe shows them for a moment.
     */
    public static void goFullscreen(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
