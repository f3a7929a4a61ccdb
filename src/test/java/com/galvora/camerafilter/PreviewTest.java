/*
 * Robolectric tests for the two preview activities, each opened with a "path" extra naming the
 * file to show. They cover the video player's state across completion and the activity lifecycle,
 * sharing through a chooser, deleting behind a confirm dialog, and the fallback when no path is
 * given. picture() writes the files, open() builds a fully set-up activity, and shareAndDelete()
 * with answerDelete() drive the share button, the delete button and the dialog. All tests share
 * the Pictures/CameraFilter folder, and the @After hook drains the main looper after each test.
 */
package com.galvora.camerafilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * CameraFilter folder under Robolectric's public Pictures directory; the last two tests rely
     * on the activities reading it when no path extra is given.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraFilter");

    /** Dialog buttons answer through the main looper, and Butter Knife re-enables clicks there. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates missing parent folders, then writes an 8×8 bitmap as a quality-85 JPEG. It is also
     * used for .mp4 names, since the video checks look only at the path given to the player and at
     * whether the file exists.
     */
    private File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        return file;
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> preview, File file) {
        // setup() drives the activity through create, start, resume and visible, so the preview is
        // already loading when this returns.
        return Robolectric.buildActivity(preview, new Intent().putExtra("path", file.getPath())).setup();
    }

    @Test
    public void videoPreviewPlaysReloadsOnCompletionAndAfterStopThenReleasesOnDestroy() throws Exception {
        File video = picture(new File(folder, "video.mp4"));
        ActivityController<PreviewActivity> controller = open(PreviewActivity.class, video);
        VideoView player = controller.get().videoPlayer;
        ShadowVideoView shadow = shadowOf(player);
        assertEquals(video.getPath(), shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // Robolectric's VideoView keeps an old path through reset: clear it so the reload shows.
        player.setVideoPath("");
        // Calling the completion listener by hand stands for playback reaching its end; the
        // activity must set the same path again.
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(video.getPath(), shadow.getVideoPath());

        // After a stop the player must be stopped, and the restart, start and resume sequence must
        // set the path again, which the cleared path makes visible.
        controller.pause().stop();
        assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
        player.setVideoPath("");
        controller.restart().start().resume();
        assertEquals(video.getPath(), shadow.getVideoPath());

        // Destroying the activity must leave the player suspended.
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.SUSPEND, shadow.getCurrentVideoState());
    }

    @Test
    public void videoPreviewSharesAndDeletesTheVideo() throws Exception {
        File video = picture(new File(folder, "video.mp4"));
        PreviewActivity activity = open(PreviewActivity.class, video).get();
        shareAndDelete(activity, video, "video/*", R.string.delete_completed);
        // No destroy is driven here, so the suspend has to come from the confirmed delete and
        // finish.
        assertEquals(ShadowVideoView.SUSPEND, shadowOf((VideoView) activity.videoPlayer).getCurrentVideoState());
    }

    @Test
    public void picturePreviewShowsSharesAndDeletesThePicture() throws Exception {
        File file = picture(new File(folder, "picture.jpg"));
        PreviewPictureActivity activity = open(PreviewPictureActivity.class, file).get();
        // The ImageView must end up with a drawable, obtained through Device.waitFor, before
        // sharing and deleting.
        assertNotNull(Device.waitFor(() -> activity.imageView.getDrawable()));
        shareAndDelete(activity, file, "image/*", R.string.delete_completed_picture);
    }

    /**
     * The share click must start an ACTION_CHOOSER wrapping a share intent of the given MIME type,
     * with a file Uri stream and the hashtag as both subject and text. A negative answer must keep
     * the file and the activity, and a positive one must delete the file, toast `deleted` and
     * finish.
     */
    private void shareAndDelete(Activity activity, File file, String type, int deleted) {
        activity.findViewById(R.id.share).performClick();
        // getNextStartedActivity takes the intent the share click started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(type, share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(activity.getString(R.string.hashtag), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.hashtag), share.getStringExtra(Intent.EXTRA_TEXT));

        answerDelete(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertFalse(activity.isFinishing());

        answerDelete(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(activity.getString(deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private void answerDelete(Activity activity, int button) {
        // Idling first lets the earlier click's re-enable run, so the second delete click in
        // shareAndDelete is not swallowed. Idling afterwards runs the dialog answer before the
        // caller's asserts.
        idle();
        // The latest dialog must be the support AlertDialog that the delete click opened.
        activity.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void withoutPathPreviewsCloseWhenTheFolderIsMissingOrEmpty() {
        // First pass with no folder at all, second pass after mkdirs with an empty folder; both
        // previews must finish straight away.
        for (int i = 0; i < 2; i++) {
            assertTrue(Robolectric.buildActivity(PreviewActivity.class).setup().get().isFinishing());
            assertTrue(Robolectric.buildActivity(PreviewPictureActivity.class).setup().get().isFinishing());
            folder.mkdirs();
        }
    }

    @Test
    public void pathExtraWinsElseTheLastFileOfTheFolder() throws Exception {
        File inFolder = picture(new File(folder, "picture.jpg"));
        File elsewhere = picture(new File(folder.getParentFile(), "other.jpg"));
        // The path extra wins even for a file outside the folder, and the private picturePath
        // field is read by reflection to check it.
        assertEquals(elsewhere.getPath(), ReflectionHelpers.getField(open(PreviewPictureActivity.class, elsewhere).get(), "picturePath"));
        // Without an extra, the video preview takes picture.jpg, the only file in the folder,
        // since other.jpg lies in its parent.
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        assertEquals(inFolder.getPath(), shadowOf((VideoView) activity.videoPlayer).getVideoPath());
    }
}
