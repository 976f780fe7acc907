package com.garnoza.a37e_mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.ArticleDetailsActivity;
import com.garnoza.a37e_mall.activity.CategoryDetailsNoSortActivity;
import com.garnoza.a37e_mall.activity.WebViewActivity;
import com.garnoza.a37e_mall.bean.HomeBean;
import com.garnoza.a37e_mall.presenter.GoodsDetailsPresenter;
import com.garnoza.a37e_mall.presenter.WebViewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager that repeats the banner list, so swiping appears endless. A tap can open goods
 * details, a category, an article or a web page.
 */
public class HomeVPAdapter extends PagerAdapter {

    private List<HomeBean.DataBean.BannerListBean> banners = new ArrayList<>();
    private Activity activity;

    public HomeVPAdapter(Activity activity) {
        this.activity=activity;
    }

    public void setBanners(List<HomeBean.DataBean.BannerListBean> banners) {
        this.banners.clear();
        if (banners != null) {
            this.banners.addAll(banners);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 4000 pages per banner, and instantiateItem maps each page back with a modulo.
        // For example, 3 banners give 12000 pages, and page 7 shows banner 1. An empty list gives
        // 0 pages.
        return banners.size()*4000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If banners were empty, this modulo would throw ArithmeticException. getCount returns 0
        // in that case, so the pager requests no page.
        position = position % banners.size();

        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_image, container, false);
        ImageView imageView = (ImageView) view;
        imageView.setBackgroundResource(R.drawable.home_banner_bg);
        final HomeBean.DataBean.BannerListBean bean = banners.get(position);
        // getImages must not return null. trim strips surrounding whitespace before the url is
        // loaded.
        ImageLoaderUtils.displayImage(bean.getImages().trim(), imageView);
        bindClickAction(imageView, bean.getType(), bean.getClick_url());
        container.addView(view);
        return view;
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Every page is the ImageView returned by instantiateItem, so this cast holds for objects
        // this adapter created.
        ImageView view = ((ImageView) object);
        if (view != null) {
            recycleImage(view);
            container.removeView(view);
        }
    }

    /**
     * Recycles the bitmap only when the drawable is a BitmapDrawable whose bitmap is not already
     * recycled. It then requests a garbage collection.
     */
    private void recycleImage(ImageView imageView) {
        if (imageView != null) {
            Drawable d = imageView.getDrawable();
            if (d != null) {
                if (d instanceof BitmapDrawable) {
                    Bitmap bm = ((BitmapDrawable) d).getBitmap();
                    if (bm != null && !bm.isRecycled()) {
                        bm.recycle();
                    }
                }
            }
            System.gc();
        }
    }

    private void bindClickAction(ImageView imageView, int type, final String url) {
        // A null or empty click_url leaves the banner without a click listener.
        if(TextUtils.isEmpty(url))
            return;
        // Type 1 opens goods details for url, 2 a category by numeric parent id, 3 an article id,
        // and 4 a web page. Any other type gets no listener.
        switch (type) {
            case 1:
                imageView.setOnClickListener(v -> GoodsDetailsPresenter.start(activity, url));
                break;
            case 2:
                imageView.setOnClickListener(v -> {
                    Intent intent=new Intent(v.getContext(),CategoryDetailsNoSortActivity.class);
                    // url must hold a decimal integer. Otherwise Integer.valueOf throws
                    // NumberFormatException when the banner is tapped.
                    intent.putExtra("parent_id", Integer.valueOf(url));
                    v.getContext().startActivity(intent);
                });
                break;
            case 3:
                imageView.setOnClickListener(v -> {
                    Intent intent=new Intent(v.getContext(),ArticleDetailsActivity.class);
                    intent.putExtra("articleId",url);
                    v.getContext().startActivity(intent);
                });
                break;
            case 4:
                imageView.setOnClickListener(v -> {
                    Intent intent=new Intent(v.getContext(),WebViewActivity.class);
                    intent.putExtra("data",new WebViewPresenter.StartBean(url));
                    v.getContext().startActivity(intent);
                });
                break;
        }
    }
}
