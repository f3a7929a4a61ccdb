/*
 * Supplies the "Broken TV" strip entry. Its shader must link with the shared vertex shader, or
 * FiltersTest fails with glslangValidator's output.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class BrokenTv extends CameraFilter {

    public BrokenTv(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Broken TV";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_broken_tv;
    }

    @Override
    public String getShader() {
        return "broken_tv.frag.glsl";
    }
}
