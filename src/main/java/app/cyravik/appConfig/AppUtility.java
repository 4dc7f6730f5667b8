/*
 * Static helpers shared by screens: typeface setters, a one-button alert, and a two-step share
 * path. In that path, getLocalBitmapUri writes the shown image to a cache PNG and shareTexturl
 * sends the returned Uri with the title and link. The Uri step needs a FileProvider registered
 * under the package name plus ".fileprovider"; without one, getUriForFile throws
 * IllegalArgumentException.
 */
package app.cyravik.appConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppUtility {

    /**
     * Picks the system medium sans-serif family by name, so no font file is loaded.
     */
    public static void setFontMedium(Context context, TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    public static void setFontRegular(Context context, TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    /**
     * The OK button has no listener, so tapping it only dismisses the dialog.
     */
    public static void mAlertDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Saves the image the view shows to the cache folder and returns a content Uri for it from the
     * app's FileProvider (file:// Uris can't leave the app on SDK 24 and later). Null when the
     * view shows no bitmap or the file can't be written.
     */
    public static Uri getLocalBitmapUri(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Context context = imageView.getContext();
        // The millisecond timestamp gives each call its own file name, so an earlier shared file
        // is not overwritten.
        File file = new File(context.getCacheDir(), "share_image_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream even when writing fails; PNG is lossless, so the
        // quality value 90 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Sends the title and link as text, with the image when there is one.
     */
    public static void shareTexturl(Activity activity, Uri imageUri, String title, String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        if (imageUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");
            // Lets the receiving app read the content Uri, which it could not open without this
            // grant.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.setType("text/plain");
        }
        activity.startActivity(shareIntent);
    }
}
