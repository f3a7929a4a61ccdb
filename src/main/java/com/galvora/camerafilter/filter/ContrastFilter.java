/*
 * Supplies the "Contrast" strip entry. It returns the title shown under the strip item, a preview
 * drawable and the fragment shader asset name.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class ContrastFilter extends CameraFilter {

    public ContrastFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Contrast";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_contrast;
    }

    @Override
    public String getShader() {
        return "contrast.frag.glsl";
    }
}
