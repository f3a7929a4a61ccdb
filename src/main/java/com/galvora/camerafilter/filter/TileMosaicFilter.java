/*
 * Supplies the "Tile Mosaic" strip entry. Renaming the class changes its flag key,
 * TileMosaicFilterEnabled, which FiltersTest compares against the defaults file.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class TileMosaicFilter extends CameraFilter {

    public TileMosaicFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Tile Mosaic";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_tile_mosaic;
    }

    @Override
    public String getShader() {
        return "tile_mosaic.frag.glsl";
    }
}
