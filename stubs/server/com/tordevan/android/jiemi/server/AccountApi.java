package com.tordevan.android.jiemi.server;

import static com.tordevan.android.jiemi.server.Store.obj;
import static com.tordevan.android.jiemi.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the shop's API server (see ApiServer): accounts (verification codes,
 * register, log in, third-party token, bind phone or social accounts, passwords), profile edits,
 * delivery addresses, follows and interests, seller certification, bank cards and withdrawals.
 * <p>
 * Passwords arrive as the app's MD5 of the text and are kept so. A phone login sends u =
 * "TEL:" + phone and p = that MD5; an empty u logs in a new guest (roles 1).
 */
final class AccountApi {

	private final Store s;

	AccountApi(Store s) {
		this.s = s;
	}

	void register(ApiServer a) {
		a.on("LOGIN", this::login);
		for (String t : new String[] { "QQ_TOKEN", "WEIXIN_TOKEN", "WEIBO_TOKEN" }) {
			final int type = t.startsWith("QQ") ? 2 : t.startsWith("WEIXIN") ? 1 : 0;
			a.on(t, c -> thirdLogin(c, type));
		}
		// codes
		a.on("SEDN_PHONE_CODE", c -> issue(c.str("phone")));
		a.on("SEDN_VOICE_CODE", c -> issue(c.str("phone")));
		a.on("UNRECEIVE_PHONE_CODE", c -> issue(c.str("phone")));
		a.on("GET_SMS_CODE", c -> issue(c.id("phone")));
		a.on("CHECK_SMS_CODE", c -> {
			String[] t = c.tail.split("/");
			s.checkCode(t[0], t.length > 1 ? t[1] : null);
			return true;
		});
		a.on("CHECK_PHONE_AND_CODE", c -> {
			s.checkCode(c.str("phone"), c.str("code"));
			return 1;
		});
		a.on("AUTH_BUYER_CHECK_PHONE_CODE", c -> {
			s.checkCode(c.str("phone"), c.str("code"));
			Store.put(c.member(), "phone", c.str("phone"));
			c.into(c.member(), "countryCode");
			return true;
		});
		// registered: 2, not yet: 1; with check=true: whether the phone is free of a third-party account
		a.on("CHECK_PHONE_REG", c -> {
			JsonObject u = s.userByPhone(c.str("phone"));
			if (c.flag("check")) {
				return u == null || str(u, "thirdAccountId") == null;
			}
			return u == null ? 1 : 2;
		});
		a.on("CHECK_PHONE_IS_BUNDLE", c -> {
			// true: another account holds the phone
			JsonObject u = s.userByPhone(c.str("phone"));
			return u != null && u != c.user();
		});
		a.on("CHECK_PHONE_IS_BUNDLE_NEW", c -> s.userByPhone(c.str("phone")) == null ? 1 : 2);
		a.on("REGISTER_URL", this::registerUser);
		a.on("FIND_PWD", c -> {
			s.checkCode(c.str("phone"), c.str("code"));
			JsonObject u = s.userByPhone(c.str("phone"));
			if (u == null) {
				throw new ApiServer.Fail("该手机号还未被注册");
			}
			Store.put(u, "password", c.need("newPassword"));
			return true;
		});
		a.on("CHANGE_PWD", c -> {
			JsonObject u = c.member();
			if (!c.need("oldPassword").equals(str(u, "password"))) {
				throw new ApiServer.Fail("原密码错误");
			}
			Store.put(u, "password", c.need("newPassword"));
			return true;
		});
		// binding a phone to the logged-in account
		a.on("BUNDLED_PHONE", c -> {
			s.checkCode(c.str("phone"), c.str("code"));
			bindPhone(c.member(), c);
			return true;
		});
		a.on("BUNDLE_PHONE", c -> {
			s.checkCode(c.str("phone"), c.str("code"));
			JsonObject me = c.member();
			JsonObject other = s.userByPhone(c.str("phone"));
			JsonArray both = new JsonArray();
			if (other != null && other != me) {
				// two accounts: the phone's one, then the current login (SetAccountActivity); binding anyway merges them (BIND_ACCOUNT)
				both.add(s.userInfo(other));
				both.add(s.userInfo(me));
				Store.put(me, "mergeWith", str(other, "id"));
				return both;
			}
			bindPhone(me, c);
			return both;
		});
		a.on("BIND_ACCOUNT", c -> {
			JsonObject me = c.member();
			JsonObject other = s.userByPhone(c.str("phone"));
			if (other != null && other != me && str(other, "id").equals(str(me, "mergeWith"))) {
				// bound anyway on SetAccountActivity: the phone's account merges into the current one
				for (String k : new String[] { "qq", "weixin", "weibo", "third0", "third1", "third2" }) {
					if (!me.has(k)) {
						Store.copy(other, me, k);
					}
				}
				me.remove("mergeWith");
				s.remove("users", other);
			}
			bindPhone(me, c);
			return true;
		});
		a.on("SET_ACCOUNT_LOGIN", c -> {
			JsonObject me = c.member();
			JsonObject other = s.get("users", str(me, "mergeWith"));
			JsonObject keep = s.must("users", c.need("userId"));
			if (other == null || (keep != me && keep != other)) {
				throw new ApiServer.Fail("没有可合并的账号");
			}
			JsonObject drop = keep == me ? other : me;
			me.remove("mergeWith");
			Store.copy(drop, keep, "thirdAccountId", "thirdAccountType", "qq", "weixin", "weibo");
			if (str(keep, "phone") == null) {
				Store.copy(drop, keep, "phone", "password");
			}
			s.remove("users", drop);
			s.login(c, keep);
			return true;
		});
		a.on("BUNDLE_USER", c -> {
			s.checkCode(c.str("phone"), c.str("code"));
			bindPhone(c.member(), c);
			return 1;
		});
		a.on("NEW_USER_CHECK_CODE", c -> {
			s.checkCode(c.str("phone"), c.str("code"));
			JsonObject u = s.userByPhone(c.str("phone"));
			return obj("success", u == null ? 1 : 2, "name", str(u, "name"), "avatar", str(u, "avatar"));
		});
		a.on("CREATE_NEW_USER", c -> {
			c.into(c.member(), "name", "avatar", "region", "shortCode");
			return true;
		});
		a.on("ACCOUNT_BIND", c -> {
			JsonObject me = c.member();
			int type = c.num("thirdAccountType", 0);
			Store.put(me, type == 2 ? "qq" : type == 1 ? "weixin" : "weibo", 1);
			Store.put(me, "third" + type, c.need("uid"));
			return true;
		});
		// profile
		a.on("GUEST_PERSONALINFO", this::personalInfo);
		a.on("AUTH_PERSONALINFO", this::personalInfo);
		a.on("AUTH_PERSONALINFO_NEW", this::personalInfo);
		a.on("UPDATE_USER", c -> c.into(c.member(), "name", "avatar", "region", "signature", "bankName", "shortCode"));
		a.on("EDIT_UPDATE_USER", c -> c.into(c.member(), "name", "avatar", "region", "signature", "bankName", "shortCode"));
		a.on("UPDATE_USER_NICKNAME", c -> c.into(c.member(), "name"));
		a.on("UPDATE_USER_BANKNAME", c -> c.into(c.member(), "bankName"));
		a.on("UPDATE_USER_AVATA", c -> {
			Store.put(c.member(), "avatar", s.imgUrl(c.need("imgUrl")));
			return true;
		});
		a.on("UPLOAD_USER_BACKGROUND", c -> c.into(c.member(), "background"));
		a.on("UPDATE_NOTICE", c -> {
			Store.put(c.member(), "shopNotice", c.str("shopNotice"));
			Store.put(c.member(), "noticeUpdated", System.currentTimeMillis());
			return true;
		});
		a.on("SEND_DEVICE_TOKEN", c -> {
			Store.put(c.me(), "deviceToken", c.str("deviceToken"));
			return true;
		});
		a.on("SELF_INFO_LOOKED", c -> {
			// the "new" dot of a Me-tab row, by the type the app sends: 1 goods, 2 campaign sign-ups, 4 contacts
			String[] dots = { null, "productManage", "activityRegister", null, "myPhone" };
			int type = c.num("type", 0);
			if (type > 0 && type < dots.length && dots[type] != null) {
				Store.put(c.me(), dots[type], 0);
			}
			return true;
		});
		a.on("CHANNEL_COLLECT", c -> 1);
		a.on("UPLOAD_IMAGE", c -> {
			// a file part is kept by the server and arrives here as its address
			JsonArray out = new JsonArray();
			for (String v : c.p.values()) {
				if (v.startsWith(s.server.url() + Store.FILES)) {
					out.add(obj("id", v.substring(v.lastIndexOf('/') + 1), "url", v));
				}
			}
			return out;
		});
		addresses(a);
		follows(a);
		seller(a);
	}

	private Object issue(String phone) {
		s.issueCode(phone);
		return true;
	}

	private Object login(Call c) {
		String u = c.str("u");
		if (u == null) {
			// no saved account: a guest
			JsonObject g = s.add("users", obj("name", "游客", "roles", Store.GUEST));
			return s.userInfo(s.login(c, g));
		}
		JsonObject user = s.find("users", "userId", u);
		if (user == null && u.startsWith("TEL:")) {
			user = s.userByPhone(u.substring(4));
		}
		if (user == null || !String.valueOf(c.str("p")).equals(str(user, "password"))) {
			throw new ApiServer.Fail("账号或密码错误");
		}
		return s.userInfo(s.login(c, user));
	}

	/** A social-account login: the account of that open id, made on its first login. */
	private Object thirdLogin(Call c, int type) {
		String openId = c.need("uid");
		if (c.str("accessToken") == null) {
			throw new ApiServer.Fail("授权失败");
		}
		JsonObject user = s.find("users", "third" + type, openId);
		if (user == null) {
			user = s.add("users", obj("name", "用户" + openId, "roles", Store.MEMBER, "thirdAccountType", type, "thirdAccountId",
					openId, "userId", openId, "third" + type, openId, type == 2 ? "qq" : type == 1 ? "weixin" : "weibo", 1));
		}
		return s.userInfo(s.login(c, user));
	}

	private Object registerUser(Call c) {
		String phone = c.need("phone");
		if (!s.verified.contains(phone)) {
			throw new ApiServer.Fail("请先验证手机号");
		}
		if (s.userByPhone(phone) != null) {
			throw new ApiServer.Fail("该手机号已被注册");
		}
		JsonObject u = s.add("users", obj("userId", c.str("loginName", "TEL:" + phone), "phone", phone, "password",
				c.need("password"), "name", c.str("name", phone), "roles", Store.MEMBER, "thirdAccountType", 3));
		c.into(u, "region", "signature", "shortCode");
		Store.put(u, "avatar", s.imgUrl(c.str("avatar")));
		Store.put(u, "countryCode", c.str("shortCode"));
		s.verified.remove(phone);
		return true;
	}

	private void bindPhone(JsonObject me, Call c) {
		String phone = c.need("phone");
		JsonObject other = s.userByPhone(phone);
		if (other != null && other != me) {
			throw new ApiServer.Fail("该手机号已被使用");
		}
		Store.put(me, "phone", phone);
		Store.put(me, "ph", 1);
		if (c.str("token") != null) {
			Store.put(me, "password", c.str("token"));
		}
	}

	private Object personalInfo(Call c) {
		String id = c.str("id");
		JsonObject me = c.user();
		if (id == null || me != null && id.equals(str(me, "id"))) {
			return s.userInfo(c.me());
		}
		return s.publicUser(s.must("users", id), c);
	}

	// ---- addresses (AddressVO)

	private void addresses(ApiServer a) {
		a.on("RECEIVE_ADDRESS_LIST", c -> s.where("addresses", "userId", c.myId()));
		a.on("DEFAULT_RECEIVE_ADDRESS", c -> defaultAddress(c.myId()));
		a.on("LOGISTICS_ADDRESS", c -> defaultAddress(c.myId()));
		a.on("SAVE_RECEIVE_ADDRESS", c -> {
			String me = str(c.member(), "id");
			JsonObject ad = s.get("addresses", c.str("id"));
			if (ad == null || !me.equals(str(ad, "userId"))) {
				ad = s.add("addresses", obj("userId", me));
				Store.put(ad, "addressId", str(ad, "id"));
			}
			c.into(ad, "consignee", "phone", "zipCode", "detailAddress", "addressArea", "province", "city", "district", "idName", "idNum",
					"frontIdUri", "backIdUri");
			boolean def = c.flag("isDefault") || s.count("addresses", "userId", me) == 1;
			if (def) {
				for (JsonObject o : s.where("addresses", "userId", me)) {
					Store.put(o, "isDefault", false);
				}
			}
			Store.put(ad, "isDefault", def);
			return true;
		});
		a.on("DELETE_RECEIVE_ADDRESS", c -> s.remove("addresses", s.find("addresses", "id", c.id("id"), "userId", c.myId())));
	}

	JsonObject defaultAddress(String userId) {
		JsonObject d = s.find("addresses", "userId", userId, "isDefault", true);
		List<JsonObject> all = s.where("addresses", "userId", userId);
		return d != null ? d : all.isEmpty() ? null : all.get(0);
	}

	// ---- follows (relation rows: userId follows targetId) and interests (userId, type, tagId)

	private void follows(ApiServer a) {
		Api follow = c -> {
			String me = str(c.member(), "id");
			boolean on = c.num("type", 1) != 2;
			for (String id : c.list("relaters")) {
				JsonObject row = s.find("follows", "userId", me, "targetId", id);
				if (on && row == null && !id.equals(me) && s.get("users", id) != null) {
					s.add("follows", obj("userId", me, "targetId", id));
					s.message(id, 4, str(c.me(), "name") + " 关注了你", "", me);
				} else if (!on) {
					// relatType 1: a fan of mine is removed
					s.remove("follows", c.num("relatType", 2) == 1 ? s.find("follows", "userId", id, "targetId", me) : row);
				}
			}
			return true;
		};
		a.on("FRIENDS", follow);
		// a phone contact: isFriend 1 follows that phone's user, 0 unfollows; answers
		// EFriendsStatus: 2 followed, 1 not
		a.on("FRIENDSN", c -> {
			JsonObject u = s.userByPhone(c.need("phone"));
			if (u == null) {
				throw new ApiServer.Fail("该手机号还没有注册");
			}
			String me = str(c.member(), "id");
			JsonObject row = s.find("follows", "userId", me, "targetId", str(u, "id"));
			if (c.num("isFriend", 1) == 1 && row == null && !str(u, "id").equals(me)) {
				s.add("follows", obj("userId", me, "targetId", str(u, "id")));
				s.message(str(u, "id"), 4, str(c.me(), "name") + " 关注了你", "", me);
			} else if (c.num("isFriend", 1) == 0) {
				s.remove("follows", row);
			}
			return s.follows(c, str(u, "id")) ? 2 : 1;
		});
		// relatType 1: who follows id; otherwise: whom id follows
		Api list = c -> {
			String id = c.str("hisId") != null ? c.str("hisId") : c.idOrMe("id");
			boolean fans = c.num("relatType", c.num("relatyType", 1)) == 1;
			JsonArray out = new JsonArray();
			for (JsonObject u : people(id, fans)) {
				out.add(s.friend(u, c));
			}
			return out;
		};
		// the microblog account's friends who have an account here (signed in with the microblog);
		// the microblog stand-in names them in jiemi.stub.weibo.friends
		a.on("SINA_FRIENDS", c -> {
			c.need("loginname");
			if (c.str("password") == null) {
				throw new ApiServer.Fail("微博授权失败");
			}
			JsonArray out = new JsonArray();
			for (String id : System.getProperty("jiemi.stub.weibo.friends", "").split(",")) {
				JsonObject u = id.trim().isEmpty() ? null : s.find("users", "third2", id.trim());
				if (u != null) {
					out.add(s.friend(u, c));
				}
			}
			return out;
		});
		a.on("GET_FRIENDS", list);
		a.on("USER_FRIENDS_FOLLOWS", list);
		Api suggest = c -> {
			JsonArray out = new JsonArray();
			JsonObject me = c.user();
			for (JsonObject u : s.where("users", "roles", Store.SELLER)) {
				if (u != me) {
					out.add(s.friend(u, c));
				}
			}
			return out;
		};
		a.on("PROCUREMENT", suggest);
		a.on("JIEMI_REC_FRIENDS", suggest);
		a.on("ADD_FRIENDS", c -> obj("wb", new JsonArray(), "jm", suggest.answer(c)));
		a.on("GET_FRIENDS_LIST", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject u : people(c.myId(), false)) {
				out.add(s.friend(u, c));
			}
			return obj("myFriend", out, "attentionCount", out.size());
		});
		a.on("GET_FUNS_LIST", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject u : people(c.myId(), true)) {
				if (c.str("userName") == null || String.valueOf(str(u, "name")).contains(c.str("userName"))) {
					out.add(obj("userId", str(u, "id"), "userName", str(u, "name"), "avatar", str(u, "avatar"), "status", 0));
				}
			}
			return obj("fans", out, "count", out.size());
		});
		a.on("PERSONAL_PAGE_FOLLOW", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject u : people(c.need("id"), false)) {
				out.add(obj("id", str(u, "id"), "show", str(u, "avatar"), "roles", Store.i(u, "roles"), "type", 1, "labelType", 0));
			}
			return out;
		});
		a.on("PERSONAL_PAGE_MORE_FOLLOW", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject u : Store.page(people(c.idOrMe("pageUserId"), false), c)) {
				// FollowPopleVO.type: 0 none, 1 I follow, 2 both, 3 follows me
				boolean mine = s.follows(c, str(u, "id"));
				boolean back = c.user() != null && s.find("follows", "userId", str(u, "id"), "targetId", str(c.user(), "id")) != null;
				out.add(Store.copy(u, obj("type", mine ? back ? 2 : 1 : back ? 3 : 0), "id", "name", "avatar", "roles", "signature"));
			}
			return out;
		});
		a.on("INTEREST_LIST", c -> {
			String me = c.idOrMe("userId");
			int buyers = 0;
			for (JsonObject u : people(me, false)) {
				buyers += Store.i(u, "roles") == Store.SELLER ? 1 : 0;
			}
			return obj("buyers", buyers, "friends", people(me, false).size() - buyers, "brands",
					s.count("interests", "userId", me, "type", 2), "nations", s.count("interests", "userId", me, "type", 3), "tags",
					s.count("interests", "userId", me, "type", 1), "word", s.count("interests", "userId", me, "type", 6));
		});
		a.on("INTEREST_TAG", c -> {
			String me = c.idOrMe("userId");
			int type = c.num("type", 1);
			JsonArray out = new JsonArray();
			if (type == 4 || type == 5) {
				for (JsonObject u : people(me, false)) {
					if ((Store.i(u, "roles") == Store.SELLER) == (type == 5)) {
						out.add(tag(type, str(u, "id"), str(u, "name"), str(u, "avatar"), me));
					}
				}
				return out;
			}
			for (JsonObject i : s.where("interests", "userId", me, "type", type)) {
				JsonObject t = s.get(type == 2 ? "brands" : type == 3 ? "countries" : type == 6 ? "topics" : "categories", str(i, "tagId"));
				out.add(tag(type, str(i, "tagId"), str(t, type == 2 ? "chineseName" : "name"), s.imgUrl(str(t, type == 2 ? "imageUrl" : "img")), me));
			}
			return out;
		});
		// toggles; answers whether it worked. Type 4 is a topic (kept as interest type 6)
		a.on("INTEREST_RELATS", c -> {
			int type = c.num("type", 1);
			s.toggle("interests", "userId", str(c.member(), "id"), "type", type == 4 ? 6 : type, "tagId", c.need("tagId"));
			return true;
		});
	}

	/** TagVO */
	private JsonObject tag(int type, String id, String name, String img, String me) {
		return obj("tagId", id, "tagName", name, "type", type, "tagImage", img, "relat", true, "fans",
				s.count("interests", "type", type, "tagId", id), "products", 0, "lstFeedInfo", new JsonArray());
	}

	/** fans: who follows id; otherwise whom id follows. */
	List<JsonObject> people(String id, boolean fans) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject f : s.where("follows", fans ? "targetId" : "userId", id)) {
			JsonObject u = s.get("users", str(f, fans ? "userId" : "targetId"));
			if (u != null) {
				out.add(u);
			}
		}
		return out;
	}

	// ---- seller certification, bank cards, withdrawals

	private void seller(ApiServer a) {
		a.on("AUTH_SELLER", c -> {
			JsonObject me = c.member();
			JsonObject apply = s.add("sellerApplies", obj("userId", str(me, "id"),
					// the test deposit the seller must confirm (AUTH_SELLER_CHECK_MONEY)
					"checkMoney", Store.money(0.01 + s.random.nextInt(99) / 100.0), "tries", 0));
			c.into(apply, "realName", "phone", "authType", "alipayAccount", "countryCode", "credentialsType", "frontImg",
					"reverseImg", "handImg", "nation", "city", "state", "purchaseAddr", "wechatAccount", "facebookAccount");
			Store.put(me, "submitAuth", true);
			Store.put(me, "alipayAccount", c.str("alipayAccount"));
			ApiServer.log("认证打款金额 " + str(me, "id") + ": " + str(apply, "checkMoney"));
			return true;
		});
		a.on("AUTH_SELLER_INFO", c -> obj("realName", str(s.find("sellerApplies", "userId", c.myId()), "realName")));
		a.on("AUTH_SELLER_CHECK_MONEY", c -> {
			JsonObject me = c.member();
			JsonObject apply = s.find("sellerApplies", "userId", str(me, "id"));
			if (apply == null) {
				throw new ApiServer.Fail("请先提交认证资料");
			}
			boolean ok = Math.abs(c.dec("checkMoneyAmount", -1) - Store.d(apply, "checkMoney")) < 0.001;
			Store.put(apply, "tries", Store.i(apply, "tries") + 1);
			if (ok) {
				Store.put(me, "roles", Store.SELLER);
			}
			// code: the tries so far (3 failed ones call for a new application)
			return obj("success", ok, "code", Store.i(apply, "tries"));
		});
		a.on("COUNTRY_INFOMATION", c -> regions(null));
		a.on("GET_ABROAD_COUNTRY", c -> c.str("name") == null ? regions(null) : new JsonArray()); // no regions below a country
		a.on("GET_ALL_BANK", c -> s.all("banks"));
		a.on("GET_ACCOUNT_INFO", c -> {
			JsonObject me = c.member();
			// AccountInfoVO: income of the confirmed sales, frozen: of the paid ones not yet confirmed
			double income = 0, freeze = 0;
			for (JsonObject o : s.where("orders", "sellerId", str(me, "id"))) {
				income += "SUCCESS".equals(str(o, "status")) ? Store.d(o, "totalFee") : 0;
				freeze += "PAID".equals(str(o, "status")) || "SHIPPED".equals(str(o, "status")) ? Store.d(o, "totalFee") : 0;
			}
			JsonArray alipay = new JsonArray();
			if (str(me, "alipayAccount") != null) {
				alipay.add(obj("accountNumber", str(me, "alipayAccount")));
			}
			return obj("balance", Store.d(me, "balance"), "addUpIncome", Store.money(income), "freeze", Store.money(freeze),
					"mineAlipay", alipay, "mineBank", s.where("bankCards", "userId", str(me, "id")));
		});
		a.on("MODIFY_OR_SAVE_BANKCARD", c -> {
			String me = str(c.member(), "id");
			JsonObject card = s.find("bankCards", "userId", me, "id", c.str("id", ""));
			if (card == null) {
				card = s.add("bankCards", obj("userId", me));
			}
			c.into(card, "accountName", "accountNumber", "bankName", "province", "city", "openingBank");
			return card;
		});
		a.on("DRAW_MONEY", c -> {
			JsonObject me = c.member();
			double money = c.dec("applyMoney", 0);
			if (money <= 0 || money > Store.d(me, "balance")) {
				throw new ApiServer.Fail("可提现金额不足");
			}
			Store.put(me, "balance", Store.money(Store.d(me, "balance") - money));
			JsonObject d = s.add("withdrawals", obj("userId", str(me, "id"), "applyMoney", money, "status", "IN_PROGRESS"));
			return c.into(d, "bankType", "bankName", "accountNumber", "accountName");
		});
		Api detail = c -> {
			List<JsonObject> l = c.path.contains("processing") ? s.where("withdrawals", "userId", c.myId(), "status", "IN_PROGRESS")
					: s.where("withdrawals", "userId", c.myId());
			double total = 0;
			for (JsonObject d : l) {
				total += Store.d(d, "applyMoney");
			}
			return obj("totalMoney", Store.money(total), "details", Store.page(l, c));
		};
		a.on("GET_ALL_DRAW_MONEY_DETAIL", detail);
		a.on("GET_PROCESSING_DRAW_MONEY_DETAIL", detail);
	}

	/** CountryRegionVO list, optionally filtered by name. */
	private JsonArray regions(String name) {
		JsonArray out = new JsonArray();
		for (JsonObject o : s.all("countries")) {
			if (name == null || String.valueOf(str(o, "name")).contains(name) || String.valueOf(str(o, "ename")).contains(name)) {
				out.add(obj("cname", str(o, "name"), "ename", str(o, "ename"), "shortCode", str(o, "code"), "telCode",
						str(o, "telCode"), "sortLetters", str(o, "ename") == null ? "#" : str(o, "ename").substring(0, 1).toUpperCase()));
			}
		}
		return out;
	}

	private interface Api extends ApiServer.Api {
	}
}
