package com.zalterel.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap sizing and compression, and Uri helpers for picked images. Sizes are given height first.
 */
public class ImageUtils {

    /** The largest power of two that keeps both sides at least the requested size. */
    public static int calculateInSampleSize(int height, int width, int reqHeight, int reqWidth) {
        int inSampleSize = 1;
        if (reqHeight <= 0 || reqWidth <= 0) {
            return inSampleSize;
        }
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** The bitmap shrunk by inSampleSize; a size of 1 or less gives the same bitmap back. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int reqHeight, int reqWidth, int inSampleSize) {
        if (inSampleSize <= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / inSampleSize),
                Math.max(1, bitmap.getHeight() / inSampleSize), true);
    }

    /**
     * A new bitmap at most maxWidth wide, JPEG-compressed at quality (lowered in steps of 10 down to
     * 10) until it takes at most maxKb kilobytes.
     */
    public static Bitmap scaleAndCompressBitmap(Bitmap bitmap, int maxWidth, int maxKb, int quality) {
        Bitmap scaled = bitmap;
        if (bitmap.getWidth() > maxWidth) {
            scaled = Bitmap.createScaledBitmap(bitmap, maxWidth,
                    Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth()), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return result != null ? result : scaled;
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /** The file path behind a file: or content: Uri, or null when the provider gives none. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
