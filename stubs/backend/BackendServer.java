/*
 * Stand-in for the app's backend (the server behind BaseService's address, which can't be had
 * here): a small HTTP server on 127.0.0.1 that answers every call of net/api2 with the beans' JSON,
 * from state that it keeps in memory. No SMS goes out: each code is printed on the console.
 * start() also points the app's services at it, through BaseService's Retrofit setters.
 */
package backend;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tellara.lingqianzaixian.net.api.AuthService;
import com.tellara.lingqianzaixian.net.api.BaseService;
import com.tellara.lingqianzaixian.net.api.ContactService;
import com.tellara.lingqianzaixian.net.api.HomeService;
import com.tellara.lingqianzaixian.net.api.LoginService;
import com.tellara.lingqianzaixian.net.api.UpgradeService;
import com.tellara.lingqianzaixian.net.api.UserService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BackendServer {

    /** The certification items in the order that they must be done; the last is the face check. */
    private static final String[] ITEMS = {"mobile", "identity", "personal", "bankcard", "zhima", "face"};
    private static final String BAD_TOKEN = "通过token获得会员编号异常";

    static class Member {
        String mobileNo;
        String memberNo;
        String deviceNo;
        int memberLevel = 10;
        boolean[] certified = new boolean[ITEMS.length];
        List<Map<String, Object>> coupons = new ArrayList<>();
        Map<String, Object> currentOrder;
        long readTime;
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, Member> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Member> bizNos = new HashMap<>();
    private String versionNum = "1.0.0";
    private byte[] qrImageData;
    /** The client that the services call through: its dispatcher tells when no call is under way. */
    public final OkHttpClient client = new OkHttpClient();

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/", this::handle);
        server.start();
    }

    /**
     * Starts a server on a free port of 127.0.0.1 and points the app's services at it. Their
     * results are handed to the main thread, as Retrofit does on a device.
     */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        Handler main = new Handler(Looper.getMainLooper());
        BaseService[] services = {AuthService.getInstance(), ContactService.getInstance(), HomeService.getInstance(),
                LoginService.getInstance(), UpgradeService.getInstance(), UserService.getInstance()};
        for (BaseService service : services) {
            service.setScalarRetrofit(new Retrofit.Builder().baseUrl(backend.url()).client(backend.client)
                    .callbackExecutor(main::post).addConverterFactory(ScalarsConverterFactory.create()).build());
            service.setGsonRetrofit(new Retrofit.Builder().baseUrl(backend.url()).client(backend.client)
                    .callbackExecutor(main::post).addConverterFactory(GsonConverterFactory.create()).build());
        }
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to this mobile number, as printed on the console. */
    public synchronized String codeFor(String mobileNo) {
        return codes.get(mobileNo);
    }

    /** Stands in for the certification web pages and Alipay: marks one of ITEMS done. */
    public synchronized void markDone(String mobileNo, int item) {
        members.get(mobileNo).certified[item] = true;
    }

    /** Raises the version that the version check answers with. */
    public synchronized void setVersion(String versionNum) {
        this.versionNum = versionNum;
    }

    /** Replaces the QR image that the contact way points at with these bytes. */
    public synchronized void setQrImage(byte[] data) {
        qrImageData = data;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/app/".length());
        if (path.equals("qrcode.png")) {
            reply(exchange, "image/png", qrImageData != null ? qrImageData : qrImage());
            return;
        }
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm(query == null ? body : query + "&" + body);
        Object answer = answer(path, form);
        reply(exchange, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String path, Map<String, String> form) {
        switch (path) {
            case "api/msg/msgSend":
                return sendCode(form.get("mobile"));
            case "api/login":
                return login(form.get("mobileNo"), form.get("code"), form.get("deviceNo"));
            case "api/mobilelogin":
                return mobileLogin(form.get("mobileNo"), form.get("deviceNo"));
            case "api/getVersionNum":
                return ok(map("versionNum", versionNum, "versionName", url() + "download/app.apk",
                        "versionContent", "修复已知问题\\n提升稳定性"));
            case "api/contactWay":
                return ok(map("contact", "4008123456", "openQqUrl", "800812345", "qqAccount", "800812345",
                        "weixinImgUrl", url() + "qrcode.png", "weixinName", "lingqian_kefu"));
            case "api/appmember/zhimaCertificationCertify.do":
                Member applicant = bizNos.get(form.get("bizNo"));
                return applicant == null ? refuse("认证编号无效")
                        : ok(url() + "zhima/certify?bizNo=" + form.get("bizNo"));
            default:
                Member member = tokens.get(form.get("token"));
                if (member == null) {
                    return map("status", 2, "msg", BAD_TOKEN);
                }
                return memberAnswer(path, member, form);
        }
    }

    private Object memberAnswer(String path, Member member, Map<String, String> form) {
        switch (path) {
            case "api/appmember/infoCertifyProgress":
                List<Map<String, Object>> audits = new ArrayList<>();
                for (int i = 0; i < ITEMS.length - 1; i++) {
                    audits.add(map("name", ITEMS[i], "isValidate", member.certified[i]));
                }
                return ok(map("allAudit", audits, "faceVerify", member.certified[ITEMS.length - 1]));
            case "api/appmember/zhimaCertificationInitialize.do":
                String bizNo = "ZM" + UUID.randomUUID().toString().replace("-", "");
                bizNos.put(bizNo, member);
                return ok(bizNo);
            case "api/appmember/zhimaCertificationQuery.do":
                if (bizNos.get(form.get("bizNo")) != member) {
                    return refuse("认证编号无效");
                }
                return ok(String.valueOf(member.certified[ITEMS.length - 1]));
            case "api/apporder/index":
                return ok(map("couponCount", member.coupons.size(), "memberLevel", member.memberLevel,
                        "memberVerifyStatus", verified(member) ? "common" : null, "orderCount",
                        member.currentOrder == null ? 0 : 1, "step", 200, "currentOrder", member.currentOrder));
            case "api/apporder/coupons":
                return ok(member.coupons);
            case "api/apporder/appSelectMoney":
                return selectMoney(member, form);
            case "api/appmember/info":
                return ok(map("member", map("memberName", member.mobileNo, "memberNo", member.memberNo),
                        "couponCount", member.coupons.size(), "inviteCount", 0));
            case "api/appmember/updateReadTime":
                member.readTime = System.currentTimeMillis();
                return ok(String.valueOf(member.readTime));
            default:
                return refuse("no such call: " + path);
        }
    }

    private Object sendCode(String mobileNo) {
        if (mobileNo == null || !mobileNo.matches("1\\d{10}")) {
            return refuse("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobileNo, code);
        System.out.println("[backend] SMS code for " + mobileNo + ": " + code);
        return ok("验证码已发送");
    }

    private Object login(String mobileNo, String code, String deviceNo) {
        if (code == null || !code.equals(codes.get(mobileNo))) {
            return refuse("验证码错误");
        }
        codes.remove(mobileNo);
        Member member = members.get(mobileNo);
        if (member == null) {
            member = new Member();
            member.mobileNo = mobileNo;
            member.memberNo = "M" + (100000 + members.size());
            member.coupons.add(map("amt", 500, "introduction", "5元借款优惠券", "couponNo", "C" + member.memberNo + "1"));
            member.coupons.add(map("amt", 1000, "introduction", "10元借款优惠券", "couponNo", "C" + member.memberNo + "2"));
            members.put(mobileNo, member);
        }
        // Signing in with a code ends the sessions of every other device.
        member.deviceNo = deviceNo;
        tokens.values().removeIf(member::equals);
        return ok(map("token", newToken(member)));
    }

    /** Only the device that signed in last gets a new token without a code. */
    private Object mobileLogin(String mobileNo, String deviceNo) {
        Member member = members.get(mobileNo);
        if (member == null || deviceNo == null || !deviceNo.equals(member.deviceNo)) {
            return map("status", 2, "msg", "您的账号在别的设备登录");
        }
        return ok(map("token", newToken(member)));
    }

    private String newToken(Member member) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, member);
        return token;
    }

    private Object selectMoney(Member member, Map<String, String> form) {
        if (!verified(member)) {
            return refuse("请先完成认证");
        }
        if (member.currentOrder != null) {
            return refuse("您有未完成的借款");
        }
        int money = Integer.parseInt(form.get("selectMoney"));
        int days = Integer.parseInt(form.get("selectDays"));
        if (money < 500 || money > member.memberLevel * 200 + 500 || (days != 7 && days != 14)) {
            return refuse("借款金额或期限不正确");
        }
        int couponAmt = 0;
        for (Map<String, Object> coupon : member.coupons) {
            if (coupon.get("couponNo").equals(form.get("selectCouponNo"))) {
                couponAmt = (Integer) coupon.get("amt");
                member.coupons.remove(coupon);
                break;
            }
        }
        long due = System.currentTimeMillis() + days * 86400000L;
        // Amounts in fen; the amount due is the loan with 2% of it a day, less the coupon.
        member.currentOrder = map("orderStatus", "audit", "orderNo", "O" + System.currentTimeMillis(),
                "orderStatusName", "审核中", "receiveDate", String.valueOf(due), "loanAmt", String.valueOf(money * 100),
                "couponAmt", String.valueOf(couponAmt), "score", String.valueOf(days),
                "dueAmt", money * 100 + 2 * money * days - couponAmt);
        return ok(member.currentOrder.get("orderNo"));
    }

    private static boolean verified(Member member) {
        for (boolean done : member.certified) {
            if (!done) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> ok(Object data) {
        return map("status", 1, "data", data);
    }

    private static Map<String, Object> refuse(String msg) {
        return map("status", 0, "msg", msg);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** A plain placeholder for the WeChat QR code: a grid of dark and light squares. */
    private static byte[] qrImage() throws IOException {
        BufferedImage image = new BufferedImage(84, 84, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 84; y++) {
            for (int x = 0; x < 84; x++) {
                boolean dark = ((x / 12) * 7 + (y / 12) * 3) % 2 == 0;
                image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
