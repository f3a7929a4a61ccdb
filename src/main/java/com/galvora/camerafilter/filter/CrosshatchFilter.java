/*
 * Supplies the "Crosshatch" strip entry. Its remote-config key is CrosshatchFilterEnabled, because
 * FiltersTest derives keys from simple class names.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class CrosshatchFilter extends CameraFilter {

    public CrosshatchFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Crosshatch";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_crosshatch;
    }

    @Override
    public String getShader() {
        return "crosshatch.frag.glsl";
    }
}
