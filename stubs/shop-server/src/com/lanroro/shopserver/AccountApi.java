// Stand-in of the shop's backend (the real one can't be had): accounts, profile, addresses, invoices and top-ups.
package com.lanroro.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 登录注册、密码、会员资料、收货地址、发票、预存款充值。
 */
final class AccountApi {
    private AccountApi() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShopServer s) {
        s.route("loginapi/login", AccountApi::login);
        s.route("loginapi/getToken", AccountApi::getToken);
        s.route("floor/api/verifyCode", AccountApi::verifyCode);
        s.route("memberapi/register", AccountApi::registerMember);
        s.route("memberapi/findCode", AccountApi::findCode);
        s.route("memberapi/updatePassword", AccountApi::updatePassword);
        s.route("memberapi/updatePaymentPass", AccountApi::updatePaymentPass);
        s.route("memberapi/chkPasswd", AccountApi::chkPasswd);
        s.route("memberapi/thirdLogin", AccountApi::thirdLogin);
        s.route("memberapi/memberDetail", AccountApi::memberDetail);
        s.route("memberapi/memberAvailable", AccountApi::memberAvailable);
        s.route("memberapi/filesUpload", AccountApi::filesUpload);
        s.route("memberapi/updateMember", AccountApi::updateMember);
        s.route("memberapi/updateMemberInfo", AccountApi::updateMemberInfo);
        s.route("address/api/saveAddress", AccountApi::saveAddress);
        s.route("address/api/addressList", AccountApi::addressList);
        s.route("address/api/updateAddressDef", AccountApi::updateAddressDef);
        s.route("address/api/delAddress", AccountApi::delAddress);
        s.route("invoiceapi/addInvoice", AccountApi::addInvoice);
        s.route("predepositApi/recharge", AccountApi::recharge);
    }

    private static JsonObject db(Request r) {
        return r.server().db();
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    private static JsonObject memberByMobile(JsonObject db, String mobile) {
        return Json.find(Json.arr(db, "members"), "memberMobile", mobile);
    }

    /** 按用户名或手机号找会员 */
    private static JsonObject memberByAccount(JsonObject db, String account) {
        JsonObject m = Json.find(Json.arr(db, "members"), "memberName", account);
        return m != null ? m : memberByMobile(db, account);
    }

    /** 登录：没有 token 时发新的（已有的会话继续有效），并发新的自动登录 code；回 LoginVo */
    private static JsonObject signIn(JsonObject db, JsonObject m, String msg) {
        if (Json.str(m, "token").isEmpty()) {
            m.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        }
        m.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("lastLoginTime", Model.now());
        JsonObject out = Json.ok(msg, Json.list(Model.user(db, m)));
        out.addProperty("token", Json.str(m, "token"));
        return out;
    }

    // ---------------------------------------------------------------- 登录、注册

    static Object login(Request r) {
        String username = r.get("username", "");
        String password = r.get("password", "");
        if (username.isEmpty() || password.isEmpty()) {
            return Json.fail("请输入用户名和密码");
        }
        JsonObject m = memberByAccount(db(r), username);
        if (m == null) {
            return Json.fail("账号不存在");
        }
        if (!password.equals(Json.str(m, "memberPasswd"))) {
            return Json.fail("用户名或密码错误");
        }
        return signIn(db(r), m, "登录成功");
    }

    /** 用登录时给的 code 换新的 token（自动登录） */
    static Object getToken(Request r) {
        String code = r.get("code", "");
        JsonObject m = code.isEmpty() ? null : Json.find(Json.arr(db(r), "members"), "code", code);
        if (m == null) {
            return Json.fail("登录已失效，请重新登录");
        }
        m.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject out = Json.ok("成功");
        out.addProperty("token", Json.str(m, "token"));
        return out;
    }

    /** 生成并记下短信验证码（只发到手机，不回给客户端）；回 CodeVo{memberId} */
    private static JsonObject sendCode(JsonObject db, String mobile) {
        // The code is only stored in smsCodes and no text message is sent from this stub, whereas
        // the shop's real backend delivers it to the member's phone.
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        JsonArray codes = Json.arr(db, "smsCodes");
        Json.remove(codes, "mobile", mobile);
        JsonObject rec = new JsonObject();
        rec.addProperty("mobile", mobile);
        rec.addProperty("code", code);
        rec.addProperty("createTime", Model.now());
        codes.add(rec);
        JsonObject m = memberByMobile(db, mobile);
        JsonObject data = new JsonObject();
        data.addProperty("memberId", m == null ? "0" : Json.str(m, "memberId"));
        return Json.ok("验证码已发送", data);
    }

    /** 核对发到这个手机的验证码 */
    private static boolean codeMatches(JsonObject db, String mobile, String code) {
        JsonObject rec = Json.find(Json.arr(db, "smsCodes"), "mobile", mobile);
        return rec != null && Json.str(rec, "code").equals(code);
    }

    static Object verifyCode(Request r) {
        String mobile = r.get("mobile", "");
        if (!isMobile(mobile)) {
            return Json.fail("请输入正确的手机号");
        }
        return sendCode(db(r), mobile);
    }

    static Object registerMember(Request r) {
        JsonObject db = db(r);
        String mobile = r.get("mobile", "");
        String name = r.get("name", mobile);
        String password = r.get("password", "");
        if (!isMobile(mobile)) {
            return Json.fail("请输入正确的手机号");
        }
        if (password.length() < 6 || password.length() > 20) {
            return Json.fail("密码长度为6-20位");
        }
        if (!codeMatches(db, mobile, r.get("verifyCode", ""))) {
            return Json.fail("验证码错误");
        }
        if (memberByMobile(db, mobile) != null || memberByAccount(db, name) != null) {
            return Json.fail("该手机号已注册");
        }
        JsonObject m = newMember(db, name, name);
        m.addProperty("memberMobile", mobile);
        m.addProperty("memberPasswd", password);
        Json.remove(Json.arr(db, "smsCodes"), "mobile", mobile);
        return Json.ok("注册成功");
    }

    private static JsonObject newMember(JsonObject db, String name, String trueName) {
        JsonObject m = new JsonObject();
        m.addProperty("memberId", Json.nextId(db, "member"));
        m.addProperty("memberName", name);
        m.addProperty("memberMobile", "");
        m.addProperty("memberPasswd", "");
        m.addProperty("memberPaypwd", "");
        m.addProperty("memberTruename", trueName);
        m.addProperty("memberAvatar", "");
        m.addProperty("memberSex", "3");
        m.addProperty("memberBirthday", 0);
        m.addProperty("availablePredeposit", 0);
        m.addProperty("freezePredeposit", 0);
        m.addProperty("memberConsumePoints", 0);
        m.addProperty("memberRankPoints", 0);
        m.addProperty("memberGradeId", "1");
        m.addProperty("createTime", Model.now());
        m.addProperty("token", "");
        m.addProperty("code", "");
        m.add("thirdAccounts", new JsonArray());
        Json.arr(db, "members").add(m);
        return m;
    }

    /** 找回密码 / 设置支付密码前取验证码：按手机号（未登录）或当前会员 */
    static Object findCode(Request r) {
        JsonObject db = db(r);
        String mobile = r.get("mobile", r.get("phone", r.get("memberMobile", r.get("username", ""))));
        JsonObject m = mobile.isEmpty() ? r.member() : memberByAccount(db, mobile);
        if (mobile.isEmpty() && m == null) {
            return Json.fail("请输入手机号");
        }
        if (m == null) {
            return Json.fail("该手机号未注册");
        }
        if (Json.str(m, "memberMobile").isEmpty()) {
            return Json.fail("该账号没有绑定手机号");
        }
        return sendCode(db, Json.str(m, "memberMobile"));
    }

    /** 两种表单：重置 {newpassword, memberId, verifyCode(发到该会员手机的验证码)}；修改 {newpassword, password(原密码)}（需登录） */
    static Object updatePassword(Request r) {
        JsonObject db = db(r);
        String newPassword = r.get("newpassword", "");
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            return Json.fail("密码长度为6-20位");
        }
        if (r.get("password") != null) {
            JsonObject m = r.loggedIn();
            if (!r.get("password").equals(Json.str(m, "memberPasswd"))) {
                return Json.fail("原密码错误");
            }
            m.addProperty("memberPasswd", newPassword);
            return Json.ok("修改成功");
        }
        String memberId = r.get("memberId", "");
        JsonObject m = memberId.isEmpty() ? r.member() : Json.find(Json.arr(db, "members"), "memberId", memberId);
        if (m == null) {
            return Json.fail("用户不存在");
        }
        if (!codeMatches(db, Json.str(m, "memberMobile"), r.get("verifyCode", ""))) {
            return Json.fail("验证码错误");
        }
        m.addProperty("memberPasswd", newPassword);
        Json.remove(Json.arr(db, "smsCodes"), "mobile", Json.str(m, "memberMobile"));
        return Json.ok("修改成功");
    }

    /** 从验证码页来时带 verifyCode（发到本会员手机的），在这里核对；下单页直接设置时不带 */
    static Object updatePaymentPass(Request r) {
        JsonObject m = r.loggedIn();
        String pass = r.get("newpassword", "");
        if (pass.length() < 6) {
            return Json.fail("支付密码至少6位");
        }
        String code = r.get("verifyCode");
        if (code != null && !codeMatches(db(r), Json.str(m, "memberMobile"), code.trim())) {
            return Json.fail("验证码错误");
        }
        m.addProperty("memberPaypwd", pass);
        return Json.ok("支付密码设置成功");
    }

    /** 核对支付密码 */
    static Object chkPasswd(Request r) {
        JsonObject m = r.loggedIn();
        String pay = Json.str(m, "memberPaypwd");
        if (pay.isEmpty()) {
            return Json.fail("请先设置支付密码");
        }
        if (!pay.equals(r.get("passwd", ""))) {
            return Json.fail("支付密码错误");
        }
        return Json.ok("验证成功");
    }

    /** 第三方登录：已绑定的账号直接登录，否则建一个新会员 */
    static Object thirdLogin(Request r) {
        JsonObject db = db(r);
        String openId = r.get("openId", "");
        String type = r.get("type", "");
        if (openId.isEmpty() || !(type.equals("qq") || type.equals("weixin") || type.equals("sina"))) {
            return Json.fail("授权信息不完整");
        }
        JsonObject found = null;
        for (JsonObject m : Json.filter(Json.arr(db, "members"), m -> m.has("thirdAccounts"))) {
            for (JsonObject t : Json.filter(m.getAsJsonArray("thirdAccounts"), t -> true)) {
                if (type.equals(Json.str(t, "type")) && openId.equals(Json.str(t, "openId"))) {
                    found = m;
                }
            }
        }
        if (found == null) {
            String nick = r.get("userName", type + "用户");
            String name = type + "_" + (openId.length() > 8 ? openId.substring(openId.length() - 8) : openId);
            found = newMember(db, name, nick);
            found.addProperty("memberAvatar", r.get("avatar", ""));
            String sex = r.get("sex", "");
            found.addProperty("memberSex", sex.equals("1") || sex.equals("男") || sex.equals("m") ? "1"
                    : sex.equals("0") || sex.equals("2") || sex.equals("女") || sex.equals("f") ? "2" : "3");
            JsonObject t = new JsonObject();
            t.addProperty("type", type);
            t.addProperty("openId", openId);
            found.getAsJsonArray("thirdAccounts").add(t);
        }
        return signIn(db, found, "登录成功");
    }

    // ---------------------------------------------------------------- 会员资料

    static Object memberDetail(Request r) {
        JsonObject m = r.loggedIn();
        return Json.ok("成功", Json.list(Model.user(db(r), m)));
    }

    static Object memberAvailable(Request r) {
        JsonObject m = r.loggedIn();
        JsonObject a = new JsonObject();
        a.addProperty("availablePredeposit", Model.price(Json.dbl(m, "availablePredeposit")));
        return Json.ok("成功", Json.list(a));
    }

    /** multipart "images"（可多个）；回上传后的路径，多个以逗号隔开 */
    static Object filesUpload(Request r) throws Exception {
        r.loggedIn();
        List<String> paths = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            if (f.getValue().length == 0) {
                continue;
            }
            paths.add(r.server().saveUpload(r.fileNames.get(f.getKey()), f.getValue()));
        }
        if (paths.isEmpty()) {
            return Json.fail("请选择图片");
        }
        JsonObject out = Json.ok("上传成功");
        out.addProperty("data", String.join(",", paths));
        return out;
    }

    /** multipart：上传的文件成为头像，文本部分按 updateMemberInfo 的字段处理 */
    static Object updateMember(Request r) throws Exception {
        JsonObject m = r.loggedIn();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            if (f.getValue().length > 0) {
                m.addProperty("memberAvatar", r.server().saveUpload(r.fileNames.get(f.getKey()), f.getValue()));
            }
        }
        if (r.form.isEmpty()) {
            return r.files.isEmpty() ? Json.fail("没有要修改的内容") : Json.ok("修改成功");
        }
        return updateMemberInfo(r);
    }

    /** 字段 imgUrl、sex（1 男 2 女 3 保密）、birthday（yyyy-MM-dd）、nichen（昵称），只改带来的 */
    static Object updateMemberInfo(Request r) {
        JsonObject m = r.loggedIn();
        boolean changed = false;
        String img = r.get("imgUrl", "");
        if (!img.isEmpty()) {
            m.addProperty("memberAvatar", img.split(",")[0]);
            changed = true;
        }
        String sex = r.get("sex", "");
        if (!sex.isEmpty()) {
            if (!(sex.equals("1") || sex.equals("2") || sex.equals("3"))) {
                return Json.fail("性别不正确");
            }
            m.addProperty("memberSex", sex);
            changed = true;
        }
        String birthday = r.get("birthday", "");
        if (!birthday.isEmpty()) {
            long ms = parseDate(birthday);
            if (ms < 0) {
                return Json.fail("生日格式不正确");
            }
            if (ms > Model.now()) {
                return Json.fail("生日不能晚于今天");
            }
            m.addProperty("memberBirthday", ms);
            changed = true;
        }
        String nick = r.get("nichen", "");
        if (r.get("nichen") != null) {
            if (nick.length() < 4 || nick.length() > 20) {
                return Json.fail("昵称长度为4-20个字符");
            }
            m.addProperty("memberTruename", nick);
            changed = true;
        }
        return changed ? Json.ok("修改成功") : Json.fail("没有要修改的内容");
    }

    private static long parseDate(String s) {
        if (s.matches("\\d{10,}")) {
            return Long.parseLong(s);
        }
        for (String p : new String[]{"yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd", "yyyy年MM月dd日"}) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
            f.setTimeZone(Model.ZONE);
            f.setLenient(false);
            try {
                return f.parse(s).getTime();
            } catch (ParseException ignored) {
                // 试下一种格式
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- 收货地址

    static List<JsonObject> addressesOf(JsonObject db, String memberId) {
        List<JsonObject> list = Json.filter(Json.arr(db, "addresses"), a -> memberId.equals(Json.str(a, "memberId")));
        // 默认地址在前
        list.sort((a, b) -> Json.str(b, "isDefault").compareTo(Json.str(a, "isDefault")));
        return list;
    }

    /** Address 形状（去掉 memberId） */
    static JsonObject addressView(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("memberId");
        return v;
    }

    static JsonArray addressViews(JsonObject db, String memberId) {
        JsonArray out = new JsonArray();
        for (JsonObject a : addressesOf(db, memberId)) {
            out.add(addressView(a));
        }
        return out;
    }

    static Object saveAddress(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String mid = Json.str(m, "memberId");
        String trueName = r.get("trueName", "");
        String mob = r.get("mobPhone", "");
        String tel = r.get("telPhone", "");
        if (trueName.isEmpty()) {
            return Json.fail("请填写收货人姓名");
        }
        if (mob.isEmpty() && tel.isEmpty()) {
            return Json.fail("请填写联系电话");
        }
        if (!mob.isEmpty() && !isMobile(mob)) {
            return Json.fail("手机号码格式不正确");
        }
        if (r.get("address", "").isEmpty() || r.get("areaId", r.get("cityId", "")).isEmpty()) {
            return Json.fail("请填写完整的收货地址");
        }
        String addressId = r.get("addressId", "");
        JsonObject a;
        boolean adding = addressId.isEmpty();
        if (adding) {
            a = new JsonObject();
            a.addProperty("addressId", Json.nextId(db, "address"));
            a.addProperty("memberId", mid);
            a.addProperty("isDefault", addressesOf(db, mid).isEmpty() ? "1" : "0");
        } else {
            a = Json.find(Json.arr(db, "addresses"), "addressId", addressId);
            if (a == null || !mid.equals(Json.str(a, "memberId"))) {
                return Json.fail("地址不存在");
            }
        }
        for (String k : new String[]{"trueName", "provinceId", "cityId", "areaId", "areaInfo", "address", "mobPhone", "telPhone", "zipCode"}) {
            a.addProperty(k, r.get(k, ""));
        }
        if ("1".equals(r.get("isDefault"))) {
            setDefault(db, mid, a);
        }
        if (adding) {
            Json.arr(db, "addresses").add(a);
        }
        return Json.ok(adding ? "添加成功" : "修改成功", Json.list(addressView(a)));
    }

    private static void setDefault(JsonObject db, String memberId, JsonObject a) {
        for (JsonObject x : addressesOf(db, memberId)) {
            x.addProperty("isDefault", "0");
        }
        a.addProperty("isDefault", "1");
    }

    static Object addressList(Request r) {
        JsonObject m = r.loggedIn();
        JsonArray list = addressViews(db(r), Json.str(m, "memberId"));
        JsonObject out = Json.ok("成功", list);
        out.addProperty("total", list.size());
        return out;
    }

    static Object updateAddressDef(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String mid = Json.str(m, "memberId");
        JsonObject a = Json.find(Json.arr(db, "addresses"), "addressId", r.get("addressId", ""));
        if (a == null || !mid.equals(Json.str(a, "memberId"))) {
            return Json.fail("地址不存在");
        }
        setDefault(db, mid, a);
        return Json.ok("设置成功");
    }

    static Object delAddress(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String mid = Json.str(m, "memberId");
        JsonObject a = Json.find(Json.arr(db, "addresses"), "addressId", r.get("addressId", ""));
        if (a == null || !mid.equals(Json.str(a, "memberId"))) {
            return Json.fail("地址不存在");
        }
        Json.remove(Json.arr(db, "addresses"), "addressId", Json.str(a, "addressId"));
        List<JsonObject> rest = addressesOf(db, mid);
        if ("1".equals(Json.str(a, "isDefault")) && !rest.isEmpty()) {
            rest.get(0).addProperty("isDefault", "1");
        }
        return Json.ok("删除成功");
    }

    // ---------------------------------------------------------------- 发票、充值

    /** 保存发票抬头：invState 1 普通发票；invContent 1 明细、2 办公用品（需单位抬头） */
    static Object addInvoice(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String content = r.get("invContent", "1");
        String title = r.get("invTitle", "");
        if (title.isEmpty()) {
            if ("2".equals(content)) {
                return Json.fail("请填写发票抬头");
            }
            title = "个人";
        }
        String mid = Json.str(m, "memberId");
        for (JsonObject x : Json.filter(Json.arr(db, "invoices"), x -> mid.equals(Json.str(x, "memberId")))) {
            x.addProperty("isDefault", "0");
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("invId", Json.nextId(db, "invoice"));
        inv.addProperty("memberId", mid);
        inv.addProperty("invState", r.get("invState", "1"));
        inv.addProperty("invTitle", title);
        inv.addProperty("invContent", content);
        inv.addProperty("isDefault", "1");
        Json.arr(db, "invoices").add(inv);
        return Json.ok("保存成功", Json.list(inv.deepCopy()));
    }

    /** 生成充值单（待支付），回 RechargeVo */
    static Object recharge(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        double amount;
        try {
            amount = Double.parseDouble(r.get("amount", ""));
        } catch (NumberFormatException e) {
            return Json.fail("请输入充值金额");
        }
        if (amount <= 0 || amount > 50000) {
            return Json.fail("充值金额须在0.01至50000元之间");
        }
        JsonObject rec = new JsonObject();
        String id = Json.nextId(db, "recharge");
        rec.addProperty("pdrId", id);
        rec.addProperty("pdrSn", "R" + ShopApi.stamp() + id);
        rec.addProperty("pdrMemberId", Json.str(m, "memberId"));
        rec.addProperty("pdrMemberName", Json.str(m, "memberName"));
        rec.addProperty("pdrAmount", Model.price(amount));
        rec.addProperty("pdrPaymentState", "0");
        rec.addProperty("createTime", Model.now());
        Json.arr(db, "recharges").add(rec);
        return Json.ok("充值单已生成", Json.list(Json.pick(rec, "pdrId", "pdrMemberId", "pdrMemberName", "pdrAmount", "pdrSn")));
    }
}
