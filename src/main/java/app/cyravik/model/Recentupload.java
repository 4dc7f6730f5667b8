/*
 * Holds one video row for a list: id, unique id, title, image, view text, age text and upload
 * time.
 */
package app.cyravik.model;

/**
 * Watch_HistoryFragment fills vId from "vb_video", vViewd from "vb_video_view_data" and vdays from
 * "time_diff". It also sets vImage to a full URL made with a base prefix. It never sets
 * vuploadTime, so that field stays null for those rows.
 */
public class Recentupload {
    private String vId;
    private String vTitle;
    private String vImage;
    private String vViewd;
    private String vUniqueId;
    private String vdays;
    private String vuploadTime;

    public String getVuploadTime() {
        return vuploadTime;
    }

    public void setVuploadTime(String vuploadTime) {
        this.vuploadTime = vuploadTime;
    }

    public String getvViewd() {
        return vViewd;
    }

    public void setvViewd(String vViewd) {
        this.vViewd = vViewd;
    }

    public String getVdays() {
        return vdays;
    }

    public void setVdays(String vdays) {
        this.vdays = vdays;
    }

    public String getvUniqueId() {
        return vUniqueId;
    }

    public void setvUniqueId(String vUniqueId) {
        this.vUniqueId = vUniqueId;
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
