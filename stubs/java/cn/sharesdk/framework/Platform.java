// Stand-in for ShareSDK's Platform (not served): signs in only the user a test or try sets; a share is recorded and reported done.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.copyFrom(new PlatformDb());
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        platformActionListener = listener;
    }

    /**
     * Signs in the user set by ShareSDK.setTestUser for this platform and reports its data with
     * ACTION_USER_INFOR; with no such user it reports an error. The answer comes later on the main thread.
     */
    public void showUser(String account) {
        final PlatformDb user = ShareSDK.getTestUser(name);
        new Handler(Looper.getMainLooper()).post(() -> {
            PlatformActionListener listener = platformActionListener;
            if (user == null) {
                db.copyFrom(new PlatformDb());
                if (listener != null) {
                    listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("No " + name + " user signed in"));
                }
                return;
            }
            db.copyFrom(user);
            if (listener != null) {
                HashMap<String, Object> res = new HashMap<>();
                // The platform's raw user data; the cross-app "unionid" is the user id here.
                res.put("unionid", user.getUserId());
                res.put("nickname", user.getUserName());
                listener.onComplete(this, ACTION_USER_INFOR, res);
            }
        });
    }

    /** Records the share as ShareSDK's last share and reports it done with ACTION_SHARE. */
    public void share(ShareParams params) {
        ShareSDK.recordShare(name, params);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (platformActionListener != null) {
                platformActionListener.onComplete(this, ACTION_SHARE, new HashMap<>());
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
