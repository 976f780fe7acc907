// Stand-in for ShareSDK's PlatformDb (not served): the signed-in user's data on one platform.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private String token;
    private String userGender;
    private String userIcon;
    private String userId;
    private String userName;

    PlatformDb() {
    }

    PlatformDb(String userId, String userName, String userIcon, String token) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.token = token;
    }

    void copyFrom(PlatformDb other) {
        token = other.token;
        userGender = other.userGender;
        userIcon = other.userIcon;
        userId = other.userId;
        userName = other.userName;
    }

    public String getToken() {
        return token;
    }

    /**
     * Always null here, since no constructor or copy ever sets a gender; in ShareSDK it holds the
     * gender the platform reported at sign-in.
     */
    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** The data as a JSON object's text. */
    public String exportData() {
        try {
            return new JSONObject()
                    .put("token", token)
                    .put("gender", userGender)
                    .put("icon", userIcon)
                    .put("userID", userId)
                    .put("nickname", userName)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
