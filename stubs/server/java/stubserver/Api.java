/*
 * Stand-in for the app's REST backend: the router and the handlers of every path the app calls, working on the
 * Store's tables. Answers are {code, message, data} with code "000" for success; a refusal is another code with a
 * message ("401" no or unknown token, "403" no open membership, "400" bad input, "404" no such row); lists are
 * data {content, last, ...} with a zero-based page. Upload answers are SavePhotoBean-shaped {code: 1, url: {https}}.
 * The user is the one of the token in "Authorization: bearer<token>". Nothing here grants a membership: the
 * membership-privileged paths look for a row of the "memberships" table, which only test code adds.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Api {

    /** One request: method, path, query and form params, multipart files and the Authorization header. */
    public static class Req {
        public final String method;
        public final String path;
        public final String authorization;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final List<Upload> files = new ArrayList<>();

        public Req(String method, String path, String authorization) {
            this.method = method;
            this.path = path;
            this.authorization = authorization;
        }
    }

    public static class Upload {
        final String name;
        final String filename;
        final byte[] bytes;

        public Upload(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private interface Handler {
        Object call(Req r, JSONObject user);
    }

    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String NOT_MEMBER = "您还不是会员，开通会员后可查看";
    private static final String[] PROFILE = {"name", "district", "avatarUrl", "userType", "companyName",
            "demandInfo", "supplyInfo", "mainBusiness", "photoAlbum", "companyDetails", "companyPic", "factoryLogo",
            "productPic", "productPicIntroduce", "enterpriseAlbum", "enterpriseAlbumIntroduce", "factoryPic",
            "manufacturerClassificationId"};
    private static final String[] POST_FIELDS = {"title", "remark", "district", "unit", "count", "totalPrice", "pic",
            "videoUrl", "videoPic", "shareTitle", "shareContent", "modelId", "memberType", "userName", "userPhone"};
    private static final String[] CIRCLE_FIELDS = {"title", "pic", "videoUrl", "videoPic", "district"};

    private final Store store;
    private final String base;
    private final File uploadDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> needUser = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    public Api(Store store, String base, File uploadDir) {
        this.store = store;
        this.base = base;
        this.uploadDir = uploadDir;
        userPaths();
        postPaths();
        offerPaths();
        cardPaths();
        circlePaths();
        minePaths();
        otherPaths();
    }

    /** The answer of a request: a JSONObject (JSON), a String (HTML page), or null for an unknown path. */
    public Object handle(Req r) {
        synchronized (store) {
            if (r.path.startsWith("/price/page/") || r.path.startsWith("/share/page/")) {
                return htmlPage(r.path);
            }
            Handler handler = routes.get(r.path);
            if (handler == null) {
                return null;
            }
            String token = token(r.authorization);
            JSONObject session = token.isEmpty() ? null : store.find("tokens", token);
            JSONObject user = session == null ? null : store.find("users", session.getString("userId"));
            if (user == null && needUser.contains(r.path)) {
                return fail("401", token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            }
            try {
                return handler.call(r, user);
            } catch (Refusal e) {
                return fail(e.code, e.getMessage());
            }
        }
    }

    private void on(String path, boolean userNeeded, Handler handler) {
        routes.put(path, handler);
        if (userNeeded) {
            needUser.add(path);
        }
    }

    // ---------------------------------------------------------------- account

    private void userPaths() {
        on("/user/sms/getVerify", false, (r, u) -> {
            String phone = p(r, "phone");
            String verify = p(r, "verify").isEmpty() ? "0" : p(r, "verify");
            check(phone.matches("1\\d{10}"), "手机号格式不正确");
            check(!p(r, "checkCode").isEmpty(), "校验码不能为空");
            JSONObject owner = userByPhone(phone);
            check(!"0".equals(verify) || owner == null, "该手机号已注册");
            check(!"1".equals(verify) || owner != null, "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            JSONObject sms = new JSONObject();
            sms.put("id", hex(8));
            sms.put("phone", phone);
            sms.put("code", code);
            sms.put("verify", verify);
            sms.put("used", false);
            sms.put("createTime", System.currentTimeMillis());
            store.insert("smsCodes", sms);
            System.out.println("[SMS] " + phone + ": 验证码 " + code + " (serial " + sms.getString("id") + ")");
            JSONObject data = new JSONObject();
            data.put("ffId", sms.getString("id"));
            data.put("timeId", String.valueOf(System.currentTimeMillis()));
            return ok(data, "验证码已发送");
        });
        on("/user/reg", false, (r, u) -> {
            String phone = p(r, "phone");
            check(phone.matches("1\\d{10}"), "手机号格式不正确");
            check(userByPhone(phone) == null, "该手机号已注册");
            check(!p(r, "password").isEmpty(), "密码不能为空");
            useSmsCode(r, phone, "0");
            JSONObject user = new JSONObject();
            for (String key : PROFILE) {
                user.put(key, "");
            }
            user.put("phone", phone);
            user.put("password", passwordHash(p(r, "password")));
            user.put("role", "1");
            user.put("addCard", false);
            user.put("powerfulEnterprise", false);
            user.put("top", false);
            user.put("powerfulEnterpriseApply", false);
            user.put("personalizedRecommendationStatus", true);
            user.put("createTime", System.currentTimeMillis());
            store.insert("users", user);
            return ok(null, "注册成功");
        });
        on("/user/login", false, (r, u) -> {
            JSONObject user = userByPhone(p(r, "phone"));
            String typed = p(r, "password");
            check(user != null && !typed.isEmpty() && (typed.equalsIgnoreCase(user.getString("password"))
                    || passwordHash(typed).equals(user.getString("password"))), "001", "手机号或密码错误");
            JSONObject session = new JSONObject();
            session.put("id", hex(16));
            session.put("refreshToken", hex(16));
            session.put("userId", user.getString("id"));
            session.put("createTime", System.currentTimeMillis());
            store.insert("tokens", session);
            JSONObject data = profile(user);
            data.put("access_token", session.getString("id"));
            data.put("refresh_token", session.getString("refreshToken"));
            return ok(data, "登录成功");
        });
        on("/user/password/reset", false, (r, u) -> {
            JSONObject user = userByPhone(p(r, "phone"));
            check(user != null, "该手机号未注册");
            check(!p(r, "password").isEmpty(), "密码不能为空");
            useSmsCode(r, user.getString("phone"), "1");
            user.put("password", passwordHash(p(r, "password")));
            store.rows("tokens", t -> user.getString("id").equals(t.getString("userId")))
                    .forEach(t -> store.table("tokens").remove(t));
            return ok(null, "密码重置成功");
        });
        on("/user/userInfo/get", true, (r, u) -> ok(profile(u)));
        on("/user/userInfo/update", true, (r, u) -> {
            for (String key : PROFILE) {
                if (r.params.containsKey(key)) {
                    u.put(key, p(r, key));
                }
            }
            if (r.params.containsKey("addCard")) {
                u.put("addCard", "true".equals(p(r, "addCard")));
            }
            if (r.params.containsKey("personalizedRecommendationStatus")) {
                u.put("personalizedRecommendationStatus", "true".equals(p(r, "personalizedRecommendationStatus")));
            }
            return ok(null, "修改成功");
        });
        on("/user/userType/getList", false, (r, u) -> page(store.table("userTypes"), r));
        on("/user/powerfulEnterpriseApply", true, (r, u) -> {
            if (store.rows("enterpriseApplies", a -> a.getString("userId").equals(u.getString("id"))).isEmpty()) {
                JSONObject apply = new JSONObject();
                apply.put("userId", u.getString("id"));
                apply.put("status", "0");
                apply.put("createTime", System.currentTimeMillis());
                store.insert("enterpriseApplies", apply);
            }
            u.put("powerfulEnterpriseApply", true);
            return ok(null, "申请已提交，请完善企业资料");
        });
    }

    private void useSmsCode(Req r, String phone, String verify) {
        JSONObject sms = store.find("smsCodes", p(r, "verifySerial"));
        check(sms != null && phone.equals(sms.getString("phone")) && verify.equals(sms.getString("verify"))
                && !sms.getBooleanValue("used") && p(r, "verifyCode").equals(sms.getString("code"))
                && System.currentTimeMillis() - sms.getLongValue("createTime") < 10 * 60000L, "验证码错误或已失效");
        sms.put("used", true);
    }

    private JSONObject userByPhone(String phone) {
        List<JSONObject> found = store.rows("users", x -> phone.equals(x.getString("phone")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user's own data (UserDetailsBean.DataBean, also the login answer): all Strings but the flags. */
    private JSONObject profile(JSONObject user) {
        JSONObject data = pick(user, PROFILE);
        data.put("userId", user.getString("id"));
        data.put("username", user.getString("phone"));
        data.put("phone", user.getString("phone"));
        data.put("role", str(user, "role"));
        data.put("addCard", user.getBooleanValue("addCard"));
        data.put("powerfulEnterpriseApply", user.getBooleanValue("powerfulEnterpriseApply"));
        data.put("personalizedRecommendationStatus", user.getBooleanValue("personalizedRecommendationStatus"));
        return data;
    }

    // ---------------------------------------------------------------- supply (2) and purchase (4) posts

    private void postPaths() {
        on("/supply/add", true, (r, u) -> {
            String type = p(r, "supplyType");
            check("2".equals(type) || "4".equals(type), "供求类型不正确");
            check(!p(r, "title").isEmpty(), "请输入标题");
            JSONObject post = new JSONObject();
            for (String key : POST_FIELDS) {
                post.put(key, "");
            }
            post.put("userId", u.getString("id"));
            writePost(post, r, u);
            post.put("top", false);
            post.put("status", 1);
            post.put("dealStatus", 32);
            long now = System.currentTimeMillis();
            post.put("createTime", now);
            post.put("publishTime", now);
            post.put("updateTime", now);
            store.insert("supplies", post);
            post.put("shareUrl", base + "/share/page/supply/" + post.getString("id"));
            return ok("32", "发布成功，请等待审核");
        });
        on("/supply/update", true, (r, u) -> {
            JSONObject post = own("supplies", p(r, "supplyId"), u);
            writePost(post, r, u);
            post.put("dealStatus", 32);
            post.put("updateTime", System.currentTimeMillis());
            return ok(null, "修改成功，请等待审核");
        });
        on("/supply/getList", false, (r, u) -> page(posts(r, u), r));
        on("/supply/getNewSupplyList", false, (r, u) -> ok(first(newest(posts(r, null), "createTime"),
                intParam(r, "size", 10))));
        on("/supply/getRecommendList", false, (r, u) -> {
            Req query = new Req("GET", r.path, null);
            query.params.put("supplyType", p(r, "supplyType"));
            query.params.put("category", p(r, "categoryId"));
            return ok(first(posts(query, u), intParam(r, "number", 3)));
        });
        on("/supply/getDetail", false, (r, u) -> ok(postView(need("supplies", p(r, "supplyId")), u)));
        on("/supply/getUserPhone", true, (r, u) -> {
            JSONObject post = need("supplies", p(r, "supplyId"));
            privilege(u, post.getString("userId"), "supply", post.getString("id"));
            return ok(post.getString("userPhone"));
        });
        on("/supply/enable", true, (r, u) -> setStatus("supplies", r, u, 1, "启用成功"));
        on("/supply/disable", true, (r, u) -> setStatus("supplies", r, u, 0, "屏蔽成功"));
        on("/supply/collect/add", true, (r, u) -> collect("supplyCollects", "supplyId",
                need("supplies", p(r, "supplyId")), u, true));
        on("/supply/collect/cancel", true, (r, u) -> collect("supplyCollects", "supplyId",
                need("supplies", p(r, "supplyId")), u, false));
        on("/supply/collect/mine", true, (r, u) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : newest(store.rows("supplyCollects", mine(u)), "createTime")) {
                JSONObject post = store.find("supplies", c.getString("supplyId"));
                if (post != null && (p(r, "supplyType").isEmpty() || p(r, "supplyType").equals(post.getString("supplyType")))) {
                    rows.add(postView(post, u));
                }
            }
            return page(rows, r);
        });
        on("/supply/complain/add", true, (r, u) -> complain("supply", need("supplies", p(r, "supplyId")), r, u));
        on("/supply/getUnit", false, (r, u) -> {
            JSONObject units = store.setting("units");
            String list = units.getString(p(r, "module"));
            return ok(list != null ? list : units.isEmpty() ? "吨" : String.valueOf(units.values().iterator().next()));
        });
    }

    private void writePost(JSONObject post, Req r, JSONObject u) {
        for (String key : POST_FIELDS) {
            if (r.params.containsKey(key)) {
                post.put(key, p(r, key));
            }
        }
        if (r.params.containsKey("supplyType")) {
            post.put("supplyType", p(r, "supplyType"));
        }
        if (r.params.containsKey("categoryId")) {
            post.put("category", p(r, "categoryId"));
        }
        if (str(post, "userName").isEmpty()) {
            post.put("userName", str(u, "name"));
        }
        if (str(post, "userPhone").isEmpty()) {
            post.put("userPhone", str(u, "phone"));
        }
        post.put("userCompany", str(u, "companyName"));
    }

    /**
     * The posts the params select (supplyType, category with its sub-categories, title keyword, district, userId).
     * Only enabled, approved posts, except when userId is the caller's own: then every state, filtered by the
     * status / dealStatus params when given.
     */
    private List<JSONObject> posts(Req r, JSONObject u) {
        String owner = p(r, "userId");
        boolean own = u != null && owner.equals(u.getString("id"));
        List<JSONObject> rows = store.rows("supplies", x ->
                (p(r, "supplyType").isEmpty() || p(r, "supplyType").equals(x.getString("supplyType")))
                        && (owner.isEmpty() || owner.equals(x.getString("userId")))
                        && inCategory(str(x, "category"), p(r, "category"))
                        && str(x, "title").contains(p(r, "title"))
                        && inDistrict(str(x, "district"), p(r, "district"))
                        && (own ? matches(x, r, "status") && matches(x, r, "dealStatus")
                        : x.getIntValue("status") == 1 && x.getIntValue("dealStatus") == 0));
        rows.sort(Comparator.comparing((JSONObject x) -> !x.getBooleanValue("top"))
                .thenComparing(x -> -x.getLongValue("updateTime")));
        return rows.stream().map(x -> postView(x, u)).collect(Collectors.toList());
    }

    private JSONObject postView(JSONObject post, JSONObject u) {
        JSONObject view = copy(post);
        for (String key : POST_FIELDS) {
            view.put(key, str(post, key));
        }
        view.put("category", str(post, "category"));
        view.put("supplyTypeDesc", "2".equals(post.getString("supplyType")) ? "供应" : "采购");
        JSONObject category = store.find("categories", post.getString("category"));
        view.put("categoryDesc", category == null ? "" : category.getString("categoryName"));
        view.put("collect", u != null && !store.rows("supplyCollects", c -> mine(u).test(c)
                && post.getString("id").equals(c.getString("supplyId"))).isEmpty());
        if (u == null || !u.getString("id").equals(post.getString("userId"))) {
            view.put("userPhone", mask(str(post, "userPhone")));
        }
        return view;
    }

    // ---------------------------------------------------------------- price offers

    private void offerPaths() {
        on("/category/getList/root/all", false, (r, u) -> {
            List<JSONObject> roots = new ArrayList<>();
            for (JSONObject c : store.rows("categories", c -> p(r, "module").isEmpty()
                    || p(r, "module").equals(c.getString("module")))) {
                if (str(c, "parentId").isEmpty() || "0".equals(c.getString("parentId"))) {
                    JSONObject root = copy(c);
                    root.put("children", store.rows("categories", x -> c.getString("id").equals(x.getString("parentId"))));
                    roots.add(root);
                }
            }
            return page(roots, r);
        });
        on("/price/getList", false, (r, u) -> page(offers(r, u), r));
        on("/price/getNewPriceList", false, (r, u) -> ok(first(offers(new Req("GET", r.path, null), null), 5)));
        on("/price/getRecommendList", false, (r, u) -> {
            Req query = new Req("GET", r.path, null);
            query.params.put("category", p(r, "categoryId"));
            return ok(first(offers(query, u), intParam(r, "number", 4)));
        });
        on("/price/getDetail", true, (r, u) -> {
            JSONObject offer = need("offers", p(r, "priceId"));
            privilege(u, offer.getString("userId"), "price", offer.getString("id"));
            return ok(base + "/price/page/" + offer.getString("id"));
        });
        on("/price/enable", true, (r, u) -> setStatus("offers", r, u, 1, "启用成功"));
        on("/price/disable", true, (r, u) -> setStatus("offers", r, u, 0, "屏蔽成功"));
    }

    /** Offers by category, title keyword and userId; enabled only, or every one of the caller's own. */
    private List<JSONObject> offers(Req r, JSONObject u) {
        String owner = p(r, "userId");
        boolean own = u != null && owner.equals(u.getString("id"));
        List<JSONObject> rows = newest(store.rows("offers", x -> inCategory(str(x, "category"), p(r, "category"))
                && (owner.isEmpty() || owner.equals(x.getString("userId")))
                && str(x, "title").contains(p(r, "title"))
                && (own ? matches(x, r, "status") : x.getIntValue("status") == 1)), "updateTime");
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject offer : rows) {
            JSONObject view = copy(offer);
            view.remove("content");
            views.add(view);
        }
        return views;
    }

    // ---------------------------------------------------------------- business cards and companies

    private void cardPaths() {
        on("/card/getList", false, (r, u) -> page(cards(r, x -> x.getBooleanValue("addCard")), r));
        on("/card/getTopManufactor", false, (r, u) -> ok(cards(r, x -> x.getBooleanValue("powerfulEnterprise")
                && x.getBooleanValue("top"))));
        on("/card/getRecommendList", false, (r, u) -> ok(first(cards(r, x -> x.getBooleanValue("powerfulEnterprise")
                && !x.getBooleanValue("top")), 10)));
        on("/card/getRecommendAllList", false, (r, u) -> page(cards(r, x -> x.getBooleanValue("powerfulEnterprise")
                && (str(x, "companyName") + str(x, "name") + str(x, "mainBusiness")).contains(p(r, "keyWord"))
                && (p(r, "manufacturerClassificationId").isEmpty()
                || p(r, "manufacturerClassificationId").equals(x.getString("manufacturerClassificationId")))), r));
        on("/card/getFabricantDetail", false, (r, u) -> {
            JSONObject user = need("users", p(r, "userId"));
            JSONObject data = pick(user, PROFILE);
            data.put("userId", user.getString("id"));
            data.put("phone", user.getString("phone"));
            data.put("manufacturerDetailsShareUrl", base + "/share/page/company/" + user.getString("id"));
            // the company details and album the profile keeps, under the names of this answer
            data.put("enterpriseIntroduction", str(user, "companyDetails"));
            data.put("adPic", str(user, "enterpriseAlbum"));
            return ok(data);
        });
        on("/card/getDetail", true, (r, u) -> {
            JSONObject user = need("users", p(r, "userId"));
            privilege(u, user.getString("id"), "card", user.getString("id"));
            JSONObject data = pick(user, "avatarUrl", "name", "district", "phone", "companyName", "userType",
                    "demandInfo", "supplyInfo", "mainBusiness");
            data.put("userId", user.getString("id"));
            return ok(data);
        });
    }

    /** Users shown as cards (BusinessCardBean: id = userId), filtered by district and identity name; top first. */
    private List<JSONObject> cards(Req r, Predicate<JSONObject> which) {
        List<JSONObject> users = newest(store.rows("users", x -> which.test(x)
                && inDistrict(str(x, "district"), p(r, "district"))
                && (p(r, "userType").isEmpty() || p(r, "userType").equals(x.getString("userType")))), "createTime");
        users.sort(Comparator.comparing(x -> !x.getBooleanValue("top")));
        List<JSONObject> cards = new ArrayList<>();
        for (JSONObject user : users) {
            JSONObject card = pick(user, "name", "companyName", "avatarUrl", "district", "userType", "mainBusiness",
                    "factoryLogo", "companyPic", "supplyInfo", "demandInfo", "manufacturerClassificationId");
            card.put("id", user.getString("id"));
            card.put("userId", user.getString("id"));
            card.put("phone", mask(str(user, "phone")));
            card.put("top", user.getBooleanValue("top"));
            cards.add(card);
        }
        return cards;
    }

    // ---------------------------------------------------------------- circles

    private void circlePaths() {
        on("/circle/getList", false, (r, u) -> {
            String owner = p(r, "userId");
            boolean own = u != null && owner.equals(u.getString("id"));
            List<JSONObject> rows = newest(store.rows("circles", x -> (owner.isEmpty()
                    || owner.equals(x.getString("userId"))) && str(x, "title").contains(p(r, "keyWord"))
                    && (own ? matches(x, r, "status") && matches(x, r, "dealStatus")
                    : x.getIntValue("status") == 1 && x.getIntValue("dealStatus") == 0)), "updateTime");
            return page(rows.stream().map(x -> circleView(x, u)).collect(Collectors.toList()), r);
        });
        on("/circle/add", true, (r, u) -> {
            check(!(p(r, "title") + p(r, "pic") + p(r, "videoUrl")).isEmpty(), "请输入内容");
            JSONObject circle = new JSONObject();
            for (String key : CIRCLE_FIELDS) {
                circle.put(key, p(r, key));
            }
            if (p(r, "district").isEmpty()) {
                circle.put("district", str(u, "district"));
            }
            circle.put("userId", u.getString("id"));
            circle.put("status", 1);
            circle.put("dealStatus", 32);
            circle.put("createTime", System.currentTimeMillis());
            circle.put("updateTime", System.currentTimeMillis());
            store.insert("circles", circle);
            return ok("32", "发布成功，请等待审核");
        });
        on("/circle/getDetail", false, (r, u) -> ok(circleView(need("circles", p(r, "circleId")), u)));
        on("/circle/collect/add", true, (r, u) -> collect("circleCollects", "circleId",
                need("circles", p(r, "circleId")), u, true));
        on("/circle/collect/cancel", true, (r, u) -> collect("circleCollects", "circleId",
                need("circles", p(r, "circleId")), u, false));
        on("/circle/collect/mine", true, (r, u) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : newest(store.rows("circleCollects", mine(u)), "createTime")) {
                JSONObject circle = store.find("circles", c.getString("circleId"));
                if (circle != null) {
                    rows.add(circleView(circle, u));
                }
            }
            return page(rows, r);
        });
        on("/circle/remove", true, (r, u) -> {
            for (String id : p(r, "ids").split(",")) {
                JSONObject circle = own("circles", id, u);
                store.table("circles").remove(circle);
                store.table("circleCollects").removeIf(c -> id.equals(c.getString("circleId")));
                store.table("circleComments").removeIf(c -> id.equals(c.getString("circleId")));
            }
            return ok(null, "删除成功");
        });
        on("/circle/comment/add", true, (r, u) -> {
            JSONObject circle = need("circles", p(r, "circleId"));
            String content = p(r, "content");
            check(!content.isEmpty(), "评论不能为空");
            check(content.length() <= 50, "评论最多为50字！");
            JSONObject comment = new JSONObject();
            comment.put("circleId", circle.getString("id"));
            comment.put("userId", u.getString("id"));
            comment.put("content", content);
            comment.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comment.put("time", System.currentTimeMillis());
            JSONObject parent = store.find("circleComments", p(r, "parentId"));
            comment.put("parentId", parent == null ? "" : parent.getString("id"));
            comment.put("parentUserId", parent == null ? "" : parent.getString("userId"));
            store.insert("circleComments", comment);
            return ok(null, "评论成功");
        });
        on("/circle/comment/getList", false, (r, u) -> page(comments(p(r, "circleId")), r));
        on("/circle/complain/add", true, (r, u) -> complain("circle", need("circles", p(r, "circleId")), r, u));
        on("/circle/circleStatistics", true, (r, u) -> {
            JSONObject visit = new JSONObject();
            visit.put("userId", u.getString("id"));
            visit.put("createTime", System.currentTimeMillis());
            store.insert("circleStatistics", visit);
            return ok(String.valueOf(store.table("circleStatistics").size()));
        });
    }

    /** CircleBean: the author's name, avatar and identity, counts (countComment a String), collect, comments. */
    private JSONObject circleView(JSONObject circle, JSONObject u) {
        JSONObject view = copy(circle);
        JSONObject author = store.find("users", circle.getString("userId"));
        for (String key : CIRCLE_FIELDS) {
            view.put(key, str(circle, key));
        }
        view.put("userId", str(circle, "userId"));
        view.put("userName", author == null ? "" : str(author, "name"));
        view.put("avatar", author == null ? "" : str(author, "avatarUrl"));
        view.put("userType", author == null ? "" : str(author, "userType"));
        view.put("shareTitle", str(circle, "title"));
        view.put("shareContent", str(circle, "title"));
        view.put("shareUrl", base + "/share/page/circle/" + circle.getString("id"));
        Predicate<JSONObject> ofIt = c -> circle.getString("id").equals(c.getString("circleId"));
        view.put("countCollect", store.rows("circleCollects", ofIt).size());
        List<JSONObject> comments = comments(circle.getString("id"));
        view.put("countComment", String.valueOf(comments.size()));
        view.put("comments", first(comments, 3));
        view.put("collect", u != null && !store.rows("circleCollects", c -> ofIt.test(c) && mine(u).test(c)).isEmpty());
        return view;
    }

    /** CircleCommentBean rows of a circle, newest first (createTime is a display String). */
    private List<JSONObject> comments(String circleId) {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject c : newest(store.rows("circleComments", c -> circleId.equals(c.getString("circleId"))), "time")) {
            JSONObject view = copy(c);
            JSONObject author = store.find("users", c.getString("userId"));
            JSONObject parentAuthor = store.find("users", c.getString("parentUserId"));
            view.put("userName", author == null ? "" : str(author, "name"));
            view.put("userAvatar", author == null ? "" : str(author, "avatarUrl"));
            view.put("parentName", parentAuthor == null ? "" : str(parentAuthor, "name"));
            view.put("parentId", str(c, "parentId"));
            view.put("parentUserId", str(c, "parentUserId"));
            views.add(view);
        }
        return views;
    }

    // ---------------------------------------------------------------- memberships, coupons, orders

    private void minePaths() {
        on("/mine/getMemberList", true, (r, u) -> {
            List<JSONObject> list = new ArrayList<>();
            List<JSONObject> open = openMemberships(u);
            for (JSONObject pack : store.table("memberPackages")) {
                JSONObject row = copy(pack);
                row.put("openStatus", "2");
                for (JSONObject m : new ArrayList<>(open)) {
                    if (str(pack, "memberType").equals(str(m, "memberType")) && open.remove(m)) {
                        row.putAll(m);
                        row.put("openStatus", "1");
                    }
                }
                list.add(row);
            }
            open.forEach(m -> list.add(copy(m)));
            return ok(list);
        });
        on("/mine/getMyCouponList", true, (r, u) -> page(coupons(u).stream().filter(c -> p(r, "useStatus").isEmpty()
                || p(r, "useStatus").equals(c.getString("useStatus"))).collect(Collectors.toList()), r));
        on("/mine/getCouponNotViewedList", true, (r, u) -> {
            List<JSONObject> fresh = coupons(u).stream().filter(c -> "0".equals(c.getString("useStatus"))
                    && !c.getBooleanValue("viewed")).collect(Collectors.toList());
            for (JSONObject c : fresh) {
                store.find("coupons", c.getString("id")).put("viewed", true);
            }
            return page(fresh, r);
        });
        on("/mine/getMemberOrderList", true, (r, u) -> page(newest(store.rows("orders", mine(u)), "createTime")
                .stream().map(o -> orderView(o, u)).collect(Collectors.toList()), r));
        on("/mine/order/getDetail", true, (r, u) -> ok(orderView(own("orders", p(r, "orderId"), u), u)));
        on("/mine/order/confirm", true, (r, u) -> {
            own("orders", p(r, "orderId"), u).put("confirm", true);
            return ok(null, "确认成功");
        });
    }

    /** Rows of "memberships" that are open now: openStatus "1", expireTime ahead, times left if time-counted. */
    private List<JSONObject> openMemberships(JSONObject u) {
        long now = System.currentTimeMillis();
        return store.rows("memberships", m -> mine(u).test(m) && "1".equals(m.getString("openStatus"))
                && m.getLongValue("expireTime") > now
                && (!"2".equals(m.getString("limitType")) || m.getIntValue("remainTimes") > 0));
    }

    /**
     * The membership check of the privileged paths: the owner of the thing sees it; anyone else needs an open
     * membership; a count-limited one loses one view the first time a thing is seen.
     */
    private void privilege(JSONObject u, String ownerId, String kind, String id) {
        if (u.getString("id").equals(ownerId)) {
            return;
        }
        List<JSONObject> open = openMemberships(u);
        check(!open.isEmpty(), "403", NOT_MEMBER);
        Predicate<JSONObject> seen = v -> mine(u).test(v) && kind.equals(v.getString("kind"))
                && id.equals(v.getString("targetId"));
        if (store.rows("memberViews", seen).isEmpty()) {
            JSONObject view = new JSONObject();
            view.put("userId", u.getString("id"));
            view.put("kind", kind);
            view.put("targetId", id);
            view.put("createTime", System.currentTimeMillis());
            store.insert("memberViews", view);
            JSONObject m = open.get(0);
            if ("2".equals(m.getString("limitType"))) {
                m.put("remainTimes", String.valueOf(m.getIntValue("remainTimes") - 1));
            }
        }
    }

    /** DiscountBean rows: useStatus "0" unused, "1" used, "2" expired (also an unused one past termOfValidity). */
    private List<JSONObject> coupons(JSONObject u) {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject c : store.rows("coupons", mine(u))) {
            JSONObject view = copy(c);
            String status = str(c, "useStatus").isEmpty() ? "0" : c.getString("useStatus");
            if ("0".equals(status) && c.getLongValue("termOfValidity") < System.currentTimeMillis()) {
                status = "2";
            }
            view.put("useStatus", status);
            view.put("useStatusDesc", "0".equals(status) ? "未使用" : "1".equals(status) ? "已使用" : "已失效");
            view.put("termOfValidity", String.valueOf(c.getLongValue("termOfValidity")));
            views.add(view);
        }
        views.sort(Comparator.comparing(c -> c.getLongValue("termOfValidity")));
        return views;
    }

    private JSONObject orderView(JSONObject order, JSONObject u) {
        JSONObject view = copy(order);
        view.put("userPhone", str(order, "userPhone").isEmpty() ? str(u, "phone") : order.getString("userPhone"));
        view.put("priceDisc", str(order, "priceDisc"));
        view.put("paidPrice", str(order, "paidPrice"));
        view.put("couponPrice", str(order, "couponPrice"));
        return view;
    }

    // ---------------------------------------------------------------- read-only data, files, shares

    private void otherPaths() {
        on("/ad/getList", false, (r, u) -> page(sorted(store.rows("advertisements", a ->
                (p(r, "position").isEmpty() || p(r, "position").equals(a.getString("position")))
                        && (p(r, "type").isEmpty() || str(a, "type").isEmpty() || p(r, "type").equals(a.getString("type"))))), r));
        on("/ann/getList", false, (r, u) -> page(sorted(store.rows("notices", a -> p(r, "annPosition").isEmpty()
                || p(r, "annPosition").equals(a.getString("annPosition")))), r));
        on("/futures/getList", false, (r, u) -> page(store.table("futures"), r));
        on("/config/system/get", false, (r, u) -> {
            JSONObject answer = ok(store.setting("configSystem"));
            answer.put("timestamp", System.currentTimeMillis());
            return answer;
        });
        on("/config/system/get/memberShow", false, (r, u) -> ok(store.setting("memberShow")));
        on("/app/version/getNewest", false, (r, u) -> ok(store.table("appVersions").stream()
                .max(Comparator.comparing((JSONObject v) -> v.getIntValue("versionCode"))).orElse(null)));
        on("/share/save", false, (r, u) -> {
            JSONObject share = new JSONObject();
            share.put("userId", u == null ? "" : u.getString("id"));
            share.put("detailsId", p(r, "detailsId"));
            share.put("moduleType", p(r, "moduleType"));
            share.put("shareTarget", p(r, "shareTarget"));
            share.put("createTime", System.currentTimeMillis());
            store.insert("shares", share);
            return ok(null, "分享成功");
        });
        on("/file/upload", false, (r, u) -> {
            String folder = p(r, "path").replaceAll("[^A-Za-z0-9/_-]", "").replaceAll("^/+|/+$", "");
            List<String> urls = new ArrayList<>();
            for (Upload f : r.files) {
                String name = hex(6) + "_" + new File(f.filename).getName().replaceAll("[^A-Za-z0-9._-]", "_");
                String rel = (folder.isEmpty() ? "misc" : folder) + "/" + name;
                File file = new File(uploadDir, rel);
                try {
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), f.bytes);
                } catch (IOException e) {
                    return savePhoto(0, "上传失败", urls);
                }
                urls.add(base + "/files/" + rel);
            }
            return urls.isEmpty() ? savePhoto(0, "没有上传文件", urls) : savePhoto(1, "上传成功", urls);
        });
        on("/file/delete", false, (r, u) -> {
            String prefix = base + "/files/";
            String url = p(r, "url");
            File file = new File(uploadDir, url.startsWith(prefix) ? url.substring(prefix.length()) : "");
            boolean deleted = url.startsWith(prefix) && !url.contains("..") && file.isFile() && file.delete();
            return savePhoto(deleted ? 1 : 0, deleted ? "删除成功" : "文件不存在", Collections.singletonList(url));
        });
    }

    /** The offer detail page (/price/page/{id}, the URL /price/getDetail gives) and the share pages. */
    private String htmlPage(String path) {
        String[] parts = path.split("/");
        boolean detail = path.startsWith("/price/page/");
        String kind = detail ? "price" : parts.length > 3 ? parts[3] : "";
        String id = parts[parts.length - 1];
        String table = "price".equals(kind) ? "offers" : "supply".equals(kind) ? "supplies"
                : "circle".equals(kind) ? "circles" : "company".equals(kind) ? "users" : "";
        JSONObject row = table.isEmpty() ? null : store.find(table, id);
        if (row == null) {
            return null;
        }
        String title = "company".equals(kind) ? str(row, "companyName") : str(row, "title");
        String body = detail ? "<p>" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(row.getLongValue("updateTime")))
                + "</p><div>" + str(row, "content") + "</div>" : "<p>请在App内查看详情</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + escape(title) + "</title></head><body><h3>"
                + escape(title) + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- shared handlers

    private JSONObject setStatus(String table, Req r, JSONObject u, int status, String message) {
        for (String id : p(r, "ids").split(",")) {
            own(table, id, u).put("status", status);
        }
        return ok(null, message);
    }

    private JSONObject collect(String table, String key, JSONObject target, JSONObject u, boolean add) {
        Predicate<JSONObject> it = c -> mine(u).test(c) && target.getString("id").equals(c.getString(key));
        store.table(table).removeIf(it);
        if (add) {
            JSONObject c = new JSONObject();
            c.put("userId", u.getString("id"));
            c.put(key, target.getString("id"));
            c.put("createTime", System.currentTimeMillis());
            store.insert(table, c);
        }
        return ok(null, add ? "收藏成功" : "取消收藏成功");
    }

    private JSONObject complain(String kind, JSONObject target, Req r, JSONObject u) {
        check(!p(r, "content").isEmpty(), "请输入举报内容！");
        JSONObject c = new JSONObject();
        c.put("userId", u.getString("id"));
        c.put("kind", kind);
        c.put("targetId", target.getString("id"));
        c.put("content", p(r, "content"));
        c.put("reportType", p(r, "reportType"));
        c.put("createTime", System.currentTimeMillis());
        store.insert("complaints", c);
        return ok(null, "举报成功，我们会尽快处理");
    }

    // ---------------------------------------------------------------- envelopes, paging, small helpers

    static JSONObject ok(Object data) {
        return ok(data, "成功");
    }

    static JSONObject ok(Object data, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "000");
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    static JSONObject fail(String code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", null);
        return answer;
    }

    private static JSONObject savePhoto(int code, String message, List<String> urls) {
        JSONObject url = new JSONObject();
        url.put("https", new JSONArray(new ArrayList<Object>(urls)));
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        answer.put("url", url);
        return answer;
    }

    /** One page of rows: data {content, last, first, number, size, totalElements, totalPages}; no size = all. */
    private static JSONObject page(List<JSONObject> rows, Req r) {
        int size = intParam(r, "size", Integer.MAX_VALUE);
        size = size <= 0 ? Integer.MAX_VALUE : size;
        int number = Math.max(0, intParam(r, "page", 0));
        long from = Math.min((long) number * size, rows.size());
        long to = Math.min(from + size, rows.size());
        JSONObject data = new JSONObject(true);
        data.put("content", new ArrayList<>(rows.subList((int) from, (int) to)));
        data.put("last", to >= rows.size());
        data.put("first", number == 0);
        data.put("number", number);
        data.put("size", size);
        data.put("totalElements", rows.size());
        data.put("totalPages", (rows.size() + (long) size - 1) / size);
        return ok(data);
    }

    /** A param, trimmed; absent or the text "null" (a null the app put in a GET query) read as "". */
    private static String p(Req r, String key) {
        String value = r.params.get(key);
        return value == null || "null".equals(value.trim()) ? "" : value.trim();
    }

    private static int intParam(Req r, String key, int fallback) {
        try {
            return Integer.parseInt(p(r, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(JSONObject row, String key) {
        Object value = row.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The given keys as Strings ("" when absent). */
    private static JSONObject pick(JSONObject row, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            out.put(key, str(row, key));
        }
        return out;
    }

    private static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }

    /** A row filter on a status-like key: passes when the param is absent or equal. */
    private static boolean matches(JSONObject row, Req r, String key) {
        return p(r, key).isEmpty() || p(r, key).equals(str(row, key));
    }

    private static Predicate<JSONObject> mine(JSONObject u) {
        return row -> u.getString("id").equals(row.getString("userId"));
    }

    private static List<JSONObject> newest(List<JSONObject> rows, String timeKey) {
        rows.sort(Comparator.comparing((JSONObject x) -> -x.getLongValue(timeKey)));
        return rows;
    }

    private static List<JSONObject> sorted(List<JSONObject> rows) {
        rows.sort(Comparator.comparing((JSONObject x) -> x.getIntValue("sort")));
        return rows;
    }

    private static List<JSONObject> first(List<JSONObject> rows, int n) {
        return new ArrayList<>(rows.subList(0, Math.min(Math.max(n, 0), rows.size())));
    }

    /** "" or "全国" = anywhere; else the "prov/city/county" text holds the chosen area name. */
    private static boolean inDistrict(String district, String wanted) {
        return wanted.isEmpty() || "全国".equals(wanted) || district.contains(wanted);
    }

    /** A category filter that also takes the sub-categories of the chosen one. */
    private boolean inCategory(String category, String wanted) {
        if (wanted.isEmpty() || wanted.equals(category)) {
            return true;
        }
        JSONObject row = store.find("categories", category);
        return row != null && wanted.equals(row.getString("parentId"));
    }

    private JSONObject need(String table, String id) {
        JSONObject row = store.find(table, id);
        check(row != null, "404", "信息不存在");
        return row;
    }

    /** A row of the caller's own, or a refusal. */
    private JSONObject own(String table, String id, JSONObject u) {
        JSONObject row = need(table, id);
        check(u.getString("id").equals(row.getString("userId")), "403", "无权操作此信息");
        return row;
    }

    private static void check(boolean condition, String message) {
        check(condition, "400", message);
    }

    private static void check(boolean condition, String code, String message) {
        if (!condition) {
            throw new Refusal(code, message);
        }
    }

    /** The token of "bearer<token>" / "Bearer <token>" (case-insensitive prefix), or "" (also for "bearernull"). */
    private static String token(String header) {
        String h = header == null ? "" : header.trim();
        String t = h.toLowerCase().startsWith("bearer") ? h.substring(6).trim() : h;
        return "null".equals(t) ? "" : t;
    }

    /** The password as the store keeps it: MD5 upper-case hex (the app sends it so; a typed one is hashed). */
    static String passwordHash(String password) {
        if (password.matches("[0-9a-fA-F]{32}")) {
            return password.toUpperCase();
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    private static String mask(String phone) {
        return phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
