/*
 * Supplies the "Halftone" strip entry. The shader asset named here must exist in src/main/assets
 * and must link with default.vert.glsl.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class Halftone extends CameraFilter {

    public Halftone(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Halftone";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_halftone;
    }

    @Override
    public String getShader() {
        return "halftone.frag.glsl";
    }
}
