/*
 * Holds one podium's id, name, description, image and cover image, filled by Gson from JSON
 * objects.
 */
package app.cyravik.model;

import com.google.gson.annotations.SerializedName;

public class Podium {
    @SerializedName("podium_cover_image")
    private String mPodiumCoverImage;
    @SerializedName("podium_description")
    private String mPodiumDescription;
    @SerializedName("podium_id")
    private String mPodiumId;
    @SerializedName("podium_image")
    private String mPodiumImage;
    @SerializedName("podium_name")
    private String mPodiumName;

    public String getPodiumCoverImage() {
        return mPodiumCoverImage;
    }

    public void setPodiumCoverImage(String podiumCoverImage) {
        mPodiumCoverImage = podiumCoverImage;
    }

    public String getPodiumDescription() {
        return mPodiumDescription;
    }

    public void setPodiumDescription(String podiumDescription) {
        mPodiumDescription = podiumDescription;
    }

    public String getPodiumId() {
        return mPodiumId;
    }

    public void setPodiumId(String podiumId) {
        mPodiumId = podiumId;
    }

    public String getPodiumImage() {
        return mPodiumImage;
    }

    public void setPodiumImage(String podiumImage) {
        mPodiumImage = podiumImage;
    }

    public String getPodiumName() {
        return mPodiumName;
    }

    public void setPodiumName(String podiumName) {
        mPodiumName = podiumName;
    }

}
