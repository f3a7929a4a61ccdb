/*
 * Supplies the "Thermal Vision" strip entry. The preview drawable has to decode to a bitmap, and
 * the shader has to link with default.vert.glsl.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class ThermalVision extends CameraFilter {

    public ThermalVision(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Thermal Vision";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_thermal;
    }

    @Override
    public String getShader() {
        return "thermal.frag.glsl";
    }
}
