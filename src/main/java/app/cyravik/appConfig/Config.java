/*
 * Holds the upload endpoint and the directory name used for uploaded files.
 */
package app.cyravik.appConfig;

public class Config {
    // File upload url
    public static final String FILE_UPLOAD_URL = "http://192.168.0.104/AndroidFileUpload/fileUpload.php";

    public static final String IMAGE_DIRECTORY_NAME = "Android File Upload";


}
