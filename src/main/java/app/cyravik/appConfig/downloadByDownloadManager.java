/*
 * Thin wrapper that appends the .mp4 extension to the title and passes the URL and that file name
 * to DownloadWorker.download.
 */
package app.cyravik.appConfig;

import android.app.Activity;

public class downloadByDownloadManager {

    /**
     * Hands the playing video's URL to DownloadManager, saved in Downloads under its title.
     */
    public static void downloadByDownloadManagercheck(Activity activity, String url, String title) {
        DownloadWorker.download(activity, url, title + ".mp4");
    }
}
