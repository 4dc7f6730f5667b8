/*
 * Holds one suggested-video row as nine text fields with plain accessors and no parsing, defaults
 * or checks, so counts such as vlike and vView stay strings, and every getter returns null until
 * its setter is called.
 */
package app.cyravik.model;

/**
 * One suggested video row in the player, with every value kept as server text.
 */
public class Suggestedvideo_bean {
    private String vId;
    private String vTitle;
    private String uniqueVid;
    private String vPodiumName;
    /**
     * Counts and the time are stored as text, so a caller that compares or adds them has to parse
     * them first.
     */
    private String vlike;
    private String vView;
    private String vTime;
    /**
     * Stored as given; no allowed status values are defined or checked here.
     */
    private String vPodumStatus;
    private String vImage;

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

    public String getUniqueVid() {
        return uniqueVid;
    }

    public void setUniqueVid(String uniqueVid) {
        this.uniqueVid = uniqueVid;
    }

    public String getvPodiumName() {
        return vPodiumName;
    }

    public void setvPodiumName(String vPodiumName) {
        this.vPodiumName = vPodiumName;
    }

    public String getVlike() {
        return vlike;
    }

    public void setVlike(String vlike) {
        this.vlike = vlike;
    }

    public String getvView() {
        return vView;
    }

    public void setvView(String vView) {
        this.vView = vView;
    }

    public String getvTime() {
        return vTime;
    }

    public void setvTime(String vTime) {
        this.vTime = vTime;
    }

    public String getvPodumStatus() {
        return vPodumStatus;
    }

    public void setvPodumStatus(String vPodumStatus) {
        this.vPodumStatus = vPodumStatus;
    }

    public String getvImage() {
        return vImage;
    }

    public void setvImage(String vImage) {
        this.vImage = vImage;
    }
}
