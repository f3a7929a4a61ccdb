/*
 * Supplies the "ASCII Noise" strip entry. FiltersTest requires its shader asset to declare the
 * camTexture external sampler and to link with default.vert.glsl.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class AsciiNoisFilter extends CameraFilter {

    public AsciiNoisFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "ASCII Noise";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_ascii_noise;
    }

    @Override
    public String getShader() {
        return "ascii_noise.frag.glsl";
    }
}
