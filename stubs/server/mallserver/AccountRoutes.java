// Mall server stand-in: member endpoints (login, sign-up, SMS, profile, social binding, identity auth, member centre).
package mallserver;

import static mallserver.MallServer.obj;

import java.math.BigDecimal;

import mallserver.MallServer.Call;
import mallserver.MallServer.Fail;
import mallserver.MallServer.Reply;

/** Log-in, sign-up, the member and his account settings. */
class AccountRoutes {
    /** The social platform types the app sends: 1 Weibo, 2 WeChat, 3 QQ. */
    private static final String WEIBO = "1", WECHAT = "2", QQ = "3";

    /**
     * Each path goes to one handler that gets the parsed Call and either returns a Reply or throws
     * Fail with a code and message; the handlers keep no state of their own, only call.store.
     */
    void register(MallServer server) {
        server.route("api/member/center", this::center);
        server.route("api/member/login", this::login);
        server.route("api/member/send", this::send);
        server.route("api/member/signup", this::signup);
        server.route("api/member/getpass", this::getpass);
        server.route("api/member/verify", this::verify);
        server.route("api/member/openLogin", this::openLogin);
        server.route("api/member/openbind", this::openbind);
        server.route("api/member/opensignup", this::opensignup);
        server.route("api/member/bind", this::bind);
        server.route("api/member/unbind", this::unbind);
        server.route("api/member/update", this::update);
        server.route("api/auth/create", this::authCreate);
        server.route("api/auth/info", this::authInfo);
    }

    /** Member centre: profile, balances and the counts the Mine tab shows (auth). */
    private Reply center(Call call) {
        Store store = call.store;
        Store.Member m = call.member();
        // The 通宝 rate is read from the store settings as text; currency_value below is the
        // member's 通宝 times this rate, so 10 at a rate of 1.5 reports 15 before Store.money
        // formats it.
        BigDecimal price = new BigDecimal(store.settings.get("currency_price"));
        // payword goes out as a 0/1 flag for whether a pay password is set, never the password,
        // and the four wait_* counts come from orderCount with 1 to 4 in that order.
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

    /** A new session for the member: the LoginBean / LoginResponse data. */
    private static Reply session(Call call, Store.Member m, String msg) {
        // store.login runs first because the reply below reads m.token afterwards; push_id is
        // replaced only when a non-empty one is sent, so a login without it keeps the earlier
        // value.
        call.store.login(m);
        if (!call.param("push_id").isEmpty()) {
            m.push_id = call.param("push_id");
        }
        return Reply.ok(msg, obj("userid", m.userid, "username", m.member_name, "token", m.token));
    }

    /** Phone + password. */
    private Reply login(Call call) {
        // An unknown phone and a wrong password give different messages, both with code 0, and the
        // password is compared exactly as sent.
        Store.Member m = call.store.memberByPhone(call.require("username", "请输入手机号"));
        if (m == null) {
            return Reply.fail(0, "该手机号未注册");
        }
        if (!m.password.equals(call.param("password"))) {
            return Reply.fail(0, "密码错误");
        }
        return session(call, m, "登录成功");
    }

    /**
     * Sends an SMS code. type 1 (sign-up) refuses a registered phone; type 2 (social binding)
     * answers -2 with the userid when the phone is registered, 1 when it is new; "" sends to any phone.
     */
    private Reply send(Call call) {
        String phone = call.require("username", "请输入手机号");
        // Only exactly eleven digits pass, so a number with a space or a plus sign is refused
        // before any lookup.
        if (!phone.matches("\\d{11}")) {
            return Reply.fail(0, "请输入正确的手机号");
        }
        Store.Member m = call.store.memberByPhone(phone);
        String type = call.param("type");
        // Sign-up (type 1) stops here for a registered phone without sending; every other case
        // sends the code, including type 2 for a registered phone, which then answers -2 with the
        // userid to bind to.
        if ("1".equals(type) && m != null) {
            return Reply.fail(0, "该手机号已注册");
        }
        call.store.sendSms(phone);
        if ("2".equals(type) && m != null) {
            return Reply.of(-2, "该手机号已注册，验证码已发送", obj("userid", m.userid));
        }
        return Reply.ok("验证码已发送", null);
    }

    private static void checkCode(Call call, String phone) {
        // A wrong or missing code throws Fail, so whatever the caller does after this line runs
        // only once the code has passed.
        if (!call.store.useSmsCode(phone, call.param("code"))) {
            throw new Fail(0, "验证码错误");
        }
    }

    private static void checkPassword(Call call) {
        String password = call.param("password");
        // At least six characters, then equal to confirm: "12345" fails on length before the two
        // are compared.
        if (password.length() < 6) {
            throw new Fail(0, "密码不能少于6位");
        }
        if (!password.equals(call.param("confirm"))) {
            throw new Fail(0, "两次输入的密码不一致");
        }
    }

    /** A new member from phone, code, password and an optional inviter code. */
    private Store.Member newMember(Call call) {
        String phone = call.require("username", "请输入手机号");
        if (call.store.memberByPhone(phone) != null) {
            throw new Fail(0, "该手机号已注册");
        }
        checkPassword(call);
        Store.Member inviter = null;
        // A blank inviter after trimming means none and stores 0; a non-blank code that matches no
        // member refuses the whole sign-up.
        String inviterCode = call.param("inviter").trim();
        if (!inviterCode.isEmpty()) {
            inviter = call.store.memberByCode(inviterCode);
            if (inviter == null) {
                throw new Fail(0, "邀请码不存在");
            }
        }
        // The code is checked last, after the phone, password and inviter checks pass, and the
        // member is added only after it, so a refused request adds nobody.
        checkCode(call, phone);
        Store.Member m = call.store.addMember(phone, call.param("password"));
        m.inviter = inviter == null ? 0 : inviter.userid;
        return m;
    }

    private Reply signup(Call call) {
        return session(call, newMember(call), "注册成功");
    }

    /** Resets the login password of a registered phone. */
    private Reply getpass(Call call) {
        String phone = call.require("username", "请输入手机号");
        Store.Member m = call.store.memberByPhone(phone);
        if (m == null) {
            return Reply.fail(0, "该手机号未注册");
        }
        // The new password is validated before the SMS code and stored only after both pass; the
        // reply opens a fresh session.
        checkPassword(call);
        checkCode(call, phone);
        m.password = call.param("password");
        return session(call, m, "密码修改成功");
    }

    private Reply verify(Call call) {
        checkCode(call, call.require("cellphone", "请输入手机号"));
        return Reply.ok("验证成功", null);
    }

    // ---- social accounts

    private static String platform(Call call) {
        // Only "1", "2" and "3" pass; anything else, a missing type included, throws, so the
        // helpers below can assume one of the three.
        String type = call.param("type");
        if (!type.equals(WEIBO) && !type.equals(WECHAT) && !type.equals(QQ)) {
            throw new Fail(0, "参数错误: type");
        }
        return type;
    }

    /** The id a platform account is known by: WeChat's unionid when given, else the openid. */
    private static String openId(Call call, String type) {
        // For WeChat a non-empty unionid wins over the openid; for Weibo and QQ only openid
        // counts, so type "2" with unionid u and openid o gives u, while type "3" gives o.
        String id = WECHAT.equals(type) && !call.param("unionid").isEmpty() ? call.param("unionid") : call.param("openid");
        if (id.isEmpty()) {
            throw new Fail(0, "参数错误: openid");
        }
        return id;
    }

    private static Store.Member boundTo(Store store, String type, String openId) {
        // A linear scan over all members returning the first whose openids map holds this id under
        // the same type; the same id under another type does not match.
        for (Store.Member m : store.members.values()) {
            if (openId.equals(m.openids.get(type))) {
                return m;
            }
        }
        return null;
    }

    private static void setPlatformNickname(Store.Member m, String type, String nickname) {
        if (WEIBO.equals(type)) {
            m.weibo_nickname = nickname;
        } else if (WECHAT.equals(type)) {
            m.weixin_nickname = nickname;
        } else {
            m.tencent_nickname = nickname;
        }
    }

    private static void bindPlatform(Call call, Store.Member m, String type, String openId) {
        Store.Member owner = boundTo(call.store, type, openId);
        // An account already bound to this same member is allowed and rebinds; bound to anyone
        // else, the request fails before any field changes.
        if (owner != null && owner != m) {
            throw new Fail(0, "该账号已绑定其他用户");
        }
        // put replaces any account of this type the member had before, and the platform avatar is
        // taken only while the member has none.
        m.openids.put(type, openId);
        setPlatformNickname(m, type, call.param("nickname"));
        if (m.avatar.isEmpty()) {
            m.avatar = call.param("avatar");
        }
    }

    /** Signs in the member bound to the platform account; -3 when none is. */
    private Reply openLogin(Call call) {
        String type = platform(call);
        Store.Member m = boundTo(call.store, type, openId(call, type));
        if (m == null) {
            return Reply.fail(-3, "请绑定手机号");
        }
        return session(call, m, "登录成功");
    }

    /** Binds the platform account to the registered phone (code sent to it). */
    private Reply openbind(Call call) {
        String type = platform(call);
        String id = openId(call, type);
        String phone = call.require("username", "请输入手机号");
        Store.Member m = call.store.memberByPhone(phone);
        if (m == null) {
            return Reply.fail(0, "该手机号未注册");
        }
        // The code must be the one sent to that phone, and the binding happens only after it
        // passes.
        checkCode(call, phone);
        bindPlatform(call, m, type, id);
        return session(call, m, "绑定成功");
    }

    /** Registers a new member through the platform account. */
    private Reply opensignup(Call call) {
        String type = platform(call);
        String id = openId(call, type);
        // The platform account is checked before newMember, so a taken account is refused before
        // any member is added.
        if (boundTo(call.store, type, id) != null) {
            return Reply.fail(0, "该账号已绑定其他用户");
        }
        Store.Member m = newMember(call);
        // nickname sets the member's own nickname here and, through bindPlatform, the platform
        // nickname field too.
        m.nickname = call.param("nickname");
        bindPlatform(call, m, type, id);
        return session(call, m, "注册成功");
    }

    private Reply bind(Call call) {
        Store.Member m = call.member();
        String type = platform(call);
        // Binding for the logged-in member needs no SMS code, only the platform account.
        bindPlatform(call, m, type, openId(call, type));
        return Reply.ok("绑定成功", null);
    }

    private Reply unbind(Call call) {
        Store.Member m = call.member();
        String type = platform(call);
        // remove returns null when no account of this type is bound, giving the failure reply;
        // otherwise the platform nickname is cleared too.
        if (m.openids.remove(type) == null) {
            return Reply.fail(0, "未绑定该账号");
        }
        setPlatformNickname(m, type, "");
        return Reply.ok("解除绑定成功", null);
    }

    /** type 1 new phone (code sent to it), 2 pay password, 4 avatar (upload key), 5 nickname. */
    private Reply update(Call call) {
        Store.Member m = call.member();
        // Type 3 has no case and falls to the default failure with every other unknown type.
        switch (call.param("type")) {
            case "1": {
                String phone = call.require("cellphone", "请输入手机号");
                if (!phone.matches("\\d{11}")) {
                    return Reply.fail(0, "请输入正确的手机号");
                }
                if (call.store.memberByPhone(phone) != null) {
                    return Reply.fail(0, "该手机号已注册");
                }
                checkCode(call, phone);
                // cellphone and member_name both change only after the format, uniqueness and code
                // checks pass.
                m.cellphone = phone;
                m.member_name = phone;
                return Reply.ok("手机号修改成功", null);
            }
            case "2":
                m.payword = payword(call.param("payword"));
                return Reply.ok("支付密码设置成功", null);
            case "4":
                m.avatar = call.require("avatar", "请上传头像");
                return Reply.ok("头像修改成功", null);
            case "5":
                m.nickname = call.require("nickname", "昵称不能为空");
                return Reply.ok("昵称修改成功", null);
            default:
                return Reply.fail(0, "参数错误: type");
        }
    }

    private static String payword(String payword) {
        // Exactly six digits: "123456" passes, "12345a" and "1234567" throw.
        if (!payword.matches("\\d{6}")) {
            throw new Fail(0, "支付密码为6位数字");
        }
        return payword;
    }

    // ---- identity authentication

    /** Real name and ID card number, with a pay password (Auth1) or the card photos (Auth2). */
    private Reply authCreate(Call call) {
        Store.Member m = call.member();
        // A member already at authentication 1 is refused, so the fields below are written once.
        if (m.authentication == 1) {
            return Reply.fail(0, "您已通过实名认证");
        }
        String truename = call.require("truename", "请输入真实姓名");
        String card = call.param("card").trim();
        // Eighteen characters, seventeen digits and then a digit or X in either case; the trimmed
        // card is what gets stored.
        if (!card.matches("\\d{17}[\\dXx]")) {
            return Reply.fail(0, "身份证号码不正确");
        }
        // The photo check applies only when the request has a front key at all, which separates
        // the photo form from the pay-password form; then front and reverse must both be
        // non-empty.
        if (call.params.containsKey("front") && (call.param("front").isEmpty() || call.param("reverse").isEmpty())) {
            return Reply.fail(0, "请上传身份证正反面照片");
        }
        // The pay password is optional here; when given it must be six digits and replaces any
        // earlier one, and every check runs before any member field changes.
        if (!call.param("payword").isEmpty()) {
            m.payword = payword(call.param("payword"));
        }
        m.truename = truename;
        m.card = card;
        m.authentication = 1;
        return Reply.ok("认证成功", null);
    }

    private Reply authInfo(Call call) {
        Store.Member m = call.member();
        if (m.authentication != 1) {
            return Reply.fail(0, "未实名认证");
        }
        // status goes out as the string "1", the only value that gets past the check above.
        return Reply.ok(obj("status", String.valueOf(m.authentication), "truename", m.truename, "card", m.card));
    }
}
