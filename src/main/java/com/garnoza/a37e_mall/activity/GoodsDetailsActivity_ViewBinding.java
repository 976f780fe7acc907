/*
 * Binds GoodsDetailsActivity's annotated fields to views found under a source view and routes
 * thirteen clickable views to its onViewClicked. The constructor looks up each id and stores the
 * view on the target. A missing view, or one of the wrong type, makes it throw an exception that
 * names the field. For each clickable view it also keeps its own reference and installs a
 * debouncing click listener. unbind reverses this: it nulls every target field, removes each
 * listener and drops its references, and may be called only once.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.zalterel.widget.ListView4ScrollView;
import com.garnoza.a37e_mall.R;

/**
 * {@link GoodsDetailsActivity} butter knife view binding
 */
public class GoodsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here marks the bindings as already released.
     */
    private GoodsDetailsActivity target;

    private View backButtonView;
    private View goodsView;
    private View commentView;
    private View detailsView;
    private View shareView;
    private View commentTextView;
    private View totalView;
    private View serverView;
    private View collectLayoutView;
    private View cartView;
    private View addCartView;
    private View buyView;
    private View selectTypeView;

    /**
     * Marked to run on the main thread; source is the view tree that every id is looked up in.
     */
    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source) {
        this.target = target;

        // Each lookup returns the view cast to the given class or throws; the quoted text goes
        // into that exception's message to name the failing field.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", XRefreshView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'mScrollView'", XScrollView.class);
        // mLayoutHeader is declared as a plain View, so findRequiredView is enough and no type is
        // checked.
        target.mLayoutHeader = Utils.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'mTvPage'", TextView.class);
        target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'mTvSalesVolume'", TextView.class);
        target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'mTvCurrency'", TextView.class);
        target.mTvCurrencySupport = Utils.findRequiredViewAsType(source, R.id.tv_currency_support, "field 'mTvCurrencySupport'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", RelativeLayout.class);
        target.mLvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'mLvComment'", ListView4ScrollView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mCbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'mCbCollect'", CheckBox.class);

        // Reused for each clickable id: looked up once, cast into the target field, saved for
        // unbind, then given a listener.
        View view;
        // The description names both the field and the method, since a missing view would break
        // both bindings.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        // castView checks that the view is an ImageView before storing it; the untyped reference
        // is the one that gets the listener and is saved for unbind.
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backButtonView = view;
        // DebouncingOnClickListener ignores a click that comes in while an earlier one is still
        // pending on the main thread, so a quick double tap reaches onViewClicked once. The
        // anonymous listener captures target and keeps it reachable until unbind removes the
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // mVGoods, mVComment and mVDetails are declared as View, so they are stored without a
        // cast.
        view = Utils.findRequiredView(source, R.id.v_goods, "field 'mVGoods' and method 'onViewClicked'");
        target.mVGoods = view;
        goodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.v_comment, "field 'mVComment' and method 'onViewClicked'");
        target.mVComment = view;
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.v_details, "field 'mVDetails' and method 'onViewClicked'");
        target.mVDetails = view;
        detailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Views that take no clicks are bound directly, between the clickable ones.
        target.mVToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'mVToolbarLine'");
        target.mVOval = Utils.findRequiredView(source, R.id.v_oval, "field 'mVOval'");
        target.mTvKdf = Utils.findRequiredViewAsType(source, R.id.tv_kdf, "field 'mTvKdf'", TextView.class);
        target.mTvAlipaySupport = Utils.findRequiredViewAsType(source, R.id.tv_alipay_support, "field 'mTvAlipaySupport'", TextView.class);
        target.mTvWechatSupport = Utils.findRequiredViewAsType(source, R.id.tv_wechat_support, "field 'mTvWechatSupport'", TextView.class);
        target.mTvCashoutSupport = Utils.findRequiredViewAsType(source, R.id.tv_cashout_support, "field 'mTvCashoutSupport'", TextView.class);
        target.mLayoutPaytype = Utils.findRequiredViewAsType(source, R.id.layout_paytype, "field 'mLayoutPaytype'", LinearLayout.class);
        target.mTvSelectType = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'mTvSelectType'", TextView.class);

        // tv_comment and tv_total are both bound as fields and also clickable. mTvTotal is one of
        // the views showEmpty sets to GONE, and then it cannot be tapped.
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
        target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        commentTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        // The empty-comment hint and the divider are only bound, not clickable; the divider is
        // also in the activity's commentViews array.
        target.mTvCommentHint = Utils.findRequiredViewAsType(source, R.id.tv_comment_hint, "field 'mTvCommentHint'", TextView.class);
        target.mVCommentLine = Utils.findRequiredView(source, R.id.v_comment_line, "field 'mVCommentLine'");


        view = Utils.findRequiredView(source, R.id.tv_total, "field 'mTvTotal' and method 'onViewClicked'");
        target.mTvTotal = Utils.castView(view, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        totalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mVFooterLine = Utils.findRequiredView(source, R.id.v_footer_line, "field 'mVFooterLine'");

        view = Utils.findRequiredView(source, R.id.tv_server, "field 'mTvServer' and method 'onViewClicked'");
        target.mTvServer = Utils.castView(view, R.id.tv_server, "field 'mTvServer'", TextView.class);
        serverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The whole collect layout takes the click, while the mCbCollect CheckBox reports through
        // the checked-change listener the activity attaches itself.
        view = Utils.findRequiredView(source, R.id.layout_collect, "field 'mLayoutCollect' and method 'onViewClicked'");
        target.mLayoutCollect = Utils.castView(view, R.id.layout_collect, "field 'mLayoutCollect'", RelativeLayout.class);
        collectLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cart, "field 'mTvCart' and method 'onViewClicked'");
        target.mTvCart = Utils.castView(view, R.id.tv_cart, "field 'mTvCart'", TextView.class);
        cartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'mTvAddCart' and method 'onViewClicked'");
        target.mTvAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'mTvAddCart'", TextView.class);
        addCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onViewClicked'");
        target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLayoutFooter = Utils.findRequiredViewAsType(source, R.id.layout_footer, "field 'mLayoutFooter'", LinearLayout.class);
        // layout_select_type has no field in the activity, only the method, so the description
        // names just the method and selectTypeView is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.layout_select_type, "method 'onViewClicked'");
        selectTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsActivity target = this.target;
        // The target is read and cleared first, so a second call sees null and throws instead of
        // running the clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null, the clickable ones too; activity methods that use
        // these fields would throw a NullPointerException after this.
        target.mLayoutRoot = null;
        target.mTabLayout = null;
        target.mRefreshView = null;
        target.mScrollView = null;
        target.mLayoutHeader = null;
        target.mViewPager = null;
        target.mTvPage = null;
        target.mTvGoodsName = null;
        target.mTvPrice = null;
        target.mTvSalesVolume = null;
        target.mTvCurrency = null;
        target.mTvCurrencySupport = null;
        target.mTvType = null;
        target.mLayoutComment = null;
        target.mLvComment = null;
        target.mWebView = null;
        target.mCbCollect = null;
        target.mIvBack = null;
        target.mVGoods = null;
        target.mVComment = null;
        target.mVDetails = null;
        target.mIvShare = null;
        target.mVToolbarLine = null;
        target.mVOval = null;
        target.mTvKdf = null;
        target.mTvAlipaySupport = null;
        target.mTvWechatSupport = null;
        target.mTvCashoutSupport = null;
        target.mLayoutPaytype = null;
        target.mTvSelectType = null;
        target.mTvComment = null;
        target.mTvCommentHint = null;
        target.mVCommentLine = null;
        target.mTvTotal = null;
        target.mVFooterLine = null;
        target.mTvServer = null;
        target.mLayoutCollect = null;
        target.mTvCart = null;
        target.mTvAddCart = null;
        target.mTvBuy = null;
        target.mLayoutFooter = null;

        // Removing each listener drops the anonymous listener and, with it, the captured target;
        // each saved reference is then nulled. These are all assigned by the constructor, so
        // unbind relies on it having finished.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        goodsView.setOnClickListener(null);
        goodsView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        detailsView.setOnClickListener(null);
        detailsView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        commentTextView.setOnClickListener(null);
        commentTextView = null;
        totalView.setOnClickListener(null);
        totalView = null;
        serverView.setOnClickListener(null);
        serverView = null;
        collectLayoutView.setOnClickListener(null);
        collectLayoutView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        addCartView.setOnClickListener(null);
        addCartView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        selectTypeView.setOnClickListener(null);
        selectTypeView = null;
    }
}
