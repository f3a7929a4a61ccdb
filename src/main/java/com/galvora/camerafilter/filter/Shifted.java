/*
 * Supplies the "Shifted" strip entry. It is shown only while ShiftedEnabled is true in the
 * remote-config defaults.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class Shifted extends CameraFilter {

    public Shifted(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Shifted";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_shifted;
    }

    @Override
    public String getShader() {
        return "shifted.frag.glsl";
    }
}
