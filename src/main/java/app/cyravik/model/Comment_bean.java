/*
 * Plain holder for one comment row, with every field kept as a String and no parsing or checks, so
 * each getter returns null until its setter has been called.
 */
package app.cyravik.model;

/**
 * One comment on a video; vId is the commented video's file, which a tap plays.
 */
public class Comment_bean {
    private String userimg;
    private String username;
    /**
     * Stored exactly as given; nothing here parses or formats the time.
     */
    private String dateime;
    private String usercomment;
    private String vId;

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDateime() {
        return dateime;
    }

    public void setDateime(String dateime) {
        this.dateime = dateime;
    }

    public String getUsercomment() {
        return usercomment;
    }

    public void setUsercomment(String usercomment) {
        this.usercomment = usercomment;
    }

    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }
}
