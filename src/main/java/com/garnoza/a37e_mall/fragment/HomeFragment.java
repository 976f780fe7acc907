/*
 * Builds the home screen and hands its views to a HomePresenter that fills and drives them. On the
 * first onCreateView it inflates the layout and finds the toolbar and list views. It then inflates
 * a separate header holding the banner, flipper, grids and five sqyx slots, and attaches that
 * header above the new-goods RecyclerView through a header wrapper. Taps on toolbar icons start
 * other screens or ask the presenter to scroll to the top. Lifecycle calls are forwarded to the
 * presenter's pause and onDestroy.
 */
package com.garnoza.a37e_mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.WidgetUtils;
import com.zalterel.widget.GridView4ScrollView;
import com.zalterel.widget.ViewPagerIndicator;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CategoryActivity;
import com.garnoza.a37e_mall.activity.MessageActivity;
import com.garnoza.a37e_mall.activity.SearchActivity;
import com.garnoza.a37e_mall.activity.SqNewsActivity;
import com.garnoza.a37e_mall.presenter.HomePresenter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

/**
 * Fragment of Home Page
 *
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Public flag read only in onCreateView, where true merely logs a height estimate; it changes
     * no layout.
     */
    public boolean isCartBack;
    /**
     * Created once in the first onCreateView with this fragment; the lifecycle and click paths
     * below dereference it.
     */
    private HomePresenter presenter;
    private View statusBarBg;
    private ViewPager bannerPager;
    private ViewPagerIndicator bannerIndicator;
    private ViewFlipper topFlipper;
    private TextView topMoreText;
    private GridView4ScrollView featuresGrid;
    private RecyclerView bestGoodsRecycler;
    private ImageView bannerImage;
    private RecyclerView specialRecycler;
    private GridView4ScrollView secondGrid;
    private RecyclerView newGoodsRecycler;
    private ImageView topImage;
    private XRefreshView refreshView;
    /**
     * Kept from the first onCreateView so bindViews can inflate the header and getInflater can
     * return it.
     */
    private LayoutInflater inflater;
    private View rootView;
    private View toolbarLine;

    private TextView sqyxTitle1;
    private TextView sqyxSubtitle1;
    private TextView sqyxTitle2;
    private TextView sqyxSubtitle2;
    private TextView sqyxTitle3;
    private TextView sqyxSubtitle3;
    private TextView sqyxTitle4;
    private TextView sqyxSubtitle4;
    private TextView sqyxTitle5;
    private TextView sqyxSubtitle5;

    private ImageView sqyxImage1;
    private ImageView sqyxImage2;
    private ImageView sqyxImage3;
    private ImageView sqyxImage4;
    private ImageView sqyxImage5;

    private View toolbarBg;

    private ImageView menuImage;
    private TextView searchText;
    private ImageView newsImage;
    private ImageView searchImage;
    private ImageView searchBgImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole tree, the presenter and the listeners are set up once; later calls return the
        // cached view as it stands.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            this.inflater = inflater;
            // The presenter must exist before bindViews, which calls presenter.initRecommendList
            // partway through.
            presenter = new HomePresenter(this);
            //init Views
            bindViews();
            bindListeners();
            WidgetUtils.setTransparentStatusBar(getActivity());
            // init runs last, after every view field and listener is in place.
            presenter.init();
        }
        if (isCartBack) {
            LogUtils.logWithTag("homeFragment","onCartBack");
            // Logs the sum of the banner and second-grid heights plus 950 scaled by density. For
            // example, heights 400 and 300 at density 2 give 400 + 300 + 1900 = 2600.0. Heights
            // read 0 if the views have not been laid out yet.
            LogUtils.logWithTag("homeFragment",""+(double) (bannerPager.getHeight() + secondGrid.getHeight() + 950 * WidgetUtils.getDensity()));
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded on every pause, while the view and presenter stay alive for a later resume.
        presenter.pause();
    }

    private void bindViews() {
        // Toolbar, search and list views live in the fragment layout; the banner and sqyx views
        // below live in a separately inflated header.
        toolbarLine = rootView.findViewById(R.id.v_toolbar_line);
        statusBarBg = rootView.findViewById(R.id.v_statusbar_bg);
        toolbarBg = rootView.findViewById(R.id.v_toolbar_bg);
        searchBgImage = rootView.findViewById(R.id.iv_search_bg);
        searchText = rootView.findViewById(R.id.tv_search);
        newsImage = rootView.findViewById(R.id.iv_news);
        menuImage = rootView.findViewById(R.id.iv_menu);
        searchImage = rootView.findViewById(R.id.iv_search);
        topImage = rootView.findViewById(R.id.iv_top);
        refreshView = rootView.findViewById(R.id.refreshView);
        newGoodsRecycler = rootView.findViewById(R.id.rcv_new_goods);
        presenter.initRecommendList();//数据初始化要在setAdapter前户之前
        //headerView
        View headerView = inflater.inflate(R.layout.layout_home_head, null);
        bannerPager = headerView.findViewById(R.id.vp_banner);
        bannerIndicator = headerView.findViewById(R.id.vpi_banner);
        topFlipper = headerView.findViewById(R.id.vf_top);
        topMoreText = headerView.findViewById(R.id.tv_top_more);
        featuresGrid = headerView.findViewById(R.id.gv_features);
        bestGoodsRecycler = headerView.findViewById(R.id.rv_best_goods);
        secondGrid = headerView.findViewById(R.id.gv_2);
        bannerImage = headerView.findViewById(R.id.iv_banner);
        specialRecycler = headerView.findViewById(R.id.rv_special);

        sqyxTitle1 = headerView.findViewById(R.id.tv_sqyx_title_1);
        sqyxSubtitle1 = headerView.findViewById(R.id.tv_sqyx_subtitle_1);
        sqyxTitle2 = headerView.findViewById(R.id.tv_sqyx_title_2);
        sqyxSubtitle2 = headerView.findViewById(R.id.tv_sqyx_subtitle_2);
        sqyxTitle3 = headerView.findViewById(R.id.tv_sqyx_title_3);
        sqyxSubtitle3 = headerView.findViewById(R.id.tv_sqyx_subtitle_3);
        sqyxTitle4 = headerView.findViewById(R.id.tv_sqyx_title_4);
        sqyxSubtitle4 = headerView.findViewById(R.id.tv_sqyx_subtitle_4);
        sqyxTitle5 = headerView.findViewById(R.id.tv_sqyx_title_5);
        sqyxSubtitle5 = headerView.findViewById(R.id.tv_sqyx_subtitle_5);

        sqyxImage1 = headerView.findViewById(R.id.iv_sqyx_1);
        sqyxImage2 = headerView.findViewById(R.id.iv_sqyx_2);
        sqyxImage3 = headerView.findViewById(R.id.iv_sqyx_3);
        sqyxImage4 = headerView.findViewById(R.id.iv_sqyx_4);
        sqyxImage5 = headerView.findViewById(R.id.iv_sqyx_5);
        headerView.findViewById(R.id.iv_banner).setOnClickListener(this);
        // Wraps whatever adapter newGoodsRecycler holds at this moment, so that adapter has to be
        // set before this line; the wrapper then replaces it on the RecyclerView.
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(newGoodsRecycler.getAdapter());
        wrapper.addHeaderView(headerView);
        newGoodsRecycler.setAdapter(wrapper);
    }

    private void bindListeners() {
        menuImage.setOnClickListener(this);
        newsImage.setOnClickListener(this);
        topMoreText.setOnClickListener(this);
        topImage.setOnClickListener(this);
        // The search background is looked up again from the root by the same id as searchBgImage,
        // so a tap anywhere on it opens search.
        rootView.findViewById(R.id.iv_search_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Request codes 32, 34 and 31 identify results from the category, message and search
        // screens; the news list is started without expecting a result.
        switch (v.getId()) {
            case R.id.iv_menu:
                // The intents use the application context as their source, while the start goes
                // through the fragment, so any result is delivered to this fragment.
                startActivityForResult(new Intent(getActivity().getApplicationContext(), CategoryActivity.class), 32);
                break;
            case R.id.iv_news:
                startActivityForResult(new Intent(getActivity().getApplicationContext(), MessageActivity.class), 34);
                break;
            case R.id.iv_search_bg:
                startActivityForResult(new Intent(getActivity().getApplicationContext(), SearchActivity.class), 31);
                break;
            case R.id.tv_top_more:
                //跳转到广场新闻列表
                startActivity(new Intent(getActivity().getApplicationContext(), SqNewsActivity.class));
                break;
            case R.id.iv_top:
                // The top button does no scrolling itself; the presenter handles it.
                presenter.scrollToTop();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only when the fragment is destroyed, not in onDestroyView,
        // which matches the rootView being kept across view recreation.
        presenter.onDestroy();
    }

    /**
     * Accessors return the views found in bindViews. All are null before the first onCreateView,
     * and the same instances afterwards, since the tree is never rebuilt.
     */
    public ImageView getTopImage() {
        return topImage;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public ViewFlipper getTopFlipper() {
        return topFlipper;
    }

    public GridView4ScrollView getFeaturesGrid() {
        return featuresGrid;
    }

    public RecyclerView getNewGoodsRecycler() {
        return newGoodsRecycler;
    }

    public GridView4ScrollView getSecondGrid() {
        return secondGrid;
    }

    public View getToolbarBg() {
        return toolbarBg;
    }

    public View getStatusBarBg() {
        return statusBarBg;
    }

    public ViewPager getBannerPager() {
        return bannerPager;
    }

    public ViewPagerIndicator getBannerIndicator() {
        return bannerIndicator;
    }

    public ImageView getBannerImage() {
        return bannerImage;
    }

    public TextView getSqyxTitle1() {
        return sqyxTitle1;
    }

    public TextView getSqyxSubtitle1() {
        return sqyxSubtitle1;
    }

    public ImageView getSqyxImage1() {
        return sqyxImage1;
    }

    public TextView getSqyxTitle2() {
        return sqyxTitle2;
    }

    public TextView getSqyxSubtitle2() {
        return sqyxSubtitle2;
    }

    public ImageView getSqyxImage2() {
        return sqyxImage2;
    }

    public TextView getSqyxTitle3() {
        return sqyxTitle3;
    }

    public TextView getSqyxSubtitle3() {
        return sqyxSubtitle3;
    }

    public ImageView getSqyxImage3() {
        return sqyxImage3;
    }

    public TextView getSqyxTitle4() {
        return sqyxTitle4;
    }

    public TextView getSqyxSubtitle4() {
        return sqyxSubtitle4;
    }

    public ImageView getSqyxImage4() {
        return sqyxImage4;
    }

    public TextView getSqyxTitle5() {
        return sqyxTitle5;
    }

    public TextView getSqyxSubtitle5() {
        return sqyxSubtitle5;
    }

    public ImageView getSqyxImage5() {
        return sqyxImage5;
    }

    public ImageView getMenuImage() {
        return menuImage;
    }

    public TextView getSearchText() {
        return searchText;
    }

    public ImageView getNewsImage() {
        return newsImage;
    }

    public ImageView getSearchImage() {
        return searchImage;
    }

    public ImageView getSearchBgImage() {
        return searchBgImage;
    }

    public RecyclerView getBestGoodsRecycler() {
        return bestGoodsRecycler;
    }

    public RecyclerView getSpecialRecycler() {
        return specialRecycler;
    }

    public View getToolbarLine() {
        return toolbarLine;
    }

    public XRefreshView getRefreshView() {
        return refreshView;
    }
}
