/*
 * Stand-in for the car-sharing backend service: the Account endpoints (sign-up, log-in by password, SMS code,
 * token or WeChat, devices, verify codes, profile, real-name records, phone and password changes, sign-out).
 */
package backend;

import static backend.Backend.*;

import backend.Backend.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class Accounts {
    private final Backend b;

    Accounts(Backend b) {
        this.b = b;
        b.route("Account/SendVerifyCode", c -> sendCode(c, ""));
        b.route("Account/SendVerifyCodeByType", c -> sendCode(c, c.need("verifyType")));
        b.route("Account/Register", this::register);
        b.route("Account/SignInByRegistered", this::signIn);
        b.route("Account/SignIn", this::signIn);
        b.route("Account/AutoLogon", this::autoLogon);
        b.route("Account/SignOut", this::signOut);
        b.route("Account/GetMyInfo", c -> b.info(c.me()));
        b.route("Account/GetMyMemberGroup", c -> b.group(c.me()));
        b.route("Account/GetClientIP", c -> {
            c.me();
            return new JsonPrimitive(c.ex.getRemoteAddress().getAddress().getHostAddress());
        });
        b.route("Account/ChangePassword", this::changePassword);
        b.route("Account/ChangePasswordByUserName", this::forgotPassword);
        b.route("Account/ChangeNumber", this::changeNumber);
        b.route("Account/CancellationAccount", this::cancel);
        b.route("Account/UploadAuthentication", this::uploadAuthentication);
        b.route("Account/GetAuthentication", c -> c.me().auth.size() == 0 ? null : c.me().auth);
        b.route("Account/WechatRegistered", this::wechatLogin);
        b.route("Account/WechatBindingForLogin", this::wechatBind);
        b.route("Account/WechatBindingForLogout", this::wechatBindPhone);
        b.route("Account/WechatUnbundling", c -> {
            c.me().wechat = null;
            return null;
        });
    }

    /** Sends a code to the phone (printed, as the phone would show it); the reply is the resend countdown. */
    private JsonElement sendCode(Call c, String type) throws Fail {
        String phone = phone(c.s("Phone"));
        boolean known = b.member(phone) != null;
        if ((type.equals("Signin") || type.equals("Authorization") || type.equals("ModifyPwd")) && !known)
            throw new Fail(5, "该手机号未注册");
        if ((type.equals("ModifyPhone") || type.equals("CancellationAccount")) && !c.me().phone.equals(phone))
            throw new Fail(3, "请使用当前绑定的手机号");
        String code = String.format("%06d", b.random.nextInt(1000000));
        b.codes.put(phone + "/" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
        b.lastCodes.put(phone, code);
        System.out.println("[SMS " + phone + "] 您的验证码是" + code + "，10分钟内有效。（" + type + "）");
        c.message = "验证码已发送";
        return new JsonPrimitive("00:01:00");
    }

    private static String phone(String phone) throws Fail {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(8, "手机号格式有误");
        return phone;
    }

    private static String password(String password) throws Fail {
        if (password == null || password.length() < 6 || password.length() > 18) throw new Fail(8, "密码长度为6-18位");
        return password;
    }

    private JsonElement register(Call c) throws Fail {
        String phone = phone(c.s("username"));
        if (b.member(phone) != null) throw new Fail(4, "该手机号已注册");
        String password = password(c.s("password"));
        b.checkCode(phone, "Register", c.s("verifyCode"));
        Member m = new Member();
        m.phone = phone;
        m.password = password;
        m.groupId = str(b.defaultGroup(), "Index");
        if (c.s("deviceId") != null) m.devices.add(c.s("deviceId"));
        b.members.put(m.index, m);
        c.message = "注册成功";
        return c.login(m);
    }

    /** Password (a new device needs an Authorization code too) or a Signin code alone. */
    private JsonElement signIn(Call c) throws Fail {
        String phone = c.s("username");
        Member m = b.member(phone == null ? "" : phone);
        if (m == null) throw new Fail(5, "该手机号未注册");
        String password = c.s("password"), code = c.s("verifyCode"), device = c.s("deviceId");
        if (password != null) {
            if (!password.equals(m.password)) throw fail("密码错误");
            if (device != null && !m.devices.contains(device)) {
                if (code == null) throw new Fail(2, "新设备登录，请输入验证码");
                b.checkCode(m.phone, "Authorization", code);
            }
        } else {
            b.checkCode(m.phone, "Signin", code);
        }
        if (m.state == 2) throw fail("账号已被禁用");
        if (device != null) m.devices.add(device);
        c.message = "登录成功";
        return c.login(m);
    }

    private JsonElement autoLogon(Call c) throws Fail {
        String token = c.s("data");
        for (Member m : b.members.values())
            if (token != null && token.equals(m.token)) return c.login(m);
        throw new Fail(2, "无登录权限，请重新登录");
    }

    private JsonElement signOut(Call c) throws Fail {
        Member m = c.me();
        m.token = null;
        b.sessions.values().removeIf(s -> s == m);
        return null;
    }

    private JsonElement changePassword(Call c) throws Fail {
        Member m = c.me();
        String password = password(c.s("password"));
        b.checkCode(m.phone, "ModifyPwd", c.s("verifyCode"));
        m.password = password;
        c.message = "密码修改成功";
        return null;
    }

    private JsonElement forgotPassword(Call c) throws Fail {
        Member m = b.member(phone(c.s("username")));
        if (m == null) throw new Fail(5, "该手机号未注册");
        String password = password(c.s("password"));
        b.checkCode(m.phone, "ModifyPwd", c.s("verifyCode"));
        m.password = password;
        c.message = "密码重置成功";
        return null;
    }

    private JsonElement changeNumber(Call c) throws Fail {
        Member m = c.me();
        String phone = phone(c.s("newNumber"));
        if (b.member(phone) != null) throw new Fail(4, "该手机号已被使用");
        b.checkCode(m.phone, "ModifyPhone", c.s("verifyCode"));
        m.phone = phone;
        c.message = "手机号修改成功";
        return null;
    }

    private JsonElement cancel(Call c) throws Fail {
        Member m = c.me();
        b.checkCode(m.phone, "CancellationAccount", c.s("verifyCode"));
        if (Trips.active(b, m) != null) throw new Fail(7, "您有未完成的行程，无法注销");
        b.members.remove(m.index);
        b.sessions.values().removeIf(s -> s == m);
        c.message = "账号已注销";
        return null;
    }

    private JsonElement uploadAuthentication(Call c) throws Fail {
        Member m = c.me();
        if (num(m.auth, "AudioStatus") == 2) throw new Fail(4, "已通过实名认证");
        if (c.s("name") == null || c.s("idnumber") == null) throw new Fail(8, "请填写姓名和身份证号");
        String expired = c.s("expiredDate");
        if (expired != null && !expired.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Fail(8, "驾驶证有效期格式有误");
        JsonObject auth = obj("Name", c.s("name"), "IDNumber", c.s("idnumber"), "LicenseNum", c.s("licencEnumber"),
                "UploadDate", now(), "ExpiredDate", expired == null ? null : expired + " 00:00:00", "Type", num(c.in, "type"), "AudioStatus", 0);
        for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
            String path = "licence/" + m.index + "/" + f.getKey() + ".jpg";
            b.files.put(path, f.getValue());
            put(auth, f.getKey().equals("licence") ? "Licence" : "LicenceOnHand", path);
        }
        m.auth = auth;
        c.message = "提交成功，请等待审核";
        return auth;
    }

    /** WeChat log-in: the code from the WeChat sign-in stands for the WeChat user. Status 2: not bound yet. */
    private JsonElement wechatLogin(Call c) throws Fail {
        String code = c.need("code");
        for (Member m : b.members.values())
            if (code.equals(m.wechat)) {
                if (c.s("deviceId") != null) m.devices.add(c.s("deviceId"));
                return c.login(m);
            }
        throw new Fail(2, "该微信未绑定手机号，请先绑定");
    }

    private void bind(Member m, String code) throws Fail {
        for (Member o : b.members.values())
            if (code.equals(o.wechat) && o != m) throw new Fail(4, "该微信已绑定其他账号");
        m.wechat = code;
    }

    private JsonElement wechatBind(Call c) throws Fail {
        bind(c.me(), c.need("code"));
        c.message = "绑定成功";
        return null;
    }

    /** Binds a WeChat user to a phone (Register code); a phone not known yet becomes a new member. */
    private JsonElement wechatBindPhone(Call c) throws Fail {
        String code = c.need("code"), phone = phone(c.s("number"));
        b.checkCode(phone, "Register", c.s("verifyCode"));
        Member m = b.member(phone);
        if (m == null) {
            m = new Member();
            m.phone = phone;
            m.groupId = str(b.defaultGroup(), "Index");
            b.members.put(m.index, m);
        }
        bind(m, code);
        if (c.s("deviceId") != null) m.devices.add(c.s("deviceId"));
        c.message = "绑定成功";
        return c.login(m);
    }
}
