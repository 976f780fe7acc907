/*
 * Wraps ImageLoader.getInstance(), so the loader must be initialised before any call. Each display
 * call builds fresh options that cache in memory and on disk; the placeholder variants also show
 * the placeholder while loading, for an empty url and on failure. displayWhenWifi decides per call
 * whether the network may be used, and getCacheSize and clearCache serve the cache screen.
 */
package com.zalterel.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * Image loading through the Universal Image Loader that the application initialises, with memory
 * and disk caching.
 */
public class ImageLoaderUtils {

    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    private static DisplayImageOptions options() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options());
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options(), listener);
    }

    public static void displayImageWithPlaceholder(String url, ImageView imageView, int placeholder) {
        ImageLoader.getInstance().displayImage(url, imageView, options(placeholder));
    }

    /**
     * On Wi-Fi the image is fetched; otherwise it shows only when the disk cache already holds it,
     * and the placeholder stands in its place.
     */
    public static void displayWhenWifi(Context context, String url, ImageView imageView, int placeholder) {
        // A null url skips the disk lookup, so off Wi-Fi it gets the placeholder.
        File cached = url == null ? null : ImageLoader.getInstance().getDiskCache().get(url);
        if (NetworkUtils.isWifi(context) || (cached != null && cached.exists())) {
            displayImageWithPlaceholder(url, imageView, placeholder);
        } else {
            // Cancels a load still pending for this view, such as one started for an earlier url
            // in a reused list row, so it cannot replace the placeholder later.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(placeholder);
        }
    }

    public static void displayWhenWifi(String url, ImageView imageView, int placeholder) {
        displayWhenWifi(imageView.getContext(), url, imageView, placeholder);
    }

    /**
     * No view is given: the loaded bitmap reaches the caller only through listener.
     */
    public static void loadBitmap(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, options(), listener);
    }

    /** Bytes held by the disk cache. */
    public static long getCacheSize() {
        DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
        // No disk cache counts as 0 bytes.
        return diskCache == null ? 0L : FileUtils.getFolderSize(diskCache.getDirectory());
    }

    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
}
