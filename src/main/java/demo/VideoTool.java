/*
 * Plays a video from a URL in a new VideoView placed in the game's FrameLayout, and removes that
 * view when playback finishes. init must supply the activity and setGameLayout the container
 * before playVideo is called.
 */
package demo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.VideoView;

public class VideoTool {

    private static Activity activity;

    private static VideoView videoView;
    private static FrameLayout gameLayout;

    public static void init(Activity activity){
        VideoTool.activity = activity;
    }

    public static void setGameLayout(FrameLayout frameLayout) {
        gameLayout = frameLayout;
    }

    /**
     * Each call creates a new VideoView and overwrites the static reference. Completion removes
     * the view that played.
     */
    public static void playVideo(final String videoURL){
        // All view work runs inside runOnUiThread because Android views may only be created and
        // attached on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoView = new VideoView(activity);  //视频
                final VideoView playedView = videoView;
                gameLayout.addView(videoView);
                // After addView the FrameLayout parent has given the view
                // FrameLayout.LayoutParams, so the cast holds; the width is then set to fill the
                // container and the height to fit the video.
                FrameLayout.LayoutParams videoViewLP=(FrameLayout.LayoutParams)videoView.getLayoutParams();
                videoViewLP.width = FrameLayout.LayoutParams.MATCH_PARENT ;
                videoViewLP.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                videoView.setLayoutParams(videoViewLP);
                Uri uri = Uri.parse(videoURL);
                videoView.setVideoURI(uri);
                videoView.start();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Starts playback once the player reports it is prepared.
                        mp.start();
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        gameLayout.removeView(playedView);
                        videoView = null;
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Toast.makeText(activity, what + "||" + extra, Toast.LENGTH_SHORT).show();
                        // Returning false leaves the error unhandled, so MediaPlayer then calls
                        // the completion listener, which removes the view; the toast shows the
                        // what and extra codes joined by ||.
                        return false;
                    }
                });
            }
        });

    }

    /**
     * Builds a FrameLayout that fills its parent in both directions.
     */
    private static FrameLayout getVideoLayout() {
        FrameLayout frame = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        frame.setLayoutParams(params);
        return frame;
    }
}
