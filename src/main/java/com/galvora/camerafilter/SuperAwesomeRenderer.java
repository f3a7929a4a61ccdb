/*
 * Draws the camera preview through the shader of a chosen filter and feeds it time, resolution and
 * texture inputs. On the first draw it registers an overlay texture and the filter's own textures,
 * and on every draw it sets iGlobalTime and iResolution. Changing the filter loads the new shader
 * sources at once but rebuilds the program only in the cleanup step after the next draw.
 */
package com.galvora.camerafilter;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.androidexperiments.shadercam.gl.CameraRenderer;

import java.io.File;

public class SuperAwesomeRenderer extends CameraRenderer {
    private CameraFilter filter;
    private boolean bitmapLoaded;

    /**
     * Start point for iGlobalTime, taken when the renderer object is created.
     */
    private long startTime = System.currentTimeMillis();

    //  Set when the shaders must be rebuilt after a filter change
    private boolean switchShaders;
    protected float[] mOverlayTransformMatrix = new float[16];

    public SuperAwesomeRenderer(final Activity context,
                                final File outputFile,
                                final SurfaceTexture previewTexture,
                                int width,
                                int height,
                                CameraFilter cameraFilter) {
        super(context, outputFile, previewTexture, width, height, cameraFilter.getShader(), "default.vert.glsl");
        this.filter = cameraFilter;
    }

    @Override
    public void draw() {
        if (!bitmapLoaded) {
            // Added only on the first draw; bitmapLoaded keeps later frames from adding these
            // textures again.
            addTexture(R.drawable.overlay, "camOverlayTexture");
            bitmapLoaded = true;

            if (filter.getTextures().length > 0) {
                int[] textures = filter.getTextures();

                for (int i=0; i<textures.length; i++) {
                    // Uniform names count from 1, so a filter with two textures fills iChannel1
                    // and iChannel2.
                    addTexture(textures[i], "iChannel" + (i+1));
                }
            }
        }

        super.draw();
    }

    @Override
    protected void setUniformsAndAttribs() {
        super.setUniformsAndAttribs();

        // Elapsed seconds as a float; for example, 2500 ms since construction gives 2.5.
        float currentTime = (System.currentTimeMillis() - startTime) / 1000f;

        //  global time
        int iLoc = GLES20.glGetUniformLocation(mCameraShaderProgram, "iGlobalTime");
        GLES20.glUniform1f(iLoc, currentTime);

        //  resolution
        int resLoc = GLES20.glGetUniformLocation(mCameraShaderProgram, "iResolution");
        // Surface width and height, with 1.0 as the third component.
        GLES20.glUniform3f(resLoc, mSurfaceWidth, mSurfaceHeight, 1.0f);
    }

    @Override
    protected void onDrawCleanup() {
        super.onDrawCleanup();

        if (switchShaders) {
            setupShaders();
            switchShaders = false;
        }
    }

    public CameraFilter getFilter() {
        return filter;
    }

    public void setFilter(CameraFilter filter) {
        this.filter = filter;

        // Only the sources are loaded here; switchShaders makes onDrawCleanup rebuild the program
        // after the current draw finishes.
        loadFromShadersFromAssets(filter.getShader(), "default.vert.glsl");

        switchShaders = true;
    }
}
