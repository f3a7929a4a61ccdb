/*
 * Supplies the "Triangles" strip entry. Its shader asset name is the file that FiltersTest copies
 * to a temporary directory and links.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class TrianglesMosaicFilter extends CameraFilter {

    public TrianglesMosaicFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Triangles";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_triangles;
    }

    @Override
    public String getShader() {
        return "triangles.frag.glsl";
    }
}
