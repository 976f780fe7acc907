package com.garnoza.a37e_mall.tab;

/**
 * Upload progress of one file from UploadApi, in whole percent.
 */
public interface ProgressCallback {
    void onProgress(String fileKey, int percent);
}
