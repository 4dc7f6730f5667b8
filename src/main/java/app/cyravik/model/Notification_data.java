/*
 * Holds one notification's podium id, user image, time and message, plus the unique id and the id
 * of a video.
 */
package app.cyravik.model;

public class Notification_data {

    public String podiumid;
    public String userImage;
    public String vidoeuniqueId;
    public String videoId;
    public String notificationTime;
    /**
     * The fields are public and also have accessors, so callers can set them either way. The
     * message setter's parameter differs in case from the field Nmessage, so it does not shadow
     * it. Each value stays null until it is set.
     */
    public String Nmessage;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVidoeuniqueId() {
        return vidoeuniqueId;
    }

    public void setVidoeuniqueId(String vidoeuniqueId) {
        this.vidoeuniqueId = vidoeuniqueId;
    }

    public String getPodiumid() {
        return podiumid;
    }

    public void setPodiumid(String podiumid) {
        this.podiumid = podiumid;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public String getNmessage() {
        return Nmessage;
    }

    public void setNmessage(String nmessage) {
        Nmessage = nmessage;
    }
}
