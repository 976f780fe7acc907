/*
 * Shows one product's detail screen as a passive view: a presenter drives it through the
 * GoodsDetailsContract methods and gets back the clicks, page changes, scrolls and collect changes
 * the activity forwards. onCreate binds the fields with ButterKnife and groups the comment views.
 * It then constructs GoodsDetailsPresenter, which must hand itself back through setPresenter
 * before start() runs. The presenter supplies adapters, listeners, the detail page URL and data
 * beans. The activity writes them into views, flips visibility and button backgrounds, and reports
 * header and comment heights back. onDestroy detaches the presenter.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.zalterel.widget.ListView4ScrollView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.bean.CheckOrderBean;
import com.garnoza.a37e_mall.bean.GoodsDetailsBean;
import com.garnoza.a37e_mall.contract.GoodsDetailsContract;
import com.garnoza.a37e_mall.presenter.GoodsDetailsPresenter;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.Locale;

public class GoodsDetailsActivity extends UnderlyingBaseActivity implements GoodsDetailsContract.GoodsDetailsView {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.sv_root)
    XScrollView mScrollView;
    @BindView(R.id.layout_header)
    View mLayoutHeader;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_page)
    TextView mTvPage;                   //页数 TextView
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;              //商品名称
    @BindView(R.id.tv_price)
    TextView mTvPrice;                  //价格
    @BindView(R.id.tv_sales_volume)
    TextView mTvSalesVolume;            //月销量
    @BindView(R.id.tv_currency)
    TextView mTvCurrency;               //赠送通宝个数
    @BindView(R.id.tv_currency_support)
    TextView mTvCurrencySupport;        //通宝支持
    @BindView(R.id.tv_type)
    TextView mTvType;                   //已选择规格 TextView
    @BindView(R.id.layout_comment)
    RelativeLayout mLayoutComment;
    @BindView(R.id.lv_comment)
    ListView4ScrollView mLvComment;     //评论ListView
    @BindView(R.id.webView)
    WebView mWebView;                   //商品详情WebView
    @BindView(R.id.cb_collect)
    CheckBox mCbCollect;                //收藏 CheckBox
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.v_goods)
    View mVGoods;
    @BindView(R.id.v_comment)
    View mVComment;
    @BindView(R.id.v_details)
    View mVDetails;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.v_toolbar_line)
    View mVToolbarLine;
    @BindView(R.id.v_oval)
    View mVOval;
    @BindView(R.id.tv_kdf)
    TextView mTvKdf;
    @BindView(R.id.tv_alipay_support)
    TextView mTvAlipaySupport;          //支付宝支付
    @BindView(R.id.tv_wechat_support)
    TextView mTvWechatSupport;          //微信支付
    @BindView(R.id.tv_cashout_support)
    TextView mTvCashoutSupport;
    @BindView(R.id.layout_paytype)
    LinearLayout mLayoutPaytype;        //支持的支付方式
    @BindView(R.id.tv_select_type)
    TextView mTvSelectType;             //请选择
    @BindView(R.id.tv_comment)
    TextView mTvComment;                //评论
    @BindView(R.id.tv_comment_hint)
    TextView mTvCommentHint;            //暂无评论提示
    @BindView(R.id.v_comment_line)
    View mVCommentLine;
    @BindView(R.id.tv_total)
    TextView mTvTotal;                  //查看全部
    @BindView(R.id.v_footer_line)
    View mVFooterLine;
    @BindView(R.id.tv_server)
    TextView mTvServer;                 //客服
    @BindView(R.id.layout_collect)
    RelativeLayout mLayoutCollect;      //收藏
    @BindView(R.id.tv_cart)
    TextView mTvCart;                   //购物车
    @BindView(R.id.tv_add_cart)
    TextView mTvAddCart;                //添加到购物车
    @BindView(R.id.tv_buy)
    TextView mTvBuy;                    //立即购买
    @BindView(R.id.layout_footer)
    LinearLayout mLayoutFooter;
    private GoodsDetailsContract.GoodsDetailsPresenter mPresenter;
    /**
     * Gray button colors, read from resources on the first showOutOfStock; 0 in mAddCartGrayColor
     * means they are not loaded yet.
     */
    private int mAddCartGrayColor, mBuyGrayColor;
    /**
     * Red color and gradient for the in-stock buttons, read together on the first showInStock; 0
     * in mAddCartRedColor means they are not loaded yet.
     */
    private int mAddCartRedColor;
    private Drawable mBuyRedDrawable;
    /**
     * Filled by initCommentViews; showEmpty and hideEmpty always set these three to the opposite
     * visibility of mTvCommentHint.
     */
    private View[] commentViews;        //有评论时显示的 View

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        // Must come before initCommentViews, which copies the bound fields into an array; done the
        // other way, the array would hold nulls.
        ButterKnife.bind(this);
        initCommentViews();
        // The instance is not kept here; mPresenter is only assigned in setPresenter, so that must
        // have been called by the time the constructor returns, or start() throws a
        // NullPointerException.
        new GoodsDetailsPresenter(this);
        mPresenter.start();
    }

    private void initCommentViews() {
        commentViews = new View[]{mLvComment, mVCommentLine, mTvTotal};
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    @Override
    public void setPageIndex(int index) {
        // Expects the text to have the form "current/total" as written by setPageCount, so that
        // must run first. Without a '/', page[1] throws. Example: text "1/5" with index 2 becomes
        // "3/5".
        String[] page = mTvPage.getText().toString().split("/");
        mTvPage.setText(String.format(Locale.getDefault(), "%d/%s", index + 1, page[1]));
    }

    @Override
    public void setPagerAdapter(FragmentPagerAdapter fragmentPagerAdapter) {
        mViewPager.setAdapter(fragmentPagerAdapter);
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mLvComment.setAdapter(adapter);
    }

    @Override
    public void configureWebView() {
        // The WebView's settings object is handed to the presenter, which configures it.
        mPresenter.configureWeb(mWebView.getSettings());
    }

    @Override
    public void loadDetailsUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void setupRefresh(boolean showRefresh, boolean showLoadmore, boolean pinnedTime, boolean silenceLoadMore,
                             XRefreshView.XRefreshViewListener listener) {
        // The helper takes the flags in a different order (pinnedTime, silenceLoadMore,
        // showRefresh, showLoadmore) than this method's parameters, so match them by name when
        // changing either.
        RefreshViewHelper.configureRefresh(mRefreshView, pinnedTime, silenceLoadMore, showRefresh, showLoadmore);
        mRefreshView.setXRefreshViewListener(listener);
    }

    @Override
    public void setOnScrollListener(XScrollView.OnScrollListener listener) {
        mScrollView.setOnScrollListener(listener);
    }

    @Override
    public void setCurrentTab(int tabIndex) {
        // Skips select() when the tab is already selected, so tab listeners get no reselect;
        // getTabAt returns null for an index outside the tabs, and then nothing happens.
        if (mTabLayout.getSelectedTabPosition() != tabIndex) {
            TabLayout.Tab tab = mTabLayout.getTabAt(tabIndex);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public void setCollected(boolean collected) {
        // Once attachCollectListener has attached the listener, a state change here also reaches
        // the presenter.
        mCbCollect.setChecked(collected);
    }

    @Override
    public void attachCollectListener() {
        // Until this runs, setCollected and toggleCollect change the box without calling
        // onCheckChanged; afterwards every change, including those made in code, reaches the
        // presenter.
        mCbCollect.setOnCheckedChangeListener(mPresenter::onCheckChanged);
    }

    @Override
    public void stopRefresh() {
        RefreshViewHelper.stopRefreshing(mRefreshView);
    }

    @Override
    public void showCheckOrder(CheckOrderBean bean) {
        // Overwrites what showGoodsInfo wrote. Example: standard "Red" and buy count 2 give "Red,
        // 数量：2"; rebate 5 gives "送5通宝" where showGoodsInfo showed "5个", and the price gains a "￥"
        // prefix.
        mTvType.setText(String.format(Locale.getDefault(), "%s, 数量：%d",
                bean.getStandard(), bean.getBuyNum()));
        mTvPrice.setText(String.format("￥%s", bean.getPrice()));
        mTvCurrency.setText(String.format("送%s通宝", bean.getRebate()));
    }

    @Override
    public void setPageCount(int count) {
        // Resets the indicator to the first page. Example: count 4 shows "1/4", which setPageIndex
        // then rewrites.
        mTvPage.setText(String.format("1/%d", count));
    }

    @Override
    public void showGoodsInfo(GoodsDetailsBean.DataBean.GoodsInfoBean bean) {
        mTvGoodsName.setText(bean.getGoodsName());      //标题
        mTvPrice.setText(bean.getShopPrice());      //售价
        mTvCurrency.setText(String.format("%s个", bean.getRebate()));   //赠送通宝数量
        mTvSalesVolume.setText(String.format("月销量%s笔", bean.getSales_volume()));   //月销量
        // Only the value 1 shows the currency-support label; any other value hides it.
        if (bean.getIsCurrency() == 1) {             //是否支持通宝购买
            mTvCurrencySupport.setVisibility(View.VISIBLE);
        } else {
            mTvCurrencySupport.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        for (View view : commentViews) {
            view.setVisibility(View.GONE);
        }
        mTvCommentHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        for (View view : commentViews) {
            view.setVisibility(View.VISIBLE);
        }
        mTvCommentHint.setVisibility(View.GONE);
    }

    @Override
    public View getRootLayout() {
        return mLayoutRoot;
    }

    @Override
    public void toggleCollect() {
        // The attached listener sees the flipped state.
        mCbCollect.setChecked(!mCbCollect.isChecked());
    }

    @Override
    public void scrollToTop() {
        mScrollView.scrollTo(0, 0);
    }

    @Override
    public void scrollToPosition(int position) {
        // Takes an absolute y offset in the scroll content, not a delta; scrollToTop is the same
        // call with 0.
        mScrollView.scrollTo(0, position);
    }

    @Override
    public void showOutOfStock() {
        // Resources are read once, and both gray colors are loaded together.
        if (mAddCartGrayColor == 0) {
            mAddCartGrayColor = getResources().getColor(R.color.grayPadding);
            mBuyGrayColor = getResources().getColor(R.color.grayLine);
        }
        mTvAddCart.setBackgroundColor(mAddCartGrayColor);
        mTvBuy.setBackgroundColor(mBuyGrayColor);
    }

    @Override
    public void showInStock() {
        // Same lazy load as showOutOfStock, keyed on the red color being 0. The drawable is loaded
        // together with it.
        if (mAddCartRedColor == 0) {
            mAddCartRedColor = getResources().getColor(R.color.redLight);
            mBuyRedDrawable = getResources().getDrawable(R.drawable.shape_gradient_red);
        }
        // Add-to-cart gets a flat color but buy gets a gradient drawable, replacing the gray that
        // showOutOfStock set.
        mTvAddCart.setBackgroundColor(mAddCartRedColor);
        mTvBuy.setBackground(mBuyRedDrawable);
    }

    @OnClick({R.id.layout_select_type, R.id.tv_comment, R.id.tv_total, R.id.iv_back, R.id.v_goods, R.id
            .v_comment, R.id.v_details, R.id.iv_share, R.id.tv_server, R.id.layout_collect, R.id.tv_cart, R.id
            .tv_add_cart, R.id.tv_buy})
    public void onViewClicked(View view) {
        // All thirteen ids listed above arrive here, and the presenter tells them apart by the
        // view it receives.
        mPresenter.onViewClick(view);
    }

    @Override
    public void setPresenter(GoodsDetailsContract.GoodsDetailsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public int getHeaderHeight() {
        // Returns 0 until the header has been laid out, so a caller asking before the first layout
        // pass gets 0.
        return mLayoutHeader.getHeight();
    }

    @Override
    public int getCommentHeight() {
        return mLayoutComment.getHeight();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the base class's own teardown runs.
        mPresenter.detach();
        super.onDestroy();
    }
}
