/*
 * Supplies the "Black & White" strip entry. The preview drawable must decode to a bitmap, and the
 * title must not be empty, as FiltersTest checks for every filter.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class BlackNWhite extends CameraFilter {

    public BlackNWhite(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Black & White";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_black_white;
    }

    @Override
    public String getShader() {
        return "black_white.frag.glsl";
    }
}
