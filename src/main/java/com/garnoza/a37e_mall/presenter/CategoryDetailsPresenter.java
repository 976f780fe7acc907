/*
 * Drives a goods search screen that is scoped by a category id and/or keyword, with a brand filter
 * and a sales or price sort chosen from one dropdown panel. init reads the intent, sets up the
 * goods list and the dropdown adapter, then loads the brand list and the first page of goods.
 * Every goods request carries keyword, categoryId, brandId and sortOrder. Picking a dropdown
 * option changes brandId or sortOrder and reloads from page 0. loadGeneration counts first-page
 * loads so that a load-more response started before a reload is dropped. filterState records which
 * dropdown is open, and the activity routes its clicks through onClick.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CategoryDetailsActivity;
import com.garnoza.a37e_mall.activity.SearchActivity;
import com.garnoza.a37e_mall.adapter.BrandFilterAdapter;
import com.garnoza.a37e_mall.adapter.GoodsListAdapter;
import com.garnoza.a37e_mall.api.CategoryApi;
import com.garnoza.a37e_mall.api.GoodsApi;
import com.garnoza.a37e_mall.bean.BrandListBean;
import com.garnoza.a37e_mall.bean.GoodsListBean;
import com.garnoza.a37e_mall.util.NetworkErrorHandler;
import com.garnoza.a37e_mall.util.RefreshViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailsPresenter {

    private CategoryDetailsActivity activity;
    private int categoryId;
    private CategoryApi brandApi;
    private GoodsApi goodsApi;
    /**
     * Stays empty when the intent has no keyword, so requests send an empty keyword.
     */
    private String keyword = "";
    private GoodsListAdapter goodsAdapter;
    private BrandFilterAdapter filterAdapter;
    /**
     * Null until a brand-list response with code 1 arrives; toggleBrandFilter will not open the
     * panel while it is null.
     */
    private List<BrandListBean.DataBean> brands;
    private int page = 0;
    /**
     * Incremented by every loadGoods; loadMoreGoods captures it to detect that a reload happened
     * while its request was in flight.
     */
    private int loadGeneration = 0;
    private XRefreshView refreshView;

    /*状态：1  品牌过滤栏显示
            2  销量过滤栏显示
            3  价格过滤栏显示*/
    private int filterState = 0;
    /**
     * An empty brandId means no brand filter and an empty sortOrder means default ordering; both
     * are sent with every goods request.
     */
    private String brandId = "";
    private String sortOrder = "";
    /**
     * Posted by hideFilterPanel to run after the 300 ms slide-out, so the views disappear only
     * once the animation ends.
     */
    private final Runnable hidePanelTask = () -> {
        activity.getSortList().setVisibility(View.GONE);
        activity.getBgView().setVisibility(View.GONE);
    };

    public CategoryDetailsPresenter(CategoryDetailsActivity activity) {
        this.activity = activity;
    }

    public void init() {
        readIntent();
        initView();
        refresh();
    }

    public void readIntent() {
        Intent intent = activity.getIntent();
        categoryId = intent.getIntExtra("category_id", -1);
        String keyWord = intent.getStringExtra("keyword");
        if (keyWord != null) {
            this.keyword = keyWord;
        }
        // Only a toast is shown and the screen stays open; either a category id or a keyword is
        // enough to search.
        if (categoryId == -1 && TextUtils.isEmpty(keyword)) {
            Toast.makeText(activity.getApplicationContext(), "获取分类信息失败", Toast.LENGTH_SHORT).show();
        }
        // goodsApi is created here rather than lazily, so readIntent must run before any goods
        // load.
        goodsApi = new GoodsApi();
    }

    public void initView() {
        initGoodsAdapter();
        initFilterAdapter();
        if (!TextUtils.isEmpty(keyword)) {
            activity.getSearchView().setText(keyword);
        }
        initRefresh();
    }

    private void initGoodsAdapter() {
        goodsAdapter = new GoodsListAdapter(activity.getLayoutInflater());
        activity.getContentList().setAdapter(goodsAdapter);
        activity.getContentList().setOnItemClickListener((parent, view, position, id) -> {
            String goods_id = String.valueOf(goodsAdapter.getData().get(position).getGoodsId());
            GoodsDetailsPresenter.start(activity, goods_id);
        });
    }

    private void initFilterAdapter() {
        filterAdapter = new BrandFilterAdapter(activity.getLayoutInflater());
        activity.getSortList().setAdapter(filterAdapter);
    }

    private void initRefresh() {
        refreshView = activity.getRefreshView();
        RefreshViewHelper.configureRefresh(refreshView, false, true, true, true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down reloads only the goods, not the brand list.
                loadGoods();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadMoreGoods();
            }
        });
    }

    public void refresh() {
        loadBrands();
        loadGoods();
    }

    private void loadBrands() {
        if (brandApi == null) {
            brandApi = new CategoryApi();
        }
        brandApi.getBrandList(activity.getApplicationContext(), keyword, String.valueOf(categoryId), response -> {
            LogUtils.logWithTag("getBrandList", response);
            BrandListBean baseBean = GsonUtils.fromJson(response, BrandListBean.class);
            // On a non-1 code the previous brands value is kept.
            if (baseBean.getCode() == 1) {
                brands = baseBean.getData();
                filterAdapter.setData(brands);
            }
        }, error -> {
            NetworkErrorHandler.showNetworkError(activity, error);
        });
    }

    private void loadGoods() {
        // Every first-page load resets the page and starts a new generation. Filter picks and
        // pull-down both come through here.
        page = 0;
        loadGeneration++;
        goodsApi.getGoodsList(activity.getApplicationContext(), "", String.valueOf(page), sortOrder, keyword, brandId, String.valueOf(categoryId), response -> {
            LogUtils.logWithTag("getGoodsList", response);
            if (activity == null) {
                return;
            }
            // refreshView is assigned in initRefresh, so this callback relies on init having run.
            refreshView.stopRefresh();
            refreshView.stopLoadMore();
            GoodsListBean baseBean = GsonUtils.fromJson(response, GoodsListBean.class);
            if (baseBean.getCode() == 1) {
                List<GoodsListBean.DataBean> datas = baseBean.getData();
                // setData replaces the whole list, unlike addData in loadMoreGoods.
                goodsAdapter.setData(datas);
            }
        }, error -> {
            NetworkErrorHandler.showNetworkErrorAndStop(activity,activity.getRefreshView(),error);
        });
    }

    private void loadMoreGoods() {
        // The page is advanced before the request; for example, after pages 0 and 1 are shown,
        // page 2 is requested.
        page++;
        final int generation = loadGeneration;
        goodsApi.getGoodsList(activity.getApplicationContext(), "", String.valueOf(page), sortOrder, keyword, brandId, String.valueOf(categoryId), response -> {
            // If loadGoods ran since this request started, the result belongs to an older filter
            // or list. It is discarded, and the page counter, already reset to 0, is left alone.
            if (generation != loadGeneration) {
                return;
            }
            refreshView.stopRefresh();
            refreshView.stopLoadMore();
            LogUtils.logWithTag("addGoodList", response);
            GoodsListBean baseBean = GsonUtils.fromJson(response, GoodsListBean.class);
            if (baseBean.getCode() == 1) {
                List<GoodsListBean.DataBean> datas = baseBean.getData();
                goodsAdapter.addData(datas);
            } else {
                // Rolls back so the next pull-up retries the same page.
                page--;
                Toast.makeText(activity, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            // Only the current generation rolls back; otherwise page now belongs to the newer load
            // and must not be decremented.
            if (generation == loadGeneration) {
                page--;
            }
            NetworkErrorHandler.showNetworkErrorAndStop(activity,activity.getRefreshView(),error);
        });
    }

    private void toggleBrandFilter() {
        if (filterState == 1) {
            hideFilterPanel();
        } else {
            if (brands == null) {
                Toast.makeText(activity, "暂时没有品牌分类", Toast.LENGTH_SHORT).show();
                return;
            }
            filterState = 1;
            activity.getBrandView().setSelected(true);
            activity.getNumView().setSelected(false);
            activity.getPriceView().setSelected(false);
            // The adapter is shared with the sort options, so the brands are set again each time
            // this panel opens.
            filterAdapter.setData(brands);
            showFilterPanel(brands.size());
            // The item listener is replaced on every open so that it matches the options currently
            // shown.
            activity.getSortList().setOnItemClickListener((parent, view, position, id) -> {
                activity.getBrandView().setSelected(true);
                // brandId is set before loadGoods so the new request carries it; sortOrder is
                // kept, so brand and sort combine.
                brandId = String.valueOf(brands.get(position).getBrand_id());
                loadGoods();
                activity.getBrandView().setText(String.valueOf(brands.get(position).getName()));
                hideFilterPanel();
            });
        }
    }

    private void toggleSalesFilter() {
        if (filterState == 2) {
            hideFilterPanel();
        } else {
            filterState = 2;
            activity.getBrandView().setSelected(false);
            activity.getNumView().setSelected(true);
            activity.getPriceView().setSelected(false);
            // The three fixed options reuse the brand bean only as a label holder; their positions
            // 0 to 2 match the switch cases below.
            List<BrandListBean.DataBean> datas = new ArrayList<>();
            BrandListBean.DataBean up = new BrandListBean.DataBean();
            up.setName("销量升序");
            datas.add(up);
            BrandListBean.DataBean down = new BrandListBean.DataBean();
            down.setName("销量降序");
            datas.add(down);
            BrandListBean.DataBean comprehension = new BrandListBean.DataBean();
            comprehension.setName("综合排序");
            datas.add(comprehension);

            filterAdapter.setData(datas);
            showFilterPanel(datas.size());
            activity.getSortList().setOnItemClickListener((parent, view, position, id) -> {
                activity.getNumView().setSelected(true);
                switch (position) {
                    case 0:
                        // These sort codes are passed to the server as given; each menu uses its
                        // own pair.
                        sortOrder = "4";
                        activity.getNumView().setText("销量升序");
                        break;
                    case 1:
                        sortOrder = "3";
                        activity.getNumView().setText("销量降序");
                        break;
                    case 2:
                        // An empty sortOrder clears sorting and the tab label returns to its plain
                        // text.
                        sortOrder = "";
                        activity.getNumView().setText("销量");
                        break;
                }
                loadGoods();
                // sortOrder is shared by sales and price, so only one sort can be active; the
                // other tab's label is reset to match.
                activity.getPriceView().setText("价格");
                hideFilterPanel();
            });
        }
    }

    private void togglePriceFilter() {
        if (filterState == 3) {
            hideFilterPanel();
        } else {
            filterState = 3;
            activity.getBrandView().setSelected(false);
            activity.getNumView().setSelected(false);
            activity.getPriceView().setSelected(true);
            List<BrandListBean.DataBean> datas = new ArrayList<>();
            BrandListBean.DataBean up = new BrandListBean.DataBean();
            up.setName("价格升序");
            datas.add(up);
            BrandListBean.DataBean down = new BrandListBean.DataBean();
            down.setName("价格降序");
            datas.add(down);
            BrandListBean.DataBean comprehension = new BrandListBean.DataBean();
            comprehension.setName("综合排序");
            datas.add(comprehension);

            filterAdapter.setData(datas);
            showFilterPanel(datas.size());
            activity.getSortList().setOnItemClickListener((parent, view, position, id) -> {
                activity.getPriceView().setSelected(true);
                switch (position) {
                    case 0:
                        sortOrder = "2";
                        activity.getPriceView().setText("价格升序");
                        break;
                    case 1:
                        sortOrder = "1";
                        activity.getPriceView().setText("价格降序");
                        break;
                    case 2:
                        //综合排序
                        sortOrder = "";
                        activity.getPriceView().setText("价格");
                        break;
                }
                loadGoods();
                // Resets the sales label for the same reason, since a price choice has replaced
                // any sales sort.
                activity.getNumView().setText("销量");
                hideFilterPanel();
            });
        }
    }

    public void onClick(View view) {
        // The first switch handles navigation and the second handles the filter tabs; any view id
        // matches at most one case in each.
        switch (view.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_search_bg:
                activity.startActivity(new Intent(activity, SearchActivity.class));
        }
        switch (view.getId()) {
            case R.id.tv_brand:
                toggleBrandFilter();
                break;
            case R.id.tv_num:
                toggleSalesFilter();
                break;
            case R.id.tv_price:
                togglePriceFilter();
                break;
            case R.id.v_bg:
                hideFilterPanel();
                break;
        }
    }

    /**
     * @param size 过滤项数量
     */
    private void showFilterPanel(int size) {
        // Cancels a pending hide so that reopening within 300 ms of closing is not hidden by the
        // old task.
        activity.getSortList().removeCallbacks(hidePanelTask);
        activity.getSortList().setVisibility(View.VISIBLE);
        // The slide starts 44 dp per option above the final spot, converted to pixels; for
        // example, 3 options at density 2.0 start 264 px up.
        float height = 44 * size * WidgetUtils.getDensity(activity.getApplicationContext());
        TranslateAnimation anim = new TranslateAnimation(0, 0, -height, 0);
        anim.setDuration(300);
        activity.getSortList().startAnimation(anim);

        activity.getBgView().setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(300);
        activity.getBgView().startAnimation(alpha);
    }

    private void hideFilterPanel() {
        // Resetting to 0 means the next tap on any tab opens its panel instead of closing it.
        filterState = 0;
        // Uses the panel's measured height so the slide-out covers its real size.
        int height = activity.getSortList().getHeight();
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -height);
        anim.setDuration(300);
        activity.getSortList().startAnimation(anim);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(300);
        activity.getBgView().startAnimation(alpha);
        activity.getSortList().removeCallbacks(hidePanelTask);
        // Any earlier pending hide was removed just above, so exactly one hide runs, 300 ms later,
        // matching the animation duration.
        activity.getSortList().postDelayed(hidePanelTask, 300);
    }
}
