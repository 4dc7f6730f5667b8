/*
 * Wraps Android's DownloadManager. download queues a file into the public Downloads directory and
 * returns the download id. checkDownloadStatus looks up that id and turns its state into
 * DownloadAction. Callers must keep the id from download to ask about it later. When no row exists
 * for the id, the answer is DOWNLOAD, so an unknown or removed download is treated as not yet
 * fetched.
 */
package app.cyravik.appConfig;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

public class DownloadWorker {

    public enum DownloadAction {
        DOWNLOAD, PLAY, WAIT
    }

    public static long download(Context context,
                                String uri, String filePath) {
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(uri));
        // filePath is relative to the public Downloads directory, not an absolute path.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filePath);

        // This makes the finished file visible to the media scanner, so media apps can index it.
        request.allowScanningByMediaScanner();
        // The notification shows while the file downloads and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        DownloadManager dm = (DownloadManager) context
                .getSystemService(context.DOWNLOAD_SERVICE);
        // enqueue returns the id that checkDownloadStatus filters on.
        return dm.enqueue(request);
    }

    public static DownloadAction checkDownloadStatus(Context context,
                                                     long downloadId) {
        DownloadManager.Query downloadQuery = new DownloadManager.Query();
        //set the query filter to our previously Enqueued download
        downloadQuery.setFilterById(downloadId);

        //Query the download manager about downloads that have been requested.
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(context.DOWNLOAD_SERVICE);
        // try-with-resources closes the cursor on every return path.
        try (Cursor cursor = downloadManager.query(downloadQuery)) {
            if (cursor.moveToFirst()) {
                return DownloadWorker.downloadStatus(cursor, downloadId);
            } else {
                return DownloadAction.DOWNLOAD;
            }
        }
    }

    private static DownloadAction downloadStatus(Cursor cursor,
                                                 long downloadId) {
        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int status = cursor.getInt(columnIndex);
        int columnReason = cursor
                .getColumnIndex(DownloadManager.COLUMN_REASON);
        int reason = cursor.getInt(columnReason);
        int fileNameIndex = cursor
                .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
        String savedFilePath = cursor.getString(fileNameIndex);
        // DOWNLOAD is the starting value, so any status the switch does not name asks for a new
        // download.
        DownloadAction downloadAction = DownloadAction.DOWNLOAD;

        //now check the download status and map it to an action

        switch (status) {
            // Paused, pending and running all map to WAIT: the file is not ready yet, and the
            // caller should not start it again.
            case DownloadManager.STATUS_PAUSED:
                downloadAction = DownloadAction.WAIT;
                break;
            case DownloadManager.STATUS_PENDING:
                downloadAction = DownloadAction.WAIT;
                break;
            case DownloadManager.STATUS_RUNNING:
                downloadAction = DownloadAction.WAIT;
                break;
            // Only a completed download gives PLAY.
            case DownloadManager.STATUS_SUCCESSFUL:

                downloadAction = DownloadAction.PLAY;
                break;
            // A failed download gives DOWNLOAD, so the caller fetches it again.
            case DownloadManager.STATUS_FAILED:

                downloadAction = DownloadAction.DOWNLOAD;
                break;

            default:
                downloadAction = DownloadAction.DOWNLOAD;
                break;
        }

        return downloadAction;
    }

}
