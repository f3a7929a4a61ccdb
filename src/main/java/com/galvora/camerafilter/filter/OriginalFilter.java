/*
 * Supplies the "Original" entry, which FiltersTest expects at index 0, ahead of the flagged
 * filters; at start, MainActivity selects index 1 instead.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class OriginalFilter extends CameraFilter {

    public OriginalFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Original";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_original;
    }

    @Override
    public String getShader() {
        return "original.frag.glsl";
    }
}
