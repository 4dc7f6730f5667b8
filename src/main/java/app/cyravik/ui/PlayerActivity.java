/*
 * Hosts the player: onCreate reads the video URL from the launching intent's data and saves it
 * under the play-id key. On first creation only, it passes the URL to a new PlayerFragment in
 * player_container under both the "uri" and "videoid" arguments.
 */
package app.cyravik.ui;

import android.os.Bundle;

import app.cyravik.R;
import app.cyravik.appConfig.AppConstants;
import app.cyravik.appConfig.AppController;
import app.cyravik.base.BaseActivity;
import app.cyravik.fragment.PlayerFragment;

/**
 * Plays the video whose URL is the intent's data (see Utils.getVideoIntent) in PlayerFragment.
 */
public class PlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        String videoUrl = getIntent().getDataString();
        // The player's download reads the playing video's URL under "playid".
        AppController.getInstance().saveKeyString(AppConstants.VIDEOPLAYID, videoUrl);
        // Skipped on recreation, because the FragmentManager restores the existing fragment with
        // its arguments, and replacing it here would put a fresh fragment over the restored one.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("uri", videoUrl);
            bundle.putString("videoid", videoUrl);
            PlayerFragment playerFragment = new PlayerFragment();
            playerFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.player_container, playerFragment).commit();
        }
    }
}
