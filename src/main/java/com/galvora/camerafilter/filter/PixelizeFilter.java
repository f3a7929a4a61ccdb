/*
 * Supplies the "Pixelize" strip entry. Its title, its preview drawable and its shader asset name
 * are all read through the CameraFilter methods.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class PixelizeFilter extends CameraFilter {

    public PixelizeFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Pixelize";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_pixelize;
    }

    @Override
    public String getShader() {
        return "pixelize.frag.glsl";
    }
}
