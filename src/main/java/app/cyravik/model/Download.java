/*
 * Parcelable wrapper around one int, so a progress value can travel in an Intent extra:
 * writeToParcel writes it and CREATOR rebuilds it through the protected constructor. That
 * constructor is the only one, so every instance is built from a Parcel.
 */
package app.cyravik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download's progress in percent, sent in the player's progress broadcast.
 */
public class Download implements Parcelable {
    private int progress;

    protected Download(Parcel in) {
        progress = in.readInt();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads fields back in write order, so any added field must be written and
        // read in the same position.
        dest.writeInt(progress);
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
