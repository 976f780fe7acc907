// Mall server stand-in: cart, address, order, payment and after-sale endpoints.
package mallserver;

import static mallserver.MallServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mallserver.MallServer.Call;
import mallserver.MallServer.Fail;
import mallserver.MallServer.Reply;
import mallserver.Store.Address;
import mallserver.Store.CartItem;

/**
 * cart/*, address/*, order/* (create, list, info, payment by balance or 通宝 with
 * the pay password, in-store pay, cancel, confirm, refunds), goods/express, goods/comment_create,
 * jgpush/push_send. Orders live in {@link Store#orders}, where the shop side (ShopRoutes) ships
 * them and settles refunds. Alipay and WeChat H5 are a billing stand-in: they answer unpaid, and
 * only a test's own call ({@link Store#billingPaid}) marks the order paid.
 */
class CartOrderRoutes {
    /**
     * These are the store's own lists, not copies, taken in register, so register must run before
     * any handler uses them.
     */
    private List<CartItem> carts;
    private List<Address> addresses;
    /**
     * The counters start at 1 and only grow, so ids are not reused after removal; they belong to
     * this instance.
     */
    private int nextCartId = 1;
    private int nextAddressId = 1;
    private int nextOrder = 1;

    void register(MallServer server) {
        carts = server.store().carts;
        addresses = server.store().addresses;
        server.route("api/cart/create", this::cartCreate);
        server.route("api/cart/cart_list", this::cartList);
        server.route("api/cart/batch_remove", this::cartRemove);
        server.route("api/cart/modify_num", this::cartModify);
        server.route("api/address/address_list", this::addressList);
        server.route("api/address/create", this::addressCreate);
        server.route("api/address/update", this::addressUpdate);
        server.route("api/address/remove", this::addressRemove);
        server.route("api/address/acquiesce", this::addressDefault);
        server.route("api/order/create", this::orderCreate);
        server.route("api/order/order_list", this::orderList);
        server.route("api/order/info", this::orderInfo);
        server.route("api/order/payment", this::payment);
        server.route("api/order/pay", this::payInStore);
        server.route("api/order/remove", this::orderRemove);
        server.route("api/order/confirm", this::orderConfirm);
        server.route("api/order/service_apply", this::serviceApply);
        server.route("api/order/service_info", this::serviceInfo);
        server.route("api/order/service_cancel", this::serviceCancel);
        server.route("api/goods/express", this::express);
        server.route("api/goods/comment_create", this::commentCreate);
        server.route("api/jgpush/push_send", this::pushSend);
        server.routePrefix("billing/", this::billingPage);
    }

    // ---- cart

    private Reply cartCreate(Call call) {
        Store.Member m = call.member();
        int specId = call.intParam("goods_info_id", 0);
        int num = call.intParam("num", 1);
        // goodsOfSpec throws when no goods has this spec or the goods is off sale, so an unknown
        // spec never reaches the quantity check.
        Store.Goods g = goodsOfSpec(call.store, specId);
        Store.Spec spec = spec(g, specId);
        if (num < 1) {
            throw new Fail(0, "请选择购买数量");
        }
        CartItem item = null;
        // The loop finds the member's existing line for the same spec, and the stock check covers
        // the merged total: with 3 already in the cart, adding 2 against a stock of 4 fails and
        // leaves the cart as it was.
        for (CartItem c : carts) {
            if (c.userid == m.userid && c.goods_info_id == specId) {
                item = c;
            }
        }
        int total = num + (item == null ? 0 : item.num);
        if (total > spec.stock) {
            throw new Fail(0, "库存不足");
        }
        if (item == null) {
            item = new CartItem();
            // cart_id is taken only for a new line and after the stock check, so a refused request
            // uses no id.
            item.cart_id = nextCartId++;
            item.userid = m.userid;
            item.goods_id = g.goods_id;
            item.goods_info_id = specId;
            carts.add(item);
        }
        item.num = total;
        return Reply.ok("加入购物车成功", null);
    }

    private Reply cartList(Call call) {
        Store.Member m = call.member();
        List<Object> list = new ArrayList<>();
        // page gets the member's lines newest first, as cartOf builds them; price and stock come
        // from the current spec, not from when the line was added.
        for (CartItem c : MallServer.page(cartOf(m), call)) {
            Store.Goods g = call.store.goods(c.goods_id);
            Store.Spec spec = spec(g, c.goods_info_id);
            list.add(obj("cart_id", String.valueOf(c.cart_id), "goods_id", String.valueOf(g.goods_id),
                    "goods_info_id", String.valueOf(spec.id), "goods_name", g.goods_name,
                    "goods_thumb", call.store.abs(g.goods_thumb), "goods_standard", spec.value,
                    "price", spec.price, "num", c.num, "rebate", g.rebate, "stock", spec.stock));
        }
        return Reply.ok(list);
    }

    private List<CartItem> cartOf(Store.Member m) {
        List<CartItem> list = new ArrayList<>();
        for (CartItem c : carts) {
            if (c.userid == m.userid) {
                // Inserting at the front reverses the store order, so the line added last comes
                // first.
                list.add(0, c);
            }
        }
        return list;
    }

    private Reply cartRemove(Call call) {
        Store.Member m = call.member();
        List<Integer> ids = ints(call, "cart_id");
        if (ids.isEmpty()) {
            throw new Fail(0, "请选择要删除的商品");
        }
        // Ids of other members' lines are ignored, and ids that match nothing still answer
        // success.
        carts.removeIf(c -> c.userid == m.userid && ids.contains(c.cart_id));
        return Reply.ok("删除成功", null);
    }

    private Reply cartModify(Call call) {
        Store.Member m = call.member();
        List<Integer> ids = ints(call, "cart_id");
        List<Integer> nums = ints(call, "num");
        // cart_id and num are parallel arrays: entry i of num is the new quantity of cart i.
        if (ids.size() != nums.size()) {
            throw new Fail(0, "参数错误");
        }
        // The first pass checks every pair and the second writes, so one unknown id or a quantity
        // outside 1 to stock leaves every line unchanged.
        for (int i = 0; i < ids.size(); i++) {
            CartItem c = cartItem(m, ids.get(i));
            Store.Spec spec = spec(call.store.goods(c.goods_id), c.goods_info_id);
            if (nums.get(i) < 1 || nums.get(i) > spec.stock) {
                throw new Fail(0, "库存不足");
            }
        }
        for (int i = 0; i < ids.size(); i++) {
            cartItem(m, ids.get(i)).num = nums.get(i);
        }
        return Reply.ok("修改成功", null);
    }

    /**
     * Only the member's own lines match, so another member's cart_id fails like an unknown one.
     */
    private CartItem cartItem(Store.Member m, int cartId) {
        for (CartItem c : carts) {
            if (c.userid == m.userid && c.cart_id == cartId) {
                return c;
            }
        }
        throw new Fail(0, "购物车中没有该商品");
    }

    // ---- addresses

    private Reply addressList(Call call) {
        Store.Member m = call.member();
        List<Object> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.userid == m.userid) {
                Map<String, Object> row = obj("address_id", a.address_id, "truename", a.truename,
                        "cellphone", a.cellphone, "status", a.status, "address", a.address,
                        "location", a.location, "street", a.street);
                // the default address comes first: checkout takes the first one
                if (a.status == 1) {
                    list.add(0, row);
                } else {
                    list.add(row);
                }
            }
        }
        // A member with no addresses gets a failure with code 0 rather than an empty success list.
        if (list.isEmpty()) {
            return Reply.fail(0, "暂无收货地址");
        }
        return Reply.ok(list);
    }

    private Reply addressCreate(Call call) {
        Store.Member m = call.member();
        Address a = new Address();
        a.userid = m.userid;
        // fill validates before the id is taken, so a refused request leaves nextAddressId
        // unchanged; a new default then clears the flag on the member's other addresses.
        fill(a, call);
        a.address_id = nextAddressId++;
        addresses.add(a);
        if (a.status == 1) {
            makeDefault(a);
        }
        return Reply.ok("添加成功", obj("address_id", a.address_id));
    }

    private Reply addressUpdate(Call call) {
        Address a = address(call);
        fill(a, call);
        // Saving status 0 on the current default only clears it, leaving the member with no
        // default until another is set.
        if (a.status == 1) {
            makeDefault(a);
        }
        return Reply.ok("修改成功", null);
    }

    private void fill(Address a, Call call) {
        String truename = call.require("truename", "请输入收货人姓名");
        String cellphone = call.require("cellphone", "请输入联系电话");
        // The phone must be 1 followed by ten digits; the four required fields are all read and
        // checked before any is written, so a failed update leaves the address as it was.
        if (!cellphone.matches("1\\d{10}")) {
            throw new Fail(0, "请输入正确的手机号");
        }
        String location = call.require("location", "请选择所在地区");
        String address = call.require("address", "请输入详细地址");
        a.truename = truename;
        a.cellphone = cellphone;
        a.location = location;
        a.street = call.param("street").trim();
        a.address = address;
        // Only "1" after trimming makes the default; any other or missing value gives 0.
        a.status = "1".equals(call.param("status").trim()) ? 1 : 0;
    }

    private Reply addressRemove(Call call) {
        addresses.remove(address(call));
        return Reply.ok("删除成功", null);
    }

    private Reply addressDefault(Call call) {
        makeDefault(address(call));
        return Reply.ok("设置成功", null);
    }

    /**
     * Walks every address of the chosen one's member, setting exactly that one to 1 and the rest
     * to 0; other members' addresses are untouched.
     */
    private void makeDefault(Address chosen) {
        for (Address a : addresses) {
            if (a.userid == chosen.userid) {
                a.status = a == chosen ? 1 : 0;
            }
        }
    }

    /**
     * Matches address_id among the logged-in member's addresses only and throws otherwise, so
     * remove, update and acquiesce can't reach another member's address.
     */
    private Address address(Call call) {
        Store.Member m = call.member();
        int id = call.intParam("address_id", 0);
        for (Address a : addresses) {
            if (a.userid == m.userid && a.address_id == id) {
                return a;
            }
        }
        throw new Fail(0, "收货地址不存在");
    }

    // ---- orders

    private Reply orderCreate(Call call) {
        Store.Member m = call.member();
        Store store = call.store;
        // goods_info_id and goods_num are parallel arrays; cart_id lists the cart lines to clear
        // and may be empty for a direct purchase.
        List<Integer> specIds = ints(call, "goods_info_id");
        List<Integer> nums = ints(call, "goods_num");
        List<Integer> cartIds = ints(call, "cart_id");
        if (specIds.isEmpty() || specIds.size() != nums.size()) {
            throw new Fail(0, "请选择商品");
        }
        int addressId = call.intParam("address_id", 0);
        Address address = null;
        // Only one of the member's own addresses is accepted; its fields are copied into the order
        // below, so later edits to the address don't change the order.
        for (Address a : addresses) {
            if (a.userid == m.userid && a.address_id == addressId) {
                address = a;
            }
        }
        if (address == null) {
            throw new Fail(0, "请选择收货地址");
        }
        Store.Order o = new Store.Order();
        BigDecimal total = BigDecimal.ZERO;
        int currency = 1;
        // Each line is checked and priced before anything changes: stock is only compared here and
        // taken off in the next loop, so a refused line leaves stock and cart untouched.
        for (int i = 0; i < specIds.size(); i++) {
            Store.Goods g = goodsOfSpec(store, specIds.get(i));
            Store.Spec spec = spec(g, specIds.get(i));
            int num = nums.get(i);
            if (num < 1) {
                throw new Fail(0, "请选择购买数量");
            }
            if (num > spec.stock) {
                throw new Fail(0, g.goods_name + " 库存不足");
            }
            Store.OrderGoods line = new Store.OrderGoods();
            line.goods_id = g.goods_id;
            line.goods_info_id = spec.id;
            line.goods_name = g.goods_name;
            line.goods_attr = spec.value;
            line.price = spec.price;
            line.num = num;
            line.images = store.abs(g.goods_thumb);
            line.rebate = g.rebate;
            o.goods.add(line);
            // store_id is overwritten on each line, so the order carries the shop of the last
            // line.
            o.store_id = g.store_id;
            // Summed in BigDecimal: 19.90 × 3 plus 5.00 × 2 gives 69.70.
            total = total.add(new BigDecimal(spec.price).multiply(BigDecimal.valueOf(num)));
            // With 0/1 flags the AND keeps currency at 1 only when every goods in the order allows
            // 通宝.
            currency &= g.is_currency;
        }
        for (Store.OrderGoods line : o.goods) {
            spec(store.goods(line.goods_id), line.goods_info_id).stock -= line.num;
        }
        // Only the sent cart ids are cleared, and only among the member's own lines.
        carts.removeIf(c -> c.userid == m.userid && cartIds.contains(c.cart_id));
        o.order_id = orderNo();
        o.userid = m.userid;
        // A new order starts at status 1, unpaid, which is the value orderRemove and payment
        // require.
        o.status = 1;
        o.total = Store.money(total);
        o.is_currency = currency;
        o.consignee = address.truename;
        o.cellphone = address.cellphone;
        o.address = address.address;
        o.message = call.param("message");
        o.create_time = Store.now();
        store.orders.add(o);
        return Reply.ok("下单成功", obj("order_id", o.order_id));
    }

    /** type 0 all, 1-4 that status, 6 refunds (refunding or refunded); newest first. */
    private Reply orderList(Call call) {
        Store.Member m = call.member();
        int type = call.intParam("type", 0);
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : call.store.orders) {
            // Type 6 also takes status 7, so the refunds tab shows orders being refunded and those
            // already refunded.
            boolean match = type == 0 || o.status == type || (type == 6 && o.status == 7);
            if (o.userid == m.userid && match) {
                mine.add(0, o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Order o : MallServer.page(mine, call)) {
            list.add(obj("order_info", obj("order_id", o.order_id, "status", o.status, "total", o.total,
                    "type", o.type, "is_currency", o.is_currency, "store_id", String.valueOf(o.store_id),
                    "create_time", o.create_time), "goods_list", lines(o)));
        }
        return Reply.ok(list);
    }

    /**
     * Line totals are recomputed from price and num on each call: 12.50 times 2 is 25.00 before
     * Store.money.
     */
    private static List<Object> lines(Store.Order o) {
        List<Object> list = new ArrayList<>();
        for (Store.OrderGoods g : o.goods) {
            list.add(obj("goods_id", String.valueOf(g.goods_id), "goods_info_id", String.valueOf(g.goods_info_id),
                    "goods_name", g.goods_name, "goods_attr", g.goods_attr, "price", g.price, "num", g.num,
                    "images", g.images, "rebate", g.rebate,
                    "total", Store.money(new BigDecimal(g.price).multiply(BigDecimal.valueOf(g.num)))));
        }
        return list;
    }

    private Reply orderInfo(Call call) {
        Store.Order o = ownOrder(call);
        // traces runs oldest first, so its last entry is the latest step; before shipping it is
        // empty and express_new goes out as null.
        List<Map<String, Object>> traces = traces(o);
        // the last trace and the 通宝 flag sit beside data, where OrderDetailsBean reads them
        return Reply.raw(obj("code", 1, "msg", "success", "data", obj(
                "order_info", obj("order_id", o.order_id, "status", o.status, "consignee", o.consignee,
                        "cellphone", o.cellphone, "address", o.address, "message", o.message, "total", o.total,
                        "create_time", o.create_time, "pay_time", o.pay_time, "send_time", o.send_time,
                        "finish_time", o.finish_time, "store_id", String.valueOf(o.store_id)),
                "goods_list", lines(o)),
                "express_new", traces.isEmpty() ? null : traces.get(traces.size() - 1),
                "is_currency", o.is_currency));
    }

    /** Cancels an unpaid order: it goes away and its goods go back in stock. */
    private Reply orderRemove(Call call) {
        Store.Order o = ownOrder(call);
        // Only status 1 can be cancelled; stock returns only for lines whose goods still exists,
        // and the order is deleted rather than marked.
        if (o.status != 1) {
            throw new Fail(0, "该订单不能取消");
        }
        for (Store.OrderGoods line : o.goods) {
            Store.Goods g = call.store.goods(line.goods_id);
            if (g != null) {
                spec(g, line.goods_info_id).stock += line.num;
            }
        }
        call.store.orders.remove(o);
        return Reply.ok("订单已取消", null);
    }

    private Reply orderConfirm(Call call) {
        Store.Member m = call.member();
        Store.Order o = ownOrder(call);
        // Only status 3 can be confirmed, and the pay password must match before it moves to 4
        // with a finish time, which traces then shows as signed for.
        if (o.status != 3) {
            throw new Fail(0, "该订单不能确认收货");
        }
        checkPayword(m, call.param("payword"));
        o.status = 4;
        o.finish_time = Store.now();
        return Reply.ok("确认收货成功", null);
    }

    private Store.Order ownOrder(Call call) {
        Store.Member m = call.member();
        Store.Order o = call.store.order(call.require("order_id", "缺少订单号"));
        // An unknown order and another member's order fail alike, so a caller can't tell whether
        // an order number exists.
        if (o == null || o.userid != m.userid) {
            throw new Fail(0, "订单不存在");
        }
        return o;
    }

    // ---- payment

    /** Pays an unpaid order: balance or 通宝 with the pay password, Alipay / WeChat through the billing stand-in. */
    private Reply payment(Call call) {
        Store.Member m = call.member();
        Store.Order o = ownOrder(call);
        // Any status but 1 is refused, so this route pays an order at most once.
        if (o.status != 1) {
            throw new Fail(0, "该订单已支付");
        }
        String payment = call.param("payment").trim();
        return pay(call.store, m, o, payment, call.param("payword"));
    }

    /** Pays a shop in store (seller_id = the shop's store_id): an offline order, done at once. */
    private Reply payInStore(Call call) {
        Store store = call.store;
        // Authenticates from the member_id and token params itself rather than through
        // call.member(), answering -1 when they match no member.
        Store.Member m = store.auth(call.param("member_id"), call.param("token"));
        if (m == null) {
            throw new Fail(-1, "请先登录");
        }
        Store.Shop shop = null;
        for (Store.Shop s : store.shops) {
            // Only a shop with status 6 whose store_id equals the trimmed seller_id qualifies.
            if (s.status == 6 && String.valueOf(s.store_id).equals(call.param("seller_id").trim())) {
                shop = s;
            }
        }
        if (shop == null) {
            throw new Fail(0, "商家不存在");
        }
        BigDecimal amount = amount(call.param("tran_amt"), "请输入付款金额");
        String dropOut = call.param("drop_out").trim();
        BigDecimal credits = dropOut.isEmpty() ? BigDecimal.ZERO : amount(dropOut, "让利金额有误");
        // The credits may be at most half the amount: paying 100 allows drop_out up to 50, while
        // 50.01 doubles to 100.02 and is refused.
        if (credits.multiply(BigDecimal.valueOf(2)).compareTo(amount) > 0) {
            throw new Fail(0, "让利金额不能超过付款金额的一半");
        }
        Store.Order o = new Store.Order();
        o.order_id = orderNo();
        o.userid = m.userid;
        o.store_id = shop.store_id;
        o.type = "offline";
        o.status = 1;
        o.total = Store.money(amount);
        o.create_time = Store.now();
        Store.OrderGoods line = new Store.OrderGoods();
        line.goods_name = shop.shopname;
        line.price = o.total;
        line.num = 1;
        line.images = store.abs(shop.photo);
        line.rebate = Store.money(credits);
        o.goods.add(line);
        // pay runs before the order is stored, so a wrong password or short balance throws and
        // leaves no order, while a gateway answer stores it unpaid.
        Reply reply = pay(store, m, o, call.param("type").trim(), call.param("payword"));
        store.orders.add(o);
        return reply;
    }

    private Reply pay(Store store, Store.Member m, Store.Order o, String payment, String payword) {
        // total is the order's formatted text read back as a number; each case either answers
        // without paying or takes the money and goes on to store.paid.
        BigDecimal total = new BigDecimal(o.total);
        switch (payment) {
            case "alipay":
                // the billing stand-in's page: it shows the order unpaid
                return Reply.raw(obj("code", 1, "msg", "请在支付宝中完成支付",
                        "qrcode", store.baseUrl + "/billing/alipay?order_id=" + o.order_id,
                        "order_id", o.order_id, "data", obj("order_id", o.order_id, "url", "")));
            // app_wxpay leaves the order unpaid too and returns the order id as its url.
            case "app_wxpay":
                return Reply.ok("请在微信中完成支付", obj("order_id", o.order_id, "url", o.order_id));
            case "account":
                // The pay password is checked before the balance, and a short balance throws
                // before anything is subtracted.
                checkPayword(m, payword);
                if (m.account.compareTo(total) < 0) {
                    throw new Fail(0, "余额不足");
                }
                m.account = m.account.subtract(total);
                break;
            case "currency":
                // Only an online order is held to its 通宝 flag; an offline in-store order can
                // always be paid in 通宝.
                if ("online".equals(o.type) && o.is_currency != 1) {
                    throw new Fail(0, "该订单不支持通宝支付");
                }
                checkPayword(m, payword);
                if (m.currency.compareTo(total) < 0) {
                    throw new Fail(0, "通宝不足");
                }
                m.currency = m.currency.subtract(total);
                break;
            default:
                throw new Fail(0, "请选择支付方式");
        }
        // Reached only from the account and currency cases, after the deduction.
        store.paid(o, payment);
        return Reply.ok("支付成功", obj("order_id", o.order_id, "url", ""));
    }

    /** The Alipay / WeChat H5 stand-in page: the payment stays open until a test marks it paid. */
    private Reply billingPage(Call call) {
        Store.Order o = call.store.order(call.param("order_id"));
        // A non-empty pay_type counts as paid; the page echoes the requested order_id even when no
        // such order exists.
        String state = o == null ? "订单不存在" : o.pay_type.isEmpty() ? "待支付" : "已支付";
        return Reply.bytes("text/html; charset=utf-8",
                ("<html><body>" + state + " " + call.param("order_id") + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private Reply pushSend(Call call) {
        // ownOrder only checks that the order belongs to the member and throws otherwise.
        ownOrder(call);
        // the push stand-in delivers nothing
        return Reply.ok("推送成功", null);
    }

    // ---- refunds

    private Reply serviceApply(Call call) {
        Store.Order o = ownOrder(call);
        // A refund can be asked for only on status 2 or 3, for a positive amount with at most two
        // decimals, up to the order total.
        if (o.status != 2 && o.status != 3) {
            throw new Fail(0, "该订单不能申请退款");
        }
        String reason = call.require("reason", "请选择退款原因");
        BigDecimal amount = amount(call.param("amount"), "退款金额有误");
        if (amount.compareTo(new BigDecimal(o.total)) > 0) {
            throw new Fail(0, "退款金额不能超过订单金额");
        }
        Store.Refund r = new Store.Refund();
        r.reason = reason;
        r.amount = Store.money(amount);
        r.remark = call.param("remark");
        // images may be a JSON array or one plain value, as array() reads it.
        for (JsonElement e : array(call, "images")) {
            r.images.add(e.getAsString());
        }
        r.create_time = Store.now();
        o.refund = r;
        // The current status is kept in refund_from so serviceCancel can restore it; the order
        // then moves to 6.
        o.refund_from = o.status;
        o.status = 6;
        return Reply.ok("退款申请已提交", null);
    }

    private Reply serviceInfo(Call call) {
        Store.Order o = ownOrder(call);
        Store.Refund r = o.refund;
        if (r == null) {
            throw new Fail(0, "没有退款记录");
        }
        // Status 7 with a refund not yet at 4 is brought to 4 on read, copying the order's finish
        // time into both refund times; later reads skip this.
        if (o.status == 7 && r.status != 4) {
            // the shop agreed (ShopRoutes): the money went back at once
            r.status = 4;
            r.again_time = o.finish_time;
            r.finish_time = o.finish_time;
        }
        String shopname = "";
        // The last shop with a matching store_id gives the name; with none, shopname stays empty.
        for (Store.Shop s : call.store.shops) {
            if (s.store_id == o.store_id) {
                shopname = s.shopname;
            }
        }
        return Reply.ok(obj("status", r.status, "create_time", r.create_time, "reason", r.reason,
                "amount", r.amount, "remark", r.remark, "again_time", r.again_time,
                "finish_time", r.finish_time, "shopname", shopname));
    }

    private Reply serviceCancel(Call call) {
        Store.Order o = ownOrder(call);
        if (o.status != 6) {
            throw new Fail(0, "该订单没有进行中的退款");
        }
        // refund_from 0 falls back to 2; otherwise the order returns to the status it had when the
        // refund was asked, and the refund record is dropped.
        o.status = o.refund_from == 0 ? 2 : o.refund_from;
        o.refund = null;
        return Reply.ok("已取消退款", null);
    }

    // ---- comments

    /**
     * Comments on a received order: one entry per goods (type 1; rank, content, images), then the
     * express (type 2) and service (type 3) scores. The goods comments show in the goods' list.
     */
    private Reply commentCreate(Call call) {
        Store.Member m = call.member();
        Store.Order o = ownOrder(call);
        if (o.status != 4) {
            throw new Fail(0, "该订单不能评价");
        }
        // value, type, rank and content are parallel arrays that must all be as long as value;
        // images may be shorter, and its entry i, when an array, holds the photos of entry i.
        JsonArray ids = array(call, "value");
        JsonArray types = array(call, "type");
        List<Integer> ranks = ints(call, "rank");
        JsonArray contents = array(call, "content");
        JsonArray images = array(call, "images");
        if (types.size() != ids.size() || ranks.size() != ids.size() || contents.size() != ids.size()) {
            throw new Fail(0, "参数错误");
        }
        boolean anonymous = "1".equals(call.param("anonymous").trim());
        List<Store.Comment> made = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            // Every entry needs a rank from 1 to 5, the express and service scores included, even
            // though those are then skipped and not stored.
            if (ranks.get(i) < 1 || ranks.get(i) > 5) {
                throw new Fail(0, "请评分");
            }
            if (!"1".equals(types.get(i).getAsString())) {
                continue;
            }
            // The goods id must be among the order's lines, and the trimmed content must have at
            // least two characters.
            int goodsId = Integer.parseInt(ids.get(i).getAsString());
            if (o.goods.stream().noneMatch(g -> g.goods_id == goodsId)) {
                throw new Fail(0, "商品不在该订单中");
            }
            String content = contents.get(i).getAsString().trim();
            if (content.length() < 2) {
                throw new Fail(0, "请填写评价内容");
            }
            Store.Comment c = new Store.Comment();
            c.goods_id = goodsId;
            c.userid = m.userid;
            // Anonymous comments get a fixed name and no avatar; otherwise the nickname, or the
            // member name when the nickname is empty.
            c.nickname = anonymous ? "匿名用户" : m.nickname.isEmpty() ? m.member_name : m.nickname;
            c.avatar = anonymous ? "" : m.avatar;
            c.content = content;
            if (i < images.size() && images.get(i).isJsonArray()) {
                for (JsonElement e : images.get(i).getAsJsonArray()) {
                    // Empty image strings are dropped.
                    if (!e.getAsString().isEmpty()) {
                        c.images.add(e.getAsString());
                    }
                }
            }
            made.add(c);
        }
        if (made.isEmpty()) {
            throw new Fail(0, "请评价商品");
        }
        // Comments are collected first and added together, so any refused entry stores none; a
        // stored set moves the order from 4 to 5, so it can be commented once.
        call.store.comments.addAll(made);
        o.status = 5;
        return Reply.ok("评价成功", null);
    }

    // ---- express

    /** The tracking of an order, for its buyer or for the seller whose shop it is from. */
    private Reply express(Call call) {
        Store.Member m = call.member();
        Store.Order o = call.store.order(call.require("order_id", "缺少订单号"));
        // The seller of the order's shop (is_store 1 with a matching store_id) sees it directly;
        // anyone else falls back to ownOrder, which lets only the buyer through.
        if (o == null || m.is_store != 1 || o.store_id != m.store_id) {
            o = ownOrder(call);
        }
        // An order without a waybill number answers failure rather than an empty trace.
        if (o.number.isEmpty()) {
            throw new Fail(0, "暂无物流信息");
        }
        return Reply.ok(obj("info", obj("express", o.express, "service", "", "number", o.number),
                "result", traces(o)));
    }

    /** What the order has been through, oldest first: remark and datetime. */
    private static List<Map<String, Object>> traces(Store.Order o) {
        List<Map<String, Object>> list = new ArrayList<>();
        // A shipped order gives one entry from its send time; a finish time adds a second only
        // while status is 4 or 5, so a refunded order (7) shows the shipping step alone.
        if (!o.send_time.isEmpty()) {
            list.add(obj("remark", "商家已发货，" + o.express + " 运单号 " + o.number, "datetime", o.send_time));
        }
        if (!o.finish_time.isEmpty() && o.status >= 4 && o.status <= 5) {
            list.add(obj("remark", "已签收，感谢使用", "datetime", o.finish_time));
        }
        return list;
    }

    // ---- helpers

    private static Store.Goods goodsOfSpec(Store store, int specId) {
        // Spec ids are searched across every goods; the first goods holding the spec decides, and
        // it must be on sale (status 1).
        for (Store.Goods g : store.goods) {
            for (Store.Spec s : g.specs) {
                if (s.id == specId) {
                    if (g.status != 1) {
                        throw new Fail(0, g.goods_name + " 已下架");
                    }
                    return g;
                }
            }
        }
        throw new Fail(0, "请选择商品规格");
    }

    private static Store.Spec spec(Store.Goods g, int specId) {
        // Unlike goodsOfSpec this doesn't check the goods' status, so lines already in a cart or
        // order are still found after the goods goes off sale.
        for (Store.Spec s : g.specs) {
            if (s.id == specId) {
                return s;
            }
        }
        throw new Fail(0, "请选择商品规格");
    }

    /** The pay password: set, and sent plain or as its MD5 (the app sends the MD5). */
    static void checkPayword(Store.Member m, String sent) {
        if (m.payword.isEmpty()) {
            throw new Fail(0, "请先设置支付密码");
        }
        // Both comparisons ignore case, so the MD5 matches in upper or lower hex; with no password
        // set the request fails first.
        if (!sent.equalsIgnoreCase(m.payword) && !sent.equalsIgnoreCase(md5(m.payword))) {
            throw new Fail(0, "支付密码错误");
        }
    }

    private static BigDecimal amount(String text, String message) {
        try {
            BigDecimal v = new BigDecimal(text.trim());
            // Zero, negatives and more than two decimals are rejected: "10.5" passes, "10.505" and
            // "0" fail, and text that isn't a number gets the same message.
            if (v.signum() <= 0 || v.scale() > 2) {
                throw new Fail(0, message);
            }
            return v;
        } catch (NumberFormatException e) {
            throw new Fail(0, message);
        }
    }

    /** A param sent as a JSON array; empty when absent. */
    private static JsonArray array(Call call, String key) {
        String v = call.param(key).trim();
        if (v.isEmpty()) {
            return new JsonArray();
        }
        try {
            // A value that parses as JSON but isn't an array, such as 5, and text that isn't JSON
            // both become a one-element array holding the trimmed text.
            JsonElement e = new JsonParser().parse(v);
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
        } catch (RuntimeException ignored) {
            // not JSON: one value
        }
        JsonArray one = new JsonArray();
        one.add(v);
        return one;
    }

    /** A JSON array of numbers (or number strings); a null or non-number entry counts as 0. */
    private static List<Integer> ints(Call call, String key) {
        List<Integer> list = new ArrayList<>();
        for (Iterator<JsonElement> it = array(call, key).iterator(); it.hasNext(); ) {
            JsonElement e = it.next();
            try {
                // Each entry is read as a trimmed string, so [1,"2",null,"x"] gives 1, 2, 0, 0,
                // and a bare 7 without brackets gives [7].
                list.add(e.isJsonNull() ? 0 : Integer.parseInt(e.getAsString().trim()));
            } catch (NumberFormatException ex) {
                list.add(0);
            }
        }
        return list;
    }

    private String orderNo() {
        // A fourteen-digit local timestamp plus the counter padded to at least four digits, so
        // counter 7 adds 0007 and keeps numbers distinct within one second.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Each digest byte becomes two lowercase hex digits, 0x0f as 0f, giving 32
                // characters; checkPayword compares this ignoring case.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this catch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
