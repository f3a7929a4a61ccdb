/*
 * Supplies the "ASCII Color" strip entry. FiltersTest expects it to be shown exactly when the
 * remote-config key AsciiArtSteroidsFilterEnabled is true, because the key is the simple class
 * name plus Enabled.
 */
package com.galvora.camerafilter.filter;

import android.content.Context;

import com.galvora.camerafilter.CameraFilter;
import com.galvora.camerafilter.R;

public class AsciiArtSteroidsFilter extends CameraFilter {

    public AsciiArtSteroidsFilter(Context context) {
        super(context);
    }

    @Override
    public String getShaderName() {
        return "ASCII Color";
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_ascii_color;
    }

    @Override
    public String getShader() {
        return "ascii_color.frag.glsl";
    }
}
