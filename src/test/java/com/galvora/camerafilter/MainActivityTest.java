/*
 * Drives MainActivity under Robolectric through Device: launch, permission answers and the handing
 * over of a surface, followed by clicks, touches, long presses and lifecycle calls. It checks
 * views, the renderer, the camera shadow and the files in the public Pictures/CameraFilter folder.
 * Every test starts a fresh activity with launch or start, and the After method shuts the render
 * thread down so that it does not run on into the next test. Saved names join today's date to a
 * five-digit counter, and several tests check how that counter skips names already taken.
 */
package com.galvora.camerafilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscription;

/**
 * Config installs ShadowImages for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowImages.class)
public class MainActivityTest {

    /**
     * Legacy graphics cannot decode a file through ImageDecoder, which insertImage(resolver, path,
     * ...) uses on SDK 35: decode it as Android did before SDK 29 and hand on to the bitmap form.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImages {
        /**
         * Static so a test can read it after the activity saves; it holds the path of the last
         * insert and is not reset between tests.
         */
        static String inserted;

        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description) {
            inserted = path;
            // Passing the decoded bitmap to the bitmap overload still creates the MediaStore entry
            // that the app expects.
            return MediaStore.Images.Media.insertImage(resolver, BitmapFactory.decodeFile(path), name, description);
        }
    }

    /**
     * The same date pattern as the app's names, e.g. picture_<today>_00001.jpg or
     * <today>_00001.mp4.
     */
    private final String today = new SimpleDateFormat("yyyy_MM_dd").format(new Date());
    /**
     * The activity saves pictures and videos here.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraFilter");
    private ActivityController<? extends MainActivity> controller;
    private MainActivity activity;

    @Before
    public void publicPicturesFolder() {
        // Only Pictures is created; the CameraFilter folder is left for the activity, or for a
        // test that needs it early.
        folder.getParentFile().mkdirs();
    }

    @After
    public void stopRenderer() throws InterruptedException {
        // Butter Knife's click debounce is re-enabled by a post to the main looper.
        idle();
        // activity is null if the test failed before launch, and the renderer is null until
        // permissions are answered.
        SuperAwesomeRenderer renderer = activity == null ? null : Device.renderer(activity);
        if (renderer != null) {
            // The shutdown message stops the render loop, and join waits up to 2 s for the thread
            // to end.
            renderer.getRenderHandler().sendShutdown();
            renderer.join(2000);
        }
    }

    private void launch() throws Exception {
        controller = Device.launch();
        activity = controller.get();
    }

    private void start() throws Exception {
        controller = Device.startWithCamera();
        activity = controller.get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric records the resource a drawable came from, so icons can be compared by
     * R.drawable id.
     */
    private int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startAsksPermissionsThenRendersFilterOneOnTheCamera() throws Exception {
        launch();
        // assertArrayEquals also checks the order in which the four permissions are asked.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // No renderer exists until the permissions have been answered.
        assertNull(Device.renderer(activity));

        Device.answerPermissions(controller);
        assertTrue(shadowOf(Device.giveSurface(activity)).isPreviewing());
        FiltersAdapter adapter = (FiltersAdapter) activity.filters.getAdapter();
        // Original plus the 29 flagged filters.
        assertEquals(30, adapter.getItemCount());
        // The first filter after Original is selected, not Original itself.
        assertEquals(1, adapter.getSelectedFilterIndex());
        assertSame(adapter.getSelectedFilter(), Device.renderer(activity).getFilter());
        // The fullscreen flag must be set in the decor view's system UI visibility bits.
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void introPointsAtFilterThenRecordButtonOnFirstLaunchOnly() throws Exception {
        launch();
        // Idling lets the posted intro overlay appear; the default for firstLaunch in Hawk is
        // true.
        idle();
        assertTrue(showing(R.string.intro_filters_description));
        // A real touch, rather than performClick, reaches whatever lies on top, so the intro
        // overlay sees the tap on strip item 1 and moves on to the record button.
        tap(((ViewGroup) activity.filters.getChildAt(1)).getChildAt(0));
        assertTrue(showing(R.string.intro_recording_description));
        tap(activity.recordingButton);
        assertFalse(showing(R.string.intro_recording_description));
        // Finishing the intro stores firstLaunch as false.
        assertFalse(Hawk.get("firstLaunch", true));

        // The second launch shares Hawk's storage, so the intro stays hidden.
        launch();
        idle();
        assertFalse(showing(R.string.intro_filters_description));
    }

    private boolean showing(int text) {
        ArrayList<View> found = new ArrayList<>();
        // Searching the decor view finds an overlay attached there by its text.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private void tap(View view) {
        // Touches the centre in window coordinates; e.g. a view at (100, 200) that is 80×40 is
        // touched at (140, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // Idling delivers what the click posted before the caller checks.
        idle();
    }

    @Test
    public void choosingFilterMovesHighlightSwitchesShaderAfterFrameAndCentresIt() throws Exception {
        start();
        FiltersAdapter adapter = (FiltersAdapter) activity.filters.getAdapter();
        SuperAwesomeRenderer renderer = Device.renderer(activity);
        ((ViewGroup) activity.filters.getChildAt(3)).getChildAt(0).performClick();
        idle();

        FiltersAdapter.FilterViewHolder old = (FiltersAdapter.FilterViewHolder) activity.filters.findViewHolderForAdapterPosition(1);
        FiltersAdapter.FilterViewHolder chosen = (FiltersAdapter.FilterViewHolder) activity.filters.findViewHolderForAdapterPosition(3);
        // Only the selected item shows its title, so the old one becomes INVISIBLE and keeps its
        // space.
        assertEquals(View.INVISIBLE, old.title.getVisibility());
        assertEquals(View.VISIBLE, chosen.title.getVisibility());
        assertEquals(3, adapter.getSelectedFilterIndex());
        assertSame(adapter.filters.get(3), renderer.getFilter());
        String shader = new String(Files.readAllBytes(new File("src/main/assets", renderer.getFilter().getShader()).toPath()));
        // The fragment source is swapped at once to the asset's contents; the GL program follows
        // later.
        assertEquals(shader, ReflectionHelpers.getField(renderer, "mFragmentSource"));
        // The program is rebuilt in onDrawCleanup, after the next frame.
        Device.waitFor(() -> !(Boolean) ReflectionHelpers.getField(renderer, "switchShaders"));
        // Centred: left = half the strip width minus half the item width; e.g. 1080 and 200 give
        // 440.
        assertEquals(activity.filters.getWidth() / 2 - chosen.itemView.getWidth() / 2, chosen.itemView.getLeft());
    }

    @Test
    public void tapSavesNumberedJpegRegistersItAndOpensPicturePreview() throws Exception {
        start();
        // A plain click takes a picture.
        activity.recordingButton.performClick();
        // The first picture gets counter 00001, zero-padded to five digits.
        File picture = new File(folder, "picture_" + today + "_00001.jpg");
        byte[] jpeg = Files.readAllBytes(picture.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals(picture.getPath(), ShadowImages.inserted);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
        // The preview activity receives the saved file's path in the "path" extra.
        assertEquals(picture.getPath(), preview.getStringExtra("path"));

        // Idling re-enables the click debounce before the next click.
        idle();
        activity.recordingButton.performClick();
        assertTrue(new File(folder, "picture_" + today + "_00002.jpg").exists());

        // Two pictures counted after the first was deleted: the name in use is skipped.
        picture.delete();
        idle();
        activity.recordingButton.performClick();
        // Count 1 plus one gives 00002, which is taken, so the next free name is 00003.
        assertTrue(new File(folder, "picture_" + today + "_00003.jpg").exists());
    }

    @Test
    public void longPressRecordsAndLiftingTheFingerSavesTheVideoAndOpensItsPreview() throws Exception {
        start();
        // No picture has been saved yet in this test, so the folder is made here for the dummy
        // file.
        folder.mkdir();
        // Pictures are not counted when a video is numbered.
        new File(folder, "picture_" + today + "_00001.jpg").createNewFile();
        // performLongClick returns true when the long-press listener handled it.
        assertTrue(activity.recordingButton.performLongClick());
        idle();
        assertTrue(Device.renderer(activity).isRecording());
        assertEquals(View.VISIBLE, activity.recordingIndicatorWrapper.getVisibility());
        assertEquals(R.drawable.ic_stop_black_24dp, iconOf(activity.recordingButton));
        // 240 ms of looper time lets the strip and flash button fade to zero alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(240));
        assertEquals(0f, activity.filters.getAlpha(), 0f);
        assertEquals(0f, activity.toggleFlash.getAlpha(), 0f);
        // A real sleep, because the elapsed timer follows wall time; the pattern accepts 00:00 to
        // 00:09.
        Thread.sleep(1100);
        idle();
        assertTrue(activity.recordingIndicatorText.getText().toString().matches("00:0\\d"));

        // Lifting the finger from the button ends the long-press recording.
        activity.recordingButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The video is written off the main thread, while the main looper stands still.
        File video = new File(folder, today + "_00001.mp4");
        // Polls for up to 5 s (500 × 10 ms) without idling the looper.
        for (int i = 0; i < 500 && !video.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(video.exists());
        // waitFor idles the main looper until the preview intent has been started.
        Intent preview = Device.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(video.getPath(), preview.getStringExtra("path"));
        assertTrue(video.exists());
        // The temporary recording in the files directory is gone once the fixed video is saved.
        assertFalse(new File(activity.getFilesDir(), "CameraFilter_recording.mp4").exists());
        // The camera is released after recording.
        assertNull(Device.camera(activity));
        assertEquals(View.GONE, activity.recordingIndicatorWrapper.getVisibility());
        assertEquals(R.drawable.ic_videocam_black_24dp, iconOf(activity.recordingButton));
        // The first broadcast asks the media scanner to index the saved video by its file URI.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(video), scan.getData());
    }

    @Test
    public void fixVideoRewritesOnlyAFirstSampleDeltaOver10000() throws Exception {
        // Launch alone suffices, since fixVideo needs only the files directory and the Pictures
        // folder.
        launch();
        File recording = new File(activity.getFilesDir(), "CameraFilter_recording.mp4");
        mp4(recording, 10001);
        File fixed = ReflectionHelpers.callInstanceMethod(activity, "fixVideo");
        assertFalse(recording.exists());
        assertEquals(3000, firstDelta(fixed));

        // As if _00001 was deleted and _00002 kept: one file is counted, its name is skipped.
        assertTrue(fixed.renameTo(new File(folder, today + "_00002.mp4")));
        // A delta of exactly 10000 is not over the limit, so the bytes are moved unchanged.
        mp4(recording, 10000);
        byte[] recorded = Files.readAllBytes(recording.toPath());
        File moved = ReflectionHelpers.callInstanceMethod(activity, "fixVideo");
        // One mp4 is counted, so 00002 is tried; it is taken, so 00003 is used.
        assertEquals(today + "_00003.mp4", moved.getName());
        assertArrayEquals(recorded, Files.readAllBytes(moved.toPath()));
    }

    /**
     * Two subtitle lines make two samples whose durations are firstDelta and 3000.
     */
    private static void mp4(File file, long firstDelta) throws Exception {
        TextTrackImpl track = new TextTrackImpl();
        track.getSubs().add(new TextTrackImpl.Line(0, firstDelta, "first"));
        track.getSubs().add(new TextTrackImpl.Line(firstDelta, firstDelta + 3000, "second"));
        Movie movie = new Movie();
        movie.addTrack(track);
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }

    /**
     * Walks moov, trak, mdia, minf, stbl and stts, then reads the delta of the first
     * time-to-sample entry.
     */
    private static long firstDelta(File file) throws Exception {
        try (IsoFile iso = new IsoFile(file.getPath())) {
            return iso.getMovieBox().getBoxes(TrackBox.class).get(0).getMediaBox().getMediaInformationBox()
                    .getSampleTableBox().getTimeToSampleBox().getEntries().get(0).getDelta();
        }
    }

    @Test
    public void cameraButtonSwapsCameraAndShowsTheOneInUse() throws Exception {
        start();
        activity.toggleCamera.performClick();
        // The first press opens the front camera.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // The icon shows the camera now in use.
        assertEquals(R.drawable.ic_camera_front_black_24dp, iconOf(activity.toggleCamera));
        // Idling re-enables the debounce so the second press is handled.
        idle();
        activity.toggleCamera.performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        assertEquals(R.drawable.ic_camera_rear_black_24dp, iconOf(activity.toggleCamera));
    }

    @Test
    public void flashButtonTurnsTorchOnAndOff() throws Exception {
        start();
        activity.toggleFlash.performClick();
        // The first press sets torch mode on the open camera's parameters.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Device.camera(activity).getParameters().getFlashMode());
        idle();
        activity.toggleFlash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Device.camera(activity).getParameters().getFlashMode());
    }

    @Test
    public void oneRefusedPermissionToastsAndFinishes() throws Exception {
        launch();
        // Refusing one of the four permissions is enough; answerPermissions then skips resume
        // because the activity is finishing.
        Device.answerPermissions(controller, Manifest.permission.RECORD_AUDIO);
        assertEquals("shadercam needs all permissions to function, please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsRecordingShutsCameraAndRendererDownAndResumeStartsThemOnTheSurface() throws Exception {
        start();
        SuperAwesomeRenderer first = Device.renderer(activity);
        // Recording is started so the test can check that pause stops it.
        assertTrue(activity.recordingButton.performLongClick());
        controller.pause();
        // Waits up to 2 s for the render thread to end.
        first.join(2000);
        assertFalse(first.isAlive());
        assertNull(Device.camera(activity));
        assertEquals(View.GONE, activity.recordingIndicatorWrapper.getVisibility());
        assertEquals(R.drawable.ic_videocam_black_24dp, iconOf(activity.recordingButton));
        // The elapsed-timer subscription must be unsubscribed so it stops updating the indicator.
        assertTrue(((Subscription) ReflectionHelpers.getField(activity, "recordingIndicatorSubscription")).isUnsubscribed());

        controller.resume();
        // The TextureView keeps its surface, so resume reopens the camera without a new one.
        Device.waitFor(() -> Device.camera(activity));
        assertTrue(Device.renderer(activity).isAlive());
    }
}
