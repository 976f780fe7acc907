// Mall server stand-in: start-up page, settings, app version, placeholder images and other odd endpoints.
package mallserver;

import static mallserver.MallServer.obj;

import java.util.Base64;
import java.util.LinkedHashMap;

import mallserver.MallServer.Call;
import mallserver.MallServer.Reply;

/** JOBS.md §0, §1, §9, §10. Filled: start-up page, setting/index, version/judge, img/. Still to fill: upToken.html and uploads, articles, messages, help ... */
class MiscRoutes {
    /** A 1x1 grey PNG: the plain placeholder served for every seed image path. */
    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    void register(MallServer server) {
        server.route("api/Adver/startup_page", this::startupPage);
        server.route("api/setting/index", this::settingIndex);
        server.route("api/version/judge", this::versionJudge);
        server.routePrefix("img/", call -> Reply.bytes("image/png", PLACEHOLDER));
    }

    /** The start-up advert for the city (location), else the one for every city; none: code 0. */
    private Reply startupPage(Call call) {
        Store.Advert a = call.store.startupAdvert(call.param("location"));
        if (a == null) {
            return Reply.fail(0, "暂无启动页广告");
        }
        return Reply.ok(obj("images", call.store.abs(a.images), "adverId", String.valueOf(a.adver_id)));
    }

    private Reply settingIndex(Call call) {
        return Reply.ok(new LinkedHashMap<>(call.store.settings));
    }

    /** Latest version for the platform type (2 = Android); the app compares version_app with its versionCode. */
    private Reply versionJudge(Call call) {
        Store.Version v = call.store.versions.get(call.require("type", "缺少参数: type"));
        if (v == null) {
            return Reply.fail(0, "暂无版本信息");
        }
        return Reply.ok(obj("version_app", v.version_app, "down_app", call.store.abs(v.down_app),
                "update_content", v.update_content));
    }
}
