/*
 * Supplies the "Wave" strip entry. Its title, its preview drawable and its shader asset name are
 * what FiltersAdapter and the renderer read from any CameraFilter.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class BasicDeformFilter extends CameraFilter {

    public BasicDeformFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Wave";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_wave;
    }

    @Override
    public String getShader() {
        return "wave.frag.glsl";
    }
}
