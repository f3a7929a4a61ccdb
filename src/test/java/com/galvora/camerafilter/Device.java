package com.galvora.camerafilter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;

import com.androidexperiments.shadercam.fragments.CameraFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The parts that a device, its user and Android's compositor play for the app: the two cameras,
 * the answer to the permission dialog and the preview surface.
 */
final class Device {

    static ActivityController<? extends MainActivity> launch() throws Exception {
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // As a tap on the app's icon: the manifest's launcher activity, after the Application.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends MainActivity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** The permission dialog pauses the activity; the user's answers come back before it resumes. */
    static void answerPermissions(ActivityController<? extends MainActivity> controller, String... refused) {
        MainActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivity(); // the dialog, which closes with the answer
        controller.pause();
        String[] asked = request.requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            if (Arrays.asList(refused).contains(asked[i])) {
                results[i] = PackageManager.PERMISSION_DENIED;
            } else {
                shadowOf(activity.getApplication()).grantPermissions(asked[i]);
            }
        }
        activity.onRequestPermissionsResult(request.requestCode, asked, results);
        if (!activity.isFinishing()) {
            controller.resume();
        }
    }

    /** Gives the preview its surface and waits until the renderer has opened the camera on it. */
    static Camera giveSurface(MainActivity activity) throws Exception {
        TextureView view = activity.texture_view;
        SurfaceTexture surface = new SurfaceTexture(0);
        view.setSurfaceTexture(surface);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
        return waitFor(() -> camera(activity));
    }

    static ActivityController<? extends MainActivity> startWithCamera() throws Exception {
        ActivityController<? extends MainActivity> controller = launch();
        answerPermissions(controller);
        giveSurface(controller.get());
        return controller;
    }

    static Camera camera(MainActivity activity) {
        CameraFragment fragment = ReflectionHelpers.getField(activity, "mCameraFragment");
        return ReflectionHelpers.getField(fragment, "mCamera");
    }

    static SuperAwesomeRenderer renderer(MainActivity activity) {
        return ReflectionHelpers.getField(activity, "mRenderer");
    }

    /** Runs the main looper until the value is there, as the render thread posts to it. */
    static <T> T waitFor(Callable<T> value) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
