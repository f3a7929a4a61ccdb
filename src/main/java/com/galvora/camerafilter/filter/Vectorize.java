/*
 * Supplies the "Vector" strip entry. It is enabled by VectorizeEnabled and checked, like every
 * other filter, for a title, a preview and a linking shader.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class Vectorize extends CameraFilter {

    public Vectorize(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Vector";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_vector;
    }

    @Override
    public String getShader() {
        return "vector.frag.glsl";
    }
}
