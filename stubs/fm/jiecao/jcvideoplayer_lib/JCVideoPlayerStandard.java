/*
 * Stand-in for the video library's player, which no registry serves: a FrameLayout that hands the
 * URL to Android's own VideoView, with a MediaController so that a tap brings up play and pause.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class JCVideoPlayerStandard extends FrameLayout {

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title) {
        VideoView videoView = new VideoView(getContext());
        videoView.setContentDescription(title);
        videoView.setMediaController(new MediaController(getContext()));
        videoView.setVideoURI(Uri.parse(url));
        removeAllViews();
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

}
