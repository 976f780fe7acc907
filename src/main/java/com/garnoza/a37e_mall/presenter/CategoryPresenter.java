/*
 * Builds a two-pane category screen: a list of top-level categories and a content area for the
 * selected one. loadCategories fetches the level-1 list into categories, hands it to the list
 * adapter and then calls loadSubCategories for index 0. loadSubCategories fetches the children of
 * the category at a position into subCategories, and showSubCategories redraws the content area
 * from that field and from categories. Pull and auto refresh are switched off, so no gesture on
 * the refresh view triggers a reload.
 */
package com.garnoza.a37e_mall.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.widget.GridView4ScrollView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CategoryActivity;
import com.garnoza.a37e_mall.adapter.CategoryAdapter;
import com.garnoza.a37e_mall.adapter.CategoryChildAdapter;
import com.garnoza.a37e_mall.api.CategoryApi;
import com.garnoza.a37e_mall.bean.Category2Bean;
import com.garnoza.a37e_mall.bean.CategoryListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryPresenter {

    private CategoryActivity activity;
    private CategoryApi categoryRepository;

    /**
     * Level-1 categories, cleared and refilled on each response and shared with the adapter;
     * loadSubCategories and createBanner index into this list by position.
     */
    private List<CategoryListBean.DataBean> categories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private ListView listView;
    private LayoutInflater inflater;

    /**
     * Children of the most recently loaded category, replaced as a whole by each sub-category
     * response.
     */
    private List<Category2Bean.DataBean> subCategories;
    private LinearLayout contentLayout;
    private CategoryChildAdapter gridAdapter;

    public CategoryPresenter(CategoryActivity activity) {
        this.activity = activity;

        categoryRepository = new CategoryApi();
    }

    public void onCreate() {
    }

    /**
     * 设置刷新参数并加载数据
     */
    public void setupRefresh() {
        // Starts the category request, then turns off auto-load, auto-refresh and both pull
        // gestures on the refresh view.
        loadCategories();
        activity.getRefreshView().setAutoLoadMore(false);
        activity.getRefreshView().setAutoRefresh(false);
        activity.getRefreshView().setPullLoadEnable(false);
        activity.getRefreshView().setPullRefreshEnable(false);
    }

    /**
     * 加载商品分类
     */
    private void loadCategories() {
        // The inflater is fetched once and reused by the adapters and by showSubCategories.
        if (inflater == null) {
            inflater = activity.getLayoutInflater();
        }
        categoryAdapter = new CategoryAdapter(inflater, this);
        listView = activity.getContentList();
        listView.setAdapter(categoryAdapter);
        HashMap<String, String> params = buildParams();
        // On success the list is replaced and the first category's children are requested, so the
        // content area starts on index 0; errors are only logged.
        categoryRepository.getCategoryList(activity.getApplicationContext(), params, new ResponseCallback() {

            @Override
            public void onResponse(String s) {
                LogUtils.logWithTag("getListData", "onResponse: " + s);
                CategoryListBean categoryListBean = GsonUtils.fromJson(s, CategoryListBean.class);
                categories.clear();
                categories.addAll(categoryListBean.getData());
                categoryAdapter.setData(categories);
                loadSubCategories(0);
            }

            @Override
            public void onError(VolleyError e) {
                LogUtils.logVolleyError(e);
            }
        });
    }

    /**
     * 构建参数
     *
     * @return 请求参数的集合
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("parent_id", "");
        params.put("level", "1");
        return params;
    }

    /**
     * 加载二级三级分类
     *
     * @param position 一级菜单位置
     */
    public void loadSubCategories(final int position) {
        // The position indexes categories, so it must be below categories.size(); the request uses
        // the category_id of that entry.
        int categoryId = categories.get(position).getCategory_id();
        categoryRepository.getSubCategoryList(activity.getApplicationContext(), String.valueOf(categoryId), new ResponseCallback() {
            @Override
            public void onResponse(String s) {
                LogUtils.logWithTag("getCategory2Date", s);
                Category2Bean category2Bean = GsonUtils.fromJson(s, Category2Bean.class);
                subCategories = category2Bean.getData();
                showSubCategories(position);
            }

            @Override
            public void onError(VolleyError e) {
                LogUtils.logVolleyError(e);
            }
        });
    }

    /**
     * 显示二级三级分类
     *
     * @param position 一级菜单位置
     */
    private void showSubCategories(final int position) {
        if (contentLayout == null) {
            contentLayout = activity.getCategoryLayout();
        }

        // Removes the previous category's views before rebuilding, so switching categories does
        // not stack content.
        contentLayout.removeAllViews();
        // 显示banner
        ImageView imageview = createBanner(position);
        // The height is set in a posted runnable that runs after the addView below, when the view
        // has layout params and the container has a width; the banner is 40% of that width, so a
        // 500 px wide container gives a 200 px tall banner.
        imageview.post(() -> {
            ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
            layoutParams.height = (int) (0.4 * activity.getCategoryLayout().getWidth());
            imageview.setLayoutParams(layoutParams);
        });
        contentLayout.addView(imageview);
        // Each level-2 entry adds a header with its name, followed by a grid of its level-3
        // entries; gridAdapter ends up holding the adapter of the last grid.
        for (int j = 0; j < subCategories.size(); j++) {
            Category2Bean.DataBean dataBean = subCategories.get(j);
            TextView tvGroup = (TextView) inflater.inflate(R.layout.layout_categoryelv_group, null);
            tvGroup.setText(dataBean.getCategory_name());
            contentLayout.addView(tvGroup);

            GridView4ScrollView gridview = (GridView4ScrollView) inflater.inflate(R.layout.layout_category_gridview, null);
            List<Category2Bean.DataBean.ListThreeBean> listthree = dataBean.getList_three();
            gridAdapter = new CategoryChildAdapter(inflater, activity, listthree);
            gridview.setAdapter(gridAdapter);

            // The grid was inflated with no parent, so it gets explicit full-width, wrap-height
            // params here.
            contentLayout.addView(gridview, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
        }
    }

    /**
     * 通过加载图片的方法显示二级分类的banner
     *
     * @param position banner的位置
     * @return 包含banner图片的ImageView
     */
    private ImageView createBanner(final int position) {
        // The banner image comes from the level-1 category at this position, with logo_bg shown as
        // the placeholder.
        String banner_url = categories.get(position).getImages();
        ImageView imageview = (ImageView) inflater.inflate(R.layout.imageview_category2banner, null);
        ImageLoaderUtils.displayImageWithPlaceholder(banner_url, imageview, R.drawable.logo_bg);
        return imageview;
    }
}
