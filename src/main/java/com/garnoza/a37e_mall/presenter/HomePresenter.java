/*
 * Drives the home screen of a HomeFragment. It wires the fragment's views to adapters and
 * listeners, fetches the home payload through HomeApi, and spreads it over the banner, article
 * ticker, category grids, goods rows and a two-column recommendation list. init() sets up sound,
 * then views, then runs a first load. initRecommendList() is a separate public step that must run
 * before any response arrives, because showHomeData and loadMoreGoods both write into its adapter.
 * Pull-to-refresh reloads the whole payload and restarts paging, while load-more fetches further
 * goods pages through GoodsApi and appends them to the same list. The isStopped flag, raised by
 * pause(), makes home responses that arrive late get dropped instead of drawn.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.WidgetUtils;
import com.zalterel.widget.GridView4ScrollView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.ArticleDetailsActivity;
import com.garnoza.a37e_mall.activity.CategoryActivity;
import com.garnoza.a37e_mall.activity.CategoryDetailsNoSortActivity;
import com.garnoza.a37e_mall.activity.InviteActivity;
import com.garnoza.a37e_mall.activity.MessageActivity;
import com.garnoza.a37e_mall.activity.MineBalanceActivity;
import com.garnoza.a37e_mall.activity.MineCurrencyActivity;
import com.garnoza.a37e_mall.activity.MineFriendsActivity;
import com.garnoza.a37e_mall.activity.MineOrderActivity;
import com.garnoza.a37e_mall.activity.QRCodeActivity;
import com.garnoza.a37e_mall.activity.ServiceActivity;
import com.garnoza.a37e_mall.activity.WebViewActivity;
import com.garnoza.a37e_mall.adapter.HomeBestGoodsRVAdapter;
import com.garnoza.a37e_mall.adapter.HomeFeaturesAdapter;
import com.garnoza.a37e_mall.adapter.HomeGridAdapter;
import com.garnoza.a37e_mall.adapter.HomeSpecialGoodsRVAdapter;
import com.garnoza.a37e_mall.adapter.HomeVPAdapter;
import com.garnoza.a37e_mall.api.GoodsApi;
import com.garnoza.a37e_mall.api.HomeApi;
import com.garnoza.a37e_mall.bean.GoodsListBean;
import com.garnoza.a37e_mall.bean.HomeBean;
import com.garnoza.a37e_mall.event.PlaceholderModel;
import com.garnoza.a37e_mall.fragment.HomeFragment;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter {
    private HomeFragment homeFragment;
    private SoundPool soundPool;
    /**
     * Each of the three arrays holds five slots, filled in the same order in initViews, so index i
     * of all three belongs to one featured tile in showHomeData.
     */
    private ImageView[] imageViews;
    private TextView[] titleViews;
    private TextView[] priceViews;
    private Context context;
    //网格
    private final int indexCurrency = 0;
    /**
     * These constants are grid positions read by the click handler in initMenu, so they must match
     * the item order of the features grid's adapter. Go by the activity in each switch branch, not
     * by the constant's name, when tracing what a tile opens.
     */
    private final int indexBalance = 1;
    private final int indexOrder = 2;
    private final int indexQrCode = 3;
    private final int indexCategory = 4;
    private final int indexFriends = 5;
    private final int indexService = 6;
    private final int indexInvite = 7;
    private final int indexMessage = 8;
    private final int indexServiceCenter = 9;

    //瀑布流
    private List<HomeBean.DataBean.NewGoodsBean> newGoods;
    /**
     * The context is cached once here, so the presenter should be built after the fragment is
     * attached. It is used later for the load-more Toast and the category grid adapter.
     */
    public HomePresenter(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
        context=homeFragment.getContext();
    }


    public void init() {
        initSound();
        // Views and adapters come before loadData because showHomeData writes into the adapters
        // and tile arrays created here.
        initViews();
        loadData();
    }

    public void initSound() {
        // The pool allows up to five streams at once on the system audio stream. Only one sound is
        // loaded into it, and loadHomeData plays that sound on each successful refresh.
        soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(homeFragment.getActivity().getApplicationContext(),R.raw.beep,10);
    }

    public void initViews() {
        initRefresh();
        initScrollListener();
        initBanner();
        initMenu();
        initCategoryGrid();
        initBestGoods();
        initSpecialGoods();
        titleViews = new TextView[]{
                homeFragment.getSqyxTitle1(),
                homeFragment.getSqyxTitle2(),
                homeFragment.getSqyxTitle3(),
                homeFragment.getSqyxTitle4(),
                homeFragment.getSqyxTitle5()
        };
        priceViews = new TextView[]{
                homeFragment.getSqyxSubtitle1(),
                homeFragment.getSqyxSubtitle2(),
                homeFragment.getSqyxSubtitle3(),
                homeFragment.getSqyxSubtitle4(),
                homeFragment.getSqyxSubtitle5()
        };
        imageViews = new ImageView[]{
                homeFragment.getSqyxImage1(),
                homeFragment.getSqyxImage2(),
                homeFragment.getSqyxImage3(),
                homeFragment.getSqyxImage4(),
                homeFragment.getSqyxImage5()
        };
    }

    private void initRefresh() {
        RefreshViewHelper.configureRefresh(homeFragment.getRefreshView(), false, true, true, true);
        homeFragment.getRefreshView().setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onHeaderMove(double progress, int offset) {
                // Progress is compared for exact zero, which is the state with the header fully
                // retracted. At zero the toolbar items are shown again, and any other value hides
                // them all while the header is being pulled.
                if (progress==0.0) {
                    homeFragment.getSearchText().setVisibility(View.VISIBLE);
                    homeFragment.getSearchBgImage().setVisibility(View.VISIBLE);
                    homeFragment.getStatusBarBg().setVisibility(View.VISIBLE);
                    homeFragment.getToolbarLine().setVisibility(View.GONE);
                    homeFragment.getMenuImage().setVisibility(View.VISIBLE);
                    homeFragment.getSearchImage().setVisibility(View.VISIBLE);
                    homeFragment.getNewsImage().setVisibility(View.VISIBLE);
                    homeFragment.getSearchBgImage().setVisibility(View.VISIBLE);
                    homeFragment.getTopImage().setVisibility(View.GONE);
                }else {
                    homeFragment.getSearchText().setVisibility(View.GONE);
                    homeFragment.getSearchBgImage().setVisibility(View.GONE);
                    homeFragment.getStatusBarBg().setVisibility(View.GONE);
                    homeFragment.getToolbarLine().setVisibility(View.GONE);
                    homeFragment.getMenuImage().setVisibility(View.GONE);
                    homeFragment.getSearchImage().setVisibility(View.GONE);
                    homeFragment.getNewsImage().setVisibility(View.GONE);
                    homeFragment.getSearchBgImage().setVisibility(View.GONE);
                    homeFragment.getTopImage().setVisibility(View.GONE);
                }
            }

            @Override
            public void onRefresh(boolean isSilence) {
                // A pull on the header reloads the whole home payload rather than just the goods
                // list.
                loadHomeData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadMoreGoods();
            }
        });
    }

    private void loadHomeData() {
        // Clearing the flag lets this response be drawn even if pause() ran earlier.
        isStopped=false;
        // One HomeApi instance is created lazily and reused for every later refresh.
        if(homeDataRequest==null) {
            homeDataRequest=new HomeApi();
        }
        // Paging restarts here, so the first load-more after a refresh asks for page 1.
        goodsPage=0;
        homeDataRequest.getHome(homeFragment.getActivity().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                // The header is stopped on both success and error, so a failed request does not
                // leave the spinner running.
                stopRefresh();
            }

            @Override
            public void onSuccess(String response) {
                stopRefresh();
                // Plays sound ID 1 at full volume on both channels with no loop. The ID relies on
                // the single sound loaded in initSound.
                soundPool.play(1,1.0f,1.0f,10,0,1.0f);
                if(!isStopped) {
                    showHomeData(response);
                }
            }
        });
    }

    private void stopRefresh() {
        // Both are stopped because this helper serves the refresh path and the load-more path, and
        // either one may be the active one.
        homeFragment.getRefreshView().stopLoadMore();
        homeFragment.getRefreshView().stopRefresh();
    }

    private void loadMoreGoods() {
        isStopped=false;
        if(goodsListRequest==null) {
            goodsListRequest=new GoodsApi();
        }
        // The page number goes up before the request is sent. A failed request rolls it back.
        goodsPage++;
        goodsListRequest.getGoodsList(homeFragment.getActivity().getApplicationContext(), "2", String.valueOf(goodsPage),
                "", "", "", "",response -> {
            stopRefresh();
            GoodsListBean goodsList = GsonUtils.fromJson(response, GoodsListBean.class);
            // A code of 1 marks success. Any other code shows the server's message and appends
            // nothing, but the page number stays advanced.
            if (goodsList.getCode() == 1) {
                List<GoodsListBean.DataBean> data = goodsList.getData();
                // Each goods-list item is copied into a NewGoodsBean so that appended pages share
                // one item type with the first page that came from the home payload.
                for (int i = 0; i < data.size(); i++) {
                    GoodsListBean.DataBean item = data.get(i);
                    HomeBean.DataBean.NewGoodsBean newGoodsBean=new HomeBean.DataBean.NewGoodsBean();
                    newGoodsBean.setGoods_id(item.getGoodsId());
                    newGoodsBean.setGoods_name(item.getGoods_name());
                    newGoodsBean.setGoods_thumb(item.getGoods_thumb());
                    newGoodsBean.setRebate(item.getRebate());
                    newGoodsBean.setShop_price(item.getShop_price());
                    recommendAdapter.getDatas().add(newGoodsBean);
                }
                recommendAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(context,goodsList.getMsg(),Toast.LENGTH_SHORT).show();
            }
        },
                error -> {
                    if (goodsPage > 0) goodsPage--;
                    stopRefresh();
                });
    }

    //初始化轮播
    private void initBanner() {
        bannerAdapter = new HomeVPAdapter(homeFragment.getActivity());
        bannerPager = homeFragment.getBannerPager();
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        // The banner is half as tall as the screen is wide, a 2:1 shape; on a 1080 px wide screen
        // that gives 540 px.
        params.height= WidgetUtils.getScreenWidth() /2;
        bannerPager.setLayoutParams(params);
        bannerPager.setAdapter(bannerAdapter);
        // Starts with one indicator dot, before any banner list is known.
        homeFragment.getBannerIndicator().setIndicatorCount(1);
    }

    private void showBanner(List<HomeBean.DataBean.BannerListBean> bannerList) {
        bannerAdapter.setBanners(bannerList);
        // The auto-scroll runnable from the previous load is removed from the pager's queue first,
        // so a refresh does not leave an older scroll loop running beside the new one.
        if (bannerRunnable != null) {
            bannerPager.removeCallbacks(bannerRunnable);
        }
        bannerRunnable = WidgetUtils.startAutoScroll(bannerPager,
                homeFragment.getBannerIndicator(),
                bannerList);
    }

    //初始化功能按钮
    private void initMenu() {
        // The adapter is kept if initMenu runs again, so only the grid binding is redone.
        if (menuAdapter == null) {
            menuAdapter = new HomeFeaturesAdapter(homeFragment.getInflater());
        }
        GridView4ScrollView grid = homeFragment.getFeaturesGrid();
        grid.setAdapter(menuAdapter);
        grid.setOnItemClickListener((adapterView, view, position, l) -> {
            // Position 2 posts a PlaceholderModel event instead of opening a screen. Every other
            // listed position opens the activity named in its branch, and positions past 9 do
            // nothing.
            switch (position){
                case indexCurrency:
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), MineCurrencyActivity.class));
                    break;
                case indexBalance:
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), MineBalanceActivity.class));
                    break;
                case indexOrder:
                    EventBusUtils.post(new PlaceholderModel());
                    break;
                case indexQrCode:
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), MineOrderActivity.class));
                    break;
                case indexCategory:
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), CategoryActivity.class));
                    break;
                case indexFriends:
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(),QRCodeActivity.class));
                    break;
                case indexService:
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), MineFriendsActivity.class));
                    break;
                case indexInvite:
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), InviteActivity.class));
                    break;
                case indexMessage:
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), MessageActivity.class));
                    break;
                case indexServiceCenter:
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), ServiceActivity.class));
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * Running vertical offset of the new-goods list in pixels. It starts at 0 and is kept only by
     * summing each dy reported to onScrolled.
     */
    private int scrollY = 0;

    private void initScrollListener() {
        View toolbarBg = homeFragment.getToolbarBg();
        View statusBarBg = homeFragment.getStatusBarBg();
        homeFragment.getNewGoodsRecycler().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                // The threshold is 200 dp in pixels. With density 3 it is 600 px, so a scrollY of
                // 150 sets both bars to alpha 0.25.
                double maxY = 200.0F * WidgetUtils.getScreenDensity(homeFragment.getActivity());
                // Below the threshold the bars fade in with white icons and the back-to-top image
                // hidden. At or past it the bars are opaque, the icons switch to gray and the
                // back-to-top image shows.
                if (scrollY < maxY) {
                    toolbarBg.setVisibility(View.VISIBLE);
                    statusBarBg.setVisibility(View.VISIBLE);
                    homeFragment.getToolbarLine().setVisibility(View.GONE);
                    homeFragment.getMenuImage().setVisibility(View.VISIBLE);
                    homeFragment.getSearchImage().setVisibility(View.VISIBLE);
                    homeFragment.getNewsImage().setVisibility(View.VISIBLE);
                    homeFragment.getSearchBgImage().setVisibility(View.VISIBLE);
                    homeFragment.getTopImage().setVisibility(View.GONE);
                    toolbarBg.setAlpha((float) (scrollY / maxY));
                    statusBarBg.setAlpha((float) (scrollY / maxY));
                    homeFragment.getMenuImage().setImageResource(R.drawable.home_category_w);
                    homeFragment.getSearchImage().setImageResource(R.drawable.home_search_w);
                    homeFragment.getSearchText().setTextColor(Color.WHITE);
                    homeFragment.getNewsImage().setImageResource(R.drawable.home_news_null_w);
                    homeFragment.getSearchBgImage().setImageResource(R.drawable.shape_home_search);

                } else {
                    toolbarBg.setAlpha(1);
                    statusBarBg.setAlpha(1);
                    homeFragment.getToolbarLine().setVisibility(View.VISIBLE);
                    homeFragment.getMenuImage().setImageResource(R.drawable.home_menu);
                    homeFragment.getSearchImage().setImageResource(R.drawable.home_search_g);
                    homeFragment.getSearchText().setTextColor(Color.GRAY);
                    homeFragment.getNewsImage().setImageResource(R.drawable.home_news_null);
                    homeFragment.getSearchBgImage().setImageResource(R.drawable.shape_home_search_gray);
                    homeFragment.getTopImage().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //顶部的快速浏览功能
    private void initArticleFlipper(List<HomeBean.DataBean.ArticleListBean> articleList) {
        ViewFlipper flipper = homeFragment.getTopFlipper();
        // Old entries are cleared so that a reload replaces the ticker instead of appending a
        // second copy.
        flipper.removeAllViews();
        for (int i=0;i<articleList.size();i++){
            TextView view = createFlipperView(articleList.get(i).getTitle());
            // The loop index is copied into a final local so each click lambda opens its own
            // article.
            final int position = i;
            view.setOnClickListener(v -> openArticle(articleList, position));
            flipper.addView(view);
        }
        flipper.startFlipping();

    }

    private void openArticle(List<HomeBean.DataBean.ArticleListBean> articleList, int position) {
        Intent intent = new Intent(homeFragment.getActivity(), ArticleDetailsActivity.class);
        // The article id is sent as a String under "articleId", the same extra key and type the
        // banner's type-3 link uses.
        intent.putExtra("articleId",String.valueOf(articleList.get(position).getArticle_id()));
        homeFragment.startActivity(intent);
    }

    private TextView createFlipperView(String title) {
        // The cast needs the layout's root to be a TextView. It is inflated without a parent and
        // is added to the flipper by the caller.
        TextView view = (TextView)homeFragment.getInflater().inflate(R.layout.tv_home_fliper,null);
        view.setText(title);
        return view;
    }

    //二级页面指向方法
    private class CategoryClickListener implements View.OnClickListener {
        /**
         * Despite its name, this holds whatever id the caller passes in; showHomeData passes each
         * tile's adver id.
         */
        private int position;

        private CategoryClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(homeFragment.getActivity(), CategoryDetailsNoSortActivity.class);
            // The id is boxed and sent as an Integer extra under "parent_id".
            intent.putExtra("parent_id",Integer.valueOf(position));
            homeFragment.startActivity(intent);
        }
    }

    //初始化二级页面
    private HomeGridAdapter adverAdapter;

    private void initCategoryGrid() {
        if(adverAdapter==null) {
            // Created once with no items. showHomeData fills it on each load and sets the grid's
            // click handler at the same time.
            adverAdapter=new HomeGridAdapter(context,homeFragment.getInflater());
        }
        homeFragment.getSecondGrid().setAdapter(adverAdapter);
    }

    //初始化瀑布流
    private CommonAdapter<HomeBean.DataBean.NewGoodsBean> recommendAdapter;
    public void initRecommendList() {
        // Two columns, which matches the half-screen item width computed in convert.
        GridLayoutManager layoutManager = new GridLayoutManager(homeFragment.getContext(), 2);
        homeFragment.getNewGoodsRecycler().setLayoutManager(layoutManager);
        recommendAdapter = new CommonAdapter<HomeBean.DataBean.NewGoodsBean>(homeFragment.getContext(), R.layout.layout_home_recommendation_item,
                new ArrayList<HomeBean.DataBean.NewGoodsBean>() {
                }) {
            @Override
            protected void convert(ViewHolder holder, HomeBean.DataBean.NewGoodsBean data, int position) {
                ImageView iv = holder.getView(R.id.iv_pic);
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                // Each picture is square: half the screen width minus 10 dp. On a 1080 px screen
                // at density 3 that is 540 − 30 = 510 px per side.
                layoutParams.width = (int) (WidgetUtils.getScreenWidth() / 2.0 - WidgetUtils.getDensity() * 10);
                layoutParams.height = layoutParams.width;
                iv.setLayoutParams(layoutParams);

                holder.setText(R.id.tv_name, data.getGoods_name());
                holder.setText(R.id.tv_price, String.valueOf("¥ " + data.getShop_price()));
                holder.setText(R.id.tv_currency, "送" + data.getRebate() + "通宝");
                ImageLoaderUtils.displayImageWithPlaceholder(data.getGoods_thumb(), iv, R.drawable.logo_bg);
                // The listener is set again on every bind so that a recycled row opens the item it
                // shows now, not the one it showed before.
                holder.getConvertView().setOnClickListener(v -> {
                    String goodsId = String.valueOf(data.getGoodsId());
                    GoodsDetailsPresenter.start(homeFragment.getActivity(),goodsId);
                });
            }
        };
        homeFragment.getNewGoodsRecycler().setAdapter(recommendAdapter);
    }

    public void pause() {
        // In-flight requests are not cancelled. Home responses check this flag and are discarded,
        // while load-more responses do not check it and are still appended.
        isStopped=true;
    }

    public void onDestroy() {

    }

    //首次加载数据
    public void loadData() {
        // Unlike loadHomeData, this first load uses a fresh HomeApi, plays no sound and does not
        // clear isStopped, so a pause before it returns drops the response.
        new HomeApi().getHome(homeFragment.getActivity().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if(!isStopped) {
                    showHomeData(response);
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    private void showHomeData(String response) {
        // The header and footer are stopped again here because loadData reaches this method
        // without going through stopRefresh.
        homeFragment.getRefreshView().stopRefresh();
        homeFragment.getRefreshView().stopLoadMore();
        HomeBean homeBean =GsonUtils.fromJson(response,HomeBean.class);
        // Only a code of 1 updates the screen; any other code leaves every section as it was.
        if(homeBean.getCode()==1) {
            HomeBean.DataBean data = homeBean.getData();
            //设置轮播图
            showBanner(data.getBanner_list());
            //设置文章滚动
            initArticleFlipper(data.getArticle_list());
            //设置顶部图标
            List<HomeBean.DataBean.Adverlist6Bean> adverlist6=data.getAdverlist6();
            adverAdapter.setItems(adverlist6);
            // The handler is replaced on each load and captures this response's list, so a
            // position maps into the same items the adapter was just given.
            homeFragment.getSecondGrid().setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(homeFragment.getActivity(), CategoryDetailsNoSortActivity.class);
                intent.putExtra("parent_id", adverlist6.get(position).getAdver_id());
                homeFragment.startActivity(intent);
            });
            //精选商品
            bestGoods=data.getBest_goods();
            bestGoodsAdapter.setGoods(bestGoods);
            //横向图片
            HomeBean.DataBean.BannerIntoBean bannerInto = data.getBanner_into();
            bindBannerClick(homeFragment.getBannerImage(), bannerInto);
            ImageLoaderUtils.displayImage(bannerInto.getImages(), homeFragment.getBannerImage());
            //精选优享
            List<HomeBean.DataBean.Adverlist5Bean> adverlist5 = data.getAdverlist5();
            // Each entry fills one of the five slots built in initViews, in order. The list must
            // hold no more than five entries, and slots past its size keep whatever they showed
            // before.
            for (int i = 0; i < adverlist5.size(); i++) {
                HomeBean.DataBean.Adverlist5Bean bean = adverlist5.get(i);
                titleViews[i].setText(bean.getName());
                priceViews[i].setText(bean.getContent());
                ImageLoaderUtils.displayImageWithPlaceholder(bean.getImages(), imageViews[i], R.mipmap.logo);
                int adverId = bean.getAdver_id();
                // The title, subtitle and image of a tile all lead to the same category screen for
                // that tile's adver id.
                titleViews[i].setOnClickListener(new CategoryClickListener(adverId));
                priceViews[i].setOnClickListener(new CategoryClickListener(adverId));
                imageViews[i].setOnClickListener(new CategoryClickListener(adverId));
            }
            //折扣爆款
            promoteGoods=data.getPromote_goods();
            specialGoodsAdapter.setGoods(promoteGoods);

            //新品推荐
            newGoods=data.getNew_goods();
            // The list is cleared and refilled in place because the adapter keeps this same list
            // instance, and a new list would not reach it.
            List<HomeBean.DataBean.NewGoodsBean> dataList = recommendAdapter.getDatas();
            dataList.clear();
            dataList.addAll(newGoods);
            recommendAdapter.notifyDataSetChanged();
            // The scroll is posted so that it runs after the new items have been laid out.
            homeFragment.getNewGoodsRecycler().post(()->homeFragment.getNewGoodsRecycler().scrollTo(0,0));
        }
    }

    //设置跳转链接
    private void bindBannerClick(ImageView iv, HomeBean.DataBean.BannerIntoBean bean) {
        String url=bean.getClick_url();
        // An empty URL returns before any listener is set, so the image keeps the click behaviour
        // from an earlier load, if there was one.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        // The type decides what the URL holds. Type 1 is a goods id, 2 is a category id, 3 is an
        // article id and 4 is a web address, and any other type leaves the image without a new
        // listener.
        switch(bean.getType()) {
            case 1:
                iv.setOnClickListener(v->GoodsDetailsPresenter.start(homeFragment.getActivity(),url));
                break;
            case 2:
                iv.setOnClickListener(v->{
                    Intent intent = new Intent(homeFragment.getActivity(), CategoryDetailsNoSortActivity.class);
                    // The URL must be numeric for type 2, since it is parsed into the Integer
                    // extra when the image is tapped.
                    intent.putExtra("parent_id",Integer.valueOf(url));
                    homeFragment.startActivity(intent);
                });
                break;
            case 3:
                iv.setOnClickListener(v->{
                    Intent intent = new Intent(homeFragment.getActivity(), ArticleDetailsActivity.class);
                    intent.putExtra("articleId",url);
                    homeFragment.startActivity(intent);
                });
                break;
            case 4:
                iv.setOnClickListener(v->{
                    Intent intent = new Intent(homeFragment.getActivity(), WebViewActivity.class);
                    intent.putExtra("data",new WebViewPresenter.StartBean(url));
                    homeFragment.startActivity(intent);
                });
                break;
            default:
                break;
        }
    }

    private Runnable bannerRunnable;
    private HomeApi homeDataRequest;
    private GoodsApi goodsListRequest;
    /**
     * Raised by pause() and cleared when a refresh or load-more starts. Only home responses read
     * it.
     */
    private boolean isStopped;
    /**
     * Index of the last goods page requested. A refresh sets it to 0 and each load-more raises it
     * before sending.
     */
    private int goodsPage=0;
    private ViewPager bannerPager;
    private HomeVPAdapter bannerAdapter;
    private HomeFeaturesAdapter menuAdapter;
    private List<HomeBean.DataBean.BestGoodsBean> bestGoods;
    private HomeBestGoodsRVAdapter bestGoodsAdapter;
    private HomeSpecialGoodsRVAdapter specialGoodsAdapter;
    private List<HomeBean.DataBean.PromoteGoodsBean> promoteGoods;

    //加载精选商品
    private void initBestGoods() {
        RecyclerView rv=homeFragment.getBestGoodsRecycler();
        // The fixed-size hint lets the list skip re-measuring itself when its items change.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(homeFragment.getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        bestGoodsAdapter = new HomeBestGoodsRVAdapter();
        bestGoodsAdapter.setOnItemClickListener(pos-> {
                // The position indexes the bestGoods field as it stands at tap time, which is the
                // list last handed to this adapter.
                int goodsId = bestGoods.get(pos).getGoodsId();
                GoodsDetailsPresenter.start(homeFragment.getActivity(),String.valueOf(goodsId));
            });
        rv.setAdapter(bestGoodsAdapter);
    }

    //加载爆款
    private void initSpecialGoods() {
        RecyclerView rv=homeFragment.getSpecialRecycler();
        rv.setLayoutManager(new LinearLayoutManager(homeFragment.getContext().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        specialGoodsAdapter = new HomeSpecialGoodsRVAdapter();
        specialGoodsAdapter.setOnItemClickListener(pos-> {
            // Reads promoteGoods at tap time, the same list last given to the special-goods
            // adapter.
            int goodsId = promoteGoods.get(pos).getGoodsId();
            GoodsDetailsPresenter.start(homeFragment.getActivity(), String.valueOf(goodsId));
        });
        rv.setAdapter(specialGoodsAdapter);
    }

    public void scrollToTop() {
        // Scrolling back by the tracked offset brings the list to the top. The resulting
        // onScrolled call subtracts the same amount, which returns scrollY to 0 and resets the
        // toolbar fade.
        homeFragment.getNewGoodsRecycler().scrollBy(0,-scrollY);
    }

}
