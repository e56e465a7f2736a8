/*
 * Stand-in for UniversalVideoView (not served here): a VideoView that layouts can hold.
 */
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
    public UniversalMediaController mediaController;

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores it; the real view links it to playback.
     */
    public void setMediaController(UniversalMediaController controller) {
        mediaController = controller;
    }
}
