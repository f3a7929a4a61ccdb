/*
 * Shows a live camera preview drawn by a shader renderer onto a TextureView, lets the user pick a
 * filter from a horizontal list, saves a JPEG snapshot on a tap of the record button and records
 * video while that button is held. On resume, once permissions pass, the activity waits for the
 * texture's surface; setReady then starts a renderer, which calls back onRendererReady so the
 * camera fragment can be given the renderer's preview texture and opened. Releasing the held
 * button stops recording, shuts down camera and renderer, and post-processes the temporary MP4 on
 * an IO thread before a preview screen opens. mRenderer and mRestartCamera are shared between
 * these lifecycle, touch and renderer callbacks.
 */
package com.galvora.camerafilter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.androidexperiments.shadercam.fragments.CameraFragment;
import com.androidexperiments.shadercam.fragments.PermissionsHelper;
import com.androidexperiments.shadercam.gl.CameraRenderer;
import com.androidexperiments.shadercam.utils.ShaderUtils;
import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.TimeToSampleBox;
import com.coremedia.iso.boxes.TrackBox;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Mp4TrackImpl;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends FragmentActivity implements CameraRenderer.OnRendererReadyListener, PermissionsHelper.PermissionsListener, FiltersAdapter.OnFilterClickedListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Tag under which the headless camera fragment is added to the support fragment manager.
     */
    private static final String TAG_CAMERA_FRAGMENT = "tag_camera_frag";
    private static final String TMP_VIDEO_FILE_NAME = "recording.mp4";
    /**
     * Hawk key read with a default of true, so the intro sequence keeps appearing until it has
     * been finished once.
     */
    private static final String FIRST_LAUNCH_KEY = "firstLaunch";
    @BindView(R.id.texture_view)
    TextureView texture_view;
    @BindView(R.id.recordingButton)
    FloatingActionButton recordingButton;
    @BindView(R.id.activity_camera)
    LinearLayout activity_camera;
    @BindView(R.id.filters)
    RecyclerView filters;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.recordingIndicator)
    View recordingIndicator;
    @BindView(R.id.recordingIndicatorText)
    TextView recordingIndicatorText;
    @BindView(R.id.recordingIndicatorWrapper)
    LinearLayout recordingIndicatorWrapper;
    @BindView(R.id.toggleCamera)
    ImageView toggleCamera;
    @BindView(R.id.toggleFlash)
    ImageView toggleFlash;
    private CameraFragment mCameraFragment;
    private SuperAwesomeRenderer mRenderer;
    /**
     * Set by shutdownCamera; when true, onRendererFinished builds a new renderer on the current
     * surface and then clears it.
     */
    private boolean mRestartCamera = false;
    private PermissionsHelper mPermissionsHelper;
    /**
     * On M or higher this gates both the preview startup in onResume and the teardown in
     * shutdownCamera.
     */
    private boolean mPermissionsSatisfied = false;
    private FiltersAdapter filtersAdapter;
    private LinearLayoutManager filtersLayoutManager;
    private ObjectAnimator recordingBlinkAnimation;
    private Subscriber<? super Long> recordingIndicatorSubscriber;
    /**
     * Subscription of the elapsed-time ticker; stopRecording and onPause unsubscribe it so the
     * label stops updating.
     */
    private Subscription recordingIndicatorSubscription;
    private FirebaseRemoteConfig firebaseRemoteConfig;

    /**
     * Installed by onResume only while the texture has no surface yet, and removed again in
     * onPause.
     */
    private TextureView.SurfaceTextureListener mTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // A newly available surface is the point at which the renderer can be created.
            setReady(surface, width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            // Only the camera transform is recomputed here; the running renderer is not rebuilt
            // for the new size.
            mCameraFragment.configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true lets the TextureView release the SurfaceTexture itself once it is
            // destroyed.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        ShaderUtils.goFullscreen(getWindow());

        // Remote config must exist before the adapter below, which is constructed with it.
        setupFirebaseConfig();

        filtersAdapter = new FiltersAdapter(this, firebaseRemoteConfig);
        filtersLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filters.setLayoutManager(filtersLayoutManager);
        filters.setAdapter(filtersAdapter);
        filtersAdapter.setOnFilterClickedListener(this);

        setupCameraFragment();
        setupInteraction();

        // Returns false, so the button still gets normal click and long-click handling; every
        // release also calls stopRecording, which does nothing unless a recording is running.
        recordingButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        MainActivity.this.stopRecording();
                        break;
                }
                return false;
            }
        });

        // Selected before any renderer exists; getRenderer later reads this selection when it
        // builds the first renderer.
        filtersAdapter.setSelectedFilterIndex(1);

        // Only onSequenceFinish writes false, and both targets are not cancelable, so the intro
        // repeats on each launch until completed.
        if (Hawk.get(FIRST_LAUNCH_KEY, true)) {
            filters.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Targets the first child inside the list's second laid-out item, so the list
                    // must already show at least two items when layout completes.
                    FrameLayout firstFilter = (FrameLayout) filters.getChildAt(1);
                    View filterWrapper = firstFilter.getChildAt(0);

                    TapTargetSequence sequence = new TapTargetSequence(MainActivity.this)
                            .targets(
                                    TapTarget.forView(filterWrapper, getString(R.string.intro_filters_title), getString(R.string.intro_filters_description))

                                            .outerCircleColor(R.color.colorPrimary)
                                            .targetCircleColor(android.R.color.transparent)
                                            .textColor(android.R.color.white)
                                            .dimColor(android.R.color.black)
                                            .cancelable(false)
                                            .drawShadow(true)
                                            .tintTarget(false)
                                            .icon(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_videocam_intro)),
                                    TapTarget.forView(recordingButton, getString(R.string.intro_recording_title), getString(R.string.intro_recording_description))
                                            .outerCircleColor(R.color.colorPrimary)
                                            .targetCircleColor(android.R.color.white)
                                            .textColor(android.R.color.white)
                                            .dimColor(android.R.color.black)
                                            .cancelable(false)
                                            .drawShadow(true)
                                            .tintTarget(false)

                                            .icon(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_videocam_intro))
                            ).listener(new TapTargetSequence.Listener() {

                                @Override
                                public void onSequenceFinish() {
                                    Hawk.put(FIRST_LAUNCH_KEY, false);
                                }

                                @Override
                                public void onSequenceCanceled() {

                                }
                            });
                    sequence.start();
                    // Removes itself after the first layout pass so the sequence starts only once
                    // per onCreate.
                    filters.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }

        // Below M no helper is attached; shutdownCamera and onResume treat those versions as
        // already permitted.
        if (PermissionsHelper.isMorHigher()) {
            setupPermissions();
        }
    }

    /**
     * Ordinary tap on the record button; after a long press that returned true, Android does not
     * also deliver the tap, so releasing a recording does not save a picture.
     */
    @OnClick(R.id.recordingButton)
    public void savePictureFromPreview() {
        // Pictures go to a named folder in the public Pictures directory; mkdir creates only that
        // last level.
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File outputDir = new File(mediaStorageDir, getString(R.string.output_directory_name));

        if (!outputDir.exists()) {
            outputDir.mkdir();
        }

        // Same counting as getVideoFile but with a "picture_" prefix. Two matching files give
        // _00003.jpg, or the next number whose file does not exist yet.
        String id = "picture_" + new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + "_";
        File[] matchingFiles = outputDir.listFiles();
        int n = 1;
        for (File file : matchingFiles) {
            if (file.getName().toLowerCase().startsWith(id)) {
                n += 1;
            }
        }

        while (new File(outputDir, id + String.format("%05d", n) + ".jpg").exists()) {
            n += 1;
        }

        File file = new File(outputDir, id + String.format("%05d", n) + ".jpg");
        try {
            OutputStream fOut = new FileOutputStream(file);
            // Captures the frame currently shown by the TextureView, with shader output, at the
            // view's size.
            Bitmap bitmap = texture_view.getBitmap();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();

            // Also registers the saved JPEG with the system image provider so gallery apps can
            // list it.
            MediaStore.Images.Media.insertImage(getContentResolver(),file.getAbsolutePath(), file.getName(), file.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a write failure the preview screen is not opened.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        PreviewPictureActivity.start(this, file.getPath());
    }

    /**
     * Defaults come from an XML resource so values exist before any fetch succeeds; fetch(0) uses
     * a cache expiration of zero, and fetched values become active only when the task succeeds.
     */
    private void setupFirebaseConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        firebaseRemoteConfig.setConfigSettings(configSettings);
        firebaseRemoteConfig.fetch(0)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            firebaseRemoteConfig.activateFetched();
                        }
                    }
                });
    }

    @OnClick(R.id.toggleFlash)
    public void toggleFlash() {
        mCameraFragment.toggleFlash();
    }

    /**
     * The requested permissions are checked in onResume, and results arrive through
     * onPermissionsSatisfied or onPermissionsFailed.
     */
    private void setupPermissions() {
        mPermissionsHelper = PermissionsHelper.attach(this);
        mPermissionsHelper.setRequestedPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void setupCameraFragment() {
        // init & attach camera fragment, which handles all Camera setup/teardown
        if (mCameraFragment == null || !mCameraFragment.isAdded()) {
            mCameraFragment = CameraFragment.getInstance();
            // Starting on the back camera matches the icon logic in swapCamera, which reads the
            // current type before swapping.
            mCameraFragment.setCameraToUse(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);
            mCameraFragment.setTextureView(texture_view);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(mCameraFragment, TAG_CAMERA_FRAGMENT);
            transaction.commit();
        }
    }

    private void setupInteraction() {
    }

    @Override
    public void onPermissionsSatisfied() {
        Log.d(TAG, "onPermissionsSatisfied()");

        mPermissionsSatisfied = true;
    }

    @Override
    public void onPermissionsFailed(String[] failedPermission) {
        Log.e(TAG, "onPermissionsFailed()" + Arrays.toString(failedPermission));

        mPermissionsSatisfied = false;
        Toast.makeText(this, "shadercam needs all permissions to function, please try again.", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");

        ShaderUtils.goFullscreen(getWindow());

        // On M or higher, until permissions are confirmed, a failed check returns early, so no
        // listener is set and no renderer starts on this pass.
        if (PermissionsHelper.isMorHigher() && !mPermissionsSatisfied) {
            if (!mPermissionsHelper.checkPermissions()) {
                return;
            } else {
                mPermissionsSatisfied = true;
            }
        }

        // An already available surface will not trigger onSurfaceTextureAvailable again, so the
        // renderer is started directly in that case.
        if (!texture_view.isAvailable()) {
            texture_view.setSurfaceTextureListener(mTextureListener);
        } else {
            setReady(texture_view.getSurfaceTexture(), texture_view.getWidth(), texture_view.getHeight());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // need to cleanup everything here
        if (mRenderer != null && mRenderer.isRecording()) {
            mRenderer.stopRecording();
            recordingIndicatorSubscription.unsubscribe();
            recordingBlinkAnimation.cancel();
            recordingIndicatorWrapper.setVisibility(View.GONE);
            setRecordingButtonState(false);
        }
        // restart is false, so onRendererFinished does not rebuild the renderer while paused;
        // onResume does that later.
        shutdownCamera(false);
        // Detached so a surface callback arriving while paused cannot start a renderer.
        texture_view.setSurfaceTextureListener(null);
    }

    @OnClick(R.id.toggleCamera)
    public void swapCamera() {
        // The icon reflects the camera that will be active after the swap: back now gives the
        // front icon.
        if (mCameraFragment.getCurrentCameraType() == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK) {
            setSwitchCameraButtonState(true);
        } else {
            setSwitchCameraButtonState(false);
        }
        mCameraFragment.swapCamera();
    }

    protected void setReady(final SurfaceTexture surface, int width, int height) {
        // The old render thread is told to shut down before the field is replaced, so two
        // renderers do not draw to one surface.
        if (mRenderer != null) {
            mRenderer.getRenderHandler().sendShutdown();
        }

        //start up the render thread and all that jazz
        mRenderer = getRenderer(surface, width, height);
        mRenderer.setCameraFragment(mCameraFragment);
        mRenderer.setOnRendererReadyListener(this);
        // Starting the renderer leads to onRendererReady, which opens the camera; the camera is
        // not opened here.
        mRenderer.start();
        mCameraFragment.configureTransform(width, height);
    }

    /**
     * The renderer gets the temporary video path and the filter selected at this moment; later
     * choices reach it through filterClicked.
     */
    protected SuperAwesomeRenderer getRenderer(final SurfaceTexture surface, int width, int height) {
        return new SuperAwesomeRenderer(MainActivity.this, getTmpVideoFile(), surface, width, height, filtersAdapter.getSelectedFilter());
    }

    @OnLongClick(R.id.recordingButton)
    public boolean startRecording() {
        // Video goes first to the fixed temporary file in internal storage; fixVideo later
        // produces the public copy.
        mRenderer.startRecording(getTmpVideoFile());
        setRecordingButtonState(true);
        recordingIndicatorWrapper.setVisibility(View.VISIBLE);
        // The blink animator is created on the first recording and reused afterwards.
        if(recordingBlinkAnimation == null) {
            // Both holders animate alpha through 0, 1, 0, 1 over 1000 ms, repeating from the
            // start, so the dot blinks twice per second.
            recordingBlinkAnimation = ObjectAnimator.ofPropertyValuesHolder(recordingIndicator,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f, 1f),
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f, 1f)
            );
            recordingBlinkAnimation.setDuration(1000);
            recordingBlinkAnimation.setRepeatCount(ValueAnimator.INFINITE);
            recordingBlinkAnimation.setRepeatMode(ValueAnimator.RESTART);
        }
        // Cleared because the first tick arrives only one second after recording starts.
        recordingIndicatorText.setText("");
        recordingBlinkAnimation.start();

        // interval emits 0, 1, 2 and so on, one value per second, with 0 arriving after the first
        // second.
        recordingIndicatorSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recordingIndicatorSubscriber = new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long totalSecs) {
                        // Example: 3725 gives 3725 % 3600 = 125, then 125 / 60 = 2 minutes, and
                        // 3725 % 60 = 5 seconds, so "02:05"; whole hours are not shown.
                        long minutes = totalSecs % 3600 / 60;
                        long seconds = totalSecs % 60;
                        String timeString = String.format("%02d:%02d", minutes, seconds);
                        recordingIndicatorText.setText(timeString);
                    }
                });
        // Returning true consumes the long press, so the same press does not also run
        // savePictureFromPreview.
        return true;
    }

    /**
     * During recording the filter list and camera and flash toggles fade out over 240 ms and the
     * button shows a stop icon; the reverse restores them.
     */
    private void setRecordingButtonState(boolean recording) {
        if(recording) {
            filters.animate().alpha(0f).setDuration(240).start();
            toggleCamera.animate().alpha(0f).setDuration(240).start();
            toggleFlash.animate().alpha(0f).setDuration(240).start();
            recordingButton.setImageResource(R.drawable.ic_stop_black_24dp);
        } else {
            filters.animate().alpha(1f).setDuration(240).start();
            toggleCamera.animate().alpha(1f).setDuration(240).start();
            toggleFlash.animate().alpha(1f).setDuration(240).start();
            recordingButton.setImageResource(R.drawable.ic_videocam_black_24dp);
        }
    }

    private void setSwitchCameraButtonState(boolean front) {
        if(front) {
            //front camera selected
            toggleCamera.setImageResource(R.drawable.ic_camera_front_black_24dp);
        } else {
            //rear camera selected
            toggleCamera.setImageResource(R.drawable.ic_camera_rear_black_24dp);
        }
    }

    private void stopRecording() {
        final long startMillies = System.currentTimeMillis();
        // Guards against releases that end an ordinary tap, when no recording is active.
        if (mRenderer != null && mRenderer.isRecording()) {
            mRenderer.stopRecording();
            recordingIndicatorSubscription.unsubscribe();
            recordingBlinkAnimation.cancel();
            recordingIndicatorWrapper.setVisibility(View.GONE);
            setRecordingButtonState(false);
            // Camera and renderer are shut down before processing the file, with no restart
            // requested; the preview comes back through onResume after the preview screen.
            shutdownCamera(false);

            // call() runs on the io scheduler given to subscribeOn, so fixVideo runs there. The
            // result is delivered on the main thread, which calls PreviewActivity.start.
            Observable.create(new Observable.OnSubscribe<File>() {
                @Override
                public void call(Subscriber<? super File> subscriber) {
                    try {
                        subscriber.onNext(fixVideo());
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On an IO error the preview screen is not opened.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(File file) {
                            PreviewActivity.start(MainActivity.this, file.getPath());
                            Log.i(TAG, "startPreview took: " + (System.currentTimeMillis() - startMillies) + " millies");
                        }
                    });

        }
    }

    private void showLoadingIndicator() {
        loading.setVisibility(View.VISIBLE);
    }

    private void hideLoadingIndicator() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Reads the temporary MP4 and inspects the first time-to-sample entry of every track. If any
     * first delta exceeds 10000 it is set to 3000 and the movie is rebuilt into the numbered
     * public file; otherwise the temporary file is moved there unchanged. Either way the media
     * scanner is told about the result, which is returned. Runs on the IO scheduler from
     * stopRecording.
     */
    private File fixVideo() throws IOException {
        long startTime = System.currentTimeMillis();
        File tmpFile = getTmpVideoFile();
        File outputFile = getVideoFile();

        DataSource channel = new FileDataSourceImpl(tmpFile);
        IsoFile isoFile = new IsoFile(channel);
        List<TrackBox> trackBoxes = isoFile.getMovieBox().getBoxes(TrackBox.class);

        boolean sampleFixNeeded = false;
        for (TrackBox trackBox : trackBoxes) {
            // Only the first entry of each track is examined, and get(0) needs every track to have
            // at least one entry.
            TimeToSampleBox.Entry firstEntry = trackBox.getMediaBox().getMediaInformationBox().getSampleTableBox().getTimeToSampleBox().getEntries().get(0);

            // Change fake frame rate
            if (firstEntry.getDelta() > 10000) {
                sampleFixNeeded = true;
                firstEntry.setDelta(3000);
            }
        }

        // Rebuilding is needed only when an entry was changed; otherwise a plain move avoids
        // rewriting the file.
        if (sampleFixNeeded) {
            Movie movie = new Movie();
            for (TrackBox trackBox : trackBoxes) {
                // Each track is named from the data source and its track id, and its samples are
                // read through the same channel.
                movie.addTrack(new Mp4TrackImpl(channel.toString() + "[" + trackBox.getTrackHeaderBox().getTrackId() + "]", trackBox));
            }
            // Copies the movie header matrix so the rebuilt file keeps the original display
            // transform.
            movie.setMatrix(isoFile.getMovieBox().getMovieHeaderBox().getMatrix());
            Container out = new DefaultMp4Builder().build(movie);

            tmpFile.delete();

            // The rebuilt container is written straight to the output path through a read-write
            // file channel.
            FileChannel fc = new RandomAccessFile(outputFile.getAbsolutePath(), "rw").getChannel();
            out.writeContainer(fc);
            fc.close();

            Log.d(TAG, "Finished correcting raw video");
        } else {
            Utils.moveFile(tmpFile, outputFile);
        }
        isoFile.close();

        // Broadcasting a scan request lets gallery apps index the new video.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(outputFile));
        sendBroadcast(intent);

        // Divided by 1000, so the log shows whole seconds, for example 2400 ms logs as 2.
        Log.i(TAG, "fixVideo time: " + (System.currentTimeMillis() - startTime) / 1000);

        return outputFile;
    }

    private File getTmpVideoFile() {
        // One fixed path in internal storage, so each recording overwrites the previous temporary
        // file.
        return new File(getFilesDir(), getString(R.string.output_directory_name) + "_recording.mp4");
    }

    private File getVideoFile() {
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File outputDir = new File(mediaStorageDir, getString(R.string.output_directory_name));

        if (!outputDir.exists()) {
            outputDir.mkdir();
        }

        // Numbering counts every file in the folder whose name starts with today's date prefix.
        // With two such files, n is 3 and the name ends in _00003.mp4, or the next number whose
        // file does not exist yet. Pictures start with "picture_" and are not counted here.
        String id = new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + "_";
        File[] matchingFiles = outputDir.listFiles();
        int n = 1;
        for (File file : matchingFiles) {
            if (file.getName().toLowerCase().startsWith(id)) {
                n += 1;
            }
        }

        while (new File(outputDir, id + String.format("%05d", n) + ".mp4").exists()) {
            n += 1;
        }

        return new File(outputDir, id + String.format("%05d", n) + ".mp4");
    }

    private void shutdownCamera(boolean restart) {
        // The body runs when permissions are confirmed on M or higher, or always on older
        // versions.
        if ((PermissionsHelper.isMorHigher() && mPermissionsSatisfied) || !PermissionsHelper.isMorHigher()) {
            // Nothing happens unless both fragment and renderer exist, so repeated calls after a
            // shutdown do nothing.
            if (mCameraFragment != null && mRenderer != null) {
                //explicitly kill cam
                mCameraFragment.closeCamera();
                // Stored before shutdown so onRendererFinished, which follows the renderer's
                // shutdown, can read it.
                mRestartCamera = restart;

                if (mRenderer != null) {
                    mRenderer.getRenderHandler().sendShutdown();
                    // Cleared so isRecording checks and filterClicked treat the renderer as gone.
                    mRenderer = null;
                }
            }
        }
    }

    @Override
    public void onRendererReady() {
        // Posted to the UI thread because the camera fragment and the mRenderer field are used
        // from there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The renderer's texture must be attached before openCamera so camera frames reach
                // the shader.
                mCameraFragment.setPreviewTexture(mRenderer.getPreviewTexture());
                mCameraFragment.openCamera();
            }
        });
    }

    @Override
    public void onRendererFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a shutdown that requested a restart builds a new renderer on the current
                // surface.
                if (mRestartCamera) {
                    setReady(texture_view.getSurfaceTexture(), texture_view.getWidth(), texture_view.getHeight());
                    mRestartCamera = false;
                }
            }
        });
    }

    @Override
    public void filterClicked(CameraFilter filter) {
        // The renderer can be null between a shutdown and the next setReady, so the new filter is
        // applied only if one is running.
        if (mRenderer != null) {
            mRenderer.setFilter(filter);
        }

        int pos = filtersAdapter.indexOfFilter(filter);
        // Centers the chosen item: with a list 1080 px wide and items 200 px wide, offset = 540 -
        // 100 = 440, putting the item's left edge 440 px in; the first child's width stands for
        // every item's width.
        int offset = filters.getWidth() / 2 - filters.getChildAt(0).getWidth() / 2;
        filtersLayoutManager.scrollToPositionWithOffset(pos, offset);
    }
}
