/*
 * Supplies the "Negative" strip entry. Its flag key is InverseEffect2Enabled, taken from the class
 * name rather than from its title.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class InverseEffect2 extends CameraFilter {

    public InverseEffect2(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Negative";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_negative;
    }

    @Override
    public String getShader() {
        return "negative.frag.glsl";
    }
}
