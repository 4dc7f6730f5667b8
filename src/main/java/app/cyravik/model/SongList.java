/*
 * Holds a video's id, title and unique id as strings.
 */
package app.cyravik.model;

public class SongList {

    /**
     * The fields have package access and are named after the reply keys "vb_video",
     * "vb_video_title" and "vb_video_unique_id". Other classes in this package can read them
     * without the getters.
     */
    String vb_video;
    String vb_video_title;
    String vb_video_unique_id;

    public String getVb_video_unique_id() {
        return vb_video_unique_id;
    }

    public void setVb_video_unique_id(String vb_video_unique_id) {
        this.vb_video_unique_id = vb_video_unique_id;
    }

    public String getVb_video_title() {
        return vb_video_title;
    }

    public void setVb_video_title(String vb_video_title) {
        this.vb_video_title = vb_video_title;
    }

    public String getVb_video() {
        return vb_video;
    }

    public void setVb_video(String vb_video) {
        this.vb_video = vb_video;
    }
}
