// Stand-in for TapTargetView's TapTarget: the view one intro step points at, and its texts.
package com.getkeepsafe.taptargetview;

import android.graphics.drawable.Drawable;
import android.view.View;

public class TapTarget {
    final View view;
    final String title;
    final String description;
    // Colour resource ids.
    int outerCircleColor;
    /**
     * Nothing in this stub reads targetCircleColor, drawShadow or tintTarget, whereas
     * TapTargetView uses them when it draws the target.
     */
    int targetCircleColor;
    int textColor;
    int dimColor;
    boolean cancelable = true;
    boolean drawShadow;
    boolean tintTarget = true;
    Drawable icon;

    private TapTarget(View view, String title, String description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, String title, String description) {
        return new TapTarget(view, title, description);
    }

    public TapTarget outerCircleColor(int id) {
        outerCircleColor = id;
        return this;
    }

    public TapTarget targetCircleColor(int id) {
        targetCircleColor = id;
        return this;
    }

    public TapTarget textColor(int id) {
        textColor = id;
        return this;
    }

    public TapTarget dimColor(int id) {
        dimColor = id;
        return this;
    }

    public TapTarget cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TapTarget drawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        return this;
    }

    public TapTarget tintTarget(boolean tintTarget) {
        this.tintTarget = tintTarget;
        return this;
    }

    public TapTarget icon(Drawable icon) {
        this.icon = icon;
        return this;
    }
}
