package com.garnoza.a37e_mall.tab;

/**
 * Told when an image upload has finished: the stored file's key and the extra text the caller
 * passed with the upload.
 */
public interface UploadCallback {
    void onUploaded(String key, String extra);
}
