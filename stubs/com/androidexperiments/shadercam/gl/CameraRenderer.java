// Stand-in for the camera library's GL render thread. Shaders get: attributes position and
// camTexCoordinate, uniform mat4 camTextureTransform, varying v_CamTexCoordinate, the camera image as
// uniform samplerExternalOES camTexture, added textures as sampler2D by their names; subclasses
// add their own (iGlobalTime, iResolution).
package com.androidexperiments.shadercam.gl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.androidexperiments.shadercam.fragments.CameraFragment;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class CameraRenderer extends Thread {
    private static final FloatBuffer POSITIONS = floats(-1, -1, 1, -1, 1, 1, -1, 1);
    private static final FloatBuffer TEX_COORDS = floats(0, 0, 1, 0, 1, 1, 0, 1);

    protected int mCameraShaderProgram, mSurfaceWidth, mSurfaceHeight;

    // Guards the shader sources, the loop flags and the recording; held while a frame is drawn.
    private final Object mLock = new Object();
    private final Activity mContext;
    private final float[] mCamTransform = new float[16];
    private final List<Integer> mTextures = new ArrayList<>();
    private final List<String> mTextureNames = new ArrayList<>();
    private String mFragmentSource, mVertexSource;
    private int mCamTexture;
    private SurfaceTexture mPreviewTexture;
    private OnRendererReadyListener mListener;
    private CameraFragment mCameraFragment;
    private boolean mRunning = true, mFrameAvailable;
    private File mRecordFile;
    private List<Long> mDurations;
    private long mLastFrameNanos;

    public interface OnRendererReadyListener {
        void onRendererReady();

        void onRendererFinished();
    }

    public class RenderHandler {
        public void sendShutdown() {
            synchronized (mLock) {
                mRunning = false;
                mLock.notifyAll();
            }
        }
    }

    /**
     * In this stub the outputFile and previewTexture arguments are ignored, and run() makes no EGL
     * context current of its own. The library instead renders into the given texture through its
     * own EGL surface.
     */
    public CameraRenderer(Activity context, File outputFile, SurfaceTexture previewTexture, int width,
                          int height, String fragmentShader, String vertexShader) {
        super("CameraRenderer");
        mContext = context;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        Matrix.setIdentityM(mCamTransform, 0);
        loadFromShadersFromAssets(fragmentShader, vertexShader);
    }

    public void setOnRendererReadyListener(OnRendererReadyListener listener) {
        mListener = listener;
    }

    public void setCameraFragment(CameraFragment cameraFragment) {
        mCameraFragment = cameraFragment;
    }

    public RenderHandler getRenderHandler() {
        return new RenderHandler();
    }

    public SurfaceTexture getPreviewTexture() {
        synchronized (mLock) {
            return mPreviewTexture;
        }
    }

    protected void loadFromShadersFromAssets(String fragment, String vertex) {
        String f = readAsset(fragment), v = readAsset(vertex);
        synchronized (mLock) {
            mFragmentSource = f;
            mVertexSource = v;
        }
    }

    private String readAsset(String name) {
        try (InputStream in = mContext.getAssets().open(name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected void setupShaders() {
        GLES20.glDeleteProgram(mCameraShaderProgram);
        int program = GLES20.glCreateProgram();
        attachShader(program, GLES20.GL_VERTEX_SHADER, mVertexSource);
        attachShader(program, GLES20.GL_FRAGMENT_SHADER, mFragmentSource);
        GLES20.glLinkProgram(program);
        mCameraShaderProgram = program;
    }

    private static void attachShader(int program, int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GLES20.glAttachShader(program, shader);
        GLES20.glDeleteShader(shader);
    }

    protected void addTexture(int drawableId, String uniformName) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), drawableId);
        int texture = genTexture(GLES20.GL_TEXTURE_2D);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        mTextures.add(texture);
        mTextureNames.add(uniformName);
    }

    private static int genTexture(int target) {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(target, id[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return id[0];
    }

    public void draw() {
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(mCameraShaderProgram);
        setUniformsAndAttribs();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        onDrawCleanup();
    }

    protected void setUniformsAndAttribs() {
        int p = mCameraShaderProgram;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mCamTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(p, "camTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(p, "camTextureTransform"), 1, false,
                mCamTransform, 0);
        for (int i = 0; i < mTextures.size(); i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures.get(i));
            GLES20.glUniform1i(GLES20.glGetUniformLocation(p, mTextureNames.get(i)), i + 1);
        }
        setAttrib(GLES20.glGetAttribLocation(p, "position"), POSITIONS);
        setAttrib(GLES20.glGetAttribLocation(p, "camTexCoordinate"), TEX_COORDS);
    }

    private static void setAttrib(int location, FloatBuffer data) {
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, data);
    }

    protected void onDrawCleanup() {
    }

    @Override
    public void run() {
        synchronized (mLock) {
            mCamTexture = genTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            mPreviewTexture = new SurfaceTexture(mCamTexture);
            mPreviewTexture.setOnFrameAvailableListener(st -> {
                synchronized (mLock) {
                    mFrameAvailable = true;
                    mLock.notifyAll();
                }
            });
            setupShaders();
        }
        mListener.onRendererReady();
        synchronized (mLock) {
            while (mRunning) {
                // No camera frame within ~33 ms draws anyway, so ~30 frames a second without one.
                if (!mFrameAvailable) {
                    try {
                        mLock.wait(33);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                if (!mRunning) {
                    break;
                }
                if (mFrameAvailable) {
                    mFrameAvailable = false;
                    mPreviewTexture.updateTexImage();
                    mPreviewTexture.getTransformMatrix(mCamTransform);
                }
                draw();
                if (mDurations != null) {
                    long now = System.nanoTime();
                    mDurations.add((now - mLastFrameNanos) * 9 / 100000);
                    mLastFrameNanos = now;
                }
            }
            GLES20.glDeleteProgram(mCameraShaderProgram);
            for (int texture : mTextures) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            }
            GLES20.glDeleteTextures(1, new int[]{mCamTexture}, 0);
            mPreviewTexture.release();
        }
        mListener.onRendererFinished();
    }

    public void startRecording(File file) {
        synchronized (mLock) {
            mRecordFile = file;
            mDurations = new ArrayList<>();
            mLastFrameNanos = System.nanoTime();
        }
    }

    public boolean isRecording() {
        synchronized (mLock) {
            return mDurations != null;
        }
    }

    /**
     * Writes one video track whose samples are the recorded frames, timed on a 90 kHz scale.
     */
    public void stopRecording() {
        synchronized (mLock) {
            final long[] durations = new long[mDurations.size()];
            final List<Sample> samples = new ArrayList<>();
            for (int i = 0; i < durations.length; i++) {
                durations[i] = mDurations.get(i);
                // Each sample here is a single byte holding its frame index, not an encoded frame,
                // so the file has the recorded timing and size but no picture. The library records
                // the rendered frames as encoded video.
                samples.add(new SampleImpl(ByteBuffer.wrap(new byte[]{(byte) i})));
            }
            mDurations = null;
            final TrackMetaData meta = new TrackMetaData();
            meta.setTimescale(90000);
            meta.setWidth(mSurfaceWidth);
            meta.setHeight(mSurfaceHeight);
            VisualSampleEntry entry = new VisualSampleEntry(VisualSampleEntry.TYPE3);
            entry.setWidth(mSurfaceWidth);
            entry.setHeight(mSurfaceHeight);
            final SampleDescriptionBox descriptions = new SampleDescriptionBox();
            descriptions.addBox(entry);
            Movie movie = new Movie();
            movie.addTrack(new AbstractTrack("recording") {
                public SampleDescriptionBox getSampleDescriptionBox() {
                    return descriptions;
                }

                public long[] getSampleDurations() {
                    return durations;
                }

                public TrackMetaData getTrackMetaData() {
                    return meta;
                }

                public String getHandler() {
                    return "vide";
                }

                public List<Sample> getSamples() {
                    return samples;
                }

                public void close() {
                }
            });
            try (FileOutputStream out = new FileOutputStream(mRecordFile)) {
                new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static FloatBuffer floats(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(values);
        buffer.position(0);
        return buffer;
    }
}
