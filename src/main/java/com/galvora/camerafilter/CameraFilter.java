/*
 * Base type for a camera filter: subclasses give a display name, a preview image resource and a
 * shader string, and may override getTextures, which defaults to an empty array.
 */
package com.galvora.camerafilter;

import android.content.Context;

public abstract class CameraFilter {

    private final Context context;

    public CameraFilter(Context context) {

        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    public abstract String getShaderName();

    public abstract int getPreviewResource();

    public abstract String getShader();

    protected int[] getTextures() {
        return new int[0];
    }
}
