/*
 * Holds the podium id, user image, time and message text of one following-feed entry.
 */
package app.cyravik.model;

public class FollowingData_data {

    public String podiumid;
    public String userImage;
    public String notificationTime;
    /**
     * The fields are public and also have accessors, so callers can set them either way.
     * setNmessage needs no "this." because its parameter name differs from the field's in case.
     */
    public String Nmessage;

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
