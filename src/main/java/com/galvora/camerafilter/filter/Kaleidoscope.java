/*
 * Supplies the "Kaleidoscope" strip entry. FiltersTest turns off KaleidoscopeEnabled alone to
 * check that one false flag leaves 29 items.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class Kaleidoscope extends CameraFilter {

    public Kaleidoscope(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Kaleidoscope";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_kaleidoscope;
    }

    @Override
    public String getShader() {
        return "kaleidoscope.frag.glsl";
    }
}
