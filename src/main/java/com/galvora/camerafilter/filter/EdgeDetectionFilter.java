/*
 * Supplies the "Edges" strip entry. Its title, preview drawable and shader asset are checked,
 * together with those of every other filter, by FiltersTest.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class EdgeDetectionFilter extends CameraFilter {

    public EdgeDetectionFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Edges";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_edges;
    }

    @Override
    public String getShader() {
        return "edges.frag.glsl";
    }
}
