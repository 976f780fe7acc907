/*
 * Holds a precomputed EventBus subscriber index. When it is added to the bus, EventBus can find
 * subscriber methods without scanning classes by reflection. Class loading fills a static map with
 * one SimpleSubscriberInfo per subscriber class. Each entry lists method names with their event
 * type, thread mode, priority and sticky flag. EventBus calls getSubscriberInfo when an object
 * registers and resolves each named method on that class. Renaming a listed method, or changing
 * its parameter type, breaks registration until its entry here is changed to match.
 */
package com.garnoza.a37e_mall.eventindex;

import com.garnoza.a37e_mall.activity.CommissionDetailsActivity;
import com.garnoza.a37e_mall.activity.MineOrderActivity;
import com.garnoza.a37e_mall.activity.ShopOrderActivity;
import com.garnoza.a37e_mall.fragment.OrderFragment;
import com.garnoza.a37e_mall.presenter.CreateShopPresenter;
import com.garnoza.a37e_mall.presenter.TransactionPresenter;
import com.garnoza.a37e_mall.presenter.TabPresenterImpl;
import com.garnoza.a37e_mall.presenter.GoodsDetailsPresenter;
import com.garnoza.a37e_mall.presenter.MainPresenter;
import com.garnoza.a37e_mall.presenter.MineOrderPresenter;
import com.garnoza.a37e_mall.presenter.OrderDetailsPresenter;
import com.garnoza.a37e_mall.presenter.PayPresenter;
import com.garnoza.a37e_mall.presenter.RefundPresenter;
import com.garnoza.a37e_mall.presenter.RefundProcessPresenter;
import com.garnoza.a37e_mall.presenter.SellerListPresenter;
import com.garnoza.a37e_mall.presenter.OrderDetailPresenter;
import com.garnoza.a37e_mall.widget.dialog.EditExpressDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** EventBus subscriber index: maps each subscriber class to its subscriber methods. */
public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact class, so a subclass with no entry of its own gets null. The map is written
     * only during class initialization and only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        // The two true flags mean EventBus also checks superclass index info. The five-argument
        // form is sticky, so registering delivers the last posted TextHolder at once.
        register(new SimpleSubscriberInfo(GoodsDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getStartEvent", com.garnoza.a37e_mall.event.TextHolder.class, ThreadMode.POSTING, 0, true),
        }));
        // Three-argument entries take priority 0 and are not sticky; MAIN delivers on the Android
        // main thread.
        register(new SimpleSubscriberInfo(CreateShopPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getAppayMicroShopSuccessEvent", com.garnoza.a37e_mall.event.ApplyMicroShopSuccessEvent.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(CommissionDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getStartEvent", com.garnoza.a37e_mall.event.OrderIdEvent.class, ThreadMode.POSTING, 0, true),
        }));
        register(new SimpleSubscriberInfo(ShopOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetChangePageCurrentItemEvent", com.garnoza.a37e_mall.event.CountHolder.class, ThreadMode.POSTING, 0, true),
        }));
        // Two-argument entries default to POSTING, priority 0 and not sticky, so they run on the
        // posting thread. One class may subscribe to several event types.
        register(new SimpleSubscriberInfo(EditExpressDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getShowDialogEvent", com.garnoza.a37e_mall.event.ExpressInfoEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("getQRcodeEvent", com.garnoza.a37e_mall.event.CodeHolder.class),
            new SubscriberMethodInfo("onExpressPickedEvent", com.garnoza.a37e_mall.event.NameHolder.class),
        }));
        // MineOrderPresenter, OrderDetailsPresenter and PayPresenter share these method names and
        // types, so one payment event reaches every registered instance of all three.
        register(new SimpleSubscriberInfo(MineOrderPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRequestPay", com.garnoza.a37e_mall.event.OnRequestPayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSuccessPay", com.garnoza.a37e_mall.event.OnPaySuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPayFailed", com.garnoza.a37e_mall.event.OnPayFailedEvent.class, ThreadMode.MAIN),
        }));
        // Sticky and MAIN: the last ContentHolder arrives on the main thread as soon as the
        // presenter registers.
        register(new SimpleSubscriberInfo(RefundProcessPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOrderId", com.garnoza.a37e_mall.event.ContentHolder.class, ThreadMode.MAIN, 0, true),
        }));
        // Only getActivityStartEven is sticky; the other three wait for new posts on the posting
        // thread.
        register(new SimpleSubscriberInfo(OrderDetailPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getActivityStartEven", com.garnoza.a37e_mall.event.LabelHolder.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onQRcodeClick", com.garnoza.a37e_mall.event.StubModel.class),
            new SubscriberMethodInfo("showExpressPickerFromDialog", com.garnoza.a37e_mall.event.NullModel.class),
            new SubscriberMethodInfo("editExpress", com.garnoza.a37e_mall.event.EditExpressEvent.class),
        }));
        register(new SimpleSubscriberInfo(OrderFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetRefreshEven", com.garnoza.a37e_mall.event.EmptyModel.class, ThreadMode.MAIN),
        }));
        // Same five event types as PayPresenter in a different order. Array order does not affect
        // dispatch, and every priority here is 0, so priority sets no order between them.
        register(new SimpleSubscriberInfo(OrderDetailsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckType", com.garnoza.a37e_mall.event.OnCheckTypeEvent.class),
            new SubscriberMethodInfo("onRequestPay", com.garnoza.a37e_mall.event.OnRequestPayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPayComplete", com.garnoza.a37e_mall.event.OnPayCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSuccessPay", com.garnoza.a37e_mall.event.OnPaySuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPayFailed", com.garnoza.a37e_mall.event.OnPayFailedEvent.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(SellerListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getShopCurrency", com.garnoza.a37e_mall.event.TitleHolder.class, ThreadMode.MAIN),
        }));
        // Mixes modes: the buy/sale switches are sticky on MAIN, onStartEvent is MAIN only, and
        // onStopEvent runs on the posting thread.
        register(new SimpleSubscriberInfo(TransactionPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeToBuyUi", com.garnoza.a37e_mall.event.BuyModeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("changeToSaleUi", com.garnoza.a37e_mall.event.SaleModeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onStartEvent", com.garnoza.a37e_mall.event.StartEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopEvent", com.garnoza.a37e_mall.event.StopEvent.class),
        }));
        register(new SimpleSubscriberInfo(PayPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckType", com.garnoza.a37e_mall.event.OnCheckTypeEvent.class),
            new SubscriberMethodInfo("onRequestPay", com.garnoza.a37e_mall.event.OnRequestPayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSuccessPay", com.garnoza.a37e_mall.event.OnPaySuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPayComplete", com.garnoza.a37e_mall.event.OnPayCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPayFailed", com.garnoza.a37e_mall.event.OnPayFailedEvent.class, ThreadMode.MAIN),
        }));
        register(new SimpleSubscriberInfo(TabPresenterImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getRequesFocusEvent", com.garnoza.a37e_mall.event.RequestFocusEvent.class, ThreadMode.MAIN),
        }));
        // Defaults apply: POSTING, priority 0, not sticky.
        register(new SimpleSubscriberInfo(MineOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetCheckLoginEven", com.garnoza.a37e_mall.event.FlagHolder.class),
        }));
        // Sticky on POSTING, so registering replays the last GoodsListHolder on the registering
        // thread.
        register(new SimpleSubscriberInfo(RefundPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getInitData", com.garnoza.a37e_mall.event.GoodsListHolder.class, ThreadMode.POSTING, 0, true),
        }));
        // Only getToHomeNewGoodsEvent runs on the posting thread; the other two switch to the main
        // thread.
        register(new SimpleSubscriberInfo(MainPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getToHomeNewGoodsEvent", com.garnoza.a37e_mall.event.ToHomeNewGoodsEvent.class),
            new SubscriberMethodInfo("getToHomeEvent", com.garnoza.a37e_mall.event.ToHomeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getToCartEvent", com.garnoza.a37e_mall.event.PlaceholderModel.class, ThreadMode.MAIN),
        }));
    }

    private static void register(SubscriberInfo subscriberInfo) {
        // put replaces any earlier entry for the same class; all seventeen classes listed above
        // are distinct, so none is lost.
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result means the class has no entry here, and EventBus then falls back to finding
        // its methods by reflection.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
