// Mall server stand-in: wallet endpoints (balance, 通宝, commission, bank cards, trading).
package mallserver;

import static mallserver.MallServer.obj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mallserver.MallServer.Call;
import mallserver.MallServer.Fail;
import mallserver.MallServer.Reply;
import mallserver.Wallet.Record;
import mallserver.Wallet.TradeOrder;

/** account/*, bank/*, currency/*, manager/inviter, manager/salary_list, member/memberinfo, trade/*. */
class WalletRoutes {
    /** Least cash-out, and its fee. */
    static final BigDecimal CASHOUT_MIN = new BigDecimal("100");
    static final BigDecimal CASHOUT_FEE = BigDecimal.ONE;
    /** Share kept of salary drawn (10% income tax) and of shop turnover drawn (16% given up). */
    static final BigDecimal SALARY_KEPT = new BigDecimal("0.90");
    static final BigDecimal BUSINESS_KEPT = new BigDecimal("0.84");

    void register(MallServer server) {
        server.route("api/account/account_list", this::accountList);
        server.route("api/account/recharge", this::recharge);
        server.route("api/account/check_order_status", this::checkOrderStatus);
        server.route("api/account/cashout", this::cashout);
        server.route("api/account/transfer", this::transfer);
        server.route("api/member/memberinfo", this::memberInfo);
        server.route("api/bank/bank_list", this::bankList);
        server.route("api/bank/bank_remove", this::bankRemove);
        server.route("api/bank/bank_type_list", this::bankTypeList);
        server.route("api/bank/bank_create", this::bankCreate);
        server.route("api/currency/my_currency", this::myCurrency);
        server.route("api/currency/currency_list", this::currencyList);
        server.route("api/currency/currency_congeal", call -> records(call, call.store.wallet.congealRecords));
        server.route("api/currency/my_fund", this::myFund);
        server.route("api/currency/fund_congeal", call -> records(call, call.store.wallet.fundRecords));
        server.route("api/currency/commision_currency", this::commissionCurrency);
        server.route("api/currency/salary_cashout", this::salaryCashout);
        server.route("api/currency/business_currency", call -> business(call, false));
        server.route("api/currency/business_cashout", call -> business(call, true));
        server.route("api/manager/salary_list", this::salaryList);
        server.route("api/manager/inviter", this::inviter);
        server.route("api/trade/trade_list", this::tradeList);
        server.route("api/trade/trade_center", this::tradeCenter);
        server.route("api/trade/buy_limited", call -> order(call, 1, false));
        server.route("api/trade/buy_market", call -> order(call, 1, true));
        server.route("api/trade/sale_limited", call -> order(call, 2, false));
        server.route("api/trade/sale_market", call -> order(call, 2, true));
        server.route("api/trade/cancel_deal", this::cancelDeal);
        server.route("api/trade/commission_list", this::commissionList);
        server.route("api/trade/commission_info", this::commissionInfo);
        // the Alipay H5 page the recharge hands out: billing is not rebuilt, it stays unpaid
        server.routePrefix("alipay/", call -> Reply.bytes("text/html; charset=utf-8",
                "<html><body>支付宝支付（替身）：订单未支付</body></html>".getBytes(StandardCharsets.UTF_8)));
    }

    // ---- helpers

    /** A positive amount of money with at most two decimals, or a Fail with the message. */
    static BigDecimal amount(Call call, String key, String message) {
        try {
            BigDecimal v = new BigDecimal(call.require(key, message));
            if (v.signum() <= 0 || v.scale() > 2) {
                throw new Fail(0, message);
            }
            return v;
        } catch (NumberFormatException e) {
            throw new Fail(0, message);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app sends the pay password as MD5; the store keeps it as it was set (plain or MD5). */
    static void checkPayword(Store.Member m, String sent) {
        if (m.payword.isEmpty()) {
            throw new Fail(-3, "请先设置支付密码");
        }
        if (!sent.equalsIgnoreCase(m.payword) && !sent.equalsIgnoreCase(md5(m.payword))) {
            throw new Fail(0, "支付密码错误");
        }
    }

    static String joined(Store store, Store.Member m) {
        return store.wallet.joined.computeIfAbsent(m.userid, k -> Store.now());
    }

    private static List<Object> lines(List<Record> records) {
        List<Object> list = new ArrayList<>();
        for (Record r : records) {
            list.add(obj("amount", r.amount, "remark", r.remark, "order_id", r.order_id,
                    "create_time", r.create_time, "status", r.status));
        }
        return list;
    }

    private Reply records(Call call, List<Record> all) {
        Store.Member m = call.member();
        return Reply.ok(obj("list", lines(MallServer.page(Wallet.of(all, m.userid), call))));
    }

    // ---- balance

    /** Balance bills: type 1 this month, 2 all. */
    private Reply accountList(Call call) {
        Store.Member m = call.member();
        List<Record> mine = Wallet.of(call.store.wallet.accountRecords, m.userid);
        if ("1".equals(call.param("type"))) {
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            mine.removeIf(r -> !r.create_time.startsWith(month));
        }
        return Reply.ok(obj("account", Store.money(m.account), "list", lines(MallServer.page(mine, call))));
    }

    /** Opens an Alipay order; the money arrives only when the order is marked paid. */
    private Reply recharge(Call call) {
        Store.Member m = call.member();
        Store store = call.store;
        String type = call.param("type");
        if (!"alipay".equals(type)) {
            return Reply.fail(0, "微信支付暂未开放");
        }
        BigDecimal money = amount(call, "money", "请输入正确的充值金额");
        if (money.compareTo(new BigDecimal(store.settings.get("alipay_ceiling"))) > 0) {
            return Reply.fail(0, "超出当日交易限额");
        }
        Wallet.Recharge r = new Wallet.Recharge();
        r.order_id = store.wallet.newOrderId("R");
        r.userid = m.userid;
        r.type = type;
        r.money = money;
        store.wallet.recharges.put(r.order_id, r);
        // The qrcode leads back to this server's own alipay/ route, which only returns a fixed
        // page saying the order is unpaid and takes no payment, unlike Alipay's real checkout
        // page. The order's status therefore stays 0 until Wallet.markPaid is called, and only
        // that call credits the balance.
        String qrcode = store.baseUrl + "/alipay/pay?order_id=" + r.order_id;
        // the app reads order_id and qrcode beside code
        return Reply.raw(obj("code", 1, "msg", "success", "order_id", r.order_id, "qrcode", qrcode,
                "data", obj("order_id", r.order_id, "qrcode", qrcode)));
    }

    private Reply checkOrderStatus(Call call) {
        Wallet.Recharge r = call.store.wallet.recharges.get(call.param("order_id"));
        if (r == null) {
            return Reply.raw(obj("code", 0, "msg", "订单不存在", "status", 0));
        }
        return Reply.raw(obj("code", 1, "msg", "success", "status", r.status, "data", obj("status", r.status)));
    }

    /** Withdraws to an own bank card: at least 100, a fee of 1, the pay password. */
    private Reply cashout(Call call) {
        Store.Member m = call.member();
        Wallet wallet = call.store.wallet;
        Wallet.Card card = null;
        for (Wallet.Card c : wallet.cards) {
            if (c.userid == m.userid && String.valueOf(c.card_id).equals(call.param("card_id"))) {
                card = c;
            }
        }
        if (card == null) {
            return Reply.fail(0, "请选择银行卡");
        }
        BigDecimal money = amount(call, "money", "请输入正确的提现金额");
        if (money.compareTo(CASHOUT_MIN) < 0) {
            return Reply.fail(0, "提现金额必须大于100元");
        }
        BigDecimal total = money.add(CASHOUT_FEE);
        if (total.compareTo(m.account) > 0) {
            return Reply.fail(0, "余额不足（含手续费1元）");
        }
        checkPayword(m, call.param("payword"));
        m.account = m.account.subtract(total);
        String tail = card.bank_card.substring(Math.max(0, card.bank_card.length() - 4));
        wallet.record(wallet.accountRecords, m.userid, total.negate(),
                "提现到" + wallet.bankType(card.bank_id).name + "(尾号" + tail + ")，含手续费1元",
                wallet.newOrderId("W")).status = 0;
        return Reply.ok("提现申请已提交", null);
    }

    /** Moves balance to the member with the phone take_username. */
    private Reply transfer(Call call) {
        Store store = call.store;
        Store.Member from = store.auth(call.param("put_userid"), call.param("token"));
        if (from == null) {
            return Reply.fail(-1, "请先登录");
        }
        Store.Member to = store.memberByPhone(call.param("take_username").trim());
        if (to == null) {
            return Reply.fail(0, "对方账户不存在");
        }
        if (to == from) {
            return Reply.fail(0, "不能转账给自己");
        }
        BigDecimal money = amount(call, "money", "请输入正确的转账金额");
        if (money.compareTo(from.account) > 0) {
            return Reply.fail(0, "余额不足");
        }
        checkPayword(from, call.param("payword"));
        from.account = from.account.subtract(money);
        to.account = to.account.add(money);
        String orderId = store.wallet.newOrderId("T");
        store.wallet.record(store.wallet.accountRecords, from.userid, money.negate(), "转账给" + to.cellphone, orderId);
        store.wallet.record(store.wallet.accountRecords, to.userid, money, "收到" + from.cellphone + "的转账", orderId);
        return Reply.ok("转账成功", null);
    }

    /** A member looked up by phone (cellphone) or invitation code (seller_code). */
    private Reply memberInfo(Call call) {
        Store.Member caller = call.member();
        Store store = call.store;
        String phone = call.param("cellphone").trim();
        if (phone.isEmpty()) {
            for (Store.Shop s : store.shops) {
                if (s.status == 6 && s.code != null && s.code.equalsIgnoreCase(call.param("seller_code").trim())) {
                    // a shop's payment code (pay in store, CartOrderRoutes api/order/pay): the shop, and
                    // whether the payer has a pay password
                    return Reply.ok(obj("avatar", store.abs(s.photo), "shopname", s.shopname,
                            "seller_id", String.valueOf(s.store_id), "is_payword", caller.payword.isEmpty() ? 0 : 1));
                }
            }
        }
        Store.Member m = phone.isEmpty() ? store.memberByCode(call.param("seller_code").trim()) : store.memberByPhone(phone);
        if (m == null) {
            return Reply.fail(0, "该用户不存在");
        }
        return Reply.ok(obj("userid", m.userid, "truename", m.truename, "nickname", m.nickname,
                "avatar", store.abs(m.avatar), "member_name", m.member_name, "cellphone", m.cellphone,
                "level", m.level, "level_name", store.levelName(m.level), "code", m.code));
    }

    // ---- bank cards

    private Reply bankList(Call call) {
        Store.Member m = call.member();
        Wallet wallet = call.store.wallet;
        List<Object> list = new ArrayList<>();
        for (Wallet.Card c : wallet.cards) {
            if (c.userid == m.userid) {
                Wallet.BankType t = wallet.bankType(c.bank_id);
                list.add(obj("card_id", c.card_id, "bank_id", c.bank_id, "bank_card", c.bank_card,
                        "bank_deposit", c.bank_deposit, "name", t.name, "logo", call.store.abs(t.logo)));
            }
        }
        if (list.isEmpty()) {
            return Reply.fail(-2, "暂未绑定银行卡");
        }
        return Reply.ok(list);
    }

    private Reply bankRemove(Call call) {
        Store.Member m = call.member();
        String cardId = call.require("card_id", "请选择银行卡");
        if (!call.store.wallet.cards.removeIf(c -> c.userid == m.userid && String.valueOf(c.card_id).equals(cardId))) {
            return Reply.fail(0, "银行卡不存在");
        }
        return Reply.ok("删除成功", null);
    }

    private Reply bankTypeList(Call call) {
        call.member();
        List<Object> list = new ArrayList<>();
        for (Wallet.BankType t : call.store.wallet.bankTypes) {
            list.add(obj("bank_id", String.valueOf(t.bank_id), "name", t.name, "logo", call.store.abs(t.logo)));
        }
        return Reply.ok(list);
    }

    /** Binds a card to a member who has passed real-name authentication. */
    private Reply bankCreate(Call call) {
        Store.Member m = call.member();
        Wallet wallet = call.store.wallet;
        if (m.authentication != 1) {
            return Reply.fail(0, "请先完成实名认证");
        }
        String number = call.require("bank_card", "请填写银行卡号").replace(" ", "");
        if (!number.matches("\\d{12,19}")) {
            return Reply.fail(0, "银行卡号格式错误");
        }
        Wallet.BankType type = wallet.bankType(call.intParam("bank_id", 0));
        if (type == null) {
            return Reply.fail(0, "请选择开户银行");
        }
        String deposit = call.require("bank_deposit", "请选择开户网点");
        for (Wallet.Card c : wallet.cards) {
            if (c.userid == m.userid && c.bank_card.equals(number)) {
                return Reply.fail(0, "该银行卡已绑定");
            }
        }
        Wallet.Card c = new Wallet.Card();
        c.card_id = wallet.newCardId();
        c.userid = m.userid;
        c.bank_id = type.bank_id;
        c.bank_card = number;
        c.bank_deposit = deposit;
        wallet.cards.add(c);
        return Reply.ok("添加成功", null);
    }

    // ---- 通宝

    private static BigDecimal spent(List<Record> records) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Record r : records) {
            BigDecimal v = new BigDecimal(r.amount);
            if (v.signum() < 0) {
                sum = sum.add(v.negate());
            }
        }
        return sum;
    }

    /** Released so far, frozen left, released yesterday, the daily release share. */
    private static Map<String, Object> fund(Wallet wallet, Store.Member m) {
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        BigDecimal last = BigDecimal.ZERO;
        for (Wallet.Present p : wallet.presents) {
            if (p.userid == m.userid && p.date.equals(yesterday)) {
                last = last.add(p.value);
            }
        }
        return obj("already", Store.money(Wallet.get(wallet.released, m.userid)),
                "b", Store.money(Wallet.get(wallet.congeal, m.userid)),
                "yesterday_currency", Store.money(last),
                "scale", wallet.releaseScale.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
    }

    private Reply myCurrency(Call call) {
        Store.Member m = call.member();
        Wallet wallet = call.store.wallet;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("memberinfo", obj("currency", Store.money(m.currency),
                "online_currency", Store.money(Wallet.get(wallet.congeal, m.userid))));
        data.put("account_consume", Store.money(spent(Wallet.of(wallet.accountRecords, m.userid))));
        data.put("currency_consume", Store.money(spent(Wallet.of(wallet.currencyRecords, m.userid))));
        data.putAll(fund(wallet, m));
        return Reply.ok(data);
    }

    /** type 1: 通宝 bills; type 2: gift values, each with its share of the largest in percent. */
    private Reply currencyList(Call call) {
        Store.Member m = call.member();
        Wallet wallet = call.store.wallet;
        if (!"2".equals(call.param("type"))) {
            return records(call, wallet.currencyRecords);
        }
        List<Wallet.Present> mine = new ArrayList<>();
        BigDecimal max = BigDecimal.ZERO;
        for (Wallet.Present p : wallet.presents) {
            if (p.userid == m.userid) {
                mine.add(p);
                max = max.max(p.value);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Wallet.Present p : MallServer.page(mine, call)) {
            list.add(obj("date", p.date, "value", Store.money(p.value),
                    "percent", p.value.multiply(new BigDecimal(100)).divide(max, 2, RoundingMode.HALF_UP)));
        }
        return Reply.ok(obj("list", list));
    }

    private Reply myFund(Call call) {
        return Reply.ok(fund(call.store.wallet, call.member()));
    }

    /** Invitation commission into 通宝. */
    private Reply commissionCurrency(Call call) {
        Store.Member m = call.member();
        Wallet wallet = call.store.wallet;
        BigDecimal total = amount(call, "total", "请输入正确的数量");
        BigDecimal left = Wallet.get(wallet.commission, m.userid);
        if (total.compareTo(left) > 0) {
            return Reply.fail(0, "可转佣金不足");
        }
        wallet.commission.put(m.userid, left.subtract(total));
        m.currency = m.currency.add(total);
        wallet.record(wallet.currencyRecords, m.userid, total, "佣金转通宝", wallet.newOrderId("M"));
        return Reply.ok("转换成功", null);
    }

    /** Salary drawn into the balance, less 10% income tax. */
    private Reply salaryCashout(Call call) {
        Store.Member m = call.member();
        Wallet wallet = call.store.wallet;
        BigDecimal total = amount(call, "total", "请输入正确的金额");
        BigDecimal left = Wallet.get(wallet.salary, m.userid);
        if (total.compareTo(left) > 0) {
            return Reply.fail(0, "可提工资不足");
        }
        wallet.salary.put(m.userid, left.subtract(total));
        BigDecimal kept = total.multiply(SALARY_KEPT).setScale(2, RoundingMode.HALF_EVEN);
        m.account = m.account.add(kept);
        String orderId = wallet.newOrderId("S");
        List<Record> mine = Wallet.of(wallet.salaryRecords, m.userid);
        wallet.record(wallet.salaryRecords, m.userid, total.negate(), "工资提现", orderId).type =
                mine.isEmpty() ? 0 : mine.get(0).type;
        wallet.record(wallet.accountRecords, m.userid, kept, "工资提现（扣除个人所得税10%）", orderId);
        return Reply.ok("提现成功", null);
    }

    /** Shop turnover into 通宝, or into the balance less 16%. */
    private Reply business(Call call, boolean cashout) {
        Store.Member m = call.member();
        Wallet wallet = call.store.wallet;
        BigDecimal total = amount(call, "total", "请输入正确的金额");
        BigDecimal left = Wallet.get(wallet.business, m.userid);
        if (total.compareTo(left) > 0) {
            return Reply.fail(0, "商户余额不足");
        }
        wallet.business.put(m.userid, left.subtract(total));
        ShopRoutes.drawn(call.store, m, total, cashout ? "营业通宝提现" : "营业通宝转为通宝");
        String orderId = wallet.newOrderId("B");
        if (cashout) {
            BigDecimal kept = total.multiply(BUSINESS_KEPT).setScale(2, RoundingMode.HALF_EVEN);
            m.account = m.account.add(kept);
            wallet.record(wallet.accountRecords, m.userid, kept, "商户提现（扣除让利16%）", orderId);
        } else {
            m.currency = m.currency.add(total);
            wallet.record(wallet.currencyRecords, m.userid, total, "商户余额转通宝", orderId);
        }
        return Reply.ok("提交成功", null);
    }

    private Reply salaryList(Call call) {
        Store.Member m = call.member();
        int type = call.intParam("type", 0);
        List<Record> mine = Wallet.of(call.store.wallet.salaryRecords, m.userid);
        mine.removeIf(r -> type != 0 && r.type != 0 && r.type != type);
        return Reply.ok(lines(MallServer.page(mine, call)));
    }

    /** type 1: commission left; 2: members this one invited; 3: rewards for them. */
    private Reply inviter(Call call) {
        Store.Member m = call.member();
        Store store = call.store;
        Wallet wallet = store.wallet;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", Store.money(Wallet.get(wallet.commission, m.userid)));
        List<Object> members = new ArrayList<>();
        List<Object> rewards = new ArrayList<>();
        String type = call.param("type");
        if ("2".equals(type)) {
            List<Store.Member> invited = new ArrayList<>();
            for (Store.Member f : store.members.values()) {
                if (f.inviter == m.userid) {
                    invited.add(f);
                }
            }
            for (Store.Member f : MallServer.page(invited, call)) {
                members.add(obj("avatar", store.abs(f.avatar), "truename", f.truename, "create_time", joined(store, f),
                        "level", f.level, "member_name", f.member_name));
            }
        } else if ("3".equals(type)) {
            List<Wallet.Reward> mine = new ArrayList<>();
            for (Wallet.Reward r : wallet.rewards) {
                if (r.userid == m.userid) {
                    mine.add(r);
                }
            }
            for (Wallet.Reward r : MallServer.page(mine, call)) {
                Store.Member f = store.members.get(r.from);
                rewards.add(obj("avatar", store.abs(f.avatar), "truename", f.truename, "create_time", r.create_time,
                        "remark", r.remark, "amount", Store.money(r.amount), "level", f.level));
            }
        }
        data.put("member_list", members);
        data.put("inviter_list", rewards);
        return Reply.ok(data);
    }

    // ---- the 通宝 exchange

    private static boolean open(TradeOrder o) {
        return o.status == 1 || o.status == 3;
    }

    private static String price(TradeOrder o) {
        if (!o.market) {
            return Store.money(o.price);
        }
        return o.deal.signum() == 0 ? "市价" : Store.money(o.gross.divide(o.deal, 2, RoundingMode.HALF_UP));
    }

    private static Map<String, Object> orderLine(TradeOrder o) {
        return obj("order_id", o.order_id, "price", price(o), "amount", Store.money(o.amount),
                "deal", Store.money(o.deal), "type", o.type, "status", String.valueOf(o.status),
                "create_time", String.valueOf(o.create_time));
    }

    /** Open limit orders of a side, best first: asks lowest first, bids highest first. */
    private static List<TradeOrder> book(Wallet wallet, int type) {
        List<TradeOrder> list = new ArrayList<>();
        for (TradeOrder o : wallet.trades) {
            if (o.type == type && open(o) && !o.market) {
                list.add(o);
            }
        }
        Comparator<TradeOrder> byPrice = Comparator.comparing(o -> o.price);
        list.sort((type == 2 ? byPrice : byPrice.reversed()).thenComparingLong(o -> o.create_time));
        return list;
    }

    /** The order book: five price levels a side, asks listed from the highest of the five down. */
    private Reply tradeList(Call call) {
        Wallet wallet = call.store.wallet;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("market_price", Store.money(wallet.marketPrice));
        for (int type = 2; type >= 1; type--) {
            Map<BigDecimal, BigDecimal> levels = new LinkedHashMap<>();
            for (TradeOrder o : book(wallet, type)) {
                if (levels.size() == 5 && !levels.containsKey(o.price)) {
                    break;
                }
                levels.merge(o.price, o.amount.subtract(o.deal), BigDecimal::add);
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<BigDecimal, BigDecimal> e : levels.entrySet()) {
                list.add(obj("price", Store.money(e.getKey()), "num", Store.money(e.getValue())));
            }
            if (type == 2) {
                Collections.reverse(list);
            }
            data.put(type == 2 ? "sale_list" : "buy_list", list);
        }
        return Reply.ok(data);
    }

    private Reply tradeCenter(Call call) {
        Store.Member m = call.member();
        List<Object> mine = new ArrayList<>();
        for (TradeOrder o : call.store.wallet.trades) {
            if (o.userid == m.userid) {
                mine.add(0, orderLine(o));
            }
        }
        return Reply.ok(obj("member_info", obj("rate", Store.money(m.account), "commission", Store.money(m.currency),
                "currency", Store.money(m.currency), "account", Store.money(m.account)), "trade_list", mine));
    }

    /**
     * Places an order and matches it against the book at the resting orders' prices. A limit
     * order holds its money (buy) or 通宝 (sell) while it rests; a market order takes what the
     * book has and gives the rest back.
     */
    private Reply order(Call call, int type, boolean market) {
        Store.Member m = call.member();
        Store store = call.store;
        Wallet wallet = store.wallet;
        TradeOrder o = new TradeOrder();
        o.order_id = wallet.newOrderId("D");
        o.userid = m.userid;
        o.type = type;
        o.market = market;
        o.create_time = System.currentTimeMillis() / 1000;
        if (market) {
            o.amount = amount(call, "total", type == 1 ? "请输入买入金额" : "请输入卖出数量");
        } else {
            o.price = amount(call, "price", "请输入正确的价格");
            o.amount = amount(call, "num", "请输入正确的数量");
        }
        // a market buy holds the money it may spend; every other order holds price x num or the 通宝
        BigDecimal hold = type == 1 ? (market ? o.amount : o.price.multiply(o.amount).setScale(2, RoundingMode.HALF_UP)) : o.amount;
        if (type == 1 && hold.compareTo(m.account) > 0) {
            return Reply.fail(0, "余额不足");
        }
        if (type == 2 && hold.compareTo(m.currency) > 0) {
            return Reply.fail(0, "通宝不足");
        }
        List<TradeOrder> book = book(wallet, type == 1 ? 2 : 1);
        if (market && book.isEmpty()) {
            return Reply.fail(0, type == 1 ? "暂无卖单" : "暂无买单");
        }
        if (type == 1) {
            m.account = m.account.subtract(hold);
        } else {
            m.currency = m.currency.subtract(hold);
        }
        o.held = hold;
        wallet.trades.add(o);
        for (TradeOrder rest : book) {
            if (!market && (type == 1 ? rest.price.compareTo(o.price) > 0 : rest.price.compareTo(o.price) < 0)) {
                break;
            }
            BigDecimal num = rest.amount.subtract(rest.deal);
            if (market && type == 1) {
                num = num.min(o.held.divide(rest.price, 2, RoundingMode.DOWN));
            } else {
                num = num.min(o.amount.subtract(o.deal));
            }
            if (num.signum() <= 0) {
                break;
            }
            deal(store, type == 1 ? o : rest, type == 1 ? rest : o, rest.price, num);
        }
        if (market || o.deal.compareTo(o.amount) >= 0) {
            close(store, o, o.deal.signum() == 0 ? 4 : 2);
        }
        return Reply.ok(o.deal.signum() > 0 ? "委托成功，已成交" + Store.money(o.deal) : "委托成功", null);
    }

    /** num 通宝 go from the seller to the buyer at price; each side's held part shrinks. */
    private static void deal(Store store, TradeOrder buy, TradeOrder sell, BigDecimal price, BigDecimal num) {
        BigDecimal money = price.multiply(num).setScale(2, RoundingMode.HALF_UP);
        long now = System.currentTimeMillis() / 1000;
        for (TradeOrder o : new TradeOrder[] {buy, sell}) {
            Wallet.Deal d = new Wallet.Deal();
            d.price = price;
            d.amount = num;
            d.total = money;
            d.create_time = now;
            o.deals.add(d);
            o.deal = o.deal.add(num);
            o.gross = o.gross.add(money);
            o.held = o.held.subtract(o == buy ? money : num);
            o.status = 3;
        }
        Store.Member buyer = store.members.get(buy.userid);
        Store.Member seller = store.members.get(sell.userid);
        buyer.currency = buyer.currency.add(num);
        seller.account = seller.account.add(money);
        Wallet wallet = store.wallet;
        wallet.record(wallet.currencyRecords, buyer.userid, num, "通宝买入", buy.order_id);
        wallet.record(wallet.currencyRecords, seller.userid, num.negate(), "通宝卖出", sell.order_id);
        wallet.record(wallet.accountRecords, buyer.userid, money.negate(), "买入通宝", buy.order_id);
        wallet.record(wallet.accountRecords, seller.userid, money, "卖出通宝", sell.order_id);
        wallet.marketPrice = price;
        for (TradeOrder o : new TradeOrder[] {buy, sell}) {
            if (!o.market && o.deal.compareTo(o.amount) >= 0) {
                close(store, o, 2);
            }
        }
    }

    /** Ends an order with the status and gives back what it still holds. */
    private static void close(Store store, TradeOrder o, int status) {
        Store.Member m = store.members.get(o.userid);
        if (o.type == 1) {
            m.account = m.account.add(o.held);
        } else {
            m.currency = m.currency.add(o.held);
        }
        o.held = BigDecimal.ZERO;
        o.status = status;
    }

    private TradeOrder ownOrder(Call call) {
        Store.Member m = call.member();
        String id = call.require("order_id", "缺少参数: order_id");
        for (TradeOrder o : call.store.wallet.trades) {
            if (o.order_id.equals(id) && o.userid == m.userid) {
                return o;
            }
        }
        throw new Fail(0, "委托单不存在");
    }

    private Reply cancelDeal(Call call) {
        TradeOrder o = ownOrder(call);
        if (!open(o)) {
            return Reply.fail(0, "该委托单不能撤销");
        }
        close(call.store, o, 4);
        return Reply.ok("撤单成功", null);
    }

    private Reply commissionList(Call call) {
        Store.Member m = call.member();
        List<TradeOrder> mine = new ArrayList<>();
        for (TradeOrder o : call.store.wallet.trades) {
            if (o.userid == m.userid) {
                mine.add(0, o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (TradeOrder o : MallServer.page(mine, call)) {
            list.add(orderLine(o));
        }
        return Reply.ok(list);
    }

    private Reply commissionInfo(Call call) {
        TradeOrder o = ownOrder(call);
        Map<String, Object> info = orderLine(o);
        info.put("type", String.valueOf(o.type));
        info.put("gross_price", Store.money(o.gross));
        info.put("average_price", o.deal.signum() == 0 ? "0.00" : Store.money(o.gross.divide(o.deal, 2, RoundingMode.HALF_UP)));
        info.put("servce_price", "0.00");
        List<Object> deals = new ArrayList<>();
        for (Wallet.Deal d : o.deals) {
            deals.add(obj("price", Store.money(d.price), "amount", Store.money(d.amount), "total", Store.money(d.total),
                    "create_time", String.valueOf(d.create_time)));
        }
        return Reply.ok(obj("trade_info", info, "trade_list", deals));
    }
}
