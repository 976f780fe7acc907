/*
 * Shows a single image. It is loaded from the "url" argument when that is non-empty, with the logo
 * as a placeholder; otherwise it comes from the "res" resource id. The inflated ImageView is kept
 * and returned again on later view creations without loading the image again.
 */
package com.garnoza.a37e_mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;

public class SimpleImageFragment extends Fragment{

    private ImageView imageView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (imageView == null) {
            imageView = (ImageView) inflater.inflate(R.layout.fragment_simple_image, container, false);

            Bundle bundle = getArguments();
            String url = bundle.getString("url");
            if (TextUtils.isEmpty(url)) {
                // Falls back to 0 when "res" is missing, so an empty url with no res leaves the
                // view without an image.
                int resId = bundle.getInt("res", 0);
                imageView.setImageResource(resId);
            } else {
                ImageLoaderUtils.displayImageWithPlaceholder(url, imageView, R.mipmap.logo);
            }


        }
        return imageView;
    }
}
