/*
 * Holds the server endpoints and the key names that are used to store and read preference values.
 */
package app.cyravik.appConfig;

public class AppConstants {
    /**
     * It ends with "?", so callers add query parameters straight after it.
     */
    public static final String BASEURL = "https://www.app-host.example/secure/assests/video-beaker-api/get-data.php?";
    public static final String SLIDERURL = "";

    public static final String IMAGEUPLOAD = "https://www.app-host.example/secure/assests/video-beaker-api/get-data.php";
    public static final String GMAILLOGIN = "https://www.app-host.example/secure/assests/video-beaker-api/get-data.php?thirdpartyRegistration=1";

    /**
     * It ends with "video_id=", so the video id is added directly to it.
     */
    public static final String SONGINFO = "https://www.app-host.example/secure/assests/video-beaker-api/get-data.php?program_page=1&video_id=";
    public static final String BASEIMG = "https://www.app-host.example/";
    /**
     * The adapters add a video id to this prefix and pass the result to Utils.getVideoIntent.
     */
    public static final String SONGBASEURL = "https://www.app-host.example/uploads/";
    /**
     * The key strings from here down are names for saved values. UNIQUIEDVID is written by the
     * video adapters through saveKeyString.
     */
    public static final String LOGOUT = "logouttrue";
    public static final String ISlOGEDIN = "islogin";
    public static final String UNIQUIEDVID = "uniquieVid";
    public static final String USERID = "userid";
    public static final String PODIUMNAME = "podiumname";
    public static final String PODIUMDES = "podumdes";
    public static final String IDPODIUM = "idpoium";
    public static final String USER_IMAGE = "userimage";
    public static final String USERPODIUMID = "podiumid";
    public static final String VIDEOPLAYID = "playid";
}
