/*
 * Holds one trailer row: video id, unique id, title, image, age text and viewer count text.
 */
package app.cyravik.model;

/**
 * Every value is a String and stays null until set. viewers and vdays keep whatever text they were
 * given, so counting or sorting by them needs parsing first.
 */
public class Trailerbbeans {

    private String vId;
    private String vTitle;
    private String vImage;
    private String vdays;
    private String viewers;
    private String vUniqueId;

    public String getvUniqueId() {
        return vUniqueId;
    }

    public void setvUniqueId(String vUniqueId) {
        this.vUniqueId = vUniqueId;
    }

    public String getVdays() {
        return vdays;
    }

    public void setVdays(String vdays) {
        this.vdays = vdays;
    }

    public String getViewers() {
        return viewers;
    }

    public void setViewers(String viewers) {
        this.viewers = viewers;
    }

    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public String getvTitle() {
        return vTitle;
    }

    public void setvTitle(String vTitle) {
        this.vTitle = vTitle;
    }

    public String getvImage() {
        return vImage;
    }

    public void setvImage(String vImage) {
        this.vImage = vImage;
    }
}
