/*
 * Holds one podium's name, id, follower text, image and cover image, follow-button value and
 * description as plain strings, read and written only through accessors.
 */
package app.cyravik.model;

/**
 * Every field is private and stays null until its setter is called. No value is parsed or checked
 * here, so the id and the follower data keep exactly the text they were given.
 */
public class ComonPodium {

    private String podiumname;
    private String podiumId;
    private String followers_data;
    private String podium_image;
    private String podium_cover_image;
    private String follow_button;
    private String podium_description;


    public String getPodiumname() {
        return podiumname;
    }

    public void setPodiumname(String podiumname) {
        this.podiumname = podiumname;
    }

    public String getPodium_description() {
        return podium_description;
    }

    public void setPodium_description(String podium_description) {
        this.podium_description = podium_description;
    }

    public String getPodium_image() {
        return podium_image;
    }

    public void setPodium_image(String podium_image) {
        this.podium_image = podium_image;
    }

    public String getPodium_cover_image() {
        return podium_cover_image;
    }

    public void setPodium_cover_image(String podium_cover_image) {
        this.podium_cover_image = podium_cover_image;
    }

    public String getFollowers_data() {
        return followers_data;
    }

    public void setFollowers_data(String followers_data) {
        this.followers_data = followers_data;
    }

    public String getFollow_button() {
        return follow_button;
    }

    public void setFollow_button(String follow_button) {
        this.follow_button = follow_button;
    }

    public String getPodiumId() {
        return podiumId;
    }

    public void setPodiumId(String podiumId) {
        this.podiumId = podiumId;
    }
}
