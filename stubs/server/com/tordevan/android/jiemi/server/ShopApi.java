/*
 * Answers the shop's browsing and seller requests by registering one handler per action name on an
 * ApiServer, in the order home, catalogue, detail, flash sales and seller goods. Each handler
 * reads records from the shared Store tables (goods, homeTabs, categories, brands, countries,
 * flashSales, shopSorts and others) and builds JSON replies from them. Most goods lists start from
 * the Store's on-sale goods and drop street photos (goods that cannot be bought) through
 * Store.buyable. For flash sales, the current session is the earliest-starting one that has not
 * ended, falling back to the last session; each goods entry in a session is shown at its flash
 * price. BUY_NOW takes one unit from a session product's productCount and records it in a
 * flashHolds row. Seller handlers change goods records in place, switching status between ONSALE
 * and INSTOCK, setting or clearing shopClassifyId, and appending the price to priceHistory on
 * release and on shelving.
 */
package com.tordevan.android.jiemi.server;

import static com.tordevan.android.jiemi.server.Store.a;
import static com.tordevan.android.jiemi.server.Store.d;
import static com.tordevan.android.jiemi.server.Store.obj;
import static com.tordevan.android.jiemi.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the shop's API server (see ApiServer): browsing (home head and feeds,
 * categories, brands, countries, tag pages, search, product detail, flash sales) and the goods a
 * seller releases, edits, puts on or off sale, and sorts into shop categories.
 * <p>
 * Goods are records of the "goods" table: id, sellerId, name, price, regularPrice, amount (stock),
 * imgs, classifyId, brandId, fromCountry, status (ONSALE / INSTOCK), canPurchase, postage...
 */
final class ShopApi {

	private final Store s;

	ShopApi(Store s) {
		this.s = s;
	}

	void register(ApiServer a) {
		home(a);
		catalogue(a);
		detail(a);
		flash(a);
		seller(a);
	}

	// ---- home and feeds

	private void home(ApiServer a) {
		a.on("GET_HOME_HEAD", c -> {
			JsonObject h = s.all("homeHead").isEmpty() ? new JsonObject() : s.all("homeHead").get(0).deepCopy();
			h.addProperty("now", System.currentTimeMillis());
			JsonArray nav = new JsonArray();
			for (JsonObject t : s.all("homeTabs")) {
				nav.add(Store.copy(t, obj("checked", false), "id", "name", "type", "labelType", "tagId", "imgUrl"));
			}
			h.add("productNavigation", nav);
			JsonObject session = currentSession();
			if (session != null) {
				JsonObject list = flashList(session, c);
				h.add("todayFlash", list);
				h.add("flashProducts", list.get("products"));
				h.add("flashSales", sessionVO(session));
				JsonArray whole = new JsonArray();
				for (JsonObject f : s.all("flashSales")) {
					whole.add(flashList(f, c));
					if (d(f, "start") > d(session, "start") && !h.has("tomorrowFlash")) {
						h.add("tomorrowFlash", flashList(f, c));
					}
				}
				h.add("wholeFlash", whole);
			}
			return h;
		});
		a.on("FEED_HOME", c -> s.feedCards(s.onSale(), c));
		a.on("GET_HOME_TAB", c -> {
			// HomeTabListVO: tabValue names the tab that FEED_SORT lists; type 2 would be a web page at value
			JsonArray out = new JsonArray();
			for (JsonObject t : s.all("homeTabs")) {
				out.add(obj("name", str(t, "name"), "tabValue", str(t, "id"), "type", 1, "value", null));
			}
			return out;
		});
		a.on("GET_HOME_TAB_FEEDS", c -> s.feedCards(tagged(2 == tabType(c.str("id")) ? 2 : 1, tabTag(c.str("id"))), c));
		a.on("FEED_SORT", c -> obj("feeds", s.feedCards(c.str("tabValue") == null ? s.onSale()
				: tagged(2 == tabType(c.str("tabValue")) ? 2 : 1, tabTag(c.str("tabValue"))), c), "banner", banners()));
		a.on("FEED_SORT_NEW", c -> s.goodsItems(s.onSale(), c));
		a.on("GET_HOME_ORDER", c -> {
			// the latest orders, shown as a running line on the home page
			JsonArray list = new JsonArray();
			JsonArray names = new JsonArray();
			JsonArray imgs = new JsonArray();
			for (JsonObject o : s.all("orders")) {
				for (JsonElement i : a(o, "orderItems")) {
					JsonObject item = i.getAsJsonObject();
					list.add(obj("productId", str(item, "productId"), "productName", str(item, "productName")));
					names.add(str(o, "userNick"));
					imgs.add(str(o, "userAvatar"));
				}
			}
			return obj("isShow", list.size() > 0, "names", names, "imgs", imgs, "list", list);
		});
		a.on("GET_BANNER", c -> banners());
		a.on("SPLASH_IMG", c -> new JsonArray());
		a.on("GET_SERVER_CONFIG", c -> s.all("config").isEmpty() ? new JsonObject() : s.all("config").get(0));
		a.on("GET_SHARE_TEXT", c -> s.all("config").isEmpty() ? new JsonArray() : a(s.all("config").get(0), "shareText"));
		a.on("GET_SENSITIVEWOID", c -> obj("words", s.all("sensitiveWords").isEmpty() ? new JsonArray()
				: a(s.all("sensitiveWords").get(0), "words")));
		// the newest of the upgrades (seed "upgrades" or ApiServer.offerUpgrade) above the app's version; none: it is the newest
		a.on("CHEECKUPGRADE", c -> {
			JsonObject up = null;
			for (JsonObject o : s.all("upgrades")) {
				if (Store.i(o, "version") > c.num("version", 0) && (up == null || Store.i(o, "version") > Store.i(up, "version"))) {
					up = o;
				}
			}
			if (up == null) {
				return obj("version", c.num("version", 0), "breakVersion", 0, "name", "", "msg", "已是最新版本");
			}
			if (str(up, "url") == null) {
				// its package: bytes the server keeps and serves, with their size and MD5
				byte[] apk = new byte[64 * 1024];
				s.random.nextBytes(apk);
				String url = s.server.url() + Store.FILES + "jiemi-" + Store.i(up, "version") + ".apk";
				s.files.put(url.substring(url.lastIndexOf('/') + 1), apk);
				Store.put(up, "url", url);
				Store.put(up, "fileSize", apk.length);
				Store.put(up, "md5", String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(apk))));
			}
			return Store.copy(up, new JsonObject(), "version", "breakVersion", "name", "msg", "url", "md5", "fileSize");
		});
		a.on("GET_SERVER_TIME", c -> System.currentTimeMillis());
		a.on("SET_UP", c -> obj("notice", new JsonArray(), "buttons", new JsonArray(), "flashSales", new JsonArray(),
				"orderBanner", new JsonArray()));
		a.on("HOT_WORDS", c -> s.all("hotWords"));
		a.on("GET_SECTION99_SESSION", c -> s.all("sections"));
		Api feed99 = c -> {
			JsonArray out = new JsonArray();
			JsonObject section = s.find("sections", "value", c.str("value", c.tail));
			double max = d(section, "maxPrice");
			for (JsonObject g : s.onSale()) {
				if ((max == 0 || d(g, "price") <= max) && Store.buyable(g)) {
					JsonObject v = detailVO(g, c);
					v.addProperty("name", str(g, "name"));
					v.addProperty("imgUrl", s.img(g));
					v.addProperty("startDate", (long) d(section, "start"));
					v.addProperty("endDate", (long) d(section, "end"));
					// the section's activity (2, EGoodsTypeStatus.GOODS_TYPE_SECTION99) and its window, by which a tile tells its state
					Store.put(v, "activityType", Collections.singletonList("2"));
					Store.put(v, "activityId", Collections.singletonList(str(section, "id")));
					Store.put(v, "activityStartDate", Collections.singletonList(String.valueOf((long) d(section, "start"))));
					Store.put(v, "activityEndDate", Collections.singletonList(String.valueOf((long) d(section, "end"))));
					if (!v.has("bargainPrice")) {
						// the section's price of goods in no flash session: their own
						v.addProperty("bargainPrice", d(g, "price"));
					}
					out.add(v);
				}
			}
			return Store.page(toList(out), c);
		};
		a.on("FEED_99", feed99);
		a.on("NO_FEED_99", feed99);
		a.on("STREE_BEAT", c -> {
			// street photos (canPurchase false) or goods, newest first
			boolean goods = c.flag("canPurchase");
			JsonArray list = new JsonArray();
			for (JsonObject g : s.onSale()) {
				if (Store.buyable(g) == goods) {
					list.add(s.feedCard(g, c));
				}
			}
			return obj("list", list, "nowtime", System.currentTimeMillis(), "startRow", c.num("startRow", 0), "endRow",
					c.num("endRow", 0) + list.size(), "type", c.num("type", 0), "newNumber", 0);
		});
	}

	private JsonArray banners() {
		return s.all("homeHead").isEmpty() ? new JsonArray() : a(s.all("homeHead").get(0), "banner");
	}

	private int tabType(String id) {
		return Store.i(s.get("homeTabs", id), "labelType");
	}

	private String tabTag(String id) {
		JsonObject t = s.get("homeTabs", id);
		return t == null ? id : str(t, "tagId");
	}

	// ---- categories, brands, countries, tag pages, search

	private void catalogue(ApiServer a) {
		a.on("GET_CATEGORY_PARENT", c -> {
			JsonArray menu = new JsonArray();
			for (JsonObject k : children(null)) {
				menu.add(category(k));
			}
			JsonArray brands = new JsonArray();
			for (JsonObject b : s.all("brands")) {
				brands.add(obj("id", str(b, "id"), "name", str(b, "chineseName"), "type", 2, "img", s.imgUrl(str(b, "imageUrl"))));
			}
			JsonArray countries = new JsonArray();
			for (JsonObject k : s.all("countries")) {
				countries.add(obj("id", str(k, "id"), "name", str(k, "name"), "type", 3, "img", s.imgUrl(str(k, "img"))));
			}
			JsonArray classify = second(null);
			JsonArray topics = new JsonArray();
			for (JsonObject t : s.all("topics")) {
				topics.add(obj("id", str(t, "id"), "name", str(t, "name"), "type", 4, "img", s.imgUrl(str(t, "img"))));
			}
			if (topics.size() > 0) {
				classify.add(obj("name", "话题", "subs", topics, "sub", new JsonArray()));
			}
			return obj("menu", menu, "recommondDetail", obj("classify", classify, "brand",
					list(obj("name", "品牌", "subs", brands, "sub", new JsonArray())), "country",
					list(obj("name", "国家", "subs", countries, "sub", new JsonArray()))));
		});
		a.on("GET_CATEGORY_SECOND", c -> second(c.str("id")));
		a.on("CATEGORY", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject k : s.all("categories")) {
				// top-level categories have parent id "0" (CategoryView)
				out.add(obj("id", str(k, "id"), "name", str(k, "name"), "logoImg", s.imgUrl(str(k, "img")), "parentId",
						str(k, "parentId") == null ? "0" : str(k, "parentId")));
			}
			return obj("productClassifyList", out, "version", c.num("version", 0));
		});
		a.on("ADD_CATEGORY", c -> {
			JsonObject k = s.add("categories", obj("name", c.need("classify"), "parentId", c.str("parentId"), "type", 1));
			return obj("id", str(k, "id"), "name", str(k, "name"), "parentId", str(k, "parentId"), "result", true);
		});
		a.on("GET_BRAND", c -> brands(null, c));
		a.on("SEARCH_BRAND", c -> brands(c.str("keyword"), c));
		a.on("ADD_BRAND_TAG", c -> {
			JsonObject b = s.find("brands", "chineseName", c.need("brand"));
			return b != null ? b : s.add("brands", obj("chineseName", c.str("brand"), "englishName", c.str("brand")));
		});
		a.on("GET_MARKET", c -> s.all("markets"));
		a.on("GET_MARKET_SEARCH", c -> s.all("markets"));
		a.on("ADD_MARKET", c -> s.add("markets", obj("name", c.need("name"), "ename", c.str("ename"), "shopAddress",
				c.str("shopAddress"), "shopDesc", c.str("shopDesc"), "longitude", c.dec("longitude", 0), "latitude",
				c.dec("latitude", 0))));
		a.on("RECENT_ADD_TAGS", c -> {
			List<JsonObject> brands = new ArrayList<JsonObject>();
			for (JsonObject g : s.where("goods", "sellerId", c.myId())) {
				JsonObject b = s.get("brands", str(g, "brandId"));
				if (b != null && !brands.contains(b)) {
					brands.add(b);
				}
			}
			return obj("productBrandList", brands, "productMarketList", new JsonArray());
		});
		a.on("COUNTRY_WALL", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject k : s.all("countries")) {
				out.add(obj("countryId", str(k, "id"), "countryName", str(k, "name"), "countryImg", s.imgUrl(str(k, "img")), "image",
						s.imgUrl(str(k, "img")), "products", tagged(3, str(k, "id")).size(), "type", 1));
			}
			return out;
		});
		a.on("GET_COUNTRY_LIST", c -> {
			JsonArray home = new JsonArray();
			JsonArray abroad = new JsonArray();
			for (JsonObject k : s.all("countries")) {
				("CN".equals(str(k, "code")) ? home : abroad).add(obj("areaName", str(k, "name"), "areaUrl", s.imgUrl(str(k, "img"))));
			}
			return obj("domestic", home, "global", abroad);
		});
		Api sellers = c -> {
			JsonArray out = new JsonArray();
			for (JsonObject u : s.where("users", "roles", Store.SELLER)) {
				JsonObject k = s.country(str(u, "countryId"));
				if (c.str("region") == null || c.flag("all") || c.str("region").equals(str(k, "name"))
						|| c.str("region").equals(str(k, "id"))) {
					JsonArray goods = new JsonArray();
					for (JsonObject g : shopGoods(str(u, "id"))) {
						goods.add(s.goodsItem(g, c));
					}
					out.add(Store.copy(u, obj("uid", str(u, "id"), "flagImg", s.imgUrl(str(k, "img")), "productsCount", goods.size(),
							"followersCount", s.count("follows", "targetId", str(u, "id")), "friends", s.follows(c, str(u, "id")),
							"products", goods), "name", "avatar", "roles", "region", "signature"));
				}
			}
			return Store.page(toList(out), c);
		};
		for (String n : new String[] { "GUEST_GET_COUNTRY_SELLER", "GUEST_GET_ALL_COUNTRY_SELLER", "AUTH_GET_COUNTRY_SELLER",
				"AUTH_GET_ALL_COUNTRY_SELLER" }) {
			a.on(n, sellers);
		}
		a.on("GET_HOT_PRO", c -> {
			JsonArray out = new JsonArray();
			List<JsonObject> goods = s.onSale();
			goods.removeIf(g -> !Store.buyable(g));
			for (JsonObject g : Store.page(goods, c)) {
				out.add(hot(g));
			}
			return out;
		});
		a.on("DISCOVERY", c -> {
			JsonArray stars = new JsonArray();
			for (JsonObject u : s.where("users", "roles", Store.SELLER)) {
				JsonObject k = s.country(str(u, "countryId"));
				stars.add(obj("userId", str(u, "id"), "name", str(u, "name"), "buyerImg", str(u, "avatar"), "roles", Store.SELLER,
						"contoryName", str(k, "name"), "contoryImg", s.imgUrl(str(k, "img"))));
			}
			JsonArray classes = new JsonArray();
			for (JsonObject k : children(null)) {
				classes.add(obj("id", str(k, "id"), "name", str(k, "name"), "classifyImg", s.imgUrl(str(k, "img"))));
			}
			JsonArray brands = new JsonArray();
			for (JsonObject b : s.all("brands")) {
				brands.add(obj("id", str(b, "id"), "name", str(b, "chineseName"), "blandImg", s.imgUrl(str(b, "imageUrl"))));
			}
			JsonArray products = new JsonArray();
			for (JsonObject g : s.onSale()) {
				products.add(hot(g));
			}
			return obj("starBuyer", stars, "hotProductClassify", classes, "hotProductBrand", brands, "products", products);
		});
		a.on("TAG_LIST", c -> {
			int type = c.num("type", 1);
			String id = c.str("tagId");
			JsonObject tag = s.get(type == 2 ? "brands" : type == 3 ? "countries" : type == 4 ? "topics" : "categories", id);
			List<JsonObject> goods = tagged(type, id);
			JsonArray others = new JsonArray();
			for (JsonObject k : type == 4 ? s.all("topics") : children(str(tag, "parentId"))) {
				if (k != tag) {
					others.add(obj("labelId", str(k, "id"), "labelname", str(k, "name"), "labelImage", s.imgUrl(str(k, "img")),
							"type", type));
				}
			}
			JsonObject me = c.user();
			return obj("labelName", str(tag, type == 2 ? "chineseName" : "name"), "labelImage",
					s.imgUrl(str(tag, type == 2 ? "imageUrl" : "img")), "banner", s.imgUrl(str(tag, "img")), "labelDes",
					str(tag, "description"), "createdAt", System.currentTimeMillis(), "products", goods.size(), "fans",
					s.count("interests", "type", type == 4 ? 6 : type, "tagId", id), "isFollow", me != null
							&& s.find("interests", "userId", str(me, "id"), "type", type == 4 ? 6 : type, "tagId", id) != null,
					"labelFeeds", s.feedCards(goods, c), "otherLabel", others);
		});
		a.on("SEARCH_GOODS", c -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject g : s.onSale()) {
				if (matches(g, c.str("word"))) {
					found.add(g);
				}
			}
			// orderBy: 0 as listed, 1 price up, 2 price down, 3 newest first
			String order = c.str("orderBy", "0");
			if ("1".equals(order) || "2".equals(order)) {
				found.sort(Comparator.comparingDouble(g -> d(g, "price")));
				if ("2".equals(order)) {
					java.util.Collections.reverse(found);
				}
			} else if ("3".equals(order)) {
				found.sort(Comparator.comparingDouble(g -> -d(g, "createdAt")));
			}
			return s.goodsItems(found, c);
		});
		Api searchSeller = c -> {
			JsonArray out = new JsonArray();
			for (JsonObject u : s.all("users")) {
				if (Store.i(u, "roles") != Store.GUEST && String.valueOf(str(u, "name")).contains(c.str("word", ""))) {
					out.add(sellerCard(u, c));
				}
			}
			return Store.page(toList(out), c);
		};
		a.on("GET_STAR_SELLER", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject u : s.where("users", "roles", Store.SELLER)) {
				out.add(sellerCard(u, c));
			}
			return Store.page(toList(out), c);
		});
		a.on("SEARCH_SELLER", searchSeller);
		a.on("SEARCH_SELLER_NEW", searchSeller);
	}

	/** SearchSellerVO / StarSellerVO: the seller and their goods. */
	private JsonObject sellerCard(JsonObject u, Call c) {
		JsonArray feeds = new JsonArray();
		for (JsonObject g : shopGoods(str(u, "id"))) {
			feeds.add(s.feedCard(g, c));
		}
		return obj("seller", Store.copy(u, obj("national_flag", s.imgUrl(str(s.country(str(u, "countryId")), "img"))), "id",
				"name", "avatar", "roles", "signature", "region"), "feeds", feeds, "products", feeds.size(), "relats",
				s.count("follows", "targetId", str(u, "id")), "isFriends", s.follows(c, str(u, "id")), "sales",
				s.count("orders", "sellerId", str(u, "id")), "nowTime", System.currentTimeMillis());
	}

	private static JsonArray list(JsonObject... items) {
		JsonArray a = new JsonArray();
		for (JsonObject o : items) {
			a.add(o);
		}
		return a;
	}

	static List<JsonObject> toList(JsonArray a) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : a) {
			l.add(e.getAsJsonObject());
		}
		return l;
	}

	private boolean matches(JsonObject g, String word) {
		if (word == null) {
			return true;
		}
		String text = str(g, "name") + " " + str(g, "description") + " " + str(s.get("brands", str(g, "brandId")), "chineseName")
				+ " " + str(s.get("brands", str(g, "brandId")), "englishName") + " " + str(s.get("categories", str(g, "classifyId")), "name");
		return text.toLowerCase().contains(word.toLowerCase());
	}

	private List<JsonObject> children(String parentId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject k : s.all("categories")) {
			if (parentId == null ? str(k, "parentId") == null : parentId.equals(str(k, "parentId"))) {
				out.add(k);
			}
		}
		return out;
	}

	/** CategoryVO */
	private JsonObject category(JsonObject k) {
		return obj("id", str(k, "id"), "name", str(k, "name"), "type", 1, "img", s.imgUrl(str(k, "img")));
	}

	/** CategorySecondVO list: one group per category under parentId (all top ones when null), its children as subs. */
	private JsonArray second(String parentId) {
		JsonArray out = new JsonArray();
		for (JsonObject k : parentId == null ? children(null) : list(s.get("categories", parentId))) {
			JsonArray subs = new JsonArray();
			for (JsonObject sub : children(str(k, "id"))) {
				subs.add(category(sub));
			}
			out.add(obj("name", str(k, "name"), "subs", subs, "sub", new JsonArray()));
		}
		return out;
	}

	private List<JsonObject> list(JsonObject o) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		if (o != null) {
			l.add(o);
		}
		return l;
	}

	private JsonArray brands(String word, Call c) {
		JsonArray out = new JsonArray();
		JsonObject me = c.user();
		for (JsonObject b : s.all("brands")) {
			if (word == null || (str(b, "chineseName") + " " + str(b, "englishName")).toLowerCase().contains(word.toLowerCase())) {
				JsonObject v = Store.copy(b, new JsonObject(), "id", "chineseName", "englishName");
				v.addProperty("imageUrl", s.imgUrl(str(b, "imageUrl")));
				v.addProperty("follow", me != null && s.find("interests", "userId", str(me, "id"), "type", 2, "tagId", str(b, "id")) != null);
				out.add(v);
			}
		}
		return out;
	}

	/** A seller's goods on sale (no street photos): her shop's 全部商品, its 宝贝 count and search, and her seller rows. */
	private List<JsonObject> shopGoods(String sellerId) {
		List<JsonObject> goods = s.where("goods", "sellerId", sellerId, "status", "ONSALE");
		goods.removeIf(g -> !Store.buyable(g));
		return goods;
	}

	/** The goods on sale (no street photos) under a tag: 2 brand, 3 country, 4 topic (its goodsIds), otherwise a category (and those under it). */
	List<JsonObject> tagged(int type, String id) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject g : s.onSale()) {
			if (id == null) {
				out.add(g);
			} else if (type == 4 ? a(s.get("topics", id), "goodsIds").contains(g.get("id"))
					: type == 2 ? id.equals(str(g, "brandId")) : type == 3 ? id.equals(str(g, "fromCountry"))
					: id.equals(str(g, "classifyId")) || id.equals(str(s.get("categories", str(g, "classifyId")), "parentId"))) {
				out.add(g);
			}
		}
		out.removeIf(g -> !Store.buyable(g));
		return out;
	}

	/** HotProductVO */
	private JsonObject hot(JsonObject g) {
		return obj("id", str(g, "id"), "productImg", s.img(g), "description", str(g, "name"), "price", d(g, "price"),
				"regularPrice", d(g, "regularPrice"));
	}

	// ---- product detail (ProductDetailNewVO), browsing history, price history

	private void detail(ApiServer a) {
		a.on("PRO_DETAIL", c -> {
			JsonObject g = s.must("goods", c.id("id"));
			JsonObject me = c.user();
			if (me != null) {
				s.remove("views", s.find("views", "userId", str(me, "id"), "productId", str(g, "id")));
				s.add("views", obj("userId", str(me, "id"), "productId", str(g, "id")));
			}
			return productDetail(g, c);
		});
		a.on("RELEASE_PRO_DETAIL", c -> detailVO(s.must("goods", c.id("id")), c));
		a.on("GET_QB_PRODUCT_DETAIL", c -> {
			JsonObject g = s.must("goods", c.id("id"));
			return qbProduct(g, flashSessionOf(g, false), c);
		});
		a.on("HISTORY_PRICE", c -> {
			JsonArray out = new JsonArray();
			for (JsonElement p : a(s.must("goods", c.id("id")), "priceHistory")) {
				out.add(p);
			}
			return out;
		});
		a.on("GET_MIN_PRICE", c -> obj("productId", c.str("productId"), "price", d(s.must("goods", c.need("productId")), "price")));
	}

	JsonObject productDetail(JsonObject g, Call c) {
		JsonObject seller = s.seller(g);
		JsonObject country = s.country(str(seller, "countryId"));
		JsonObject v = s.feedCard(g, c);
		v.addProperty("producdtName", str(g, "name"));
		v.add("imgs", s.imgs(g).size() > 0 ? s.imgs(g) : placeholderImgs());
		v.add("sellerInfo", obj("userId", str(seller, "id"), "name", str(seller, "name"), "avatar", str(seller, "avatar"), "roles",
				Store.i(seller, "roles"), "signature", str(seller, "signature"), "countryName", str(country, "name"),
				"countryImgUrl", s.imgUrl(str(country, "img"))));
		v.addProperty("isFriends", s.follows(c, str(g, "sellerId")) ? 1 : 0);
		v.add("favour", v.get("listFavour"));
		// its brand, category and country as labels (LabelVO type 2, 1, 3), each opening that tag page
		JsonArray labels = new JsonArray();
		for (String[] t : new String[][] { { "2", "brands", "brandId", "chineseName" }, { "1", "categories", "classifyId", "name" },
				{ "3", "countries", "fromCountry", "name" } }) {
			JsonObject tag = s.get(t[1], str(g, t[2]));
			if (tag != null) {
				labels.add(obj("labelId", str(tag, "id"), "labelname", str(tag, t[3]), "type", Integer.parseInt(t[0])));
			}
		}
		v.add("labelList", labels);
		Store.copy(g, v, "status", "pinkage", "shipmentsAt", "shipmentsWay", "warehouse", "brandId", "classifyId", "fromCountry",
				"description", "productBTCItem");
		v.addProperty("regionCode", str(s.country(str(g, "fromCountry")), "code"));
		v.addProperty("now", System.currentTimeMillis());
		v.addProperty("createdAt", g.get("createdAt").getAsLong());
		v.addProperty("orderCount", s.count("orders", "productId", str(g, "id")));
		JsonArray comments = new JsonArray();
		for (JsonObject cm : s.where("comments", "productId", str(g, "id"))) {
			comments.add(s.commentVO(cm));
		}
		v.add("comments", comments);
		if (comments.size() > 0) {
			v.add("commentVo", comments.get(comments.size() - 1));
		}
		JsonArray recommend = new JsonArray();
		for (JsonObject o : s.where("goods", "sellerId", str(g, "sellerId"), "status", "ONSALE")) {
			if (o != g && Store.buyable(o)) {
				recommend.add(obj("productId", str(o, "id"), "productImgUrl", s.img(o), "price", d(o, "price")));
			}
		}
		v.add("recommendProduct", recommend);
		JsonArray history = new JsonArray();
		JsonObject me = c.user();
		if (me != null) {
			for (JsonObject w : s.where("views", "userId", str(me, "id"))) {
				JsonObject o = s.get("goods", str(w, "productId"));
				if (o != null && o != g) {
					history.add(obj("productId", str(o, "id"), "productName", str(o, "name"), "productImgUrl", s.img(o), "price",
							d(o, "price")));
				}
			}
		}
		v.add("productHistory", history);
		v.add("attr", new JsonArray());
		v.add("shareOrderInfoVOs", new JsonArray());
		v.addProperty("isShopRedpackage", s.where("storeCoupons", "shopUserId", str(g, "sellerId"), "state", 1).isEmpty() ? 0 : 1);
		JsonObject session = flashSessionOf(g, true);
		if (session != null) {
			JsonObject fp = flashProduct(session, str(g, "id"));
			// the app tells live from coming (preheat, a day before the start) by these
			long start = (long) d(session, "start");
			Store.put(v, "activityType", Collections.singletonList("1"));
			Store.put(v, "activityId", Collections.singletonList(str(session, "id")));
			Store.put(v, "activityStartDate", Collections.singletonList(String.valueOf(start)));
			Store.put(v, "activityEndDate", Collections.singletonList(String.valueOf((long) d(session, "end"))));
			v.addProperty("preheatDate", start - 24 * 3600000L);
			if (start <= System.currentTimeMillis()) {
				v.addProperty("price", d(fp, "flashSalesPrice"));
			}
			v.addProperty("product_type", 1);
			v.addProperty("flashSalesId", str(session, "id"));
			v.addProperty("flashSalesProductId", str(fp, "id"));
			v.addProperty("bargainPrice", d(fp, "flashSalesPrice"));
			v.addProperty("endsaleAt", Store.d(session, "end"));
			v.addProperty("isRemind", me != null && s.find("reminds", "userId", str(me, "id"), "flashSalesProductId",
					str(fp, "id")) != null ? 1 : 0);
		}
		return v;
	}

	private JsonArray placeholderImgs() {
		JsonArray a = new JsonArray();
		a.add(s.imgUrl("img/none.jpg"));
		return a;
	}

	/** ProductDetailVO: the older detail, also the form a seller edits. */
	JsonObject detailVO(JsonObject g, Call c) {
		JsonObject seller = s.seller(g);
		JsonObject v = Store.copy(g, obj("imgs", s.imgVOs(g), "ownerId", str(g, "sellerId"), "ownerName", str(seller, "name"),
				"ownerAvatar", str(seller, "avatar"), "roles", Store.i(seller, "roles"), "shopId", str(g, "sellerId"), "skuId",
				str(g, "id"), "brandName", str(s.get("brands", str(g, "brandId")), "chineseName"), "classifyName",
				str(s.get("categories", str(g, "classifyId")), "name"), "shopClassifyName",
				str(s.get("shopSorts", str(g, "shopClassifyId")), "classifyName"), "flagImgUrl",
				s.imgUrl(str(s.country(str(g, "fromCountry")), "img")), "nowTime", System.currentTimeMillis(), "favour",
				new JsonArray(), "labelList", new JsonArray(), "activityType", new JsonArray(), "activityId", new JsonArray(),
				"activityStartDate", new JsonArray(), "activityEndDate", new JsonArray(), "attr", new JsonArray(), "lstCommentVo",
				new JsonArray(), "commentCnt", s.count("comments", "productId", str(g, "id")), "productId", str(g, "id")), "id",
				"name", "price", "regularPrice", "postage", "pinkage", "amount", "status", "canPurchase", "description",
				"fromCountry", "shopClassifyId", "shipmentsAt", "shipmentsWay", "warehouse", "createdAt", "brandId", "classifyId");
		v.addProperty("region", str(g, "addr"));
		// the country's name, as the app shows and sends it back (ReleaseActivity)
		v.addProperty("fromCountry", str(s.country(str(g, "fromCountry")), "name"));
		return v;
	}

	// ---- flash sales: sessions in the "flashSales" table, {id, name, startHours, endHours, products: [{goodsId, flashSalesPrice, productCount}]}

	private void flash(ApiServer a) {
		Api sessions = c -> {
			JsonArray list = new JsonArray();
			for (JsonObject f : s.all("flashSales")) {
				list.add(sessionVO(f));
			}
			return obj("flashList", list, "banner", new JsonArray());
		};
		a.on("GET_QB_SESSION", sessions);
		a.on("GET_ALL_QB_SESSION", sessions);
		a.on("GET_QB_BY_ID", c -> Store.page(toList(a(flashList(session(c), c), "products")), c));
		a.on("GET_QB_BY_ID_NEW", c -> {
			JsonObject f = session(c);
			return obj("flashSalesProduct", Store.page(toList(a(flashList(f, c), "products")), c), "isEnd",
					f != null && d(f, "end") < System.currentTimeMillis() ? 1 : 0);
		});
		a.on("GET_HOME_TAB_INFO", c -> flashList(session(c), c));
		a.on("FLASH_REMIND", c -> s.toggle("reminds", "userId", str(c.member(), "id"), "flashSalesProductId",
				c.need("flashSalesProductId")));
		a.on("BUY_NOW", c -> {
			c.member();
			JsonObject f = s.get("flashSales", c.str("flashSalesId"));
			JsonObject fp = f == null ? null : flashProduct(f, c.str("productId"));
			long now = System.currentTimeMillis();
			if (c.myId().equals(str(s.get("goods", c.str("productId")), "sellerId"))) {
				return obj("status", 2, "msg", "不能购买自己的商品");
			}
			if (fp == null || now < d(f, "start") || now > d(f, "end")) {
				return obj("status", 3, "msg", "抢购未开始或已结束");
			}
			if (Store.i(fp, "productCount") <= 0) {
				return obj("status", 2, "msg", "已抢光");
			}
			// one unit held for this buyer; the order takes it at the flash price
			Store.put(fp, "productCount", Store.i(fp, "productCount") - 1);
			s.add("flashHolds", obj("userId", c.myId(), "flashSalesProductId", str(fp, "id"), "productId", str(fp, "goodsId"),
					"price", d(fp, "flashSalesPrice")));
			return obj("status", 1, "msg", "抢购成功");
		});
	}

	private JsonObject session(Call c) {
		JsonObject f = s.get("flashSales", c.str("flashSalesId"));
		return f != null ? f : currentSession();
	}

	/** The session on now, else the next one, else the last. */
	JsonObject currentSession() {
		long now = System.currentTimeMillis();
		JsonObject best = null;
		for (JsonObject f : s.all("flashSales")) {
			if (d(f, "end") >= now && (best == null || d(f, "start") < d(best, "start"))) {
				best = f;
			}
		}
		return best != null || s.all("flashSales").isEmpty() ? best : s.all("flashSales").get(s.all("flashSales").size() - 1);
	}

	/** The live session that holds this goods, else (coming) the next one to start, or null. */
	JsonObject flashSessionOf(JsonObject g, boolean coming) {
		long now = System.currentTimeMillis();
		JsonObject next = null;
		for (JsonObject f : s.all("flashSales")) {
			if (flashProduct(f, str(g, "id")) != null && d(f, "start") <= now && now <= d(f, "end")) {
				return f;
			}
			if (coming && flashProduct(f, str(g, "id")) != null && d(f, "start") > now && (next == null || d(f, "start") < d(next, "start"))) {
				next = f;
			}
		}
		return next;
	}

	JsonObject flashProduct(JsonObject f, String goodsId) {
		for (JsonElement e : a(f, "products")) {
			if (String.valueOf(goodsId).equals(str(e.getAsJsonObject(), "goodsId"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** QBSessionVO */
	private JsonObject sessionVO(JsonObject f) {
		// ids: the session the flash list opens at
		return obj("id", str(f, "id"), "ids", str(f, "id"), "name", str(f, "name"), "startTime", str(f, "startTime"), "flashText", str(f, "flashText"),
				"serviceTime", System.currentTimeMillis(), "sendStartDate", (long) d(f, "start"), "sendEndDate", (long) d(f, "end"));
	}

	/** FlashProductList */
	private JsonObject flashList(JsonObject f, Call c) {
		JsonArray products = new JsonArray();
		if (f != null) {
			for (JsonElement e : a(f, "products")) {
				JsonObject g = s.get("goods", str(e.getAsJsonObject(), "goodsId"));
				if (g != null) {
					// price: the flash price, which the home's flash rows show (QBListAdapter, HomeMiaoshaAdapter)
					JsonObject p = qbProduct(g, f, c);
					p.add("price", p.get("flashSalesPrice"));
					products.add(p);
				}
			}
		}
		return obj("flashSalesId", str(f, "id"), "startTimeStr", str(f, "startTime"), "now", System.currentTimeMillis(),
				"products", products);
	}

	/** QBProductNewVO */
	private JsonObject qbProduct(JsonObject g, JsonObject f, Call c) {
		JsonObject fp = f == null ? new JsonObject() : flashProduct(f, str(g, "id"));
		JsonObject seller = s.seller(g);
		JsonObject me = c.user();
		return obj("productId", str(g, "id"), "productName", str(g, "name"), "productImg", s.img(g), "price", d(g, "price"),
				"flashSalesPrice", d(fp, "flashSalesPrice"), "regularPrice", d(g, "regularPrice"), "amount", Store.i(g, "amount"),
				"productCount", Store.i(fp, "productCount"), "flashSalesId", str(f, "id"), "flashSalesProductId", str(fp, "id"),
				"flashText", str(f, "flashText"), "sellerName", str(seller, "name"), "sellerAvatar", str(seller, "avatar"),
				"serviceTime", System.currentTimeMillis(), "startDate", (long) d(f, "start"), "endDate", (long) d(f, "end"),
				"isRemind", me != null && s.find("reminds", "userId", str(me, "id"), "flashSalesProductId", str(fp, "id")) != null
						? 1 : 0, "interFace", 0, "product_type", 1);
	}

	// ---- a seller's goods and shop categories ("shopSorts": id, userId, classifyName, order)

	private void seller(ApiServer a) {
		a.on("RELEASE_GOOD", c -> {
			JsonObject me = c.member();
			JsonObject g = c.str("id") == null ? null : s.find("goods", "id", c.str("id"), "sellerId", str(me, "id"));
			if (g == null) {
				g = s.add("goods", obj("sellerId", str(me, "id"), "status", "ONSALE"));
			}
			// published again from the editor ("上架" of goods off sale): on sale
			Store.put(g, "status", "ONSALE");
			c.into(g, "name", "addr", "brandId", "classifyId", "shopClassifyId", "marketId", "fromCountry", "shipmentsAt", "price",
					"regularPrice", "postage", "amount", "shipmentsWay", "longitude", "latitude", "canPurchase", "pinkage",
					"warehouse", "transfer", "showTime");
			// the app sends the country's name: kept as its id
			JsonObject from = s.find("countries", "name", c.str("fromCountry"));
			if (from != null) {
				Store.put(g, "fromCountry", str(from, "id"));
			}
			if (!c.list("imgs").isEmpty()) {
				Store.put(g, "imgs", c.list("imgs"));
			}
			// the seller's real name, asked for on the first goods, sent as accountName: kept as the user's bankName
			if (c.str("accountName") != null) {
				Store.put(me, "bankName", c.str("accountName"));
			}
			priceHistory(g);
			return obj("id", str(g, "id"), "prodUrl", s.server.url() + "product/" + str(g, "id"));
		});
		a.on("RELEASE_PHOTO", c -> {
			JsonObject me = c.member();
			JsonObject g = s.add("goods", obj("sellerId", str(me, "id"), "status", "ONSALE", "canPurchase", false, "name",
					c.str("content"), "description", c.str("content"), "imgs", c.list("bubbleImg").isEmpty()
							? c.list("imgs") : c.list("bubbleImg")));
			return str(g, "id");
		});
		a.on("GET_PRODUCT", c -> {
			// get_product/<uid>/<daigou|jiepai>: goods for sale, or street photos
			String[] t = c.tail.split("/");
			String uid = t.length > 0 && !t[0].isEmpty() ? t[0] : c.str("uid");
			boolean goods = !(t.length > 1 ? t[1] : c.str("canPurchase", "daigou")).startsWith("jiepai");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : s.where("goods", "sellerId", uid)) {
				if (Store.buyable(g) == goods) {
					out.add(0, g);
				}
			}
			return s.goodsItems(out, c);
		});
		a.on("GET_MY_GOODS", c -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : s.where("goods", "sellerId", c.myId(), "status", c.str("type", "ONSALE"))) {
				// canPurchase 1: goods for sale, 0: street photos
				if (c.str("canPurchase") == null || Store.buyable(g) == c.flag("canPurchase")) {
					out.add(0, g);
				}
			}
			return s.goodsItems(out, c);
		});
		a.on("GET_AUTH_PRODUCT", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject g : Store.page(s.where("goods", "sellerId", c.idOrMe("id"), "status", "ONSALE"), c)) {
				out.add(s.goodsNew(g));
			}
			return out;
		});
		a.on("GET_CHOOSE_PRODUCT", c -> {
			List<JsonObject> l = s.where("goods", "sellerId", c.idOrMe("userId"), "status", "ONSALE");
			return obj("total", l.size(), "rows", s.goodsItems(l, c));
		});
		a.on("SEARCH_PRODUCT", c -> {
			// search_product/<uid>/<daigou|jiepai>.json: among goods for sale, or street photos
			boolean goods = !c.tail.contains("jiepai");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : s.where("goods", "sellerId", c.id("uid"))) {
				if (matches(g, c.str("description")) && Store.buyable(g) == goods) {
					out.add(g);
				}
			}
			return s.goodsItems(out, c);
		});
		a.on("SEARCH_AUTH_PRODUCT", c -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : shopGoods(c.str("id"))) {
				if (matches(g, c.str("search"))) {
					out.add(g);
				}
			}
			return s.feedCards(out, c);
		});
		a.on("DELETE_PROD", c -> s.remove("goods", s.own("goods", c.id("id"), "sellerId", c.myId())));
		a.on("UNDER_PROD", c -> {
			Store.put(s.own("goods", c.id("id"), "sellerId", c.myId()), "status", "INSTOCK");
			return true;
		});
		a.on("SHELVE_GOOD", c -> {
			JsonObject g = s.own("goods", c.id("id"), "sellerId", c.myId());
			c.into(g, "price", "regularPrice", "amount", "name");
			Store.put(g, "status", "ONSALE");
			priceHistory(g);
			return true;
		});
		a.on("BULK_ACTION", c -> {
			int type = c.num("type", 0);
			for (String id : c.list("ids")) {
				JsonObject g = s.own("goods", id, "sellerId", c.myId());
				if (type == 3) {
					s.remove("goods", g);
				} else {
					Store.put(g, "status", type == 1 ? "ONSALE" : "INSTOCK");
				}
			}
			return true;
		});
		a.on("MODIFY_CANNOT_BUY", c -> {
			JsonObject g = s.own("goods", c.id("id"), "sellerId", c.myId());
			Store.put(g, "canPurchase", !Store.b(g, "canPurchase"));
			return true;
		});
		a.on("GET_SORT", c -> sorts(c.myId()));
		a.on("GET_AUTH_SORT", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject o : s.where("shopSorts", "userId", c.idOrMe("id"))) {
				out.add(obj("id", str(o, "id"), "classifyName", str(o, "classifyName")));
			}
			return obj("userProductClassifys", out, "tagInfos", new JsonArray());
		});
		a.on("ADD_SORT", c -> str(s.add("shopSorts", obj("userId", str(c.member(), "id"), "classifyName",
				c.need("productClassifyName"), "order", s.count("shopSorts", "userId", c.myId()))), "id"));
		a.on("EDIT_SORT", c -> {
			Store.put(s.own("shopSorts", c.need("id"), "userId", c.myId()), "classifyName", c.need("productClassifyName"));
			return true;
		});
		a.on("DELE_SORT", c -> {
			JsonObject o = s.own("shopSorts", c.need("id"), "userId", c.myId());
			for (JsonObject g : s.where("goods", "shopClassifyId", str(o, "id"))) {
				g.remove("shopClassifyId");
			}
			return s.remove("shopSorts", o);
		});
		a.on("CHANGE_P_SORT", c -> {
			List<String> ids = c.list("ids");
			for (int i = 0; i < ids.size(); i++) {
				Store.put(s.own("shopSorts", ids.get(i), "userId", c.myId()), "order", i);
			}
			return true;
		});
		Api sortPro = c -> s.goodsItems(s.where("goods", "sellerId", c.myId(), "shopClassifyId", c.need("userProductClassifyId")), c);
		a.on("GET_SORT_PRO", sortPro);
		a.on("GET_NO_SORT_PRO", c -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : s.where("goods", "sellerId", c.myId())) {
				if (!c.str("userProductClassifyId", "").equals(str(g, "shopClassifyId"))) {
					out.add(g);
				}
			}
			return s.goodsItems(out, c);
		});
		a.on("ADD_SORT_PRO", c -> {
			JsonObject o = s.own("shopSorts", c.need("userProductClassifyId"), "userId", c.myId());
			for (String id : c.list("productIds")) {
				Store.put(s.own("goods", id, "sellerId", c.myId()), "shopClassifyId", str(o, "id"));
			}
			return true;
		});
		a.on("DELE_SORT_PRO", c -> {
			for (String id : c.list("productIds")) {
				s.own("goods", id, "sellerId", c.myId()).remove("shopClassifyId");
			}
			return true;
		});
		a.on("GET_AUTH_SORT_PRO", c -> {
			List<JsonObject> l = s.where("goods", "sellerId", c.idOrMe("userid"), "status", "ONSALE");
			if (c.str("userProductClassifyId") != null) {
				l = s.where("goods", "sellerId", c.idOrMe("userid"), "status", "ONSALE", "shopClassifyId",
						c.str("userProductClassifyId"));
			}
			JsonArray rows = new JsonArray();
			for (JsonObject g : Store.page(l, c)) {
				rows.add(s.goodsNew(g));
			}
			return obj("rows", rows, "total", l.size());
		});
		a.on("PERSONAL_PAGE_INFO", c -> {
			JsonObject u = s.must("users", c.need("id"));
			return Store.copy(u, obj("signature", "", "productCount", shopGoods(str(u, "id")).size(),
					"saleCount", s.count("orders", "sellerId", str(u, "id")), "fansCount", s.count("follows", "targetId", str(u, "id")),
					"countryImage", s.imgUrl(str(s.country(str(u, "countryId")), "img")), "isFriends", s.follows(c, str(u, "id")),
					"shopRedList", OrderApi.couponsOf(s, str(u, "id")), "shopFullReducesList", s.where("promotions", "shopUserId",
							str(u, "id"), "type", 1), "shopPinkageList", s.where("promotions", "shopUserId", str(u, "id"), "type", 2)),
					"name", "roles", "avatar", "signature", "shopNotice", "noticeUpdated");
		});
		a.on("PERSONAL_PAGE_SHOP_ALL_GOODS", c -> {
			String uid = c.need("id");
			JsonArray classes = new JsonArray();
			for (JsonObject o : s.where("shopSorts", "userId", uid)) {
				JsonArray images = new JsonArray();
				List<JsonObject> in = s.where("goods", "sellerId", uid, "status", "ONSALE", "shopClassifyId", str(o, "id"));
				for (JsonObject g : in) {
					images.add(s.img(g));
				}
				classes.add(obj("classifyId", str(o, "id"), "classifyName", str(o, "classifyName"), "productCount", in.size(),
						"productImages", images));
			}
			return obj("classifyProducts", classes, "otherProducts", s.feedCards(shopGoods(uid), c));
		});
		a.on("GET_UPLOAD_TOKEN", c -> "token-" + c.myId() + "-" + s.next());
		a.on("Get_QINIU_TOKEN", c -> "token-" + c.myId() + "-" + s.next());
	}

	private JsonArray sorts(String userId) {
		List<JsonObject> l = s.where("shopSorts", "userId", userId);
		l.sort(Comparator.comparingInt(o -> Store.i(o, "order")));
		JsonArray out = new JsonArray();
		for (JsonObject o : l) {
			out.add(obj("id", str(o, "id"), "classifyName", str(o, "classifyName"), "productCount",
					s.count("goods", "shopClassifyId", str(o, "id"))));
		}
		return out;
	}

	private void priceHistory(JsonObject g) {
		JsonArray h = a(g, "priceHistory");
		h.add(obj("price", d(g, "price"), "createdAt", System.currentTimeMillis()));
		g.add("priceHistory", h);
	}

	private interface Api extends ApiServer.Api {
	}
}
