/*
 * Supplies the "Green" strip entry. It is enabled by the remote-config key GreenifyEnabled, which
 * is the simple class name plus Enabled.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class Greenify extends CameraFilter {

    public Greenify(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Green";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_green;
    }

    @Override
    public String getShader() {
        return "green.frag.glsl";
    }
}
