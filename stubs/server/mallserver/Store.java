// State of the mall server stand-in, kept in memory: members, sessions, SMS codes, catalogue, home page, adverts, settings, versions.
package mallserver;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the server knows. The server serves one call at a time under this object's lock;
 * the setters below take the same lock, so tests may call them while the app runs.
 * Field names follow the JSON keys of the API and of seed.json.
 */
public class Store {
    public static class Member {
        public int userid;
        public String cellphone = "";
        public String password = "";
        /** Pay password; "" until set. */
        public String payword = "";
        public String member_name = "";
        public String nickname = "";
        public String avatar = "";
        public String truename = "";
        public String card = "";
        public int sex;
        public int level = 1;
        /** Balance (余额). */
        public BigDecimal account = BigDecimal.ZERO;
        /** 通宝. */
        public BigDecimal currency = BigDecimal.ZERO;
        /** Own invitation code. */
        public String code = "";
        /** userid of the member who invited this one, 0 for none. */
        public int inviter;
        public int fingerprint;
        public int authentication;
        /** 1 shop open; 0 none; negative: application pending / refused. */
        public int is_store;
        public int store_id;
        public String weibo_nickname = "";
        public String weixin_nickname = "";
        public String tencent_nickname = "";
        public String push_id = "";
        /** Bound social accounts: platform type (1 Weibo, 2 WeChat, 3 QQ) to its openid / unionid. */
        public Map<String, String> openids = new HashMap<>();
        /** Current session token; "" when logged out. */
        public String token = "";
        public Set<Integer> follow_goods = new LinkedHashSet<>();
        public Set<Integer> follow_stores = new LinkedHashSet<>();
    }

    public static class Spec {
        public int id;
        public String value;
        public String price;
        public int stock;
    }

    public static class Goods {
        public int goods_id;
        public String goods_name;
        public int category_id;
        public int brand_id;
        public int store_id;
        public String shop_price;
        public String market_price;
        /** 通宝 given per item. */
        public String rebate;
        public int sales_volume;
        /** 1 on sale, 0 off the shelf. */
        public int status = 1;
        public int is_best;
        public int is_new;
        public int is_promote;
        /** 1 may be paid with 通宝. */
        public int is_currency;
        public String keywords = "";
        public String goods_thumb;
        public List<String> album = new ArrayList<>();
        public List<Spec> specs = new ArrayList<>();
    }

    public static class Category {
        public int category_id;
        public int parent_id;
        public int level;
        public String category_name;
        public String images;
    }

    public static class Brand {
        public int brand_id;
        public String name;
    }

    public static class Shop {
        public int store_id;
        public int userid;
        public String shopname;
        public String code;
        public String trade;
        public String remark;
        public String photo;
        public String address;
        public double latitude;
        public double longitude;
        // shop applications (ShopRoutes): the applicant's form, photos as upload keys, audit state
        /** Customer manager's phone (amaldar). */
        public String amaldar = "";
        public String cellphone = "";
        /** "province,city,district". */
        public String location = "";
        public String payment_code = "";
        /** Shop photos (the app sends them as "photo" and reads them as "images"). */
        public List<String> images = new ArrayList<>();
        /** Licence photos (sent as "images", read as "photo"). */
        public List<String> licences = new ArrayList<>();
        public List<String> contracts = new ArrayList<>();
        /** 1 shop, 2 micro shop. */
        public int type = 1;
        /** Audit: 0 applied, 1 customer manager passed, 2 area manager passed, 3/4 refused by them, 6 open. */
        public int status = 6;
        public String create_time = "";
        /** Orders already credited to the shop's turnover. */
        public Set<String> settled = new LinkedHashSet<>();
        /** Business 通宝 records, newest first: remark, create_time, amount. */
        public List<Map<String, Object>> records = new ArrayList<>();
    }

    public static class Banner {
        public String images;
        /** 1 goods id, 2 advert id (goods list), 3 article id, 4 web address. */
        public int type;
        public String click_url;
    }

    public static class Article {
        public int article_id;
        public String title;
        public String content;
        public String create_time;
        /** Times the article was opened (api/article/info). */
        public int click;
    }

    /** A home advert slot (position 5: featured five, 6: grid) or a start-up page (location). */
    public static class Advert {
        public int adver_id;
        public int position;
        public String location;
        public String name;
        public String content;
        public String images;
        public List<Integer> goods = new ArrayList<>();
    }

    public static class Version {
        public int version_app;
        public String down_app;
        public String update_content;
    }

    /**
     * An order (CartOrderRoutes; the shop side in ShopRoutes). status (OrderStatusText): 1 unpaid,
     * 2 paid, 3 shipped, 4 received, 5 commented, 6 refunding, 7 refunded.
     */
    public static class Order {
        public String order_id;
        public int userid;
        public int store_id;
        public int status;
        public String total;
        /** "online" (goods bought in the mall) or "offline" (paid to a shop in store). */
        public String type = "online";
        /** 1 when every goods of the order may be paid with 通宝. */
        public int is_currency;
        public String consignee = "";
        public String cellphone = "";
        public String address = "";
        public String message = "";
        public String create_time = "";
        public String pay_time = "";
        public String send_time = "";
        public String finish_time = "";
        /** How it was paid: alipay, app_wxpay, currency (通宝), account (balance); "" unpaid. */
        public String pay_type = "";
        /** Express company, its id and the tracking number, set when the shop ships. */
        public String express = "";
        public String express_id = "";
        public String number = "";
        /** The status a refund request came from (2 or 3). */
        public int refund_from;
        public Refund refund;
        public List<OrderGoods> goods = new ArrayList<>();
    }

    /** One line of an order: the goods, the spec (goods_info_id, goods_attr), price and count. */
    public static class OrderGoods {
        public int goods_id;
        public int goods_info_id;
        public String goods_name = "";
        public String goods_attr = "";
        public String price = "";
        public int num;
        public String images = "";
        public String rebate = "";
    }

    /** A cart line (CartOrderRoutes): one spec of a goods and its count. */
    public static class CartItem {
        public int cart_id;
        public int userid;
        public int goods_id;
        public int goods_info_id;
        public int num;
    }

    /** A delivery address (CartOrderRoutes); status 1 = the default one. */
    public static class Address {
        public int address_id;
        public int userid;
        public String truename;
        public String cellphone;
        public String location;
        public String street;
        public String address;
        public int status;
    }

    /** A refund request of an order (api/order/service_*): 1 applied, 2 agreed, 3 refunding, 4 refunded. */
    public static class Refund {
        public int status = 1;
        public String reason = "";
        public String amount = "";
        public String remark = "";
        public List<String> images = new ArrayList<>();
        public String create_time = "";
        public String again_time = "";
        public String finish_time = "";
    }

    /** A goods comment (api/goods/comment_list); images are paths or URLs. */
    public static class Comment {
        public int goods_id;
        public int userid;
        public String nickname = "";
        public String avatar = "";
        public String content = "";
        public List<String> images = new ArrayList<>();
    }

    public static class Message {
        public int id;
        public int userid;
        public String title;
        public String content;
        public int is_read;
        /** Seconds since 1970. */
        public long create_time;
    }

    /** A feedback entry (api/suggest/create). */
    public static class Suggestion {
        public int userid;
        public String type;
        public String content;
        public String cellphone;
    }

    /** The shape of seed.json. */
    static class Seed {
        List<Goods> goods;
        List<Category> categories;
        List<Brand> brands;
        List<Shop> shops;
        List<Banner> banners;
        Banner banner_into;
        List<Article> articles;
        List<Advert> adverts;
        Map<String, String> levels;
        Map<String, String> settings;
        Map<String, Version> versions;
        List<Comment> comments;
    }

    private static final String SEED = "mallserver/seed.json";
    private static final SecureRandom RANDOM = new SecureRandom();

    public final String baseUrl;
    public final Map<Integer, Member> members = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Goods> goods;
    public final List<Category> categories;
    public final List<Brand> brands;
    public final List<Shop> shops;
    public final List<Banner> banners;
    public Banner bannerInto;
    public final List<Article> articles;
    /** Home adverts (positions 5 and 6). */
    public final List<Advert> adverts;
    /** Start-up page advert per location; "" stands for every location. */
    public final Map<String, Advert> startupAdverts = new HashMap<>();
    public final Map<String, String> levels;
    public final Map<String, String> settings;
    /** Latest app version per {@code type} of api/version/judge. */
    public final Map<String, Version> versions;
    public final List<Order> orders = new ArrayList<>();
    public final List<CartItem> carts = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Suggestion> suggestions = new ArrayList<>();
    /** Files taken by the upload host stand-in, by key. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** Upload tokens given out, with their bucket. */
    public final Map<String, String> uploadTokens = new HashMap<>();
    /** Goods comments, oldest first. */
    public final List<Comment> comments;
    /** Bank cards, bills, recharges, the 通宝 exchange, rewards (WalletRoutes). */
    public final Wallet wallet = new Wallet();
    private int nextUserId = 10001;
    private int nextAdverId = 1000;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        Seed seed = loadSeed();
        goods = seed.goods;
        categories = seed.categories;
        brands = seed.brands;
        shops = seed.shops;
        banners = seed.banners;
        bannerInto = seed.banner_into;
        articles = seed.articles;
        adverts = seed.adverts;
        levels = seed.levels;
        settings = new LinkedHashMap<>(seed.settings);
        versions = new HashMap<>(seed.versions);
        comments = seed.comments == null ? new ArrayList<>() : new ArrayList<>(seed.comments);
        for (Advert a : adverts) {
            nextAdverId = Math.max(nextAdverId, a.adver_id + 1);
        }
    }

    /** seed.json from the class path, else from the source tree (stubs/server is a source root only). */
    private static Seed loadSeed() {
        try {
            InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
            if (in == null) {
                Path file = Paths.get("stubs/server", SEED);
                if (!Files.exists(file)) {
                    // target/test-classes/mallserver/Store.class -> project root
                    Path classes = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                    file = classes.getParent().getParent().resolve("stubs/server").resolve(SEED);
                }
                in = Files.newInputStream(file);
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return MallServer.GSON.fromJson(r, Seed.class);
            }
        } catch (IOException | JsonSyntaxException | java.net.URISyntaxException e) {
            throw new IllegalStateException("mall server: cannot read " + SEED, e);
        }
    }

    /** Absolute URL for a path kept in the store (seed images are paths on this server). */
    public String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return baseUrl + "/" + path;
    }

    /** Money as the app shows it: "12.50". */
    public static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- members and sessions

    /** Registers a member (tests and tries) and logs it in: its userid and token are set. */
    public synchronized Member addMember(String phone, String password) {
        if (memberByPhone(phone) != null) {
            throw new IllegalStateException("phone already registered: " + phone);
        }
        Member m = new Member();
        m.userid = nextUserId++;
        m.cellphone = phone;
        m.password = password;
        m.member_name = phone;
        m.code = newInvitationCode();
        members.put(m.userid, m);
        login(m);
        return m;
    }

    public Member memberByPhone(String phone) {
        for (Member m : members.values()) {
            if (m.cellphone.equals(phone)) {
                return m;
            }
        }
        return null;
    }

    public Member memberByCode(String code) {
        for (Member m : members.values()) {
            if (m.code.equalsIgnoreCase(code)) {
                return m;
            }
        }
        return null;
    }

    /** Starts a new session; an older token of the member stops working. */
    public String login(Member m) {
        m.token = UUID.randomUUID().toString().replace("-", "");
        return m.token;
    }

    public void logout(Member m) {
        m.token = "";
    }

    /** The member whose session this is, or null. */
    public Member auth(String userid, String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        try {
            Member m = members.get(Integer.parseInt(userid.trim()));
            return m != null && token.equals(m.token) ? m : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String newInvitationCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
            }
            if (memberByCode(sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    public String levelName(int level) {
        String name = levels.get(String.valueOf(level));
        return name == null ? "" : name;
    }

    // ---- SMS codes

    /** Makes and keeps a new 6-digit code for the phone (replacing an older one) and returns it. */
    public String sendSms(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the one sent to the phone; a matching code is used up. */
    public boolean useSmsCode(String phone, String code) {
        String kept = smsCodes.get(phone);
        if (kept == null || !kept.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    // ---- catalogue

    public Goods goods(int id) {
        for (Goods g : goods) {
            if (g.goods_id == id) {
                return g;
            }
        }
        return null;
    }

    public List<Goods> goodsOnSale() {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods) {
            if (g.status == 1) {
                list.add(g);
            }
        }
        return list;
    }

    public Category category(int id) {
        for (Category c : categories) {
            if (c.category_id == id) {
                return c;
            }
        }
        return null;
    }

    /** True when the goods' category is this one or lies below it. */
    public boolean inCategory(Goods g, int categoryId) {
        Category c = category(g.category_id);
        while (c != null) {
            if (c.category_id == categoryId) {
                return true;
            }
            c = c.parent_id == 0 ? null : category(c.parent_id);
        }
        return false;
    }

    public Advert advert(int id) {
        for (Advert a : adverts) {
            if (a.adver_id == id) {
                return a;
            }
        }
        return null;
    }

    public List<Advert> advertsAt(int position) {
        List<Advert> list = new ArrayList<>();
        for (Advert a : adverts) {
            if (a.position == position) {
                list.add(a);
            }
        }
        return list;
    }

    // ---- start-up page, settings, versions (tests and tries set these)

    /**
     * Puts a start-up advert (image path or URL) for the location ("" = every location) and
     * returns its new adverId; null images removes the location's advert and returns null.
     */
    public synchronized String setAdvert(String location, String images) {
        if (images == null) {
            startupAdverts.remove(location);
            return null;
        }
        Advert a = new Advert();
        a.adver_id = nextAdverId++;
        a.location = location;
        a.images = images;
        startupAdverts.put(location, a);
        return String.valueOf(a.adver_id);
    }

    /** The advert for the location, else the one for every location, else null. */
    public Advert startupAdvert(String location) {
        Advert a = startupAdverts.get(location);
        return a != null ? a : startupAdverts.get("");
    }

    public synchronized void setLatestVersion(String type, int versionApp, String downApp, String updateContent) {
        Version v = new Version();
        v.version_app = versionApp;
        v.down_app = downApp;
        v.update_content = updateContent;
        versions.put(type, v);
    }

    public synchronized void setSetting(String key, String value) {
        settings.put(key, value);
    }

    // ---- counts for the member centre

    public int orderCount(int userid, int status) {
        int n = 0;
        for (Order o : orders) {
            if (o.userid == userid && o.status == status) {
                n++;
            }
        }
        return n;
    }

    /** Sends the member a system message (tests, tries and other areas' events). */
    public synchronized Message addMessage(int userid, String title, String content) {
        Message msg = new Message();
        msg.id = messages.size() + 1;
        msg.userid = userid;
        msg.title = title;
        msg.content = content;
        msg.create_time = System.currentTimeMillis() / 1000;
        messages.add(msg);
        return msg;
    }

    /** The time as the API writes it. */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    public Order order(String orderId) {
        for (Order o : orders) {
            if (o.order_id.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** Marks an order paid: an online order waits for shipping (2), an in-store one is done (5). */
    public void paid(Order o, String payType) {
        o.pay_type = payType;
        o.pay_time = now();
        o.status = "offline".equals(o.type) ? 5 : 2;
        if (o.status == 5) {
            o.finish_time = o.pay_time;
        }
    }

    /**
     * The Alipay / WeChat H5 billing stand-in answers unpaid; only a test's own call marks an
     * unpaid order paid through it.
     */
    public synchronized void billingPaid(String orderId, String payType) {
        Order o = order(orderId);
        if (o == null || o.status != 1) {
            throw new IllegalStateException("no unpaid order " + orderId);
        }
        paid(o, payType);
    }

    public int unreadMessages(int userid) {
        int n = 0;
        for (Message msg : messages) {
            if (msg.userid == userid && msg.is_read == 0) {
                n++;
            }
        }
        return n;
    }
}
