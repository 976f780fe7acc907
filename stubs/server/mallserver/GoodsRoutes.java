// Mall server stand-in: home page and goods browsing endpoints.
package mallserver;

import static mallserver.MallServer.obj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mallserver.MallServer.Call;
import mallserver.MallServer.Reply;

/**
 * The home page, categories, brands, advert slots, keywords, goods lists, details
 * and comments, favourites (goods and shops) and the store list of the Find tab.
 */
class GoodsRoutes {
    /** How many items the home page shows of the best and discounted goods. */
    private static final int HOME_ROW = 10;
    /** The home page has five featured (adverlist5) slots. */
    private static final int FEATURED_SLOTS = 5;
    /** Hot search keywords offered by api/goods/keyword_list. */
    private static final int HOT_KEYWORDS = 10;
    /** Comments shown on the goods details page. */
    private static final int FIRST_COMMENTS = 3;

    void register(MallServer server) {
        server.route("api/home/home", this::home);
        server.route("api/goods/goods_list", this::goodsList);
        server.route("api/category/category_list", this::categoryList);
        server.route("api/brand/brand_list", this::brandList);
        server.route("api/home/adver", this::adverGoods);
        server.route("api/goods/keyword_list", this::keywordList);
        server.route("api/goods/info", this::goodsInfo);
        server.route("api/goods/show", this::goodsShow);
        server.route("api/goods/comment_list", this::commentList);
        server.route("api/collect/check_goods", this::checkGoods);
        server.route("api/collect/check_store", this::checkStore);
        server.route("api/collect/create", this::collect);
        server.route("api/collect/collect_list", this::collectList);
        server.route("api/store/store_list", this::storeList);
    }

    private Reply home(Call call) {
        Store store = call.store;
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : store.banners) {
            banners.add(banner(store, b));
        }
        List<Object> articles = new ArrayList<>();
        for (Store.Article a : store.articles) {
            articles.add(obj("article_id", a.article_id, "title", a.title));
        }
        List<Object> grid = new ArrayList<>();
        for (Store.Advert a : store.advertsAt(6)) {
            grid.add(advert(store, a));
        }
        List<Object> featured = new ArrayList<>();
        for (Store.Advert a : store.advertsAt(5)) {
            if (featured.size() < FEATURED_SLOTS) {
                featured.add(advert(store, a));
            }
        }
        List<Store.Goods> newest = filter(store, "2", "", "", "");
        sort(newest, "");
        Store.Banner into = store.bannerInto;
        return Reply.ok(obj(
                "banner_list", banners,
                "article_list", articles,
                "adverlist6", grid,
                "best_goods", briefs(store, first(filter(store, "1", "", "", ""), HOME_ROW)),
                "banner_into", into == null ? obj("images", "", "type", 0, "click_url", "") : banner(store, into),
                "adverlist5", featured,
                "promote_goods", briefs(store, first(filter(store, "3", "", "", ""), HOME_ROW)),
                // the first page of the type 2 list; the app's "load more" goes on from page 1
                "new_goods", briefs(store, first(newest, MallServer.DEFAULT_PAGE_SIZE))));
    }

    /**
     * Goods on sale, filtered by type (1 best, 2 new, 3 discounted, else all), keyword, brand and
     * category (any level), sorted (1 price high-low, 2 price low-high, 3 sales high-low,
     * 4 sales low-high, else newest first), one page.
     */
    private Reply goodsList(Call call) {
        Store store = call.store;
        List<Store.Goods> list = filter(store, call.param("type"), call.param("keyword").trim(),
                call.param("brand").trim(), call.param("category").trim());
        sort(list, call.param("sort").trim());
        return Reply.ok(briefs(store, MallServer.page(list, call)));
    }

    /** Level 1: the top categories; level 2: the groups under parent_id, each with its level 3 cells. */
    private Reply categoryList(Call call) {
        Store store = call.store;
        List<Object> list = new ArrayList<>();
        if ("1".equals(call.param("level").trim())) {
            for (Store.Category c : store.categories) {
                if (c.level == 1) {
                    list.add(category(store, c));
                }
            }
            return Reply.ok(list);
        }
        int parentId = number(call.require("parent_id", "缺少参数: parent_id"));
        for (Store.Category group : store.categories) {
            if (group.parent_id != parentId) {
                continue;
            }
            List<Object> three = new ArrayList<>();
            for (Store.Category c : store.categories) {
                if (c.parent_id == group.category_id) {
                    three.add(category(store, c));
                }
            }
            Map<String, Object> g = category(store, group);
            g.put("list_three", three);
            list.add(g);
        }
        return Reply.ok(list);
    }

    /** The brands of the goods on sale that match the keyword and category; none: code 0. */
    private Reply brandList(Call call) {
        Store store = call.store;
        Set<Integer> ids = new LinkedHashSet<>();
        for (Store.Goods g : filter(store, "", call.param("keyword").trim(), "", call.param("category_id").trim())) {
            ids.add(g.brand_id);
        }
        List<Object> list = new ArrayList<>();
        for (Store.Brand b : store.brands) {
            if (ids.contains(b.brand_id)) {
                list.add(obj("brand_id", b.brand_id, "name", b.name));
            }
        }
        if (list.isEmpty()) {
            return Reply.fail(0, "暂无品牌");
        }
        return Reply.ok(list);
    }

    /** The goods of a home advert slot, one page; a page past the end: code 0. */
    private Reply adverGoods(Call call) {
        Store store = call.store;
        Store.Advert advert = store.advert(number(call.require("adver_id", "缺少参数: adver_id")));
        if (advert == null) {
            return Reply.fail(0, "广告不存在");
        }
        List<Store.Goods> goods = new ArrayList<>();
        for (int id : advert.goods) {
            Store.Goods g = store.goods(id);
            if (g != null && g.status == 1) {
                goods.add(g);
            }
        }
        List<Store.Goods> page = MallServer.page(goods, call);
        if (page.isEmpty() && call.intParam("page", 0) > 0) {
            return Reply.fail(0, "没有更多了");
        }
        return Reply.ok(briefs(store, page));
    }

    /** Hot keywords: the words of the best-selling goods, each once. */
    private Reply keywordList(Call call) {
        List<Store.Goods> goods = call.store.goodsOnSale();
        sort(goods, "3");
        Set<String> words = new LinkedHashSet<>();
        for (Store.Goods g : goods) {
            for (String w : g.keywords.split("\\s+")) {
                if (!w.isEmpty() && words.size() < HOT_KEYWORDS) {
                    words.add(w);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (String w : words) {
            list.add(obj("keyword", w));
        }
        return Reply.ok(list);
    }

    /** Details of one goods item (also off the shelf, status 0), its specs and first comments. */
    private Reply goodsInfo(Call call) {
        Store store = call.store;
        Store.Goods g = goodsParam(call);
        List<String> album = new ArrayList<>();
        for (String path : g.album) {
            album.add(store.abs(path));
        }
        // 通宝 per yuan: the app multiplies the price by it
        BigDecimal price = new BigDecimal(g.shop_price);
        String scale = price.signum() == 0 ? "0"
                : new BigDecimal(g.rebate).divide(price, 2, RoundingMode.HALF_UP).toPlainString();
        List<Object> specs = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (Store.Spec s : g.specs) {
            specs.add(obj("id", s.id, "value", s.value, "price", s.price, "stock", s.stock));
            values.add(s.value);
        }
        List<Object> comments = comments(store, g.goods_id);
        return Reply.ok(obj(
                "goods_info", obj("goods_id", g.goods_id, "goods_name", g.goods_name, "shop_price", g.shop_price,
                        "market_price", g.market_price, "scale", scale, "rebate", g.rebate,
                        "sales_volume", g.sales_volume, "is_currency", g.is_currency, "status", g.status,
                        "album", album, "goods_thumb", store.abs(g.goods_thumb),
                        // the spec picker's rows: [name, [value, ...]]; one row whose values are the specs
                        "goods_standard", Arrays.asList(Arrays.asList("规格", values))),
                "goods_info_list", specs,
                "comment_list", first(comments, FIRST_COMMENTS)));
    }

    /** The HTML detail page the goods details WebView loads. */
    private Reply goodsShow(Call call) {
        Store.Goods g = goodsParam(call);
        StringBuilder html = new StringBuilder("<html><body><h3>").append(g.goods_name).append("</h3>");
        for (String path : g.album) {
            html.append("<img width=\"100%\" src=\"").append(call.store.abs(path)).append("\"/>");
        }
        return Reply.bytes("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private Reply commentList(Call call) {
        Store.Goods g = goodsParam(call);
        return Reply.ok(MallServer.page(comments(call.store, g.goods_id), call));
    }

    /** code 1 when the member has the goods among its favourites. */
    private Reply checkGoods(Call call) {
        Store.Member m = call.member();
        if (m.follow_goods.contains(goodsParam(call).goods_id)) {
            return Reply.ok("已收藏", null);
        }
        return Reply.fail(0, "未收藏");
    }

    private Reply checkStore(Call call) {
        Store.Member m = call.member();
        if (m.follow_stores.contains(shopParam(call).store_id)) {
            return Reply.ok("已收藏", null);
        }
        return Reply.fail(0, "未收藏");
    }

    /** Adds the goods (or, with goods_id empty, the shop) to the favourites, or takes it out again. */
    private Reply collect(Call call) {
        Store.Member m = call.member();
        Set<Integer> set;
        int id;
        if (!call.param("goods_id").trim().isEmpty()) {
            set = m.follow_goods;
            id = goodsParam(call).goods_id;
        } else if (!call.param("store_id").trim().isEmpty()) {
            set = m.follow_stores;
            id = shopParam(call).store_id;
        } else {
            return Reply.fail(0, "参数错误");
        }
        if (set.remove(id)) {
            return Reply.ok("已取消收藏", null);
        }
        set.add(id);
        return Reply.ok("收藏成功", null);
    }

    /** type 1: the favourite goods (still on sale); type 2: the favourite shops with their distance. */
    private Reply collectList(Call call) {
        Store store = call.store;
        Store.Member m = call.member();
        if ("2".equals(call.param("type").trim())) {
            List<Store.Shop> shops = new ArrayList<>();
            for (int id : m.follow_stores) {
                Store.Shop s = shop(store, id);
                if (s != null) {
                    shops.add(s);
                }
            }
            return Reply.ok(shops(store, MallServer.page(shops, call), call));
        }
        List<Store.Goods> goods = new ArrayList<>();
        for (int id : m.follow_goods) {
            Store.Goods g = store.goods(id);
            if (g != null && g.status == 1) {
                goods.add(g);
            }
        }
        return Reply.ok(briefs(store, MallServer.page(goods, call)));
    }

    /**
     * Shops of the trade, in the location (a city or district name found in the shop's address)
     * and with the keyword in the name, nearest first when the caller sends its position.
     */
    private Reply storeList(Call call) {
        Store store = call.store;
        String trade = call.param("trade").trim();
        String location = call.param("location").trim();
        String keyword = call.param("keyword").trim();
        List<Store.Shop> list = new ArrayList<>();
        for (Store.Shop s : store.shops) {
            if ((trade.isEmpty() || trade.equals(s.trade))
                    && (location.isEmpty() || s.address.contains(location))
                    && (keyword.isEmpty() || s.shopname.contains(keyword))) {
                list.add(s);
            }
        }
        double[] here = position(call);
        if (here != null) {
            list.sort(Comparator.comparingDouble(s -> meters(here, s)));
        }
        return Reply.ok(shops(store, MallServer.page(list, call), call));
    }

    private static Store.Goods goodsParam(Call call) {
        Store.Goods g = call.store.goods(number(call.require("goods_id", "缺少参数: goods_id")));
        if (g == null) {
            throw new MallServer.Fail(0, "商品不存在");
        }
        return g;
    }

    private static Store.Shop shopParam(Call call) {
        Store.Shop s = shop(call.store, number(call.require("store_id", "缺少参数: store_id")));
        if (s == null) {
            throw new MallServer.Fail(0, "店铺不存在");
        }
        return s;
    }

    private static Store.Shop shop(Store store, int id) {
        for (Store.Shop s : store.shops) {
            if (s.store_id == id) {
                return s;
            }
        }
        return null;
    }

    /** Newest first. */
    private static List<Object> comments(Store store, int goodsId) {
        List<Object> list = new ArrayList<>();
        for (Store.Comment c : store.comments) {
            if (c.goods_id == goodsId) {
                List<String> images = new ArrayList<>();
                for (String path : c.images) {
                    images.add(store.abs(path));
                }
                list.add(obj("nickname", c.nickname, "avatar", store.abs(c.avatar), "content", c.content, "images", images));
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static Map<String, Object> category(Store store, Store.Category c) {
        return obj("category_id", c.category_id, "category_name", c.category_name, "images", store.abs(c.images));
    }

    /** Shops as the store lists read them, with the distance from the caller ("" when it sent no position). */
    private static List<Object> shops(Store store, List<Store.Shop> shops, Call call) {
        double[] here = position(call);
        List<Object> list = new ArrayList<>();
        for (Store.Shop s : shops) {
            String distance = "";
            if (here != null) {
                double m = meters(here, s);
                distance = m < 1000 ? Math.round(m) + "m" : new BigDecimal(m / 1000).setScale(1, RoundingMode.HALF_UP) + "km";
            }
            list.add(obj("store_id", s.store_id, "code", s.code, "shopname", s.shopname, "trade", s.trade,
                    "remark", s.remark, "address", s.address, "latitude", s.latitude, "ongitude", s.longitude,
                    "photo", store.abs(s.photo), "images", store.abs(s.photo), "distance", distance));
        }
        return list;
    }

    /** The caller's latitude and "ongitude" (the app's key), or null when either is missing. */
    private static double[] position(Call call) {
        String lat = call.param("latitude").trim();
        String lon = call.param("ongitude").trim();
        if (lat.isEmpty() || lon.isEmpty()) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lon)};
        } catch (NumberFormatException e) {
            throw new MallServer.Fail(0, "参数错误: latitude");
        }
    }

    /** Great-circle distance in metres. */
    private static double meters(double[] here, Store.Shop s) {
        double lat1 = Math.toRadians(here[0]);
        double lat2 = Math.toRadians(s.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(s.longitude - here[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<Store.Goods> filter(Store store, String type, String keyword, String brand, String category) {
        int brandId = number(brand);
        int categoryId = "-1".equals(category) ? 0 : number(category);
        String word = keyword.toLowerCase();
        List<Store.Goods> list = new ArrayList<>();
        for (Store.Goods g : store.goodsOnSale()) {
            if ("1".equals(type) && g.is_best != 1
                    || "2".equals(type) && g.is_new != 1
                    || "3".equals(type) && g.is_promote != 1) {
                continue;
            }
            if (!word.isEmpty() && !g.goods_name.toLowerCase().contains(word)
                    && !g.keywords.toLowerCase().contains(word)) {
                continue;
            }
            if (brandId != 0 && g.brand_id != brandId) {
                continue;
            }
            if (categoryId != 0 && !store.inCategory(g, categoryId)) {
                continue;
            }
            list.add(g);
        }
        return list;
    }

    private static void sort(List<Store.Goods> list, String sort) {
        Comparator<Store.Goods> price = Comparator.comparing(g -> new BigDecimal(g.shop_price));
        Comparator<Store.Goods> sales = Comparator.comparingInt(g -> g.sales_volume);
        switch (sort) {
            case "1":
                list.sort(price.reversed());
                break;
            case "2":
                list.sort(price);
                break;
            case "3":
                list.sort(sales.reversed());
                break;
            case "4":
                list.sort(sales);
                break;
            default:
                list.sort(Comparator.comparingInt((Store.Goods g) -> g.goods_id).reversed());
                break;
        }
    }

    private static int number(String s) {
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new MallServer.Fail(0, "参数错误");
        }
    }

    private static <T> List<T> first(List<T> list, int n) {
        return list.size() <= n ? list : new ArrayList<>(list.subList(0, n));
    }

    /** Goods as the lists read them (GoodsListBean / HomeBean goods). */
    static List<Object> briefs(Store store, List<Store.Goods> goods) {
        List<Object> list = new ArrayList<>();
        for (Store.Goods g : goods) {
            list.add(obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_thumb", store.abs(g.goods_thumb),
                    "rebate", g.rebate, "shop_price", g.shop_price));
        }
        return list;
    }

    private static Map<String, Object> banner(Store store, Store.Banner b) {
        return obj("images", store.abs(b.images), "type", b.type, "click_url", b.click_url);
    }

    private static Map<String, Object> advert(Store store, Store.Advert a) {
        return obj("adver_id", a.adver_id, "name", a.name, "content", a.content, "images", store.abs(a.images));
    }
}
