// Stand-in for the camera library's camera fragment: a view-less Fragment over android.hardware.Camera.
package com.androidexperiments.shadercam.fragments;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.TextureView;

import java.io.IOException;

/**
 * Camera calls here run at once on the calling thread through the old Camera API, unlike the
 * shadercam library, whose fragment drives the camera2 API.
 */
public class CameraFragment extends Fragment {
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera mCamera;
    private TextureView mTextureView;
    private SurfaceTexture mPreviewTexture;
    private int mViewWidth, mViewHeight;

    public static CameraFragment getInstance() {
        return new CameraFragment();
    }

    public void setCameraToUse(int facing) {
        mFacing = facing;
    }

    public int getCurrentCameraType() {
        return mFacing;
    }

    public void setTextureView(TextureView textureView) {
        mTextureView = textureView;
    }

    public void setPreviewTexture(SurfaceTexture previewTexture) {
        mPreviewTexture = previewTexture;
    }

    /**
     * Opens the first camera of the chosen facing, if the device has one.
     */
    public void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) {
                mCamera = Camera.open(i);
                try {
                    mCamera.setPreviewTexture(mPreviewTexture);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                mCamera.startPreview();
                configureTransform(mViewWidth, mViewHeight);
                return;
            }
        }
    }

    public void closeCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void swapCamera() {
        mFacing = mFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (mCamera != null) {
            closeCamera();
            openCamera();
        }
    }

    public void toggleFlash() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())
                    ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(params);
        }
    }

    /**
     * Scales the view so the preview keeps its aspect and fills the view, cropping the overflow.
     * Without an open camera the size is kept for when one opens.
     */
    public void configureTransform(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
        if (mCamera == null) {
            return;
        }
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        // The sensor's preview is landscape; a portrait view shows it turned.
        boolean portrait = height > width;
        float previewWidth = portrait ? size.height : size.width;
        float previewHeight = portrait ? size.width : size.height;
        float scale = Math.max(width / previewWidth, height / previewHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(previewWidth * scale / width, previewHeight * scale / height, width / 2f,
                height / 2f);
        mTextureView.setTransform(matrix);
    }
}
