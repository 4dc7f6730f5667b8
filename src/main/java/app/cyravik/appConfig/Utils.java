/*
 * Builds the explicit intent that opens PlayerActivity for a media URL, which the three adapters
 * use when a row is tapped.
 */
package app.cyravik.appConfig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.cyravik.ui.PlayerActivity;

public class Utils {
    public static final String URL = "";


    public static Intent getVideoIntent(Context context, String filename) {
        Intent intent = new Intent(context, PlayerActivity.class);

        if (filename.contains(".mp4")
                || filename.contains(".mp3")
                || filename.contains(".mkv")

                ) {

        } else if (filename.contains(".octet-stream")) {

        }

        // Whatever the file extension, the result carries the parsed URL as its data and a custom
        // view action, and it targets PlayerActivity by class.
        return intent
                .setData(Uri.parse(filename))
                .setAction("com.google.android.exoplayer.demo.action.VIEW");

    }

}
