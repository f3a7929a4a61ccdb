/*
 * Connects a MainActivity's view fields and click handlers to the views under a source view, and
 * disconnects them again. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. The three clickable views are also kept here so that
 * unbind can detach their listeners. unbind clears every target field and listener and then drops
 * the target, so it may run only once.
 */
package com.galvora.camerafilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener from this view after the target's own field is
   * cleared.
   */
  private View toggleCameraView;

  private View toggleFlashView;

  private View recordingButtonView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws with the field named in its description when the id is absent
    // from the source layout, so the layout must contain every view bound here.
    target.texture_view = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'texture_view'", TextureView.class);
    target.filters = Utils.findRequiredViewAsType(source, R.id.filters, "field 'filters'", RecyclerView.class);
    target.recordingIndicator = Utils.findRequiredView(source, R.id.recordingIndicator, "field 'recordingIndicator'");
    target.recordingIndicatorText = Utils.findRequiredViewAsType(source, R.id.recordingIndicatorText, "field 'recordingIndicatorText'", TextView.class);
    target.recordingIndicatorWrapper = Utils.findRequiredViewAsType(source, R.id.recordingIndicatorWrapper, "field 'recordingIndicatorWrapper'", LinearLayout.class);
    target.activity_camera = Utils.findRequiredViewAsType(source, R.id.activity_camera, "field 'activity_camera'", LinearLayout.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    View view;
    // One lookup serves both the field and the click handler, and the description names both for
    // the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.toggleCamera, "field 'toggleCamera' and method 'swapCamera'");
    target.toggleCamera = Utils.castView(view, R.id.toggleCamera, "field 'toggleCamera'", ImageView.class);
    toggleCameraView = view;
    // Debounced click: a rapid repeat tap is ignored, so one double tap does not run swapCamera
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swapCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleFlash, "field 'toggleFlash' and method 'toggleFlash'");
    target.toggleFlash = Utils.castView(view, R.id.toggleFlash, "field 'toggleFlash'", ImageView.class);
    toggleFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.recordingButton, "field 'recordingButton', method 'savePictureFromPreview', and method 'startRecording'");
    target.recordingButton = Utils.castView(view, R.id.recordingButton, "field 'recordingButton'", FloatingActionButton.class);
    recordingButtonView = view;
    // A short tap saves a picture from the preview, while a long press on the same view starts
    // recording.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePictureFromPreview();
      }
    });
    // Not debounced. The boolean from startRecording goes back to Android: true consumes the long
    // press so no click follows it, and false lets the release also reach savePictureFromPreview.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.startRecording();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.texture_view = null;
    target.filters = null;
    target.recordingIndicator = null;
    target.recordingIndicatorText = null;
    target.recordingIndicatorWrapper = null;
    target.activity_camera = null;
    target.loading = null;
    target.toggleCamera = null;
    target.toggleFlash = null;
    target.recordingButton = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the target after unbinding.
    toggleCameraView.setOnClickListener(null);
    toggleCameraView = null;
    toggleFlashView.setOnClickListener(null);
    toggleFlashView = null;
    recordingButtonView.setOnClickListener(null);
    // The recording button carries both a click and a long-click listener, so both are cleared.
    recordingButtonView.setOnLongClickListener(null);
    recordingButtonView = null;

    this.target = null;
  }
}
