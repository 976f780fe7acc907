// Mall server stand-in: member endpoints (login, sign-up, SMS, profile, member centre).
package mallserver;

import static mallserver.MallServer.obj;

import java.math.BigDecimal;

import mallserver.MallServer.Call;
import mallserver.MallServer.Reply;

/** JOBS.md §1.1, §2. Filled: api/member/center. Still to fill: login, register, SMS, update, bind ... */
class AccountRoutes {
    void register(MallServer server) {
        server.route("api/member/center", this::center);
    }

    /** Member centre: profile, balances and the counts the Mine tab shows (auth). */
    private Reply center(Call call) {
        Store store = call.store;
        Store.Member m = call.member();
        BigDecimal price = new BigDecimal(store.settings.get("currency_price"));
        return Reply.ok(obj(
                "truename", m.truename,
                "nickname", m.nickname,
                "avatar", store.abs(m.avatar),
                "card", m.card,
                "account", Store.money(m.account),
                "currency", Store.money(m.currency),
                "sex", m.sex,
                "level", m.level,
                "level_name", store.levelName(m.level),
                "fingerprint", m.fingerprint,
                "authentication", m.authentication,
                "payword", m.payword.isEmpty() ? 0 : 1,
                "member_name", m.member_name,
                "code", m.code,
                "is_store", m.is_store,
                "store_id", m.store_id,
                // the app's keys are spelt "nicknane"
                "weibo_nicknane", m.weibo_nickname,
                "weixin_nicknane", m.weixin_nickname,
                "tencent_nicknane", m.tencent_nickname,
                "follow_goods_total", m.follow_goods.size(),
                "follow_store_total", m.follow_stores.size(),
                "message_total", store.unreadMessages(m.userid),
                "wait_payment", store.orderCount(m.userid, 1),
                "wait_delivery", store.orderCount(m.userid, 2),
                "wait_take", store.orderCount(m.userid, 3),
                "wait_appraise", store.orderCount(m.userid, 4),
                "currency_scale", Store.money(price),
                "currency_value", Store.money(m.currency.multiply(price))));
    }
}
