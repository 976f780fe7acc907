/*
 * Uploads a new avatar in three steps: fetch an upload token by GET, save the bitmap as a JPEG in
 * a private file off the main thread, then send the same bytes with the Qiniu UploadManager. The
 * loading dialog is cancelled on each early failure and again before the upload starts, so it
 * never waits for the upload itself. The key in the upload response is handed to
 * UserSession.uploadAvatar.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.garnoza.a37e_mall.widget.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploader {
    /**
     * Created by the first getInstance call and reused after that; the class has no other state.
     */
    private static AvatarUploader instance;
    private AvatarUploader(){

    }

    public static AvatarUploader getInstance(){
        if(instance == null){
            instance = new AvatarUploader();
        }
        return instance;
    }

    /**
     * Starts the token request for the avatar bucket and returns at once; everything after it runs
     * asynchronously.
     */
    public void uploadAvatar(
            Context context,
            Bitmap bitmap,
            LoadingDialog dialog
    ){
        String url =
                "https://api.shop.example/upToken.html?bucket=avatar";
        fetchTokenAndUpload(
                context,
                bitmap,
                url,
                dialog
        );
    }

    /**
     * The parameters are final because the anonymous callback captures them.
     */
    private void fetchTokenAndUpload(
            final Context context,
            final Bitmap bitmap,
            String url,
            final LoadingDialog dialog
    ){
        VolleyUtils.getRequest(context, url, new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                dialog.cancel();
                LogUtils.logVolleyError(error);
            }

            @Override
            public void onSuccess(String responseString) {
                // upToken stays null if the body is not JSON or has no uptoken field, and that
                // null picks the failure branch below; a body such as {"uptoken":"abc"} goes on to
                // the upload.
                String upToken = null;
                try {
                    JSONObject responseJson = new JSONObject(responseString);
                    upToken = responseJson.getString("uptoken");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(upToken == null){
                    dialog.cancel();
                    Toast.makeText(
                            context,
                            "获取上传token失败",
                            Toast.LENGTH_SHORT
                    ).show();
                }else{
                    LogUtils.logWithTag("getUpToken",responseString);
                    // The execute argument is ignored; the task takes everything it needs from its
                    // constructor.
                    new SaveAndUploadTask(context,bitmap,upToken,dialog).execute("");
                }
            }
        });
    }

    // Saves the avatar as a local file, then uploads the JPEG bytes with the fetched token
    private class SaveAndUploadTask extends AsyncTask<Object, Void, Boolean>{
        private Context context;
        private Bitmap bitmap;
        private String upToken;
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
         * main thread, so the upload sends the same bytes that were written to the file.
         */
        private byte[] imageBytes;
        private LoadingDialog dialog;

        public SaveAndUploadTask(
                Context context,
                Bitmap bitmap,
                String upToken,
                LoadingDialog dialog
        ) {
            this.context = context;
            this.bitmap = bitmap;
            this.upToken = upToken;
            this.dialog = dialog;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Becomes true only after write and flush succeed; any exception leaves it false.
            boolean result = false;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Quality 100 keeps the JPEG at full quality, so a large bitmap gives a large byte
            // array to write and upload.
            bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    outputStream
            );
            imageBytes = outputStream.toByteArray();
            FileOutputStream fos = null;
            try {
                // MODE_PRIVATE replaces any earlier userPic file, so only the latest avatar is
                // kept.
                fos = context.openFileOutput(
                        "userPic",
                        Context.MODE_PRIVATE
                );
                fos.write(imageBytes);
                fos.flush();
                result = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally{
                if(fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean newAvatar) {
            // The dialog closes here whatever the result, before any upload begins.
            dialog.cancel();
            if(!newAvatar){
                Toast.makeText(
                        context,
                        "保存头像失败",
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }
            LogUtils.logWithTag("uploadManager","开始上传");
            // The options set the MIME type to image/jpeg and turn on the CRC check, with no extra
            // params, progress handler or cancel signal.
            UploadManager uploadManager = UploadApi.newUploadManager();
            UploadOptions uploadOptions=new UploadOptions(
                    null,
                    "image/jpeg",
                    true,
                    null,
                    null
            );
            uploadManager.put(
                    imageBytes,
                    null,
                    upToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(
                                String key,
                                ResponseInfo info,
                                JSONObject response
                        ) {
                            // The outcome is only logged. The key is read from any response
                            // whether or not the upload was OK.
                            if(info.isOK()){
                                LogUtils.logWithTag(
                                        "onPostExecute",
                                        "上传成功"
                                );
                            }else {
                                LogUtils.logWithTag(
                                        "onPostExecute",
                                        "上传失败"
                                );
                            }
                            // A null response ends here with nothing saved.
                            if(response == null){
                                return;
                            }
                            try {
                                // A response without a key throws JSONException, which is only
                                // printed.
                                UserSession
                                        .getInstance(context)
                                        .uploadAvatar(response.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    uploadOptions
            );
        }
    }
}
