/*
 * Declares the Retrofit endpoints that the repositories in this package call for login, member
 * center, verification info, bank cards, trading, commissions and stores. Every method is a
 * form-encoded POST to a path relative to the Retrofit base URL. It sends each entry of the
 * caller's map as one form field and returns an RxJava 2 Observable of the response bean. Callers
 * build the map from UserRepository.authParams, or a plain map for login, add their own fields and
 * pass it through ApiClient.encryptParams before calling here. Retrofit makes the request only
 * when the Observable is subscribed.
 */
package com.garnoza.a37e_mall.network

import com.garnoza.a37e_mall.model.bean2.AuthInfoBean
import com.garnoza.a37e_mall.model.bean2.BankTypeBean
import com.garnoza.a37e_mall.model.bean2.BaseBean
import com.garnoza.a37e_mall.model.bean2.CenterBean
import com.garnoza.a37e_mall.model.bean2.CommissionInfoBean
import com.garnoza.a37e_mall.model.bean2.CommissionListBean
import com.garnoza.a37e_mall.model.bean2.LoginBean
import com.garnoza.a37e_mall.bean2.StoreInfoBean2
import com.garnoza.a37e_mall.bean2.StoreTradeListBean
import com.garnoza.a37e_mall.bean2.TradeCenterBean
import com.garnoza.a37e_mall.bean2.TransactionListBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit creates the implementation at runtime from these annotations, and the repositories
 * reach it through ApiClient.apiService. A new endpoint therefore needs a method here plus a
 * repository call that prepares its map. Because the parameter is a non-null HashMap<String,
 * String>, every field name and value sent is a string, including numbers such as prices and page
 * sizes.
 */
interface ApiService {
    /**
     * The companion object has no members; its only effect is to let extension functions or
     * properties be declared on ApiService.Companion.
     */
    companion object

    /** 登录 */
    @FormUrlEncoded
    @POST("api/member/login")
    fun login(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<LoginBean>

    /** 会员中心 */
    @FormUrlEncoded
    @POST("api/member/center")
    fun memberCenter(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<CenterBean>

    /** 认证信息 */
    @FormUrlEncoded
    @POST("api/auth/info")
    fun authInfo(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<AuthInfoBean>

    /** 银行类型列表 */
    @FormUrlEncoded
    @POST("api/bank/bank_type_list")
    fun bankTypeList(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<BankTypeBean>

    /** 创建银行卡绑定 */
    @FormUrlEncoded
    @POST("api/bank/bank_create")
    fun bankCreate(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<BaseBean>

    /** 交易记录列表 */
    @FormUrlEncoded
    @POST("api/trade/trade_list")
    fun tradeList(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<TransactionListBean>

    /** 交易中心 */
    @FormUrlEncoded
    @POST("api/trade/trade_center")
    fun tradeCenter(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<TradeCenterBean>

    /** 限价购买 */
    @FormUrlEncoded
    @POST("api/trade/buy_limited")
    fun buyLimited(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<BaseBean>

    /** 市价购买 */
    @FormUrlEncoded
    @POST("api/trade/buy_market")
    fun buyMarket(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<BaseBean>

    /** 限价出售 */
    @FormUrlEncoded
    @POST("api/trade/sale_limited")
    fun saleLimited(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<BaseBean>

    /** 市价出售 */
    @FormUrlEncoded
    @POST("api/trade/sale_market")
    fun saleMarket(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<BaseBean>

    /** 委托列表 */
    @FormUrlEncoded
    @POST("api/trade/commission_list")
    fun commissionList(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<CommissionListBean>

    /** 委托详情 */
    @FormUrlEncoded
    @POST("api/trade/commission_info")
    fun commissionInfo(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<CommissionInfoBean>

    /** 取消委托 */
    @FormUrlEncoded
    @POST("api/trade/cancel_deal")
    fun cancelDeal(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<BaseBean>

    /** 店铺交易列表 */
    @FormUrlEncoded
    @POST("api/store/trade_list")
    fun storeTradeList(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<StoreTradeListBean>

    /** 店铺信息 */
    @FormUrlEncoded
    @POST("api/store/store_info")
    fun storeInfo(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<StoreInfoBean2>

    /** 申请开通微店 */
    @FormUrlEncoded
    @POST("api/store/apply_vdian")
    fun applyVdian(
        @FieldMap params: HashMap<String, String>
    ): io.reactivex.Observable<BaseBean>
}
