package com.garnoza.a37e_mall.tab;

/**
 * Told how far an upload has got, in percent, for the file with the given key.
 */
public interface ProgressCallback {
    void onProgress(String key, int percent);
}
