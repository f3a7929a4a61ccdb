/*
 * Supplies the "Billboard" strip entry. Renaming the class changes the remote-config key
 * BilboardFilterEnabled, which FiltersTest matches against the defaults file.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class BilboardFilter extends CameraFilter {

    public BilboardFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Billboard";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_billboard;
    }

    @Override
    public String getShader() {
        return "billboard.frag.glsl";
    }
}
