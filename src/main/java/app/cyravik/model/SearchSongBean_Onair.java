/*
 * Holds a song's name, video id and unique video id.
 */
package app.cyravik.model;

import java.io.Serializable;

/**
 * It is Serializable so it can travel as one value, for example in a Bundle. All three fields are
 * Strings, which are serializable themselves.
 */
public class SearchSongBean_Onair implements Serializable {

    private String songname;
    private String v_id;
    private String v_unique_id;

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public String getV_unique_id() {
        return v_unique_id;
    }

    public void setV_unique_id(String v_unique_id) {
        this.v_unique_id = v_unique_id;
    }

}
