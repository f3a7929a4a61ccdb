/*
 * Binds a PreviewActivity's player and loading fields to views found under a source view, and
 * routes taps on the share and delete views to its handlers. Those two views are kept here only so
 * unbind can remove their listeners. unbind clears the target's fields, and a second call throws
 * because the target is already gone.
 */
package com.galvora.camerafilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

public class PreviewActivity_ViewBinding<T extends PreviewActivity> implements Unbinder {
  protected T target;

  private View shareView;

  private View deleteView;

  @UiThread
  public PreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", EMVideoView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    View view;
    // The share view has a handler but no field on the target, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.share, "method 'shareClicked'");
    shareView = view;
    // Debounced, so a quick double tap does not open the chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPlayer = null;
    target.loading = null;

    shareView.setOnClickListener(null);
    shareView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
