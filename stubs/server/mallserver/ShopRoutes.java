// Mall server stand-in: shop owner, seller and manager endpoints.
package mallserver;

import static mallserver.MallServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mallserver.MallServer.Call;
import mallserver.MallServer.Fail;
import mallserver.MallServer.Reply;

/**
 * Shop applications and their audit by the customer manager (level 8) and the area
 * manager (level 7), the shop dashboard and its business records, and the seller's order handling.
 * A customer manager audits the shops that name his phone as amaldar; an area manager audits the
 * shops whose customer manager he invited. The platform's last review is not part of the app: the
 * area manager's approval opens the shop.
 */
class ShopRoutes {
    static final int AREA_MANAGER = 7;
    static final int CUSTOM_MANAGER = 8;
    /** Share of the managed shops' turnover paid as salary. */
    static final BigDecimal SALARY_RATE = new BigDecimal("0.01");
    /** Where uploaded keys are served; the app reads the key back after "mall.example/". */
    static final String IMAGE_HOST = "https://img.mall.example/";

    /** Express companies: id, name. */
    static final String[][] EXPRESS = {{"1", "顺丰速运"}, {"2", "中通快递"}, {"3", "圆通速递"}, {"4", "申通快递"}, {"5", "韵达快递"}, {"6", "EMS"}};

    static final List<String> TRADES = Arrays.asList("餐饮美食", "超市便利", "服装鞋帽", "数码家电", "生活服务", "综合");

    /** Streets per district for the shop address (api/store/get_street). */
    static final Map<String, List<String>> STREETS = new LinkedHashMap<>();

    static {
        STREETS.put("福田区", Arrays.asList("园岭街道", "南园街道", "福田街道", "沙头街道", "香蜜湖街道", "梅林街道", "莲花街道", "华富街道", "福保街道", "华强北街道"));
        STREETS.put("南山区", Arrays.asList("南头街道", "南山街道", "沙河街道", "蛇口街道", "招商街道", "粤海街道", "桃源街道", "西丽街道"));
        STREETS.put("罗湖区", Arrays.asList("桂园街道", "黄贝街道", "东门街道", "翠竹街道", "东晓街道", "南湖街道", "笋岗街道", "东湖街道", "莲塘街道", "清水河街道"));
    }

    void register(MallServer server) {
        server.route("api/store/trade_list", this::tradeList);
        server.route("api/store/store_info", this::storeInfo);
        server.route("api/store/get_street", this::street);
        server.route("api/store/chack_store_info", this::checkStoreInfo);
        server.route("api/store/create", this::create);
        server.route("api/store/apply_vdian", this::applyMicroShop);
        server.route("api/store/update", this::update);
        server.route("api/store/store_auditing", this::audit);
        server.route("api/manager/seller", this::seller);
        server.route("api/manager/seller_code", this::sellerCode);
        server.routePrefix("seller_code/", this::sellerCodeImage);
        server.route("api/manager/seller_list", this::businessRecords);
        server.route("api/manager/area", call -> manager(call, AREA_MANAGER));
        server.route("api/manager/custom", call -> manager(call, CUSTOM_MANAGER));
        server.route("api/express/company_list", this::companyList);
        server.route("api/seller/order_list", this::orderList);
        server.route("api/seller/order_info", this::orderInfo);
        server.route("api/seller/deliver", this::deliver);
        server.route("api/seller/service", this::agreeRefund);
        server.route("api/seller/refuse", this::refuseRefund);
    }

    // ---- applying for a shop

    private Reply tradeList(Call call) {
        call.member();
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < TRADES.size(); i++) {
            list.add(obj("id", String.valueOf(i + 1), "name", TRADES.get(i)));
        }
        return Reply.ok(list);
    }

    private Reply storeInfo(Call call) {
        call.member();
        Store.Shop shop = shop(call.store, call.intParam("store_id", 0));
        Store.Member owner = call.store.members.get(shop.userid);
        return Reply.ok(obj(
                "store_id", shop.store_id,
                "amaldar_cellphone", shop.amaldar,
                "truename", owner == null ? "" : owner.truename,
                "shopname", shop.shopname,
                "cellphone", shop.cellphone,
                "trade", shop.trade,
                "location", shop.location,
                "address", shop.address,
                "latitude", String.valueOf(shop.latitude),
                "ongitude", String.valueOf(shop.longitude),
                "remark", shop.remark,
                "status", shop.status,
                "images", urls(shop.images),
                "photo", urls(shop.licences),
                "contract", urls(shop.contracts)));
    }

    private Reply street(Call call) {
        String[] parts = call.require("location", "请选择省市区").split(",");
        List<String> streets = STREETS.get(parts[parts.length - 1].trim());
        if (streets == null) {
            return Reply.fail(0, "暂无该地区的街道信息");
        }
        List<Object> list = new ArrayList<>();
        for (String s : streets) {
            list.add(obj("name", s));
        }
        return Reply.ok(list);
    }

    private Reply checkStoreInfo(Call call) {
        Store.Member m = call.member();
        checkApplicant(call, m);
        String code = call.param("payment_code").trim();
        if (!code.isEmpty()) {
            for (Store.Shop s : call.store.shops) {
                if (code.equals(s.payment_code) && s.userid != m.userid) {
                    throw new Fail(0, "该支付码已被其他门店绑定");
                }
            }
        }
        return Reply.ok("验证通过", null);
    }

    /** The customer manager's phone must be a customer manager's; the shop phone must be given. */
    private static Store.Member checkApplicant(Call call, Store.Member m) {
        if (m.is_store == 1) {
            throw new Fail(0, "已申请门店成功，不再需要申请");
        }
        if (m.is_store == -1) {
            throw new Fail(0, "门店申请正在审核中");
        }
        Store.Member manager = call.store.memberByPhone(call.require("amaldar", "请填写客户经理联系电话"));
        if (manager == null || manager.level != CUSTOM_MANAGER) {
            throw new Fail(0, "客户经理不存在");
        }
        call.require("cellphone", "请填写店铺联系电话");
        return manager;
    }

    private Reply create(Call call) {
        Store.Member m = call.member();
        checkApplicant(call, m);
        Store.Shop shop = applicationOf(call.store, m);
        List<String> photos = keys(call.param("photo"));
        List<String> licences = keys(call.param("images"));
        List<String> contracts = keys(call.param("contract"));
        if (photos.size() < 5) {
            throw new Fail(0, "请上传5张门店照片");
        }
        if (licences.size() < 3) {
            throw new Fail(0, "请上传3张营业资质");
        }
        if (contracts.size() < 2) {
            throw new Fail(0, "请上传2张合同资质");
        }
        String code = call.param("payment_code").trim();
        if (code.isEmpty() && shop.payment_code.isEmpty()) {
            throw new Fail(0, "支付码不能为空");
        }
        shop.type = 1;
        shop.amaldar = call.param("amaldar").trim();
        shop.shopname = call.require("shopname", "店铺名称不能为空");
        shop.cellphone = call.param("cellphone").trim();
        shop.trade = call.require("trade", "请选择店铺类型");
        shop.location = call.require("location", "请选择店铺地址");
        shop.address = call.require("address", "请填写店铺详细地址");
        shop.latitude = coordinate(call.param("latitude"));
        shop.longitude = coordinate(call.param("ongitude"));
        shop.remark = call.require("remark", "请填写主营业务");
        shop.images = photos;
        shop.licences = licences;
        shop.contracts = contracts;
        if (!code.isEmpty()) {
            shop.payment_code = code;
        }
        submit(call.store, m, shop);
        return Reply.ok("门店申请成功，请等待审核", null);
    }

    private Reply applyMicroShop(Call call) {
        Store.Member m = call.member();
        checkApplicant(call, m);
        Store.Shop shop = applicationOf(call.store, m);
        shop.type = 2;
        shop.amaldar = call.param("amaldar").trim();
        shop.shopname = call.require("shopname", "请填写微店名称");
        shop.cellphone = call.param("cellphone").trim();
        shop.trade = call.require("trade", "请选择微店行业类型");
        String ico = call.require("ico", "请上传微店图标");
        // a re-applicant's app sends the icon it kept by the last part of its address
        for (String k : shop.images) {
            if (!ico.contains("/") && k.endsWith("/" + ico)) {
                ico = k;
            }
        }
        shop.images = new ArrayList<>(Arrays.asList(ico));
        shop.remark = call.require("remark", "请填写微店简介");
        submit(call.store, m, shop);
        return Reply.ok("微店申请成功，请等待审核", null);
    }

    /** The member's earlier (refused) application, or a new shop record. */
    private static Store.Shop applicationOf(Store store, Store.Member m) {
        if (m.store_id != 0) {
            for (Store.Shop s : store.shops) {
                if (s.store_id == m.store_id) {
                    return s;
                }
            }
        }
        Store.Shop shop = new Store.Shop();
        int id = 0;
        for (Store.Shop s : store.shops) {
            id = Math.max(id, s.store_id);
        }
        shop.store_id = id + 1;
        shop.userid = m.userid;
        shop.code = "SHOP" + shop.store_id;
        shop.photo = "";
        store.shops.add(shop);
        return shop;
    }

    private static void submit(Store store, Store.Member m, Store.Shop shop) {
        shop.status = 0;
        shop.create_time = Store.now();
        m.store_id = shop.store_id;
        m.is_store = -1;
    }

    private Reply update(Call call) {
        Store.Member m = call.member();
        Store.Shop shop = shop(call.store, call.intParam("store_id", 0));
        if (shop.userid != m.userid || m.is_store != 1) {
            throw new Fail(0, "无权修改该门店");
        }
        List<String> photos = keys(call.param("photo"));
        // the app sends a photo it kept by the last part of its address
        for (int i = 0; i < photos.size(); i++) {
            for (String k : shop.images) {
                if (!photos.get(i).contains("/") && k.endsWith("/" + photos.get(i))) {
                    photos.set(i, k);
                }
            }
        }
        if (photos.size() != 5) {
            throw new Fail(0, "请添加5张门店照片");
        }
        shop.shopname = call.require("shopname", "店铺名称不能为空");
        shop.cellphone = call.require("cellphone", "请填写店铺联系电话");
        shop.trade = call.require("trade", "请选择店铺类型");
        shop.address = call.require("address", "请填写店铺详细地址");
        shop.location = call.param("location").trim();
        shop.latitude = coordinate(call.param("latitude"));
        shop.longitude = coordinate(call.param("ongitude"));
        shop.remark = call.param("remark").trim();
        shop.images = photos;
        return Reply.ok("修改成功", null);
    }

    // ---- audit by the managers

    /** status 1/3: the customer manager allows/refuses; 2/4: the area manager does. */
    private Reply audit(Call call) {
        Store.Member m = call.member();
        Store store = call.store;
        Store.Shop shop = shop(store, call.intParam("store_id", 0));
        int status = call.intParam("status", 0);
        if (status == 1 || status == 3) {
            if (m.level != CUSTOM_MANAGER || !m.cellphone.equals(shop.amaldar)) {
                throw new Fail(0, "无权审核该门店");
            }
            if (shop.status != 0) {
                throw new Fail(0, "该门店已审核");
            }
        } else if (status == 2 || status == 4) {
            if (m.level != AREA_MANAGER || !managedBy(store, shop, m)) {
                throw new Fail(0, "无权审核该门店");
            }
            if (shop.status != 0 && shop.status != 1) {
                throw new Fail(0, "该门店已审核");
            }
        } else {
            throw new Fail(0, "审核状态错误");
        }
        Store.Member owner = store.members.get(shop.userid);
        shop.status = status == 2 ? 6 : status;
        if (owner != null) {
            owner.is_store = status == 2 ? 1 : status == 1 ? -1 : status == 3 ? -2 : -3;
        }
        return Reply.ok(status == 1 || status == 2 ? "审核通过" : "已拒绝该申请", null);
    }

    /** True when the manager (customer or area) looks after the shop. */
    private static boolean managedBy(Store store, Store.Shop shop, Store.Member m) {
        if (m.level == CUSTOM_MANAGER) {
            return m.cellphone.equals(shop.amaldar);
        }
        Store.Member custom = store.memberByPhone(shop.amaldar);
        return custom != null && custom.inviter == m.userid;
    }

    private Reply manager(Call call, int level) {
        Store.Member m = call.member();
        if (m.level != level) {
            throw new Fail(0, level == AREA_MANAGER ? "您不是区域经理" : "您不是客户经理");
        }
        Store store = call.store;
        List<Store.Shop> shops = new ArrayList<>();
        for (Store.Shop s : store.shops) {
            if (managedBy(store, s, m)) {
                settle(store, s);
                shops.add(s);
            }
        }
        Calendar month = Calendar.getInstance();
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(month.getTime());
        month.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(month.getTime());
        BigDecimal volume = BigDecimal.ZERO;
        BigDecimal lastVolume = BigDecimal.ZERO;
        Map<Integer, BigDecimal> days = new LinkedHashMap<>();
        for (Store.Shop s : shops) {
            for (Map<String, Object> r : s.records) {
                String time = (String) r.get("create_time");
                BigDecimal amount = (BigDecimal) r.get("turnover");
                if (amount == null) {
                    continue;
                }
                if (time.startsWith(thisMonth)) {
                    volume = volume.add(amount);
                    int day = Integer.parseInt(time.substring(8, 10));
                    days.put(day, days.getOrDefault(day, BigDecimal.ZERO).add(amount));
                } else if (time.startsWith(lastMonth)) {
                    lastVolume = lastVolume.add(amount);
                }
            }
        }
        BigDecimal top = BigDecimal.ONE;
        for (BigDecimal v : days.values()) {
            top = top.max(v);
        }
        List<Object> daily = new ArrayList<>();
        for (Map.Entry<Integer, BigDecimal> e : days.entrySet()) {
            // percent is the bar height in dp, 100 for the best day
            daily.add(obj("date", e.getKey(), "amount", Store.money(e.getValue()),
                    "percent", e.getValue().multiply(new BigDecimal(100)).divide(top, 0, RoundingMode.HALF_UP).intValue()));
        }
        List<Object> list = new ArrayList<>();
        for (Store.Shop s : shops) {
            Store.Member owner = store.members.get(s.userid);
            list.add(obj("store_id", s.store_id, "status", s.status, "shopname", s.shopname, "trade", s.trade,
                    "create_time", s.create_time, "truename", owner == null ? "" : owner.truename,
                    "photo", s.images.isEmpty() ? "" : IMAGE_HOST + s.images.get(0)));
        }
        return Reply.ok(obj(
                "memberinfo", obj("salary_currency", Store.money(Wallet.get(store.wallet.salary, m.userid))),
                "business_volume", Store.money(volume),
                "salary", Store.money(volume.multiply(SALARY_RATE)),
                "business_last_volume", Store.money(lastVolume),
                "salary_last", Store.money(lastVolume.multiply(SALARY_RATE)),
                "business_volume_list", daily,
                "list", list));
    }

    // ---- the seller's shop

    /** The member's open shop; fails otherwise. */
    static Store.Shop ownShop(Call call) {
        Store.Member m = call.member();
        if (m.is_store != 1) {
            throw new Fail(0, "您还没有开通门店");
        }
        return shop(call.store, m.store_id);
    }

    private Reply seller(Call call) {
        Store.Shop shop = ownShop(call);
        Store store = call.store;
        settle(store, shop);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        BigDecimal turnover = BigDecimal.ZERO;
        BigDecimal yesterdayIncome = BigDecimal.ZERO;
        for (Map<String, Object> r : shop.records) {
            BigDecimal amount = (BigDecimal) r.get("turnover");
            if (amount != null) {
                turnover = turnover.add(amount);
                if (((String) r.get("create_time")).startsWith(yesterday)) {
                    yesterdayIncome = yesterdayIncome.add(amount);
                }
            }
        }
        return Reply.ok(obj(
                "store_id", String.valueOf(shop.store_id),
                "business_currency", Store.money(Wallet.get(store.wallet.business, shop.userid)),
                "b", Store.money(turnover),
                "scale", call.store.settings.get("currency_price"),
                "yesterday_currency", Store.money(yesterdayIncome),
                "order_all", String.valueOf(orders(store, shop, 0).size()),
                "wait_delivery", String.valueOf(orders(store, shop, 2).size()),
                "wait_take", String.valueOf(orders(store, shop, 3).size()),
                "wait_settle", String.valueOf(orders(store, shop, 5).size()),
                "latitude", String.valueOf(shop.latitude),
                "ongitude", String.valueOf(shop.longitude),
                "type", String.valueOf(shop.type)));
    }

    private Reply sellerCode(Call call) {
        Store.Shop shop = ownShop(call);
        return Reply.ok(obj("images", call.store.abs("seller_code/" + shop.payment_code + ".png")));
    }

    /** The shop's payment QR code as a PNG; it reads "...?seller_code=<code>", as the shop form's scan takes it. */
    private Reply sellerCodeImage(Call call) {
        String path = call.exchange.getRequestURI().getPath();
        String code = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.png$", "");
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    "https://pay.mall.example/pay?seller_code=" + code, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return Reply.bytes("image/png", png.toByteArray());
        } catch (com.google.zxing.WriterException | java.io.IOException e) {
            throw new Fail(0, "收款码生成失败");
        }
    }

    /** The shop's business 通宝 records (the app's SellerListFragment). */
    private Reply businessRecords(Call call) {
        Store.Shop shop = ownShop(call);
        settle(call.store, shop);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : MallServer.page(shop.records, call)) {
            list.add(obj("remark", r.get("remark"), "create_time", r.get("create_time"), "amount", r.get("amount")));
        }
        return Reply.ok(obj("list", list));
    }

    // ---- the seller's orders

    private Reply companyList(Call call) {
        call.member();
        List<Object> list = new ArrayList<>();
        for (String[] e : EXPRESS) {
            list.add(obj("id", e[0], "company", e[1]));
        }
        return Reply.ok(list);
    }

    /** status 0: every order of the shop; else the orders in that status (OrderStatusText). */
    private Reply orderList(Call call) {
        Store.Shop shop = ownShop(call);
        int status = call.intParam("status", 0);
        List<Object> list = new ArrayList<>();
        for (Store.Order o : MallServer.page(orders(call.store, shop, status), call)) {
            list.add(obj("order_info", obj("order_id", o.order_id, "status", o.status, "total", o.total),
                    "goods_list", lines(o)));
        }
        return Reply.ok(list);
    }

    /** The shop's orders, newest first; status 0 = all. */
    static List<Store.Order> orders(Store store, Store.Shop shop, int status) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.store_id == shop.store_id && (status == 0 || o.status == status)) {
                list.add(0, o);
            }
        }
        return list;
    }

    private static List<Object> lines(Store.Order o) {
        List<Object> list = new ArrayList<>();
        for (Store.OrderGoods g : o.goods) {
            list.add(obj("goods_id", String.valueOf(g.goods_id), "goods_name", g.goods_name, "goods_attr", g.goods_attr,
                    "price", g.price, "num", g.num, "images", g.images));
        }
        return list;
    }

    private Reply orderInfo(Call call) {
        Store.Order o = shopOrder(call);
        return Reply.ok(obj(
                "order_info", obj("order_id", o.order_id, "status", o.status, "total", o.total,
                        "address", o.address, "consignee", o.consignee, "cellphone", o.cellphone, "message", o.message,
                        "create_time", o.create_time, "pay_time", o.pay_time, "send_time", o.send_time,
                        "finish_time", o.finish_time),
                "goods_list", lines(o),
                "express_info", o.number.isEmpty() ? null : obj("express", o.express, "number", o.number)));
    }

    /** The order named by order_id, of the caller's open shop. */
    private static Store.Order shopOrder(Call call) {
        Store.Shop shop = ownShop(call);
        String id = call.require("order_id", "缺少订单号");
        for (Store.Order o : call.store.orders) {
            if (o.order_id.equals(id) && o.store_id == shop.store_id) {
                return o;
            }
        }
        throw new Fail(0, "订单不存在");
    }

    /** Ships an order waiting for delivery (2 to 3), or changes the express of a shipped one. */
    private Reply deliver(Call call) {
        Store.Order o = shopOrder(call);
        if (o.status != 2 && o.status != 3) {
            throw new Fail(0, "该订单不能发货");
        }
        String company = null;
        for (String[] e : EXPRESS) {
            if (e[0].equals(call.param("express_id").trim())) {
                company = e[1];
            }
        }
        if (company == null && o.status == 3 && call.param("express_id").trim().isEmpty()) {
            // editing the tracking number of a shipped order keeps its company
            company = o.express;
        } else if (company == null) {
            throw new Fail(0, "请选择快递公司");
        } else {
            o.express_id = call.param("express_id").trim();
        }
        o.number = call.require("number", "请输入运单号");
        o.express = company;
        if (o.status == 2) {
            o.status = 3;
            o.send_time = Store.now();
            return Reply.ok("发货成功", null);
        }
        return Reply.ok("物流信息已修改", null);
    }

    /** Agrees to a refund: the order closes and the buyer gets the amount asked back (通宝 if paid so, else the balance). */
    private Reply agreeRefund(Call call) {
        Store.Order o = refunding(call);
        Store.Member buyer = call.store.members.get(o.userid);
        BigDecimal total = new BigDecimal(o.refund == null ? o.total : o.refund.amount);
        if ("currency".equals(o.pay_type)) {
            buyer.currency = buyer.currency.add(total);
        } else {
            buyer.account = buyer.account.add(total);
        }
        o.status = 7;
        o.finish_time = Store.now();
        return Reply.ok("已同意退款", null);
    }

    /** Refuses a refund: the order goes back to where the request came from. */
    private Reply refuseRefund(Call call) {
        Store.Order o = refunding(call);
        o.status = o.refund_from == 0 ? 2 : o.refund_from;
        o.refund = null;
        return Reply.ok("已拒绝退款", null);
    }

    private static Store.Order refunding(Call call) {
        Store.Order o = shopOrder(call);
        if (o.status != 6) {
            throw new Fail(0, "该订单没有退款申请");
        }
        return o;
    }

    /**
     * Credits the shop with the orders its buyers have received (status 4 and 5) and not yet
     * credited: the owner's shop turnover in the wallet (drawn by WalletRoutes) and a record each.
     */
    static void settle(Store store, Store.Shop shop) {
        for (Store.Order o : store.orders) {
            if (o.store_id == shop.store_id && (o.status == 4 || o.status == 5) && shop.settled.add(o.order_id)) {
                BigDecimal total = new BigDecimal(o.total);
                store.wallet.business.put(shop.userid, Wallet.get(store.wallet.business, shop.userid).add(total));
                Map<String, Object> r = obj("remark", "订单结算 " + o.order_id, "create_time", Store.now(),
                        "amount", "+" + Store.money(total));
                r.put("turnover", total);
                shop.records.add(0, r);
            }
        }
    }

    /** A record of business 通宝 the owner drew from the shop (WalletRoutes: to 通宝 or cashed out). */
    static void drawn(Store store, Store.Member owner, BigDecimal total, String remark) {
        for (Store.Shop s : store.shops) {
            if (s.store_id == owner.store_id && s.userid == owner.userid) {
                s.records.add(0, obj("remark", remark, "create_time", Store.now(), "amount", "-" + Store.money(total)));
            }
        }
    }

    // ---- helpers

    static Store.Shop shop(Store store, int id) {
        for (Store.Shop s : store.shops) {
            if (s.store_id == id) {
                return s;
            }
        }
        throw new Fail(0, "门店不存在");
    }

    private static double coordinate(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Upload keys from the app's JSON array text; empty entries (null in JSON) are left out. */
    private static List<String> keys(String json) {
        List<String> list = new ArrayList<>();
        if (json.trim().isEmpty()) {
            return list;
        }
        JsonElement parsed;
        try {
            parsed = new JsonParser().parse(json);
        } catch (RuntimeException e) {
            throw new Fail(0, "图片参数错误");
        }
        if (parsed.isJsonArray()) {
            for (JsonElement e : (JsonArray) parsed) {
                if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) {
                    list.add(e.getAsString().trim());
                }
            }
        }
        return list;
    }

    private static List<String> urls(List<String> keys) {
        List<String> list = new ArrayList<>();
        for (String k : keys) {
            list.add(IMAGE_HOST + k);
        }
        return list;
    }

}
