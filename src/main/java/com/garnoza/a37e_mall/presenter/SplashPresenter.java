/*
 * Runs the splash screen: it fetches a launcher advert and app settings, may show the advert with
 * a countdown, then opens the guide on first launch or the main screen otherwise. start fixes the
 * call order, and every delay is measured from startTime and posted on one Handler. At most one
 * exit happens: the advert countdown, the short no-advert jump or the two-second fallback.
 * navigateToNext clears view, and delayed steps check view first, so later timers do nothing. A
 * click on the advert image also clears view, stopping every automatic exit.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.PreferencesHelper;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.activity.GuideActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.api.SettingApi;
import com.garnoza.a37e_mall.api.StartupApi;
import com.garnoza.a37e_mall.bean.LauncherBean;
import com.garnoza.a37e_mall.bean.SettingIndexBean;
import com.garnoza.a37e_mall.constant.PrefKeys;
import com.garnoza.a37e_mall.contract.ImageLoadContract;
import com.garnoza.a37e_mall.network.UserRepository;

public class SplashPresenter implements ImageLoadContract.ImageLoadPresenter{
    private ImageLoadContract.ImageLoadView view;
    private SharedPreferences adPrefs;
    private SharedPreferences appPrefs;
    private long startTime;
    private Handler handler = new Handler();
    /**
     * Seconds left on the advert countdown; each tick subtracts one before showing it.
     */
    private int countdown = 3;
    private boolean isFirstLaunch;
    /**
     * Set once an advert is shown, which disables the two-second fallback exit.
     */
    private boolean adShown = false;
    private LauncherBean.DataBean launcherData;
    /**
     * Value stored under the launcher city key and sent with the launcher request; empty when
     * never saved.
     */
    private String savedLauncherParam;

    public SplashPresenter(ImageLoadContract.ImageLoadView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // The start time is taken first because both minimum-delay checks measure from it.
        recordStartTime();
        startFallbackTimer();
        // Preferences load before requestLauncher, which sends the saved value read here.
        loadPreferences();
        requestLauncher();
        requestSettings();
        initSdk();
    }

    public void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void loadPreferences() {
        adPrefs = PreferencesHelper.INSTANCE.getPreferences(view.getContext(),PrefKeys.StartupKeys.getPrefName());
        appPrefs = PreferencesHelper.INSTANCE.getPreferences(view.getContext(),PrefKeys.LauncherKeys.getPrefName());
        isFirstLaunch = appPrefs.getBoolean(PrefKeys.LauncherKeys.getIsFirstKey(), true);
        savedLauncherParam = appPrefs.getString(PrefKeys.LauncherKeys.getCityKey(), "");
    }

    public void requestSettings() {
        SettingApi.getInstance().getSettingIndex(view.getContext(),response -> saveSettings(response),null);
    }

    private void saveSettings(String response) {
        if (view != null) {
            LogUtils.logMessage(response);
            int code = GsonUtils.fromJson(response,SettingIndexBean.class).getCode();
            if (code == 1) {
                SharedPreferences sp = PreferencesHelper.INSTANCE.getPreferences(view.getContext(), PrefKeys.SettingKeys.getPrefName());
                SharedPreferences.Editor editor = sp.edit();
                // The raw settings JSON is stored whole, and only when the reply code is 1.
                editor.putString(PrefKeys.SettingKeys.getIndexKey(),response);
                editor.apply();
            }
        }
    }

    public void requestLauncher() {
        StartupApi.getInstance().getStartupPage(view.getContext(),savedLauncherParam ,
                response -> handleLauncherResponse(response), null);
    }

    private void handleLauncherResponse(String response)
    {if (view != null) {
        LogUtils.logMessage(response);
        LauncherBean launcherBean = GsonUtils.fromJson(response, LauncherBean.class);
        launcherData = launcherBean.getData();
        // An advert is shown only for code 1 with a non-empty image address; otherwise the screen
        // tries the short no-advert exit.
        if (launcherBean.getCode() == 1&& launcherData != null && !TextUtils.isEmpty(launcherData.getImages()))
        {view.loadImage(launcherData.getImages(),new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener()
        {

            @Override
            public void onLoadingComplete(String imgUrl, View view, Bitmap loadedImage)
            {showAdAfterDelay();}

        });}
        else
        {jumpAfterMinimumDelay();}
    }
    }

    private void showAdAfterDelay()
    {
        if (view == null) { return; }
        // Keeps the splash visible for at least 500 ms: an image ready after 200 ms waits a
        // further 300 ms.
        long timeCount = System.currentTimeMillis() - startTime;
        if (timeCount < 500) {
            handler.postDelayed(()-> showAd(), 500 - timeCount);
        } else {
            showAd();
        }
    }

    // The same advert is shown at most twice; a new advert id resets the count
    private void showAd() {
        int count = 0;
        int lastCount=adPrefs.getInt(PrefKeys.StartupKeys.getAdCountKey(),0);
        String lastStartupId=adPrefs.getString(PrefKeys.StartupKeys.getAdverIdKey(),"");
        String startupId=launcherData.getAdverId();
        if (lastStartupId.equals(startupId))
        {count=lastCount;}
        // When the count is used up, adShown stays false and the fallback timer leaves at two
        // seconds.
        if (count < 2) {adShown = true;
            saveAdRecord(count,startupId);
            playSlideAnimation();
            // The first tick comes one second after the advert appears.
            handler.postDelayed(()-> countdownTick(), 1000);}
    }
    private void countdownTick()
    {if (view == null) { return; }
        // Starting from 3, the shown value goes 2, 1, 0, and the screen leaves on the third tick,
        // about three seconds after the advert appears.
        countdown--;
        view.showCountdown(countdown + "秒");
        if (countdown == 0) {navigateToNext();} else {handler.postDelayed(() -> countdownTick(), 1000);}
    }
    private void saveAdRecord(int oldCount, String startupId) {
        SharedPreferences.Editor editor = adPrefs.edit();
        // Stores the incremented count together with the advert id, so the next launch can tell
        // whether the same advert is repeating.
        editor.putInt(PrefKeys.StartupKeys.getAdCountKey(), oldCount + 1);
        editor.putString(PrefKeys.StartupKeys.getAdverIdKey(), startupId);
        editor.apply();
    }

    private void playSlideAnimation() {
        // Slides the view right by one screen width over 300 ms, and fill-after keeps it at the
        // end position.
        TranslateAnimation animation = new TranslateAnimation(0, WidgetUtils.getScreenWidth(),0,0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        animation.start();
    }
    private void jumpAfterMinimumDelay() {
        long elapsedTime = System.currentTimeMillis() - startTime;
        // Jumps only when less than 500 ms have passed, e.g. at 120 ms it waits 380 ms; slower
        // replies leave the exit to the fallback timer.
        if (elapsedTime < 500) {
            handler.postDelayed(() -> navigateToNext(), 500 - elapsedTime);
        }
    }
    private void navigateToNext() {
        if (view != null) {
            // The first-launch flag is cleared before opening the guide, so later launches go to
            // the main screen.
            if (isFirstLaunch) {
                SharedPreferences.Editor editor = appPrefs.edit();
                editor.putBoolean(PrefKeys.LauncherKeys.getIsFirstKey(),false);
                editor.apply();
                view.getActivity().startActivity(new Intent(view.getActivity(), GuideActivity.class));
            } else {
                view.getActivity().startActivity(new Intent(view.getActivity(), MainActivity.class));
            }

            // Finishing removes the splash from the back stack; clearing view stops the other timer
            // from leaving a second time.
            view.getActivity().finish();
            view = null;
        }
    }
    // Leaves the splash screen if no advert was shown within two seconds
    private void startFallbackTimer() {
        handler.postDelayed(() -> {if (!adShown && view != null) {navigateToNext();}}, 2000);
    }

    /**
     * Loads the saved user session while the splash is showing.
     */
    public void initSdk()
    {UserRepository.INSTANCE.loadSession(view.getContext());}

    /**
     * Clearing view makes the countdown and every pending exit return without acting.
     */
    @Override
    public void onImageClick()
    {view=null;}
}
