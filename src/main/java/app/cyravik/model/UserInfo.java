/*
 * Holds one user account record that Gson fills from JSON: names, username, email, mobile number,
 * date of birth, creation date, picture paths, type, verification flags, password, password token,
 * activation key and uploaded-video value. Each field has a plain getter and setter.
 */
package app.cyravik.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    /**
     * The uploaded-video value is kept as the raw string from the reply.
     */
    @SerializedName("uploaded_video")
    private String mUploadedVideo;
    /**
     * Dates are kept as the reply's text. Nothing here parses or checks their format.
     */
    @SerializedName("vb_created_date")
    private String mVbCreatedDate;
    @SerializedName("vb_dob")
    private String mVbDob;
    /**
     * The email, the mobile number and the user id below are stored exactly as received.
     */
    @SerializedName("vb_email_id")
    private String mVbEmailId;
    /**
     * The key keeps the spelling "vb_is_user_verfied" and must match the reply exactly. A
     * differently spelled key would leave this field null.
     */
    @SerializedName("vb_is_user_verfied")
    private String mVbIsUserVerfied;
    @SerializedName("vb_mobile_no")
    private String mVbMobileNo;
    /**
     * The password, the password token and the activation key are stored like every other field.
     * This class does not transform them in any way.
     */
    @SerializedName("vb_password")
    private String mVbPassword;
    @SerializedName("vb_password_token")
    private String mVbPasswordToken;
    @SerializedName("vb_user_activation_key")
    private String mVbUserActivationKey;
    /**
     * Picture values are stored exactly as received. Unlike the watch-history rows, no base
     * address is added to them here.
     */
    @SerializedName("vb_user_cover_pic")
    private String mVbUserCoverPic;
    /**
     * The email-verify flag, like the other verified flag and the user type, is a String, so
     * callers compare it as text.
     */
    @SerializedName("vb_user_email_verify")
    private String mVbUserEmailVerify;
    @SerializedName("vb_user_first_name")
    private String mVbUserFirstName;
    /**
     * The user id is a String, so compare it with equals rather than as a number.
     */
    @SerializedName("vb_user_id")
    private String mVbUserId;
    @SerializedName("vb_user_last_name")
    private String mVbUserLastName;
    @SerializedName("vb_user_profile_pic")
    private String mVbUserProfilePic;
    @SerializedName("vb_user_type")
    private String mVbUserType;
    /**
     * Any key absent from the JSON leaves its field null, so callers should expect null from the
     * matching getter.
     */
    @SerializedName("vb_username")
    private String mVbUsername;

    public String getUploadedVideo() {
        return mUploadedVideo;
    }

    public void setUploadedVideo(String uploadedVideo) {
        mUploadedVideo = uploadedVideo;
    }

    public String getVbCreatedDate() {
        return mVbCreatedDate;
    }

    public void setVbCreatedDate(String vbCreatedDate) {
        mVbCreatedDate = vbCreatedDate;
    }

    public String getVbDob() {
        return mVbDob;
    }

    public void setVbDob(String vbDob) {
        mVbDob = vbDob;
    }

    public String getVbEmailId() {
        return mVbEmailId;
    }

    public void setVbEmailId(String vbEmailId) {
        mVbEmailId = vbEmailId;
    }

    public String getVbIsUserVerfied() {
        return mVbIsUserVerfied;
    }

    public void setVbIsUserVerfied(String vbIsUserVerfied) {
        mVbIsUserVerfied = vbIsUserVerfied;
    }

    public String getVbMobileNo() {
        return mVbMobileNo;
    }

    public void setVbMobileNo(String vbMobileNo) {
        mVbMobileNo = vbMobileNo;
    }

    public String getVbPassword() {
        return mVbPassword;
    }

    public void setVbPassword(String vbPassword) {
        mVbPassword = vbPassword;
    }

    public String getVbPasswordToken() {
        return mVbPasswordToken;
    }

    public void setVbPasswordToken(String vbPasswordToken) {
        mVbPasswordToken = vbPasswordToken;
    }

    public String getVbUserActivationKey() {
        return mVbUserActivationKey;
    }

    public void setVbUserActivationKey(String vbUserActivationKey) {
        mVbUserActivationKey = vbUserActivationKey;
    }

    public String getVbUserCoverPic() {
        return mVbUserCoverPic;
    }

    public void setVbUserCoverPic(String vbUserCoverPic) {
        mVbUserCoverPic = vbUserCoverPic;
    }

    public String getVbUserEmailVerify() {
        return mVbUserEmailVerify;
    }

    public void setVbUserEmailVerify(String vbUserEmailVerify) {
        mVbUserEmailVerify = vbUserEmailVerify;
    }

    public String getVbUserFirstName() {
        return mVbUserFirstName;
    }

    public void setVbUserFirstName(String vbUserFirstName) {
        mVbUserFirstName = vbUserFirstName;
    }

    public String getVbUserId() {
        return mVbUserId;
    }

    public void setVbUserId(String vbUserId) {
        mVbUserId = vbUserId;
    }

    public String getVbUserLastName() {
        return mVbUserLastName;
    }

    public void setVbUserLastName(String vbUserLastName) {
        mVbUserLastName = vbUserLastName;
    }

    public String getVbUserProfilePic() {
        return mVbUserProfilePic;
    }

    public void setVbUserProfilePic(String vbUserProfilePic) {
        mVbUserProfilePic = vbUserProfilePic;
    }

    public String getVbUserType() {
        return mVbUserType;
    }

    public void setVbUserType(String vbUserType) {
        mVbUserType = vbUserType;
    }

    public String getVbUsername() {
        return mVbUsername;
    }

    public void setVbUsername(String vbUsername) {
        mVbUsername = vbUsername;
    }

}
