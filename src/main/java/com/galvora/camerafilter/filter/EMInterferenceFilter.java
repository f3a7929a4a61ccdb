/*
 * Supplies the "Interference" strip entry. Switching to it swaps the renderer's fragment source at
 * once; the program is rebuilt after the next frame.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class EMInterferenceFilter extends CameraFilter {

    public EMInterferenceFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "Interference";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_interference;
    }

    @Override
    public String getShader() {
        return "interference.frag.glsl";
    }
}
