// Mall server stand-in: start-up page, settings, app version, placeholder images and other odd endpoints.
package mallserver;

import static mallserver.MallServer.obj;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import mallserver.MallServer.Call;
import mallserver.MallServer.Reply;

/** The start-up page, setting/index, version/judge, img/, upload tokens and the upload host, articles, messages, feedback. */
class MiscRoutes {
    /** A 1x1 grey PNG: the plain placeholder served for every seed image path. */
    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    void register(MallServer server) {
        server.route("api/Adver/startup_page", this::startupPage);
        server.route("api/setting/index", this::settingIndex);
        server.route("api/version/judge", this::versionJudge);
        server.routePrefix("img/", call -> Reply.bytes("image/png", PLACEHOLDER));
        server.route("upToken.html", this::upToken);
        // the Qiniu SDK posts its form upload to the host's root
        server.route("", this::upload);
        server.routePrefix("upload/", this::uploaded);
        server.route("api/article/index", this::articleIndex);
        server.route("api/article/info", this::articleInfo);
        server.route("api/message/message_list", this::messageList);
        server.route("api/suggest/create", this::suggestCreate);
    }

    // ---- upload host stand-in (Qiniu form upload)

    /** An upload token in Qiniu's form (access key : sign : policy) whose policy scope is the bucket. */
    private Reply upToken(Call call) {
        String bucket = call.require("bucket", "缺少参数: bucket");
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = Base64.getUrlEncoder().encodeToString(MallServer.GSON.toJson(
                obj("scope", bucket, "deadline", deadline)).getBytes(StandardCharsets.UTF_8));
        // Qiniu's real token puts an HMAC-SHA1 signature of the encoded policy, made with the
        // secret key, between the colons. Here that part is a random UUID, so an upload is
        // accepted only because its token is found in uploadTokens, not because any signature is
        // checked.
        String token = "mall:" + UUID.randomUUID().toString().replace("-", "") + ":" + policy;
        call.store.uploadTokens.put(token, bucket);
        return Reply.raw(obj("uptoken", token));
    }

    /** Takes a multipart upload with a token this server gave out; answers the key the file is served under. */
    private Reply upload(Call call) {
        Map<String, byte[]> parts = multipart(call);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String bucket = call.store.uploadTokens.get(token);
        byte[] file = parts.get("file");
        call.exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        if (bucket == null || file == null || file.length == 0) {
            return Reply.raw(obj("error", bucket == null ? "invalid token" : "no file"));
        }
        // When the form names no key, Qiniu saves the file under its content hash. Here the file
        // instead gets a random name under upload/<bucket>/ ending in .jpg, whatever the bytes
        // are.
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                : "upload/" + bucket + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        call.store.uploads.put(key, file);
        // Qiniu answers its own SHA-1 based etag as hash. Here hash is the hex of Arrays.hashCode
        // of the bytes, so it will not match the etag the Qiniu SDK would compute for the same
        // file.
        return Reply.raw(obj("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(file))));
    }

    private Reply uploaded(Call call) {
        byte[] file = call.store.uploads.get(call.path);
        return file == null ? Reply.fail(0, "no such file") : Reply.bytes("image/jpeg", file);
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(Call call) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- articles (广场新闻)

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static Map<String, Object> article(Store store, Store.Article a) {
        return obj("article_id", a.article_id, "title", a.title, "desc", a.content,
                "thumb", store.abs("img/article_" + a.article_id + ".png"), "click", String.valueOf(a.click),
                // seconds, as the list shows them
                "create_time", LocalDateTime.parse(a.create_time, TIME).toEpochSecond(ZoneOffset.ofHours(8)));
    }

    private Reply articleIndex(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.Article a : MallServer.page(call.store.articles, call)) {
            list.add(article(call.store, a));
        }
        return Reply.ok(list);
    }

    /** One article; each read counts a click. */
    private Reply articleInfo(Call call) {
        int id = call.intParam("id", 0);
        for (Store.Article a : call.store.articles) {
            if (a.article_id == id) {
                a.click++;
                return Reply.ok(article(call.store, a));
            }
        }
        return Reply.fail(0, "文章不存在");
    }

    // ---- messages

    /** The member's messages, newest first; the page handed out counts as read. */
    private Reply messageList(Call call) {
        Store.Member m = call.member();
        List<Store.Message> mine = new ArrayList<>();
        for (Store.Message msg : call.store.messages) {
            if (msg.userid == m.userid) {
                mine.add(0, msg);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Message msg : MallServer.page(mine, call)) {
            list.add(obj("id", msg.id, "title", msg.title, "content", msg.content,
                    "is_read", msg.is_read, "create_time", msg.create_time));
            msg.is_read = 1;
        }
        return Reply.ok(list);
    }

    // ---- feedback

    private Reply suggestCreate(Call call) {
        Store.Member m = call.member();
        Store.Suggestion s = new Store.Suggestion();
        s.userid = m.userid;
        s.content = call.require("content", "请填写反馈内容");
        s.type = call.param("type");
        s.cellphone = call.param("cellphone");
        call.store.suggestions.add(s);
        return Reply.ok("感谢您的反馈", null);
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
