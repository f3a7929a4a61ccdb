/*
 * Supplies the "TV Snow" strip entry. When it is chosen, the renderer reads tv_snow.frag.glsl from
 * the assets as its fragment source.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class TvSnowFilter extends CameraFilter {

    public TvSnowFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "TV Snow";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_tv_snow;
    }

    @Override
    public String getShader() {
        return "tv_snow.frag.glsl";
    }
}
