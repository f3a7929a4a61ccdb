/*
 * Supplies the "Money" strip entry. The renderer loads money.frag.glsl as its fragment source
 * whenever this filter is selected.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class MoneyFilter extends CameraFilter {

    public MoneyFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Money";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_money;
    }

    @Override
    public String getShader() {
        return "money.frag.glsl";
    }
}
