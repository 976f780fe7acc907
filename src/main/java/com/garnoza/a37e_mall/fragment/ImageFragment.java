/*
 * Shows one image loaded from the "url" argument. When a non-empty "click_url" is given, the image
 * becomes tappable, with a destination picked by the "type" argument. The ImageView is the whole
 * view and is also what getView returns.
 */
package com.garnoza.a37e_mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.ArticleDetailsActivity;
import com.garnoza.a37e_mall.activity.CategoryDetailsNoSortActivity;
import com.garnoza.a37e_mall.presenter.GoodsDetailsPresenter;

public class ImageFragment extends Fragment {
    private ImageView imageView;

    /**
     * Returns the cached ImageView rather than the framework's view, so once created it stays
     * non-null after onDestroyView.
     */
    @Nullable
    @Override
    public View getView() {
        return getImageView();
    }

    @Nullable
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once; getArguments must be non-null.
        if (imageView == null) {
            imageView = (ImageView) inflater.inflate(R.layout.fragment_image, container, false);
            Bundle bundle = getArguments();
            String url = bundle.getString("url");
            final String click_url = bundle.getString("click_url");
            if (!TextUtils.isEmpty(click_url)) {
                final int type = bundle.getInt("type");
                // Type 1 opens goods details with click_url, 2 opens a category by numeric id, and
                // 3 opens an article by id. Any other type leaves the image without a click
                // listener.
                switch (type) {
                    case 1:
                        imageView.setOnClickListener(v -> GoodsDetailsPresenter.start(getActivity(), click_url));
                        break;
                    case 2:
                        imageView.setOnClickListener(v -> {
                            Intent intent = new Intent(getActivity(), CategoryDetailsNoSortActivity.class);
                            // click_url must be a decimal integer here; anything else makes
                            // Integer.valueOf throw when the image is tapped.
                            intent.putExtra("parent_id", Integer.valueOf(click_url));
                            startActivity(intent);
                        });
                        break;
                    case 3:
                        imageView.setOnClickListener(v -> {
                            Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                            intent.putExtra("articleId", click_url);
                            startActivity(intent);
                        });
                        break;
                }
            }
            ImageLoaderUtils.displayImage(url, imageView);
        }
        return imageView;
    }
}
