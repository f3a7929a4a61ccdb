/*
 * Supplies the "Chromatic" strip entry. The returned asset name is also the file name that
 * FiltersTest copies and validates, so the two must stay in step.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class ChromaticAberrationFilter extends CameraFilter {

    public ChromaticAberrationFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Chromatic";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_chromatic;
    }

    @Override
    public String getShader() {
        return "chromatic.frag.glsl";
    }
}
