package com.garnoza.a37e_mall.tab;

/**
 * Result of UploadApi: the key the upload was stored under, and the caller's own file key.
 */
public interface UploadCallback {
    void onUploaded(String resourceKey, String fileKey);
}
