/*
 * Uploads a Bitmap to Qiniu storage in two steps. First a Volley GET to the caller's url must
 * return JSON with an "uptoken" field. Then an AsyncTask compresses the bitmap to JPEG and hands
 * the bytes and token to a Qiniu UploadManager built by newUploadManager. When Qiniu completes,
 * the "key" from its response goes with the caller's fileKey to UploadCallback.onUploaded, letting
 * the caller match stored names to its own files. The progress variant also reports whole-number
 * percentages per fileKey to a ProgressCallback.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.android.volley.VolleyError;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.tab.ProgressCallback;
import com.garnoza.a37e_mall.tab.UploadCallback;

/// 上传图片API
public class UploadApi {
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static UploadApi instance = null;

    private UploadApi() {
    }

    public static UploadApi getInstance() {
        if (instance == null) {
            instance = new UploadApi();
        }
        return instance;
    }

    /**
     * Qiniu's uploader with its upload URLs passed through the one host setting. With the setting
     * on, a fixed zone is used, since the automatic zone lookup would ask Qiniu's own hosts.
     */
    static UploadManager newUploadManager() {
        // Each call builds a new configuration and manager; nothing is cached between uploads.
        Configuration.Builder builder = new Configuration.Builder().urlConverter(VolleyUtils::resolveUrl);
        if (System.getProperty(VolleyUtils.SERVER_PROPERTY) != null) {
            builder.zone(FixedZone.zone0);
        }
        return new UploadManager(builder.build());
    }

    /** 上传图片 */
    public void uploadImage(Context context,
                            String url,
                            final Bitmap bitmap,
                            final String fileKey,
                            final UploadCallback callback) {
        // When the token request fails, onError does nothing, so no upload starts and callback is
        // never called.
        VolleyUtils.getRequest(context, url, new
                ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        // no-op
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.logWithTag("uploadImage", response);
                        // Stays null when the reply is not JSON or lacks "uptoken", since
                        // getString throws JSONException for a missing field; the null check below
                        // then stops the upload.
                        String uploadToken = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            uploadToken = jsonObject.getString("uptoken");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (uploadToken == null) {
                            LogUtils.logWithTag("uploadImage", "获取上传token失败");
                        }
                        else {
                            // The task compresses the image off the main thread; doInBackground
                            // never reads the empty string passed to execute.
                            new UploadTask(uploadToken,
                                    bitmap,
                                    fileKey,
                                    callback)
                                    .execute("");
                        }

                    }
                });
    }

    /** 上传图片（带进度条显示） */
    public void uploadImageWithProgress(Context context,
                                        String url,
                                        final Bitmap bitmap,
                                        final String fileKey,
                                        final UploadCallback callback,
                                        final ProgressCallback progressCallback) {
        // Follows the same token flow as uploadImage, except that a failed token request is logged
        // through LogUtils.logVolleyError.
        VolleyUtils.getRequest(context, url, new
                ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        LogUtils.logVolleyError(error);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.logWithTag("uploadImage", response);
                        String uploadToken = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            uploadToken = jsonObject.getString("uptoken");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (uploadToken == null) {
                            LogUtils.logWithTag("uploadImage", "获取上传token失败");
                        }
                        else {
                            // Unlike UploadTask, ProgressUploadTask calls onUploaded only for OK
                            // results and also reports progress.
                            new ProgressUploadTask(uploadToken, bitmap, fileKey, callback,
                                    progressCallback)
                                    .execute("");
                        }

                    }
                });
    }

    /**
     * Holds the token, bitmap, fileKey and callback for one upload; like any AsyncTask, each
     * instance can be executed only once.
     */
    private class UploadTask extends AsyncTask<String, Void, Boolean> {
        private UploadCallback callback;
        private String uploadToken;
        private String fileKey;
        private Bitmap bitmap;

        public UploadTask(String uploadToken, Bitmap bitmap, String fileKey,
                   UploadCallback callback) {
            this.uploadToken = uploadToken;
            this.bitmap = bitmap;
            this.fileKey = fileKey;
            this.callback = callback;
        }

        protected Boolean doInBackground(String... args) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting, and the whole encoded image is held in
            // memory as a byte array before the upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] data = stream.toByteArray();
            // Because each task builds a new manager, the host setting is read when the upload
            // starts.
            final UploadManager uploadManager = newUploadManager();
            // No key of its own is passed, so the stored name is read back from the response's
            // "key" field. put returns at once, and the handler runs when the upload ends.
            uploadManager.put(data, null, uploadToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo rinfo,
                                             JSONObject response) {
                            LogUtils.logWithTag("uploadManager.put rinfo", rinfo.toString());
                            LogUtils.logWithTag("uploadManager.put response", String.valueOf(response));

                            // The isOK result only picks the log text; whether the callback runs
                            // depends only on the response carrying a "key".
                            if (rinfo.isOK()) {
                                LogUtils.logWithTag("onPostExecute", "上传成功");
                            }
                            else {
                                LogUtils.logWithTag("onPostExecute", "上传失败");
                            }

                            // A null response returns here without calling callback.
                            if (response == null) {
                                return;
                            }
                            try {
                                String resourceKey = response.getString("key");
                                callback.onUploaded(resourceKey, fileKey);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new UploadOptions(null, "image/jpeg", true,
                    null, null));
            // Returns null as soon as put has started, so the outcome reaches the caller only
            // through the completion handler.
            return null;
        }
    }

    /**
     * Has the same fields as UploadTask plus a ProgressCallback, which may be null.
     */
    private class ProgressUploadTask extends AsyncTask<String, Void, Boolean> {
        private UploadCallback callback;
        private String uploadToken;
        private String fileKey;
        private Bitmap bitmap;
        private ProgressCallback progressCallback;

        public ProgressUploadTask(String uploadToken, Bitmap bitmap, String fileKey,
                                  UploadCallback callback,
                                  ProgressCallback progressCallback) {
            this.uploadToken = uploadToken;
            this.bitmap = bitmap;
            this.fileKey = fileKey;
            this.callback = callback;
            this.progressCallback = progressCallback;
        }

        protected Boolean doInBackground(String... args) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] data = stream.toByteArray();
            final UploadManager uploadManager = newUploadManager();
            // The UploadOptions below set the MIME type to image/jpeg, turn on the CRC check and
            // attach the progress handler, with no cancellation signal.
            uploadManager.put(data, null, uploadToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo rinfo,
                                             JSONObject response) {
                            LogUtils.logWithTag("uploadManager.put rinfo", rinfo.toString());
                            LogUtils.logWithTag("uploadManager.put response", String.valueOf(response));

                            // Here onUploaded runs only for an OK result that has a "key" field.
                            if (rinfo.isOK()) {
                                LogUtils.logWithTag("onPostExecute", "上传成功");
                                try {
                                    String resourceKey = response.getString("key");
                                    LogUtils.logWithTag("uploadManager complete", resourceKey);
                                    callback.onUploaded(resourceKey, fileKey);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            else {
                                LogUtils.logWithTag("onPostExecute", "上传失败");
                            }
                        }
                    }, new UploadOptions(null, "image/jpeg", true,
                    new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            // A null progressCallback skips only the reporting; the upload itself
                            // still runs.
                            if (progressCallback != null) {
                                // percent is a fraction, scaled by 100 and truncated toward zero,
                                // so 0.456 reports 45 and 1.0 reports 100.
                                int intPercent = (int)(percent * 100);
                                progressCallback.onProgress(fileKey, intPercent); } } },
                    null));
            return null;
        }
    }
}
