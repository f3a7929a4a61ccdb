// Stand-in for ExoMedia's EMVideoView: the framework VideoView under ExoMedia's names.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;

public class EMVideoView extends VideoView {
    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion();
            }
        });
    }

    /** Drops the player and the video, ready for setVideoPath again. */
    public void reset() {
        stopPlayback();
        setVideoURI(null);
    }

    /** Frees the player. */
    public void release() {
        suspend();
    }
}
