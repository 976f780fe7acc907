// Mall server stand-in: home page and goods browsing endpoints.
package mallserver;

import static mallserver.MallServer.obj;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import mallserver.MallServer.Call;
import mallserver.MallServer.Reply;

/** JOBS.md §3. Filled: api/home/home, api/goods/goods_list. Still to fill: categories, brands, details, comments, favourites ... */
class GoodsRoutes {
    /** How many items the home page shows of the best and discounted goods. */
    private static final int HOME_ROW = 10;
    /** The home page has five featured (adverlist5) slots. */
    private static final int FEATURED_SLOTS = 5;

    void register(MallServer server) {
        server.route("api/home/home", this::home);
        server.route("api/goods/goods_list", this::goodsList);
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
