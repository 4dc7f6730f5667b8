// Stand-in for the giraffeplayer2 video view (not served here): keeps the path and the
// play/pause state of its player, renders nothing.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    private final Player player = new Player();
    private String videoPath;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public Player getPlayer() {
        return player;
    }

    public static class Player {
        private boolean playing;
        private int aspectRatio;
        private int displayModel;

        public void start() {
            playing = true;
        }

        public void pause() {
            playing = false;
        }

        public boolean isPlaying() {
            return playing;
        }

        /**
         * aspectRatio and setDisplayModel only store their argument here and change nothing on
         * screen, while the giraffeplayer2 player scales the video by them.
         */
        public void aspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void setDisplayModel(int displayModel) {
            this.displayModel = displayModel;
        }
    }
}
