/*
 * Supplies the "Blue Orange" strip entry. When it is selected, the renderer's fragment source
 * becomes the contents of blue_orange.frag.glsl from src/main/assets.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class BlueorangeFilter extends CameraFilter {

    public BlueorangeFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Blue Orange";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_blue_orange;
    }

    @Override
    public String getShader() {
        return "blue_orange.frag.glsl";
    }
}
