/*
 * Works in one of two modes chosen by the constructor. The share constructor keeps the share
 * fields and leaves bitmap null, so onCreate wires the three platform buttons; the bitmap
 * constructor leaves the share fields null, so onCreate hides the platform row, shows the picture
 * and wires only cancel. A click shares where it names a platform and then closes the sheet, and
 * ShareSDK later reports the outcome through the PlatformActionListener methods, shown as a toast.
 */
package com.garnoza.a37e_mall.widget.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnoza.a37e_mall.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Share sheet shown at the bottom of the screen: shares a page (image, link, title, text) to
 * WeChat, QQ or Weibo through ShareSDK; or shows a picture with only the cancel button.
 */
public class BottomAlertDialog extends AlertDialog implements View.OnClickListener, PlatformActionListener {
    private final Activity activity;
    private String imageUrl;
    private String url;
    private String title;
    private String text;
    private Bitmap bitmap;

    public BottomAlertDialog(Activity activity, String imageUrl, String url, String title, String text) {
        super(activity, R.style.SelectPhotoDialog);
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.url = url;
        this.title = title;
        this.text = text;
    }

    public BottomAlertDialog(Activity activity, Bitmap bitmap) {
        super(activity, R.style.SelectPhotoDialog);
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // A bitmap selects the picture mode; the platform buttons get no listener.
        if (bitmap != null) {
            findViewById(R.id.layout_platforms).setVisibility(View.GONE);
            ImageView imageView = findViewById(R.id.iv);
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_weibo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wechat:
                share(Wechat.NAME);
                break;
            case R.id.tv_qq:
                share(QQ.NAME);
                break;
            case R.id.tv_weibo:
                share(SinaWeibo.NAME);
                break;
            default:
                break;
        }
        // Reached by every button, cancel included, so the sheet closes as soon as a share is
        // started, without waiting for its outcome.
        dismiss();
    }

    private void share(String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The dialog itself listens, so the toasts can come after it was dismissed; they use the
        // activity as context rather than the dialog.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * A cancelled share shows nothing.
     */
    @Override
    public void onCancel(Platform platform, int action) {
    }
}
