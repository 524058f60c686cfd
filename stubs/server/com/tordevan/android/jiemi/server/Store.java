package com.tordevan.android.jiemi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordevan.android.jiemi.utils.base.MD5Utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the stand-in for the shop's API server (see ApiServer): what the server keeps, in
 * memory. Each table is a list of JSON records with an "id"; seed.json fills the first ones
 * (users, categories, brands, countries, goods, flash sales, banners...), the rest start empty.
 * The views at the bottom turn users and goods into the value objects the app reads (field names
 * as in data/domain/bizentity).
 */
final class Store {

	/** UserInfoVO.roles: guest 1, registered 1+2, certified seller 4+2+1. */
	static final int GUEST = 1, MEMBER = 3, SELLER = 7;

	static final String FILES = "files/";

	/** Where the server serves the pictures kept by the cloud-storage stand-in (com.qiniu.io.IO), by key. */
	static final String UPLOADS = "qiniu/";

	final ApiServer server;
	final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	/** phone -> the verification code last issued */
	final Map<String, String> codes = new HashMap<String, String>();
	/** phones whose code was checked, for the registration that follows */
	final Set<String> verified = new HashSet<String>();
	/** login cookie -> user id */
	final Map<String, String> sessions = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Random random = new SecureRandom();
	private int seq = 1000;

	Store(ApiServer server, Path seed) {
		this.server = server;
		if (seed == null || !Files.exists(seed)) {
			ApiServer.log("没有种子数据 " + seed);
			return;
		}
		try {
			JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8))
					.getAsJsonObject();
			for (Map.Entry<String, JsonElement> t : root.entrySet()) {
				for (JsonElement e : t.getValue().getAsJsonArray()) {
					JsonObject o = local(e).getAsJsonObject();
					if (o.has("password")) {
						o.addProperty("password", MD5Utils.md5String(str(o, "password")));
					}
					if (o.has("startHours")) {
						// flash sessions: hours from now
						o.addProperty("start", System.currentTimeMillis() + (long) (d(o, "startHours") * 3600000));
						o.addProperty("end", System.currentTimeMillis() + (long) (d(o, "endHours") * 3600000));
					}
					add(t.getKey(), o);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Seed image paths ("img/...") become addresses on this server (which answers each with a plain picture). */
	private JsonElement local(JsonElement e) {
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img/")) {
			return new com.google.gson.JsonPrimitive(server.url() + e.getAsString());
		}
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
				kv.setValue(local(kv.getValue()));
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				a.set(i, local(a.get(i)));
			}
		}
		return e;
	}

	// ---- tables

	List<JsonObject> all(String table) {
		List<JsonObject> l = tables.get(table);
		if (l == null) {
			l = new ArrayList<JsonObject>();
			tables.put(table, l);
		}
		return l;
	}

	String next() {
		return String.valueOf(++seq);
	}

	JsonObject add(String table, JsonObject o) {
		if (!o.has("id")) {
			o.addProperty("id", next());
		}
		if (!o.has("createdAt")) {
			o.addProperty("createdAt", System.currentTimeMillis());
		}
		all(table).add(o);
		return o;
	}

	JsonObject get(String table, String id) {
		if (id == null) {
			return null;
		}
		for (JsonObject o : all(table)) {
			if (id.equals(str(o, "id"))) {
				return o;
			}
		}
		return null;
	}

	/** The record or a refusal. */
	JsonObject must(String table, String id) {
		JsonObject o = get(table, id);
		if (o == null) {
			throw new ApiServer.Fail("找不到 " + table + " " + id);
		}
		return o;
	}

	/** The record of that id whose other fields equal the pairs (an owner), or a refusal. */
	JsonObject own(String table, String id, Object... kv) {
		Object[] all = new Object[kv.length + 2];
		all[0] = "id";
		all[1] = String.valueOf(id);
		System.arraycopy(kv, 0, all, 2, kv.length);
		JsonObject o = find(table, all);
		if (o == null) {
			throw new ApiServer.Fail("记录不存在");
		}
		return o;
	}

	/** Records whose fields equal the given pairs (values compared as text). */
	List<JsonObject> where(String table, Object... kv) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : all(table)) {
			boolean ok = true;
			for (int i = 0; i < kv.length && ok; i += 2) {
				ok = String.valueOf(kv[i + 1]).equals(str(o, (String) kv[i]));
			}
			if (ok) {
				out.add(o);
			}
		}
		return out;
	}

	JsonObject find(String table, Object... kv) {
		List<JsonObject> l = where(table, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	int count(String table, Object... kv) {
		return where(table, kv).size();
	}

	boolean remove(String table, JsonObject o) {
		return o != null && all(table).remove(o);
	}

	/** Adds the relation row if missing, removes it if present; answers whether it now exists. */
	boolean toggle(String table, Object... kv) {
		JsonObject o = find(table, kv);
		if (o != null) {
			remove(table, o);
			return false;
		}
		add(table, obj(kv));
		return true;
	}

	/** Keeps uploaded bytes; answers the address the server serves them at. */
	synchronized String keepFile(byte[] bytes) {
		String name = next() + ".jpg";
		files.put(name, bytes);
		return server.url() + FILES + name;
	}

	// ---- accounts

	String issueCode(String phone) {
		if (phone == null) {
			throw new ApiServer.Fail("请输入手机号");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		ApiServer.log("验证码 " + phone + ": " + code);
		return code;
	}

	void checkCode(String phone, String code) {
		if (phone == null || code == null || !code.equals(codes.get(phone))) {
			throw new ApiServer.Fail("验证码错误");
		}
		verified.add(phone);
	}

	/** Starts a session of this user: the reply sets its cookie. */
	JsonObject login(Call c, JsonObject user) {
		c.newSid = ApiServer.newSid();
		sessions.put(c.newSid, str(user, "id"));
		return user;
	}

	JsonObject userByPhone(String phone) {
		return phone == null ? null : find("users", "phone", phone);
	}

	/** Leaves a message for a user (none for nobody or for the sender). */
	void message(String uid, int type, String title, String desc, String data0) {
		if (uid == null || get("users", uid) == null) {
			return;
		}
		JsonObject m = add("messages", obj("uid", uid, "type", type, "title", title, "desc", desc, "status", 0, "showStatus", 0,
				"insertTime", System.currentTimeMillis(), "data0", data0));
		Store.put(m, "pushId", str(m, "id"));
	}

	/** A red packet for a user, usable for 30 days. */
	JsonObject packet(String userId, double amount, double min, String scope) {
		long now = System.currentTimeMillis();
		return obj("userId", userId, "redAmount", amount, "minAmount", min, "used", "0", "scopeName", scope, "useStartAt", now,
				"useEndAt", now + 30L * 24 * 3600000, "promotionType", 0);
	}

	// ---- JSON helpers

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			put(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static void put(JsonObject o, String k, Object v) {
		o.add(k, v instanceof Collection ? arr((Collection<?>) v) : ApiServer.toJson(v));
	}

	static JsonArray arr(Collection<?> items) {
		JsonArray a = new JsonArray();
		for (Object x : items) {
			a.add(ApiServer.toJson(x));
		}
		return a;
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(JsonObject o, String k) {
		return (int) d(o, k);
	}

	static double d(JsonObject o, String k) {
		try {
			return Double.parseDouble(str(o, k));
		} catch (Exception e) {
			return 0;
		}
	}

	static boolean b(JsonObject o, String k) {
		String v = str(o, k);
		return "true".equals(v) || "1".equals(v);
	}

	/** Goods that can be bought; street photos are goods with canPurchase false. */
	static boolean buyable(JsonObject g) {
		return !g.has("canPurchase") || b(g, "canPurchase");
	}

	static JsonArray a(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	/** Copies the given fields of from into to (those present). */
	static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
		for (String k : keys) {
			if (from.has(k)) {
				to.add(k, from.get(k).deepCopy());
			}
		}
		return to;
	}

	/** The page that page/size ask for (page counts from 0). */
	static <T> List<T> page(List<T> all, Call c) {
		int from = c.page() * c.size();
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + c.size())));
	}

	static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	// ---- views: users

	/** UserInfoVO of u as its owner sees it (counts filled, no password). */
	JsonObject userInfo(JsonObject u) {
		if (!u.has("huanxPassword")) {
			// the chat account's password, made at the first answer that carries it
			put(u, "huanxPassword", Long.toHexString(random.nextLong()));
		}
		JsonObject v = u.deepCopy();
		v.remove("password");
		String id = str(u, "id");
		put(v, "followersCount", count("follows", "targetId", id));
		put(v, "friendsCount", count("follows", "userId", id));
		put(v, "productCount", where("goods", "sellerId", id).size());
		put(v, "ph", str(u, "phone") == null ? 0 : 1);
		put(v, "cartCount", count("cart", "userId", id));
		put(v, "orderCount", count("orders", "buyerId", id));
		put(v, "paidCount", count("orders", "buyerId", id, "status", "SUBMITTED"));
		put(v, "submitCount", count("orders", "buyerId", id, "status", "PAID"));
		put(v, "shipCount", count("orders", "sellerId", id, "status", "PAID"));
		put(v, "evaluateCount", count("orders", "buyerId", id, "status", "SUCCESS", "scored", 0));
		put(v, "refundCount", count("orders", "buyerId", id, "status", "REFUND_IN_PROGRESS"));
		put(v, "sellCount", count("orders", "sellerId", id));
		put(v, "buyCount", count("orders", "buyerId", id));
		put(v, "redPackageCount", count("redPackets", "userId", id, "used", "0"));
		put(v, "todaySign", find("signs", "userId", id, "day", today()) == null ? 0 : 1);
		put(v, "balance", d(u, "balance"));
		// seller certification (NoAuthSelfTabFragment): 3 may apply, 4 deposit to confirm, 2 failed, 5 certified
		JsonObject apply = find("sellerApplies", "userId", id);
		put(v, "buyerAuthStatus", i(u, "roles") == SELLER ? 5 : apply == null ? 3 : i(apply, "tries") >= 3 ? 2 : 4);
		put(v, "submitAuth", true);
		for (String k : new String[] { "goods", "streetSnaps", "productHighToLow", "productLowToHigh", "upVOList", "tagInfos",
				"shopFullReducesList", "shopPinkageList", "shopRedList" }) {
			if (!v.has(k)) {
				v.add(k, new JsonArray());
			}
		}
		return v;
	}

	/** UserInfoVO of someone else: public fields, follow state and goods. */
	JsonObject publicUser(JsonObject u, Call c) {
		JsonObject v = userInfo(u);
		for (String k : new String[] { "phone", "userId", "balance", "alipayAccount", "bankName", "huanxPassword" }) {
			v.remove(k);
		}
		put(v, "isFriends", follows(c, str(u, "id")));
		JsonArray goods = new JsonArray();
		for (JsonObject g : where("goods", "sellerId", str(u, "id"), "status", "ONSALE")) {
			goods.add(goodsItem(g, c));
		}
		v.add("goods", goods);
		return v;
	}

	boolean follows(Call c, String targetId) {
		JsonObject me = c.user();
		return me != null && find("follows", "userId", str(me, "id"), "targetId", targetId) != null;
	}

	/** FriendsVO */
	JsonObject friend(JsonObject u, Call c) {
		return copy(u, obj("followersCount", count("follows", "targetId", str(u, "id")), "isFriends", follows(c, str(u, "id")),
				"friendsStatus", follows(c, str(u, "id")) ? 2 : 1), "id", "avatar", "name", "signature", "roles");
	}

	static String today() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	/** CommentVO */
	JsonObject commentVO(JsonObject cm) {
		JsonObject u = get("users", str(cm, "userId"));
		JsonObject r = get("users", str(cm, "replyTo"));
		return obj("commentId", str(cm, "id"), "userId", str(cm, "userId"), "name", str(u, "name"), "avatar", str(u, "avatar"),
				"roles", i(u, "roles"), "content", str(cm, "content"), "createdAt", cm.get("createdAt"), "replyid", str(cm, "replyTo"),
				"replyname", str(r, "name"), "replyRoles", i(r, "roles"));
	}

	// ---- views: goods

	String img(JsonObject g) {
		JsonArray imgs = a(g, "imgs");
		return imgs.size() == 0 ? null : imgUrl(imgs.get(0).getAsString());
	}

	/** A path on this server ("img/...") or an uploaded key (served under UPLOADS) as an address; full addresses stay. */
	String imgUrl(String path) {
		return path == null || path.isEmpty() || path.contains("://") ? path : server.url() + (path.startsWith("img/") ? "" : UPLOADS) + path;
	}

	JsonArray imgs(JsonObject g) {
		JsonArray out = new JsonArray();
		for (JsonElement e : a(g, "imgs")) {
			out.add(imgUrl(e.getAsString()));
		}
		return out;
	}

	JsonObject seller(JsonObject g) {
		JsonObject s = get("users", str(g, "sellerId"));
		return s == null ? new JsonObject() : s;
	}

	JsonObject country(String id) {
		JsonObject c = get("countries", id);
		return c == null ? new JsonObject() : c;
	}

	boolean liked(JsonObject g, Call c) {
		JsonObject me = c.user();
		return me != null && find("likes", "userId", str(me, "id"), "productId", str(g, "id")) != null;
	}

	boolean collected(JsonObject g, Call c) {
		JsonObject me = c.user();
		return me != null && find("favourites", "userId", str(me, "id"), "productId", str(g, "id")) != null;
	}

	/** GoodsItemVO */
	JsonObject goodsItem(JsonObject g, Call c) {
		JsonObject s = seller(g);
		return obj("id", str(g, "id"), "productId", str(g, "id"), "name", str(g, "name"), "img", img(g), "price", d(g, "price"),
				"originalPrice", d(g, "regularPrice"), "status", str(g, "status"), "amount", i(g, "amount"),
				"canPurchase", buyable(g), "userName", str(s, "name"), "userAvatar",
				str(s, "avatar"), "sellerId", str(g, "sellerId"), "roles", i(s, "roles"), "region", str(g, "addr"), "flagimg",
				str(country(str(g, "fromCountry")), "img"), "countryImg", str(country(str(g, "fromCountry")), "img"), "isFavour",
				collected(g, c), "productType", i(g, "productType"), "width", 400, "height", 400, "activityType", new JsonArray());
	}

	/** GoodsNewVO */
	JsonObject goodsNew(JsonObject g) {
		return obj("id", str(g, "id"), "name", str(g, "name"), "img", img(g), "price", d(g, "price"), "regularPrice",
				d(g, "regularPrice"), "amount", i(g, "amount"), "status", str(g, "status"), "productType", i(g, "productType"));
	}

	/** FeedCardNewVO */
	JsonObject feedCard(JsonObject g, Call c) {
		JsonObject s = seller(g);
		JsonObject country = country(str(g, "fromCountry"));
		JsonArray favour = new JsonArray();
		for (JsonObject l : where("likes", "productId", str(g, "id"))) {
			JsonObject u = get("users", str(l, "userId"));
			favour.add(obj("uid", str(l, "userId"), "avatar", str(u, "avatar")));
		}
		return obj("productId", str(g, "id"), "productName", str(g, "name"), "productImgUrl", img(g), "image", img(g), "price",
				d(g, "price"), "regularPrice", d(g, "regularPrice"), "postage", d(g, "postage"), "amount", i(g, "amount"),
				"canPurchase", buyable(g), "sellerId", str(g, "sellerId"), "shopId",
				str(g, "sellerId"), "sellerName", str(s, "name"), "avatar", str(s, "avatar"), "roles", i(s, "roles"), "skuId",
				str(g, "id"), "countryImgUrl", str(country, "img"), "sellerCountryName", str(country, "name"),
				"productRegionCode", str(country, "code"), "categoryName", str(get("categories", str(g, "classifyId")), "name"),
				"brandName", str(get("brands", str(g, "brandId")), "chineseName"), "createAt", i(g, "createdAt") == 0 ? 0
						: g.get("createdAt").getAsLong(), "nowTime", System.currentTimeMillis(), "commentCnt",
				count("comments", "productId", str(g, "id")), "favourCnt", favour.size(), "favoured", liked(g, c) ? 1 : 0,
				"listFavour", favour, "collects", count("favourites", "productId", str(g, "id")), "collectioned",
				collected(g, c) ? 1 : 0, "isFriends", follows(c, str(g, "sellerId")), "product_type", i(g, "productType"),
				"labelList", new JsonArray(), "activityLabelList", new JsonArray(), "activityType", new JsonArray(), "activityId",
				new JsonArray(), "activityStartDate", new JsonArray(), "activityEndDate", new JsonArray(), "shareOrderCount",
				count("shareOrders", "productId", str(g, "id")),
				// FeedCardVO, the older card some lists read
				"sku", str(g, "id"), "uid", str(g, "sellerId"), "name", str(g, "name"), "desc", str(g, "description"), "img", img(g),
				"imgUrl", img(g), "addr", str(g, "addr"), "imgs", imgVOs(g));
	}

	/** ImgUrlVO list */
	JsonArray imgVOs(JsonObject g) {
		JsonArray out = new JsonArray();
		for (JsonElement e : imgs(g)) {
			out.add(obj("img", e.getAsString(), "imgUrl", e.getAsString(), "width", 400, "height", 400));
		}
		return out;
	}

	/** The goods on sale, newest first. */
	List<JsonObject> onSale() {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject g : all("goods")) {
			if ("ONSALE".equals(str(g, "status"))) {
				out.add(0, g);
			}
		}
		return out;
	}

	JsonArray feedCards(List<JsonObject> goods, Call c) {
		JsonArray a = new JsonArray();
		for (JsonObject g : page(goods, c)) {
			a.add(feedCard(g, c));
		}
		return a;
	}

	JsonArray goodsItems(List<JsonObject> goods, Call c) {
		JsonArray a = new JsonArray();
		for (JsonObject g : page(goods, c)) {
			a.add(goodsItem(g, c));
		}
		return a;
	}
}
