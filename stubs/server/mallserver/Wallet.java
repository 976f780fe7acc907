// Mall server stand-in: wallet state (bank cards, balance and 通宝 records, recharge orders, the 通宝 exchange, invitation rewards).
package mallserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the wallet endpoints keep beside the balances on {@link Store.Member} (account = 余额,
 * currency = 通宝). Guarded by the store's lock like the rest of the server state.
 */
public class Wallet {
    public static class BankType {
        public final int bank_id;
        public final String name;
        public final String logo;

        BankType(int bankId, String name, String logo) {
            this.bank_id = bankId;
            this.name = name;
            this.logo = logo;
        }
    }

    public static class Card {
        public int card_id;
        public int userid;
        public int bank_id;
        public String bank_card;
        public String bank_deposit;
    }

    /** A line of a bill: balance (account), 通宝 (currency), frozen 通宝, mall-reward fund or salary. */
    public static class Record {
        public int userid;
        public String amount;
        public String remark;
        public String order_id;
        public String create_time;
        public long time;
        /** Balance lines: 0 not yet paid out, 1 done, 2 refused. */
        public int status = 1;
        /** Salary lines: 1 area manager, 2 custom manager. */
        public int type;
    }

    /** A 赠送值 (gift value) line of the 通宝 bills. */
    public static class Present {
        public int userid;
        public String date;
        public BigDecimal value;
    }

    public static class Recharge {
        public String order_id;
        public int userid;
        public String type;
        public BigDecimal money;
        /** 0 unpaid, 1 paid. */
        public int status;
    }

    /** An invitation reward paid to {@code userid} for what member {@code from} did. */
    public static class Reward {
        public int userid;
        public int from;
        public BigDecimal amount;
        public String remark;
        public String create_time;
    }

    /** An order on the 通宝 exchange. type 1 buy, 2 sell; status 1 open, 2 dealt, 3 partly dealt, 4 cancelled. */
    public static class TradeOrder {
        public String order_id;
        public int userid;
        public int type;
        /** Limit price; null for a market order. */
        public BigDecimal price;
        /** 通宝 asked for (a market buy: the money it may spend). */
        public BigDecimal amount;
        public BigDecimal deal = BigDecimal.ZERO;
        /** Money turned over by the deals. */
        public BigDecimal gross = BigDecimal.ZERO;
        /** Money (buy) or 通宝 (sell) still held for the open part. */
        public BigDecimal held = BigDecimal.ZERO;
        public boolean market;
        public int status = 1;
        public long create_time;
        public final List<Deal> deals = new ArrayList<>();
    }

    public static class Deal {
        public BigDecimal price;
        public BigDecimal amount;
        public BigDecimal total;
        public long create_time;
    }

    public final List<BankType> bankTypes = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();
    public final List<Record> accountRecords = new ArrayList<>();
    public final List<Record> currencyRecords = new ArrayList<>();
    public final List<Record> congealRecords = new ArrayList<>();
    public final List<Record> fundRecords = new ArrayList<>();
    public final List<Record> salaryRecords = new ArrayList<>();
    public final List<Present> presents = new ArrayList<>();
    public final Map<String, Recharge> recharges = new LinkedHashMap<>();
    public final List<Reward> rewards = new ArrayList<>();
    public final List<TradeOrder> trades = new ArrayList<>();
    /** Frozen 通宝 per member, released into Member.currency by {@link #release}. */
    public final Map<Integer, BigDecimal> congeal = new HashMap<>();
    /** 通宝 released so far per member. */
    public final Map<Integer, BigDecimal> released = new HashMap<>();
    /** Invitation commission not yet turned into 通宝, per member. */
    public final Map<Integer, BigDecimal> commission = new HashMap<>();
    /** Salary (manager pay) not yet drawn, per member. */
    public final Map<Integer, BigDecimal> salary = new HashMap<>();
    /** Shop turnover not yet drawn, per member. */
    public final Map<Integer, BigDecimal> business = new HashMap<>();
    /** When the server first saw each member (the friends list shows it as the sign-up time). */
    public final Map<Integer, String> joined = new HashMap<>();
    /** Price of the last deal on the exchange. */
    public BigDecimal marketPrice = new BigDecimal("1.00");
    /** Share of the frozen 通宝 released a day. */
    public BigDecimal releaseScale = new BigDecimal("0.01");
    private int nextCardId = 1;
    private long nextOrder = 1;

    Wallet() {
        bankTypes.add(new BankType(1, "中国工商银行", "img/bank_icbc.png"));
        bankTypes.add(new BankType(2, "中国建设银行", "img/bank_ccb.png"));
        bankTypes.add(new BankType(3, "中国农业银行", "img/bank_abc.png"));
        bankTypes.add(new BankType(4, "中国银行", "img/bank_boc.png"));
    }

    static BigDecimal get(Map<Integer, BigDecimal> map, int userid) {
        BigDecimal v = map.get(userid);
        return v == null ? BigDecimal.ZERO : v;
    }

    String newOrderId(String prefix) {
        return prefix + System.currentTimeMillis() / 1000 + String.format("%04d", nextOrder++);
    }

    int newCardId() {
        return nextCardId++;
    }

    BankType bankType(int id) {
        for (BankType t : bankTypes) {
            if (t.bank_id == id) {
                return t;
            }
        }
        return null;
    }

    /** Adds a bill line; amount is signed ("+10.00", "-101.00"). */
    public Record record(List<Record> list, int userid, BigDecimal amount, String remark, String orderId) {
        Record r = new Record();
        r.userid = userid;
        r.amount = (amount.signum() >= 0 ? "+" : "") + Store.money(amount);
        r.remark = remark;
        r.order_id = orderId;
        r.create_time = Store.now();
        r.time = System.currentTimeMillis();
        list.add(0, r);
        return r;
    }

    public static List<Record> of(List<Record> list, int userid) {
        List<Record> mine = new ArrayList<>();
        for (Record r : list) {
            if (r.userid == userid) {
                mine.add(r);
            }
        }
        return mine;
    }

    // ---- calls for tests and tries (and for other areas that pay into the wallet)

    /** Marks a recharge order paid (the Alipay stand-in never does) and credits the balance. */
    public boolean markPaid(Store store, String orderId) {
        synchronized (store) {
            Recharge r = recharges.get(orderId);
            if (r == null || r.status == 1) {
                return false;
            }
            r.status = 1;
            Store.Member m = store.members.get(r.userid);
            m.account = m.account.add(r.money);
            record(accountRecords, m.userid, r.money, "账户充值", r.order_id);
            return true;
        }
    }

    /** Freezes 通宝 for a member (a mall reward), to be released by {@link #release}. */
    public void freeze(Store store, int userid, BigDecimal amount, String remark) {
        synchronized (store) {
            congeal.put(userid, get(congeal, userid).add(amount));
            record(congealRecords, userid, amount, remark, newOrderId("C"));
            record(fundRecords, userid, amount, remark, newOrderId("F"));
        }
    }

    /** One day's release: releaseScale of each frozen sum moves into the member's 通宝, as a gift value. */
    public void release(Store store) {
        synchronized (store) {
            for (Map.Entry<Integer, BigDecimal> e : new ArrayList<>(congeal.entrySet())) {
                BigDecimal part = e.getValue().multiply(releaseScale).setScale(2, RoundingMode.DOWN);
                Store.Member m = store.members.get(e.getKey());
                if (part.signum() <= 0 || m == null) {
                    continue;
                }
                e.setValue(e.getValue().subtract(part));
                released.put(m.userid, get(released, m.userid).add(part));
                m.currency = m.currency.add(part);
                record(currencyRecords, m.userid, part, "冻结通宝释放", newOrderId("R"));
                Present p = new Present();
                p.userid = m.userid;
                p.date = Store.now().substring(0, 10);
                p.value = part;
                presents.add(0, p);
            }
        }
    }

    /** An invitation reward: commission for the inviter, shown in its reward list. */
    public void reward(Store store, int userid, int from, BigDecimal amount, String remark) {
        synchronized (store) {
            Reward r = new Reward();
            r.userid = userid;
            r.from = from;
            r.amount = amount;
            r.remark = remark;
            r.create_time = Store.now();
            rewards.add(0, r);
            commission.put(userid, get(commission, userid).add(amount));
        }
    }

    /** Manager pay (type 1 area, 2 custom) put into the member's salary. */
    public void paySalary(Store store, int userid, int type, BigDecimal amount, String remark) {
        synchronized (store) {
            salary.put(userid, get(salary, userid).add(amount));
            record(salaryRecords, userid, amount, remark, newOrderId("S")).type = type;
        }
    }
}
