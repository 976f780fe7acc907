/*
 * Presents the product details screen, using a goods ID delivered through a sticky EventBus event.
 * start wires the scroll, pager, comment list, pull refresh and web view, then fires the details
 * page load, the collected-status check and the goods info request. The goods info response fills
 * shared state (goodsDetails, checkOrder, goodsJson, inStock and the comment list), which the buy,
 * cart, spec-popup and share actions read later. Scroll offsets measured after each load map
 * scroll positions to three tabs and back. Each response and error handler here first checks view,
 * which detach sets to null, so late responses after detach do nothing.
 */
package com.garnoza.a37e_mall.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CommentListActivity;
import com.garnoza.a37e_mall.activity.GoodsDetailsActivity;
import com.garnoza.a37e_mall.activity.LoginActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.activity.OrderConfirmActivity;
import com.garnoza.a37e_mall.activity.ServiceActivity;
import com.garnoza.a37e_mall.adapter.GoodsDetailsVPAdapter;
import com.garnoza.a37e_mall.api.CartApi;
import com.garnoza.a37e_mall.api.CollectApi;
import com.garnoza.a37e_mall.api.GoodsApi;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.CheckOrderBean;
import com.garnoza.a37e_mall.bean.GoodsDetailsBean;
import com.garnoza.a37e_mall.bean.GoodsDetailsBean.DataBean.CommentListBean;
import com.garnoza.a37e_mall.bean.GoodsDetailsBean.DataBean.GoodsInfoBean;
import com.garnoza.a37e_mall.bean.GoodsDetailsBean.DataBean.GoodsInfoListBean;
import com.garnoza.a37e_mall.bean.OrderConfirmInfoBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.contract.GoodsDetailsContract;
import com.garnoza.a37e_mall.event.PlaceholderModel;
import com.garnoza.a37e_mall.event.TextHolder;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.NetworkErrorHandler;
import com.garnoza.a37e_mall.util.PaymentPopupFactory;
import com.garnoza.a37e_mall.util.UiHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailsPresenter implements GoodsDetailsContract.GoodsDetailsPresenter {
    private GoodsApi detailsRequest;
    private CollectApi collectRequest;
    private GoodsDetailsVPAdapter pagerAdapter;
    private CommonAdapter<CommentListBean> commentAdapter;

    /**
     * Set from the sticky TextHolder during registration. Every request, URL and intent that names
     * the goods uses it.
     */
    private String goodsId;
    /**
     * Rebate ratio text from goods_info, multiplied by the shop price to get the rebate.
     */
    private String scale;

    private List<CommentListBean> comments = new ArrayList<>();

    /**
     * commentOffset is the height above the comments and detailsOffset is the comment block
     * height. Together they split the scroll range into the three tabs.
     */
    private int commentOffset;
    private int detailsOffset;

    /**
     * Raw details response, kept so the spec popup can receive the JSON unchanged.
     */
    private String goodsJson;

    private GoodsDetailsContract.GoodsDetailsView view;
    private ArrayList<Integer> specIds = new ArrayList<>();
    private GoodsDetailsBean.DataBean goodsDetails;
    /**
     * Reused between buyNow calls: it is cleared and refilled each time.
     */
    private ArrayList<OrderConfirmInfoBean> orderItems;

    /**
     * Current order selection (spec ID, spec text, price, rebate and quantity). It is created when
     * details load and changed by applySpec.
     */
    private CheckOrderBean checkOrder;
    /**
     * Created on the constructing thread, so updateOffsets runs its measurement on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Gates buying, adding to the cart and spec selection. Only a goods status of 1 sets it to
     * true.
     */
    private boolean inStock = false;

    public GoodsDetailsPresenter(GoodsDetailsContract.GoodsDetailsView view) {
        this.view = view;
        this.view.setPresenter(this);
        // Registering here delivers the pending sticky TextHolder, so goodsId is set before start
        // builds any request from it.
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getStartEvent(TextHolder event) {
        this.goodsId = event.getText();
        // Removing the sticky event keeps a presenter registered later from picking up this same
        // ID.
        EventBusUtils.removeStickyEvent(event);
    }

    @Override
    public void start() {
        // Listeners and adapters are set up first, then the three loads run, all of which use
        // goodsId.
        bindScrollListener();
        bindPageListener();
        setupPager();
        setupCommentAdapter();
        setupRefreshView();
        initWebView();
        loadWebDetails();
        checkGoodsStatus();
        loadGoodsDetails();
    }

    public void updateOffsets() {
        // Heights are read in a posted task rather than at once, so the read happens after the
        // handler that changed the views has returned.
        handler.post(() -> {
            commentOffset = view.getHeaderHeight();
            detailsOffset = view.getCommentHeight();
        });
    }

    public void bindScrollListener() {
        view.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView scrollView, int progress, boolean isScrollAmongRange) {

            }

            @Override
            public void onScroll(int progress, int scrollY, int systemOldX, int systemOldY) {
                // Example: with commentOffset 800 and detailsOffset 500, scrollY 300 selects tab
                // 0, 1000 selects tab 1 and 1400 selects tab 2.
                if (scrollY < commentOffset) {
                    view.setCurrentTab(0);
                } else if (scrollY < commentOffset + detailsOffset) {
                    view.setCurrentTab(1);
                } else {
                    view.setCurrentTab(2);
                }
            }
        });
    }

    public void bindPageListener() {
        view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the page indicator in step with the album image the user swiped to.
                view.setPageIndex(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public void setupPager() {
        // The adapter is kept in a field so setupAlbum can hand it the image URLs once details
        // arrive.
        pagerAdapter = new GoodsDetailsVPAdapter(view.getHostActivity().getSupportFragmentManager());
        view.setPagerAdapter(pagerAdapter);
    }

    public void setupCommentAdapter() {
        // The adapter wraps the comments field itself, so setupComments must change that list in
        // place and notify, not replace it.
        commentAdapter = new CommonAdapter<CommentListBean>(view.getHostActivity(), R.layout.layout_comment_simple_item,
                comments) {
            @Override
            protected void convert(ViewHolder holder, CommentListBean bean, int position) {
                holder.setText(R.id.tv_nick, bean.getNickname());
                holder.setText(R.id.tv_comment, bean.getContent());
                String avatar = bean.getAvatar();

                // An empty avatar skips the image load for this item.
                if (!TextUtils.isEmpty(avatar)) {
                    ImageLoaderUtils.displayImageWithPlaceholder(avatar, (ImageView) holder.getView(R.id.iv),
                            R.drawable.mine_userpic_default);
                }

            }
        };
        view.setAdapter(commentAdapter);
    }

    public void initWebView() {
        view.configureWebView();
    }

    @Override
    public void configureWeb(WebSettings settings) {

        // JavaScript is turned on and network images are unblocked for the details page.
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // Mixed content is blocked explicitly only on API levels above 21.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public void loadWebDetails() {
        String url = "https://api.mall.example/api/goods/show?goods_id=" + goodsId;
        LogUtils.logMessage(url);
        view.loadDetailsUrl(url);
    }

    public void setupRefreshView() {
        // A pull refresh repeats only the goods info request, not the web page load or the collect
        // check.
        view.setupRefresh(true, false, false, false, new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullRefresh) {
                loadGoodsDetails();
            }
        });
    }

    public void checkGoodsStatus() {
        if (collectRequest == null) {
            collectRequest = new CollectApi();
        }

        collectRequest.checkCollectedGoods(view.getAppContext(), goodsId,
                response -> onCheckGoodsResult(response), null);
    }

    private void onCheckGoodsResult(String response) {
        LogUtils.logWithTag("checkGoods", response);
        if (view != null) {
            SimpleBean bean = GsonUtils.fromJson(response, SimpleBean.class);
            // The goods show as collected only when the code is 1. attachCollectListener runs for
            // any parsed response.
            if (bean.getCode() == 1) {
                view.setCollected(true);
            }
            view.attachCollectListener();
        }
    }

    @Override
    public void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change of the collect switch sends one collectGoods request, and the response
        // message is shown as a toast.
        toggleCollect();
    }

    public void loadGoodsDetails() {
        if (detailsRequest == null) {
            detailsRequest = new GoodsApi();
        }
        detailsRequest.getGoodsInfo(view.getAppContext(), goodsId, response -> onGoodsDetailsLoaded(response),
                (Response.ErrorListener) error -> onGoodsDetailsError(error));
    }

    private void onGoodsDetailsLoaded(String response) {
        LogUtils.logMessage(response);
        if (view != null) {
            // Refreshing stops on any response, whether or not it succeeded.
            view.stopRefresh();
            // The raw JSON is stored even when the code is not 1.
            goodsJson = response;
            GoodsDetailsBean bean = GsonUtils.fromJson(response, GoodsDetailsBean.class);
            if (bean.getCode() != 1) {
                Toast.makeText(view.getAppContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                goodsDetails = bean.getData();
                // The first spec entry becomes the default selection. An empty goods_info_list
                // throws IndexOutOfBoundsException here.
                GoodsInfoListBean listBean = goodsDetails.getGoods_info_list().get(0);
                String standard = listBean.getValue();

                GoodsInfoBean baseInfo = goodsDetails.getGoods_info();
                scale = baseInfo.getScale();
                // Example: a shop price of "100" and a scale of "0.1" give a rebate of 10.0,
                // passed on as "10.0". If either value does not parse, the rebate stays 0 and is
                // sent as "0.0".
                double rebate = 0;
                try {
                    double price = Double.valueOf(baseInfo.getShopPrice());
                    rebate = price * Double.valueOf(scale);
                } catch (Exception e) {
                    LogUtils.logMessage("price 字段只能为 int float double");
                }

                int status = baseInfo.getStatus();
                // Status 0 and status 1 set inStock. Any other value leaves both inStock and the
                // stock display unchanged.
                switch (status) {
                case 0:
                    inStock = false;
                    view.showOutOfStock();
                    break;
                case 1:
                    inStock = true;
                    view.showInStock();
                    break;
                default:
                    break;
                }

                // The first order is a quantity of 1 of the first spec at the shop price.
                checkOrder = new CheckOrderBean(1, listBean.getId(), standard, baseInfo.getShopPrice(), scale,
                        String.valueOf(rebate));
                view.showCheckOrder(checkOrder);

                setupAlbum();
                setupGoodsInfo();
                setupComments();

                // Offsets are recomputed after the album, the info and the comments have been
                // filled.
                updateOffsets();

            }

        }
    }

    private void onGoodsDetailsError(VolleyError error) {
        if (view == null) {
            return;
        }
        view.stopRefresh();
        NetworkErrorHandler.showNetworkError(view.getHostActivity(), error);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.v_goods:
            view.scrollToTop();
            break;
        case R.id.v_comment:
            // These scroll targets are the same boundaries the scroll listener uses to choose tabs
            // 1 and 2.
            view.scrollToPosition(commentOffset);
            break;
        case R.id.v_details:
            view.scrollToPosition(commentOffset + detailsOffset);
            break;
        case R.id.tv_cart:
            goToHome();
            break;
        case R.id.tv_server:
            openService();
            break;
        case R.id.tv_buy:
            // Buying, adding to the cart and spec selection do nothing until a loaded status of 1
            // has set inStock.
            if (inStock) {
                buyNow();
            }
            break;
        case R.id.tv_add_cart:
            if (inStock) {
                addToCart();
            }
            break;
        case R.id.iv_back:
            view.getHostActivity().finish();
            break;

        case R.id.iv_share:
            shareGoods();
            break;
        case R.id.layout_collect:
            view.toggleCollect();
            break;
        case R.id.layout_select_type:
            if (inStock) {
                showSpecDialogForCart();
            }
            break;
        case R.id.tv_comment:
        case R.id.tv_total:
            openComments();
            break;
        default:
            break;
        }
    }

    private void setupAlbum() {
        // The album drives both the pager images and the page count shown by the view.
        List<String> album = goodsDetails.getGoods_info().getAlbum();
        pagerAdapter.setUrls(album);

        int count = album.size();
        view.setPageCount(count);
    }

    private void setupGoodsInfo() {
        GoodsInfoBean baseInfo = goodsDetails.getGoods_info();
        view.showGoodsInfo(baseInfo);
    }

    public void setupComments() {

        // The list is cleared and refilled in place because commentAdapter holds this same list.
        comments.clear();
        comments.addAll(goodsDetails.getComment_list());

        if (comments.size() == 0) {
            view.showEmpty();
            detailsOffset = 0;
        } else {
            view.hideEmpty();
            commentAdapter.notifyDataSetChanged();
        }

    }

    private void toggleCollect() {
        if (collectRequest == null) {
            collectRequest = new CollectApi();
        }
        // The NetworkCallback is built with the host activity, and only its success path is
        // handled here.
        collectRequest.collectGoods(view.getAppContext(), goodsId, new NetworkCallback(view.getHostActivity()) {
            @Override
            public void onSuccess(String response) {
                if (view == null) {
                    return;
                }
                SimpleBean bean = GsonUtils.fromJson(response, SimpleBean.class);
                Toast.makeText(view.getAppContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void goToHome() {
        // A sticky PlaceholderModel is left for a subscriber that registers after MainActivity
        // starts.
        EventBusUtils.postSticky(new PlaceholderModel());
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), MainActivity.class));
        view.getHostActivity().finish();
    }

    private void onCartAddResult(String response) {
        if (view != null) {
            SimpleBean bean = GsonUtils.fromJson(response, SimpleBean.class);
            Toast.makeText(view.getAppContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void onCartError(VolleyError error) {
        if (view == null) {
            return;
        }
        NetworkErrorHandler.showNetworkError(view.getHostActivity(), error);
    }

    private void shareGoods() {
        // Sharing is ignored until details have loaded, since the thumbnail and name come from
        // goodsDetails.
        if (goodsDetails == null) {
            return;
        }
        GoodsDetailsBean.DataBean.GoodsInfoBean goodsInfo = goodsDetails.getGoods_info();
        String shareUrl = "https://api.mall.example/api/goods/detail?goods_id=" + goodsId;
        UiHelper.showBottomAlertDialog(view.getHostActivity(), goodsInfo.getGoods_thumb(), shareUrl, "优品商城",
                goodsInfo.getGoodsName());
    }

    /**
     * Returns true after opening the login screen, which tells the caller to stop.
     */
    private boolean redirectIfNotLoggedIn() {
        if (!UserSession.getInstance(view.getAppContext()).isLoggedIn()) {
            view.getHostActivity().startActivity(new Intent(view.getHostActivity(), LoginActivity.class));
            return true;
        }
        return false;
    }

    private void openService() {
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), ServiceActivity.class));
    }

    private void openComments() {
        Intent intent = new Intent(view.getHostActivity(), CommentListActivity.class);
        // CommentListActivity receives the goods ID as the goodsId extra.
        intent.putExtra("goodsId", goodsId);
        view.getHostActivity().startActivity(intent);
    }

    private void showSpecDialogForCart() {
        // The popup gets the raw details JSON, specIds and the current quantity. Each of its three
        // callbacks receives a spec index and a quantity string and applies them to checkOrder.
        // The first then refreshes the shown order, the second adds to the cart and the third
        // buys.
        PaymentPopupFactory.showPaymentTypePopup(view.getHostActivity(), view.getRootLayout(), goodsJson, specIds,
                checkOrder.getBuyNum(), (index, num) -> onSpecChanged(index, num),
                (index, num) -> onSpecAddToCart(index, num), (index, num) -> onSpecBuyNow(index, num));
    }

    private void onSpecChanged(int index, String quantity) {
        applySpec(index, quantity);

        view.showCheckOrder(checkOrder);
    }

    private void onSpecAddToCart(int index, String quantity) {
        applySpec(index, quantity);

        addToCart();
    }

    private void onSpecBuyNow(int index, String quantity) {
        applySpec(index, quantity);

        buyNow();
    }

    /**
     * index is a position in goods_info_list and quantity is the buy count as text. A non-numeric
     * quantity throws NumberFormatException, and an index outside the list throws
     * IndexOutOfBoundsException.
     */
    private void applySpec(int index, String quantity) {
        GoodsInfoListBean bean = goodsDetails.getGoods_info_list().get(index);
        checkOrder.setBuyNum(Integer.parseInt(quantity)).setGoodsInfoId(bean.getId()).setStandard(bean.getValue())
                .setPrice(bean.getPrice());
    }

    private void addToCart() {
        // Performs the same login check as redirectIfNotLoggedIn, written inline.
        if (!UserSession.getInstance(view.getAppContext()).isLoggedIn()) {
            view.getHostActivity().startActivity(new Intent(view.getHostActivity(), LoginActivity.class));
            return;
        }

        // Sends the selected spec ID and quantity from checkOrder. This path needs inStock, and
        // inStock and checkOrder are both set in the same details-loaded pass.
        CartApi.getInstance().addToCart(view.getAppContext(), checkOrder.getGoodsInfoId(),
                String.valueOf(checkOrder.getBuyNum()), response -> onCartAddResult(response),
                error -> onCartError(error));

    }

    private void buyNow() {
        if (redirectIfNotLoggedIn()) {
            return;
        }

        if (goodsDetails == null) {
            return;
        }

        // The list is created once and cleared on each call, so each order holds exactly two
        // items: the shop header, then the goods line.
        if (orderItems == null) {
            orderItems = new ArrayList<>();
        }
        orderItems.clear();
        OrderConfirmInfoBean preTitle = new OrderConfirmInfoBean(OrderConfirmInfoBean.SHOP, "default", "优品商城直营店", "1");
        orderItems.add(preTitle);

        GoodsInfoBean baseInfo = goodsDetails.getGoods_info();
        // Price, quantity, rebate, spec text and spec ID all come from checkOrder, so a spec
        // chosen in the popup carries into the order.
        OrderConfirmInfoBean item = new OrderConfirmInfoBean(OrderConfirmInfoBean.GOODS, baseInfo.getGoods_thumb(), baseInfo.getGoodsName(),
                goodsId, checkOrder.getPrice(), String.valueOf(checkOrder.getBuyNum()),
                String.valueOf(checkOrder.getRebate()), checkOrder.getStandard(), "1");
        item.setGoodsInfoId(checkOrder.getGoodsInfoId());

        orderItems.add(item);

        Intent intent = new Intent(view.getHostActivity(), OrderConfirmActivity.class);
        // The whole list goes to OrderConfirmActivity under the data extra.
        intent.putExtra("data", orderItems);
        view.getHostActivity().startActivity(intent);
    }

    @Override
    public void detach() {
        // Clearing view makes pending callbacks return early, and unregistering stops EventBus
        // deliveries to this presenter.
        view = null;
        EventBusUtils.unregister(this);
    }

    public static void start(Activity activity, String id) {
        // The ID is posted as a sticky event before the activity starts, so the presenter created
        // there receives it when it registers.
        EventBusUtils.postSticky(new TextHolder(id));

        activity.startActivity(new Intent(activity, GoodsDetailsActivity.class));
    }

}
