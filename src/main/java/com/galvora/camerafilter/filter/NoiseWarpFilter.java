/*
 * Supplies the "Noise Warp" strip entry. Its shader asset must declare the camTexture external
 * sampler, exactly as written, for FiltersTest to pass.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class NoiseWarpFilter extends CameraFilter {

    public NoiseWarpFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Noise Warp";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_noise_warp;
    }

    @Override
    public String getShader() {
        return "noise_warp.frag.glsl";
    }
}
