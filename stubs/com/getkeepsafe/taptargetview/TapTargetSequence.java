// Stand-in for TapTargetView's TapTargetSequence: shows the targets one at a time over the activity.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

public class TapTargetSequence {
    public interface Listener {
        void onSequenceFinish();

        void onSequenceCanceled();
    }

    private final Activity mActivity;
    private final Queue<TapTarget> mTargets = new LinkedList<>();
    private Listener mListener;
    private View mLayer;

    public TapTargetSequence(Activity activity) {
        mActivity = activity;
    }

    public TapTargetSequence targets(TapTarget... targets) {
        Collections.addAll(mTargets, targets);
        return this;
    }

    public TapTargetSequence listener(Listener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        showNext();
    }

    private void showNext() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.removeView(mLayer);
        final TapTarget target = mTargets.poll();
        if (target == null) {
            // Unlike TapTargetView, which skips a null listener, this stub calls mListener without
            // a check, so a sequence started without listener() throws here and in cancel.
            mListener.onSequenceFinish();
            return;
        }

        // Where TapTargetView draws circles around the target, this stub draws a plain rectangle
        // coloured with outerCircleColor above or below the target, with the icon inside it.
        LinearLayout bubble = new LinearLayout(mActivity);
        bubble.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        bubble.setPadding(pad, pad, pad, pad);
        bubble.setBackgroundColor(ContextCompat.getColor(mActivity, target.outerCircleColor));
        ImageView icon = new ImageView(mActivity);
        icon.setImageDrawable(target.icon);
        bubble.addView(icon);
        bubble.addView(text(target.title, 20, target.textColor));
        bubble.addView(text(target.description, 16, target.textColor));

        // Below the target when it is in the upper half of the screen, above it otherwise.
        Rect r = bounds(target.view);
        boolean below = r.centerY() < decor.getHeight() / 2;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | (below ? Gravity.TOP : Gravity.BOTTOM));
        if (below) {
            lp.topMargin = r.bottom;
        } else {
            lp.bottomMargin = decor.getHeight() - r.top;
        }

        FrameLayout layer = new FrameLayout(mActivity);
        int dim = ContextCompat.getColor(mActivity, target.dimColor);
        layer.setBackgroundColor(0x99000000 | dim & 0xFFFFFF);
        layer.addView(bubble, lp);
        // Touch coordinates on the full-screen layer are window coordinates.
        layer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (bounds(target.view).contains((int) event.getX(), (int) event.getY())) {
                        showNext();
                    } else if (target.cancelable) {
                        cancel();
                    }
                }
                return true;
            }
        });
        // The layer takes focus so that it gets Back before the activity does.
        layer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP && target.cancelable) {
                    cancel();
                }
                return true;
            }
        });
        layer.setFocusableInTouchMode(true);
        decor.addView(layer);
        layer.requestFocus();
        mLayer = layer;
    }

    private void cancel() {
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mLayer);
        mListener.onSequenceCanceled();
    }

    private TextView text(String s, int sp, int colorId) {
        TextView v = new TextView(mActivity);
        v.setText(s);
        v.setTextSize(sp);
        v.setTextColor(ContextCompat.getColor(mActivity, colorId));
        return v;
    }

    private static Rect bounds(View view) {
        int[] p = new int[2];
        view.getLocationInWindow(p);
        return new Rect(p[0], p[1], p[0] + view.getWidth(), p[1] + view.getHeight());
    }
}
