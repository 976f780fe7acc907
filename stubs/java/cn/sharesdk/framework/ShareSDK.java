// Stand-in for ShareSDK (not served): hands out the three platforms; users and shares exist only when a test or try sets or makes them.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static Context appContext;
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Map<String, PlatformDb> testUsers = new HashMap<>();
    private static String lastSharePlatform;
    private static Platform.ShareParams lastShare;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The platform of that name (one instance per name), or null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * For tests and tries only: the user that signing in on that platform (SinaWeibo.NAME, QQ.NAME,
     * Wechat.NAME) yields from now on; a null userId removes it.
     */
    public static synchronized void setTestUser(String platformName, String userId, String userName, String icon, String token) {
        if (userId == null) {
            testUsers.remove(platformName);
        } else {
            testUsers.put(platformName, new PlatformDb(userId, userName, icon, token));
        }
    }

    static synchronized PlatformDb getTestUser(String platformName) {
        return testUsers.get(platformName);
    }

    static synchronized void recordShare(String platformName, Platform.ShareParams params) {
        lastSharePlatform = platformName;
        lastShare = params;
    }

    public static synchronized String getLastSharePlatform() {
        return lastSharePlatform;
    }

    public static synchronized Platform.ShareParams getLastShare() {
        return lastShare;
    }
}
