/*
 * Application subclass that brings up the third-party libraries once per process, before any
 * activity starts: image loading, push, sharing, the event bus, maps and QR scanning. onCreate
 * runs these one after another on the main thread. It then prepares the user session and starts a
 * background thread to fetch user info. initImageLoader is static and holds the image cache
 * settings.
 */
package com.garnoza.a37e_mall.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.garnoza.a37e_mall.eventindex.SubscriberIndex;
import com.baidu.mapapi.SDKInitializer;
import com.zalterel.utils.WidgetUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.garnoza.a37e_mall.api.UserSession;

import org.greenrobot.eventbus.EventBus;

public class BaseApp extends MultiDexApplication {
  @Override public void onCreate() {
    super.onCreate();
    initImageLoader(getApplicationContext());
    // Push debug logging is switched off before init, so the setting is already in place when init
    // runs.
    JPushInterface.setDebugMode(false);
    JPushInterface.init(this);
    ShareSDK.initSDK(this);
    // 创建索引类
    EventBus.builder().addIndex(new SubscriberIndex()).installDefaultEventBus();

    //在使用SDK各组件之前初始化context信息，传入ApplicationContext
    SDKInitializer.initialize(getApplicationContext());
    // 初始化二维码库
    com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(this);
    // 耗时的初始化放这里，不要放在Application的onCreate()表达式中
    // The session and the WidgetUtils context are set before any activity can use them; only the
    // fetch runs on the thread, which is never joined.
    UserSession.getInstanceNoContext().init(getApplicationContext());
    WidgetUtils.setAppContext(getApplicationContext());
    new Thread(() -> UserSession.getInstanceNoContext().fetchUserInfo()).start();
  }

  /**
   * 初始化图片加载库(universal image loader)
   *
   * @param appContext application context
   */
  public static void initImageLoader(Context appContext) {
    // Disk cache files are named by the MD5 of the image URI and capped at 52428800 bytes (50 ×
    // 1024 × 1024, i.e. 50 MiB). Memory keeps one copy per image rather than one per decoded size.
    // LIFO order loads the most recently requested images first.
    ImageLoaderConfiguration options =
        new ImageLoaderConfiguration.Builder(appContext).threadPriority(3)
            .denyCacheImageMultipleSizesInMemory()
            .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
            .diskCacheSize(52428800)
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .build();
    ImageLoader.getInstance().init(options);
  }
}
