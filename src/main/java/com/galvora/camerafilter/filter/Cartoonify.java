/*
 * Supplies the "Cartoon" strip entry. It is shown only while its remote-config key,
 * CartoonifyEnabled, is true in the defaults that FiltersTest reads.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class Cartoonify extends CameraFilter {

    public Cartoonify(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Cartoon";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_cartoon;
    }

    @Override
    public String getShader() {
        return "cartoon.frag.glsl";
    }
}
