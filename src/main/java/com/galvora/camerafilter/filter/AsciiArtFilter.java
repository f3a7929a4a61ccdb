/*
 * Supplies the "ASCII" entry of the filter strip: its title, a preview drawable and the name of
 * the fragment shader asset that the renderer reads from src/main/assets.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class AsciiArtFilter extends CameraFilter {

    public AsciiArtFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "ASCII";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_ascii;
    }

    @Override
    public String getShader() {
        return "ascii.frag.glsl";
    }
}
