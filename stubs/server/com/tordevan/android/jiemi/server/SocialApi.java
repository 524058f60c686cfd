package com.tordevan.android.jiemi.server;

import static com.tordevan.android.jiemi.server.Store.a;
import static com.tordevan.android.jiemi.server.Store.d;
import static com.tordevan.android.jiemi.server.Store.i;
import static com.tordevan.android.jiemi.server.Store.obj;
import static com.tordevan.android.jiemi.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the shop's API server (see ApiServer): comments, likes, favourites,
 * check-ins and points, notifications (messages the server leaves for a user when someone
 * follows, likes, comments, or an order changes), seek-purchase requests, friend-circle posts,
 * share-order reviews, reports and feedback.
 */
final class SocialApi {

	/** Points a check-in earns, and how many buy a red packet of 5. */
	private static final double SIGN_FEE = 0.5;
	private static final int EXCHANGE_VALVE = 5;

	private final Store s;

	SocialApi(Store s) {
		this.s = s;
	}

	void register(ApiServer a) {
		comments(a);
		signs(a);
		messages(a);
		seek(a);
		circle(a);
		shareOrders(a);
	}

	private JsonArray commentsOf(String key, String id) {
		JsonArray out = new JsonArray();
		for (JsonObject cm : s.where("comments", key, id)) {
			out.add(s.commentVO(cm));
		}
		return out;
	}

	private Object addComment(Call c, String key, String id, String content, String owner, int type) {
		JsonObject me = c.member();
		if (content == null) {
			throw new ApiServer.Fail("请输入评论内容");
		}
		// a friend-circle reply names the comment it answers (commentId)
		String to = c.str("replyTo") != null ? c.str("replyTo") : str(s.get("comments", c.str("commentId")), "userId");
		JsonObject cm = s.add("comments", obj(key, id, "userId", str(me, "id"), "content", content, "replyTo", to));
		s.message(owner, type, str(me, "name") + " 评论了你", content, id);
		if (to != null) {
			s.message(to, type, str(me, "name") + " 回复了你", content, id);
		}
		return str(cm, "id");
	}

	private Object delComment(Call c, String id) {
		JsonObject cm = s.get("comments", id);
		if (cm == null || !c.myId().equals(str(cm, "userId"))) {
			throw new ApiServer.Fail("评论不存在");
		}
		return s.remove("comments", cm);
	}

	private void comments(ApiServer a) {
		a.on("COMMENT", c -> {
			JsonObject g = s.must("goods", c.need("id"));
			return addComment(c, "productId", str(g, "id"), c.str("content"), str(g, "sellerId"), 2);
		});
		a.on("GET_COMMENT", c -> Store.page(ShopApi.toList(commentsOf("productId", c.need("id"))), c));
		a.on("DEL_COMMENT", c -> delComment(c, c.need("id")));
		a.on("DEL_PRO_EVALUATION_COMMENT", c -> delComment(c, c.need("id")));
		a.on("DEL_FRIEND_COMMENT", c -> delComment(c, c.need("commentId")));
		a.on("LIKE", c -> {
			JsonObject me = c.member();
			JsonObject g = s.must("goods", c.need("productId"));
			boolean on = s.toggle("likes", "userId", str(me, "id"), "productId", str(g, "id"));
			if (on) {
				s.message(str(g, "sellerId"), 9, str(me, "name") + " 赞了你的商品", str(g, "name"), str(g, "id"));
			}
			// whether it is liked now: the like buttons that read it take false after a cancel as done
			return on;
		});
		a.on("COLLECTION", c -> {
			JsonObject me = c.member();
			s.toggle("favourites", "userId", str(me, "id"), "productId", str(s.must("goods", c.need("productId")), "id"));
			return true;
		});
		a.on("USER_COLLECTION_LIST", c -> {
			// user_collection_list/<uid>; canPurchase false: street photos
			boolean goods = c.str("canPurchase") == null || c.flag("canPurchase");
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject f : s.where("favourites", "userId", c.id("uid") != null ? c.id("uid") : c.myId())) {
				JsonObject g = s.get("goods", str(f, "productId"));
				if (g != null && Store.buyable(g) == goods) {
					l.add(0, g);
				}
			}
			return s.goodsItems(l, c);
		});
		a.on("CANCEL_COLLECT", c -> {
			for (String id : c.list("productIds")) {
				s.remove("favourites", s.find("favourites", "userId", c.myId(), "productId", id));
			}
			return true;
		});
		a.on("REPORT", c -> {
			s.add("reports", obj("userId", c.myId(), "productId", c.str("productId"), "type", c.num("type", 0), "content",
					c.str("content")));
			return true;
		});
		a.on("FEEDBACK", c -> {
			JsonObject me = c.user();
			s.add("feedback", obj("userId", str(me, "id"), "contact", c.str("contact"), "content", c.need("content")));
			return true;
		});
		a.on("ONLINE_CS", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject u : s.where("users", "service", true)) {
				out.add(obj("userId", str(u, "id") + "b", "name", str(u, "name"), "avatar", str(u, "avatar"), "online", true));
			}
			return out;
		});
		a.on("MOBILE_INVITE", c -> {
			s.add("invites", obj("userId", c.myId(), "phone", c.need("phone"), "content", c.str("content")));
			return true;
		});
		a.on("UPLOAD_CONTACTS", c -> {
			String me = str(c.member(), "id");
			for (JsonObject old : s.where("contacts", "userId", me)) {
				s.remove("contacts", old);
			}
			JsonElement list = c.json("phoneList");
			if (list != null && list.isJsonArray()) {
				for (JsonElement e : list.getAsJsonArray()) {
					JsonObject ct = e.isJsonObject() ? e.getAsJsonObject() : obj("phone", e.getAsString());
					s.add("contacts", obj("userId", me, "name", str(ct, "name"), "phone", str(ct, "phone")));
				}
			} else if (c.str("phone") != null) {
				s.add("contacts", obj("userId", me, "name", c.str("name"), "phone", c.str("phone")));
			}
			return true;
		});
		// status: 0 not on the app (invite), 1 on the app (follow), 2 followed, 3 not on the app and invited
		a.on("GET_CONTACTS_STATUS", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject ct : s.where("contacts", "userId", c.myId())) {
				JsonObject u = s.userByPhone(str(ct, "phone"));
				out.add(obj("id", str(ct, "id"), "name", str(ct, "name"), "phone", str(ct, "phone"), "userId", str(u, "id"), "avatar",
						str(u, "avatar"), "type", 0, "status", u == null ? s.find("invites", "userId", c.myId(), "phone", str(ct, "phone")) != null ? 3 : 0
						: s.follows(c, str(u, "id")) ? 2 : 1));
			}
			return out;
		});
	}

	// ---- check-ins ("signs": userId, day, fee) and points (the user's "points")

	private void signs(ApiServer a) {
		a.on("GET_SIGN", c -> signVO(c.me()));
		// the day off earned by sharing the check-in: today counts as checked in, with no points
		a.on("THERE_NO_SIGN", c -> {
			JsonObject me = c.member();
			if (s.find("signs", "userId", str(me, "id"), "day", Store.today()) == null) {
				s.add("signs", obj("userId", str(me, "id"), "day", Store.today(), "fee", 0));
			}
			return signVO(me);
		});
		a.on("GET_CLICK_SIGN", c -> {
			JsonObject me = c.member();
			if (s.find("signs", "userId", str(me, "id"), "day", Store.today()) != null) {
				throw new ApiServer.Fail("今天已签到");
			}
			s.add("signs", obj("userId", str(me, "id"), "day", Store.today(), "fee", SIGN_FEE));
			Store.put(me, "points", d(me, "points") + SIGN_FEE);
			// ClickSignResp: 1 signed (2 asks to bind a phone)
			return 1;
		});
		a.on("GET_CLICK_NO_SIGN", c -> s.find("signs", "userId", c.myId(), "day", Store.today()) == null);
		a.on("GET_SIGN_RECORD", c -> signRecord(c));
		a.on("GET_EXCHANGE_RECORD", c -> signRecord(c));
		a.on("GET_EXCHANGE_REDBAG", c -> {
			JsonObject me = c.member();
			if (d(me, "points") < EXCHANGE_VALVE) {
				return obj("flag", 0, "redAmount", 0);
			}
			Store.put(me, "points", d(me, "points") - EXCHANGE_VALVE);
			s.add("redPackets", s.packet(str(me, "id"), 5, 0, "签到兑换红包"));
			s.add("exchanges", obj("userId", str(me, "id"), "fee", EXCHANGE_VALVE, "text", "兑换红包5元"));
			return obj("flag", 1, "redAmount", 5);
		});
	}

	/** SignVO */
	private JsonObject signVO(JsonObject me) {
		String id = str(me, "id");
		boolean today = s.find("signs", "userId", id, "day", Store.today()) != null;
		// what all check-ins handed out, yesterday and ever
		String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
		double yesterdayFee = 0, allFee = 0;
		for (JsonObject r : s.all("signs")) {
			yesterdayFee += yesterday.equals(str(r, "day")) ? d(r, "fee") : 0;
			allFee += d(r, "fee");
		}
		return obj("yesterdayTotalFee", String.valueOf(Store.money(yesterdayFee)), "jiemiTotalFee", String.valueOf(Store.money(allFee)),
				"signFee", SIGN_FEE, "totalFee", d(me, "points"), "signPeople", s.count("signs", "day", yesterday),
				"todaySign", today ? 1 : 0, "threeDaySign", 0, "text", today ? "今天已签到" : "签到领积分", "flag", today ? 1 : 0,
				"signCountValve", EXCHANGE_VALVE, "userSignCount", s.count("signs", "userId", id), "banner", new JsonArray());
	}

	/** GetSignRecordVO */
	private JsonObject signRecord(Call c) {
		JsonObject me = c.me();
		JsonArray signs = new JsonArray();
		for (JsonObject r : s.where("signs", "userId", str(me, "id"))) {
			signs.add(obj("text", "签到", "status", 1, "sign_at", str(r, "day"), "signAt", str(r, "day"), "fee", d(r, "fee")));
		}
		JsonArray ex = new JsonArray();
		for (JsonObject r : s.where("exchanges", "userId", str(me, "id"))) {
			ex.add(obj("exchange", str(r, "text"), "text", str(r, "text"), "total_fee", d(r, "fee"), "signAt", r.get("createdAt")));
		}
		return obj("signList", signs, "exchange", ex, "totalFee", d(me, "points"), "exchangeValve", EXCHANGE_VALVE,
				"todayExchangeCount", 0, "totalCanEx", String.valueOf((int) (d(me, "points") / EXCHANGE_VALVE)), "currCanEx",
				String.valueOf((int) (d(me, "points") / EXCHANGE_VALVE)));
	}

	// ---- notifications ("messages": uid, type, title, desc, status 0 unread, insertTime, pushId, data0 link id)

	private void messages(ApiServer a) {
		a.on("MESSAGE_HISTORY", c -> {
			List<String> types = c.list("types");
			long old = (long) c.dec("oldTime", 0);
			// MessageManager: "up" loads more (older than oldTime), "down" refreshes (newer)
			boolean older = !"down".equalsIgnoreCase(c.str("upOrDown", ""));
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject m : s.where("messages", "uid", c.myId())) {
				long t = (long) d(m, "insertTime");
				if ((types.isEmpty() || types.contains(str(m, "type"))) && (old <= 0 || (older ? t < old : t > old))) {
					JsonObject v = m.deepCopy();
					v.addProperty("id", i(m, "id"));
					out.add(0, v);
				}
			}
			return out.size() > c.size() ? out.subList(0, c.size()) : out;
		});
		a.on("GET_MESSAGE_UNREAD_COUNT", c -> s.count("messages", "uid", c.myId(), "status", 0));
		Api read = c -> {
			for (String id : c.list("pushId")) {
				Store.put(s.find("messages", "pushId", id, "uid", c.myId()), "status", 1);
			}
			return true;
		};
		a.on("SET_MESSAGE_READED", read);
		a.on("SET_MESSAGE_READED_NEW", c -> {
			JsonObject m = s.find("messages", "pushId", c.need("pushId"));
			if (m != null) {
				Store.put(m, c.num("type", 1) == 2 ? "showStatus" : "status", 1);
			}
			return true;
		});
		a.on("DELETE_MESSAGE", c -> {
			for (String id : c.list("pushIds")) {
				s.remove("messages", s.find("messages", "pushId", id, "uid", c.myId()));
			}
			return true;
		});
	}

	// ---- seek-purchase ("seeks": userId, title, description, imgList, linkUrl, phone, status, supplements, sprList)

	private void seek(ApiServer a) {
		a.on("ADD_SEEKING_PURCHASING", c -> {
			JsonObject me = c.member();
			// the uploaded keys, kept as the addresses of the images
			List<String> imgs = c.list("imgList");
			imgs.replaceAll(s::imgUrl);
			s.add("seeks", obj("userId", str(me, "id"), "title", c.need("title"), "description", c.str("description"), "linkUrl",
					c.str("linkUrl"), "phone", c.str("phone"), "imgList", imgs, "status", 0, "updatedAt",
					System.currentTimeMillis(), "sprList", new JsonArray(), "supplements", new JsonArray()));
			return true;
		});
		a.on("SEEKING_PURCHASING_LIST", c -> {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject o : s.where("seeks", "userId", c.myId())) {
				l.add(0, seekVO(o));
			}
			return Store.page(l, c);
		});
		a.on("SEEKING_PURCHASING_LIST_DETAIL", c -> {
			JsonObject o = s.own("seeks", c.need("seekingPurchasingId"), "userId", c.myId());
			return obj("seekingPurchasing", seekVO(o), "seekingPurchasingAdditional", a(o, "supplements"));
		});
		Api cancel = c -> {
			JsonObject o = s.own("seeks", c.need("seekingPurchasingId"), "userId", c.myId());
			if (c.path.endsWith("del")) {
				return s.remove("seeks", o);
			}
			Store.put(o, "status", 3);
			Store.put(o, "msginfo", c.str("failReason"));
			return true;
		};
		a.on("SEEKING_PURCHASING_CANCLE", cancel);
		a.on("SEEKING_PURCHASING_DEL", cancel);
		a.on("SEEKING_PURCHASING_SUPPLEMENT", c -> {
			JsonObject o = s.own("seeks", c.need("seekingPurchasingId"), "userId", c.myId());
			a(o, "supplements").add(obj("id", s.next(), "description", c.str("description"), "imgUrl", s.imgUrl(c.str("img")), "createdAt",
					System.currentTimeMillis()));
			Store.put(o, "updatedAt", System.currentTimeMillis());
			return true;
		});
		a.on("IS_SATISFY", c -> {
			JsonObject r = recommend(c);
			Store.put(r, "isSatisfied", c.num("isSatisfy", 1));
			return true;
		});
		a.on("SEEKING_PURCHASING_COMMENT", c -> {
			JsonObject r = recommend(c);
			JsonArray replies = a(r, "replyList");
			replies.add(obj("seekingPurchasingId", c.str("seekingPurchasingId"), "seekingPurchasingRecommendId", str(r, "id"),
					"replyContent", c.need("replayContent"), "replyType", 1, "userId", c.myId(), "createdAt", System.currentTimeMillis()));
			r.add("replyList", replies);
			return true;
		});
		a.on("SEEK_REPORT", c -> {
			JsonArray created = new JsonArray();
			for (JsonObject o : s.all("seeks")) {
				created.add(str(s.get("users", str(o, "userId")), "name") + " 发布了求购：" + str(o, "title"));
			}
			return obj("seekingPurchasingCreate", created, "seekingPurchasingSuccess", new JsonArray(), "waiter", new JsonArray());
		});
	}

	private JsonObject seekVO(JsonObject o) {
		JsonObject v = o.deepCopy();
		v.remove("supplements");
		v.addProperty("isRecommend", a(o, "sprList").size() > 0);
		return v;
	}

	/** An offer on one of my requests. */
	private JsonObject recommend(Call c) {
		for (JsonObject o : s.where("seeks", "userId", c.myId())) {
			for (JsonElement e : a(o, "sprList")) {
				if (c.need("seekingPurchasingRecommendId").equals(str(e.getAsJsonObject(), "id"))) {
					return e.getAsJsonObject();
				}
			}
		}
		throw new ApiServer.Fail("推荐不存在");
	}

	// ---- friend circle ("posts": userId, content, imgs, productId, fromType, forwarded post)

	private void circle(ApiServer a) {
		Api post = c -> {
			JsonObject me = c.member();
			JsonObject from = s.get("posts", c.str("friendCircleId")); // a forward: the post it forwards is its source
			JsonObject p = s.add("posts", obj("userId", str(me, "id"), "content", c.str("content"), "imgs", from != null ? a(from, "imgs").deepCopy() : c.list("bubbleImg"),
					"productId", from != null ? str(from, "productId") : c.str("productId"), "fromType",
					from != null ? str(from, "fromType") : c.str("fromType"), "fromId", from != null ? str(from, "id") : c.str("fromId")));
			return str(p, "id");
		};
		a.on("FORWARD_FRIENDS", post);
		a.on("PRO_FRIENDS", post);
		a.on("CIRCLE_DETAIL", c -> {
			JsonObject p = s.must("posts", c.need("friendCircleId"));
			p.addProperty("hits", i(p, "hits") + 1); // one view more
			return postVO(p, c);
		});
		a.on("DEL_FRIENDS", c -> s.remove("posts", s.find("posts", "id", c.need("friendCircleId"), "userId", c.myId())));
		a.on("FRIENDS_COMMENT", c -> {
			JsonObject p = s.must("posts", c.need("friendCircleId"));
			return addComment(c, "postId", str(p, "id"), c.str("content"), str(p, "userId"), 11);
		});
		a.on("LIKE_FRIENDS", c -> {
			JsonObject me = c.member();
			JsonObject p = s.must("posts", c.need("friendCircleId"));
			JsonObject row = s.find("postLikes", "userId", str(me, "id"), "postId", str(p, "id"));
			if ("-1".equals(c.str("type"))) {
				s.remove("postLikes", row);
			} else if (row == null) {
				s.add("postLikes", obj("userId", str(me, "id"), "postId", str(p, "id")));
				s.message(str(p, "userId"), 10, str(me, "name") + " 赞了你的动态", str(p, "content"), str(p, "id"));
			}
			return true;
		});
		Api follow = c -> {
			// posts of the people I follow and my own, newest first
			List<String> ids = new ArrayList<String>();
			ids.add(c.myId());
			for (JsonObject f : s.where("follows", "userId", c.myId())) {
				ids.add(str(f, "targetId"));
			}
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject p : s.all("posts")) {
				if (ids.contains(str(p, "userId"))) {
					l.add(0, postVO(p, c));
				}
			}
			return Store.page(l, c);
		};
		a.on("GET_HOME_FRIENDS_FEEDS", follow);
		a.on("GET_HOME_FOLLOW_FEEDS", c -> {
			// for each seller I follow: the seller and their goods
			JsonArray out = new JsonArray();
			for (JsonObject f : s.where("follows", "userId", c.myId())) {
				JsonObject u = s.get("users", str(f, "targetId"));
				if (u == null) {
					continue;
				}
				JsonArray feeds = new JsonArray();
				for (JsonObject g : s.where("goods", "sellerId", str(u, "id"), "status", "ONSALE")) {
					feeds.add(s.feedCard(g, c));
				}
				// newFeeds: their posts since oldTime (the nowTime of the last answer)
				int fresh = 0;
				for (JsonObject p : s.where("posts", "userId", str(u, "id"))) {
					fresh += p.get("createdAt").getAsLong() > c.dec("oldTime", 0) ? 1 : 0;
				}
				out.add(obj("friend", Store.copy(u, obj("national_flag", s.imgUrl(str(s.country(str(u, "countryId")), "img"))),
						"id", "name", "avatar", "roles", "signature", "region"), "feeds", feeds, "products", feeds.size(), "relats",
						s.count("follows", "targetId", str(u, "id")), "newFeeds", fresh, "nowTime", System.currentTimeMillis()));
			}
			return Store.page(ShopApi.toList(out), c);
		});
		a.on("PERSONAL_PAGE_SHOP_NEWS", c -> {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject p : s.where("posts", "userId", c.need("userId"))) {
				l.add(0, postVO(p, c));
			}
			// and the user's share-orders
			for (JsonObject r : s.where("shareOrders", "userId", c.need("userId"))) {
				l.add(0, shareOrderVO(r));
			}
			return l;
		});
		a.on("PERSONAL_PAGE_SHOP_SHAIDAN", c -> {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject r : s.where("shareOrders", "sellerId", c.need("userId"))) {
				l.add(0, shareOrderVO(r));
			}
			return l;
		});
		a.on("GET_CIRCLE_IMG", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject p : s.where("posts", "userId", c.myId())) {
				out.addAll(a(p, "imgs"));
			}
			// and the pictures of the goods on sale
			for (JsonObject g : s.where("goods", "status", "ONSALE")) {
				out.addAll(s.imgs(g));
			}
			return out;
		});
	}

	/** HomeFriendsFeedsVO of a share-order */
	private JsonObject shareOrderVO(JsonObject r) {
		JsonObject u = s.get("users", str(r, "userId"));
		JsonObject g = s.get("goods", str(r, "productId"));
		return obj("friendCircleId", str(r, "id"), "userId", str(u, "id"), "userName", str(u, "name"), "userAvatar",
				str(u, "avatar"), "productName", str(g, "name"), "productImg", s.img(g), "productPrice", d(g, "price"),
				"regularPrice", d(g, "regularPrice"), "productImgs", a(r, "imgList"), "content", str(r, "comments"), "imgs", a(r, "imgList"), "createdAt", r.get("createdAt"),
				"serviceTime", System.currentTimeMillis(), "productId", str(r, "productId"), "fromType", "SHARE_ORDER",
				"subFromType", "ORIGINAL", "userRoles", i(u, "roles"), "hits", i(r, "hits"), "friendCircleLikeList", new JsonArray(),
				"friendCircleCommentList", new JsonArray(), "productList", new JsonArray());
	}

	/** HomeFriendsFeedsVO */
	private JsonObject postVO(JsonObject p, Call c) {
		JsonObject u = s.get("users", str(p, "userId"));
		JsonObject from = s.get("posts", str(p, "fromId")); // a forward: forwardUser*/forwardContent are its source's writer and words
		JsonObject fu = from != null ? s.get("users", str(from, "userId")) : u;
		JsonArray likes = new JsonArray();
		boolean liked = false;
		for (JsonObject l : s.where("postLikes", "postId", str(p, "id"))) {
			JsonObject lu = s.get("users", str(l, "userId"));
			likes.add(obj("userId", str(lu, "id"), "userName", str(lu, "name"), "avatar", str(lu, "avatar"), "roles", i(lu, "roles")));
			liked |= str(l, "userId").equals(str(c.user(), "id"));
		}
		JsonArray products = new JsonArray();
		JsonObject g = s.get("goods", str(p, "productId"));
		if (g != null) {
			products.add(s.feedCard(g, c));
		}
		return obj("friendCircleId", str(p, "id"), "userId", str(u, "id"), "userName", str(u, "name"), "userAvatar", str(u, "avatar"),
				"userRoles", i(u, "roles"), "hits", i(p, "hits"), "content", str(p, "content"), "imgs", a(p, "imgs"), "createdAt", p.get("createdAt"),
				"serviceTime", System.currentTimeMillis(), "fromType", str(p, "fromType"), "subFromType", str(p, "subFromType") != null
						? str(p, "subFromType") : str(p, "fromId") != null ? "FORWARD" : "ORIGINAL", "fromId", str(p, "fromId"), "productId",
				str(p, "productId"), "productName", str(g, "name"), "productImg", s.img(g), "productPrice", d(g, "price"),
				"regularPrice", d(g, "regularPrice"), "productList", products, "isLike", liked, "friendCircleLikeList", likes,
				"friendCircleCommentList", commentsOf("postId", str(p, "id")), "fromFriendList", new JsonArray(), "groupUserList",
				new JsonArray(), "friendCircleBrowseList", new JsonArray(), "isFriends", s.follows(c, str(u, "id")), "forwardUserId",
				str(fu, "id"), "forwardUserName", str(fu, "name"), "forwardUserRoles", i(fu, "roles"), "forwardContent", str(from != null ? from : p, "content"));
	}

	// ---- share-order reviews ("shareOrders": userId, orderId, productId, sellerId, comments, imgList, score)

	private void shareOrders(ApiServer a) {
		a.on("GET_CAN_SHAI_DAN", c -> {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject o : s.where("orders", "buyerId", c.myId(), "status", "SUCCESS")) {
				JsonObject seller = s.get("users", str(o, "sellerId"));
				for (JsonElement e : a(o, "orderItems")) {
					JsonObject it = e.getAsJsonObject();
					if (s.find("shareOrders", "orderId", str(o, "id"), "productId", str(it, "productId")) == null) {
						l.add(obj("orderId", str(o, "id"), "sellerId", str(seller, "id"), "sellerName", str(seller, "name"),
								"sellerRoles", i(seller, "roles"), "sellerAvatar", str(seller, "avatar"), "productId",
								str(it, "productId"), "productName", str(it, "productName"), "productImg", str(it, "productImg"),
								"productPrice", d(it, "price")));
					}
				}
			}
			return Store.page(l, c);
		});
		a.on("GET_ORDER_EVALUATION_PRO", c -> {
			JsonObject o = s.find("orders", "id", c.need("orderId"), "buyerId", c.myId());
			if (o == null) {
				throw new ApiServer.Fail("订单不存在");
			}
			JsonObject seller = s.get("users", str(o, "sellerId"));
			JsonArray products = new JsonArray();
			for (JsonElement e : a(o, "orderItems")) {
				JsonObject it = e.getAsJsonObject();
				JsonObject r = s.find("shareOrders", "orderId", str(o, "id"), "productId", str(it, "productId"));
				products.add(obj("productId", str(it, "productId"), "productName", str(it, "productName"), "productImg",
						str(it, "productImg"), "shareOrderId", str(r, "id")));
			}
			return obj("user", obj("userId", str(seller, "id"), "userName", str(seller, "name"), "avatar", str(seller, "avatar"),
					"roles", i(seller, "roles")), "product", products);
		});
		// the score of the whole order
		a.on("SEND_ORDER_EVALUATION_PRO", c -> {
			JsonObject o = s.find("orders", "id", c.need("orderId"), "buyerId", c.myId(), "status", "SUCCESS");
			if (o == null) {
				throw new ApiServer.Fail("订单不存在");
			}
			// scored holds the score (0 not yet), which the order list shows
			Store.put(o, "scored", c.num("score", 5));
			Store.put(o, "score", c.num("score", 5));
			return true;
		});
		a.on("SEND_PRO_ORDER_EVALUATION_PRO", c -> {
			JsonObject me = c.member();
			JsonObject o = s.find("orders", "id", c.need("orderId"), "buyerId", str(me, "id"), "status", "SUCCESS");
			if (o == null) {
				throw new ApiServer.Fail("订单未完成，不能晒单");
			}
			JsonObject r = s.find("shareOrders", "orderId", str(o, "id"), "productId", c.need("productId"));
			if (r != null) {
				throw new ApiServer.Fail("已晒单");
			}
			List<String> imgs = c.list("imgList");
			imgs.addAll(c.list("bubbleImg"));
			// the uploaded keys, kept as the addresses of the images
			imgs.replaceAll(s::imgUrl);
			s.add("shareOrders", obj("userId", str(me, "id"), "orderId", str(o, "id"), "productId", c.str("productId"), "sellerId",
					str(o, "sellerId"), "comments", c.str("comments"), "imgList", imgs, "score", i(o, "score")));
			return obj("status", true, "red", null);
		});
		a.on("EDIT_PRO_ORDER_EVALUATION_PRO", c -> {
			JsonObject r = s.own("shareOrders", c.need("shareOrderId"), "userId", c.myId());
			Store.put(r, "comments", c.need("comments"));
			List<String> imgs = c.list("imgList");
			imgs.replaceAll(s::imgUrl);
			Store.put(r, "imgList", imgs);
			return true;
		});
		a.on("DEL_MY_SHARE_ORDER", c -> s.remove("shareOrders", s.own("shareOrders", c.need("shareOrderId"), "userId", c.myId())));
		a.on("GET_ORDER_EVALUATION_PRO_DETAIL", c -> {
			JsonObject r = s.must("shareOrders", c.need("shareOrderId"));
			JsonObject buyer = s.get("users", str(r, "userId"));
			JsonObject seller = s.get("users", str(r, "sellerId"));
			JsonObject g = s.get("goods", str(r, "productId"));
			JsonArray favour = new JsonArray();
			boolean mine = false;
			for (JsonObject l : s.where("shareLikes", "shareOrderId", str(r, "id"))) {
				favour.add(obj("uid", str(l, "userId"), "avatar", str(s.get("users", str(l, "userId")), "avatar")));
				mine |= str(l, "userId").equals(str(c.user(), "id"));
			}
			JsonArray comments = commentsOf("shareOrderId", str(r, "id"));
			return obj("shareOrderId", str(r, "id"), "productId", str(r, "productId"), "prodicName", str(g, "name"), "prodicPrice",
					d(g, "price"), "productImg", s.img(g), "img", a(r, "imgList"), "comments", str(r, "comments"), "score", i(r, "score"),
					"buyerId", str(buyer, "id"), "buyerName", str(buyer, "name"), "buyerAvatar", str(buyer, "avatar"), "buyerRole",
					i(buyer, "roles"), "fans", s.count("follows", "targetId", str(buyer, "id")), "atten",
					s.count("follows", "userId", str(buyer, "id")), "sellerId", str(seller, "id"), "sellerName", str(seller, "name"),
					"sellerAvatar", str(seller, "avatar"), "sellerRole", i(seller, "roles"), "friend", s.follows(c, str(buyer, "id")),
					"commentsCount", comments.size(), "commentsList", comments, "favour", favour, "isFavour", mine, "favourCount",
					favour.size());
		});
		a.on("GET_ORDER_PRO_EVALUATION", c -> obj("shareOrderList", shareList(s.where("shareOrders", "productId",
				c.need("productId")), c), "now", System.currentTimeMillis()));
		a.on("GET_MY_ORDER_PRO_EVALUATION", c -> shareList(s.where("shareOrders", "userId", c.myId()), c));
		a.on("GET_PRO_EVALUATION_COMMENT", c -> Store.page(ShopApi.toList(commentsOf("shareOrderId", c.need("shareOrderId"))), c));
		a.on("PRO_EVALUATION_COMMENT", c -> {
			JsonObject r = s.must("shareOrders", c.need("shareOrderId"));
			return addComment(c, "shareOrderId", str(r, "id"), c.str("comments"), str(r, "userId"), 2);
		});
		a.on("PRO_EVALUATION_LIKE", c -> {
			JsonObject r = s.must("shareOrders", c.need("shareOrderId"));
			return s.toggle("shareLikes", "userId", str(c.member(), "id"), "shareOrderId", str(r, "id"));
		});
	}

	/** OrderProEvaluationVo list, newest first. */
	private List<JsonObject> shareList(List<JsonObject> reviews, Call c) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject r : reviews) {
			JsonObject u = s.get("users", str(r, "userId"));
			l.add(0, obj("shareOrderId", str(r, "id"), "buyerName", str(u, "name"), "buyerAvatar", str(u, "avatar"), "desc",
					str(r, "comments"), "createat", r.get("createdAt"), "imgList", a(r, "imgList"), "favourCount",
					s.count("shareLikes", "shareOrderId", str(r, "id")), "commentsCount", s.count("comments", "shareOrderId", str(r, "id"))));
		}
		return Store.page(l, c);
	}

	private interface Api extends ApiServer.Api {
	}
}
