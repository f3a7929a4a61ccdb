/*
 * Supplies the "Bricks" strip entry. Its remote-config key is LegofiedFilterEnabled, because keys
 * follow class names, not titles.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class LegofiedFilter extends CameraFilter {

    public LegofiedFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Bricks";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_bricks;
    }

    @Override
    public String getShader() {
        return "bricks.frag.glsl";
    }
}
