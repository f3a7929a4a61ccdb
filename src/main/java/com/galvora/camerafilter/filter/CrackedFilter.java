/*
 * Supplies the "Cracked" strip entry. Its shader asset must contain the exact camTexture sampler
 * declaration that FiltersTest searches for as plain text.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class CrackedFilter extends CameraFilter {

    public CrackedFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Cracked";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_cracked;
    }

    @Override
    public String getShader() {
        return "cracked.frag.glsl";
    }
}
