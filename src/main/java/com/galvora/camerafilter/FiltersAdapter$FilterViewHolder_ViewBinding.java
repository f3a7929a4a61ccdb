/*
 * Fills a FilterViewHolder's background, title and wrapper fields from the item view and sends
 * wrapper clicks to its itemClicked method. unbind undoes this: it nulls those fields, removes the
 * click listener and drops the target, so a second unbind throws IllegalStateException. Each
 * lookup throws if its view id is missing from source, and the description string names the field
 * in that error.
 */
package com.galvora.camerafilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

// Generated code from Butter Knife. Do not modify!
public class FiltersAdapter$FilterViewHolder_ViewBinding<T extends FiltersAdapter.FilterViewHolder> implements Unbinder {
  protected T target;

  private View wrapperView;

  @UiThread
  public FiltersAdapter$FilterViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Kept in a field so unbind can later clear the listener set on this exact view.
    wrapperView = Utils.findRequiredView(source, R.id.wrapper, "field 'wrapper' and method 'itemClicked'");
    target.wrapper = Utils.castView(wrapperView, R.id.wrapper, "field 'wrapper'", FrameLayout.class);
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls itemClicked once.
    wrapperView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.background = null;
    target.title = null;
    target.wrapper = null;

    wrapperView.setOnClickListener(null);
    wrapperView = null;

    this.target = null;
  }
}
