package com.tordevan.android.jiemi.server;

import static com.tordevan.android.jiemi.server.Store.d;
import static com.tordevan.android.jiemi.server.Store.i;
import static com.tordevan.android.jiemi.server.Store.obj;
import static com.tordevan.android.jiemi.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the shop's API server (see ApiServer): group-buys. A deal
 * ("groupBuys": goodsId, price, condPeople, menu, start, end) is sold at its price to teams: the
 * first buyer starts a team ("groupMembers": groupProductId, mainUserId the starter, userId),
 * others join it; a member counts once the order of the deal (activityType 3, activityId the
 * deal) is paid, and the team succeeds with condPeople paid members, or fails when the deal ends
 * first. The tabs of the group-buy page are seed's "groupBuyTabs" (menuValue "0": every deal).
 */
final class GroupApi {

	private final Store s;

	GroupApi(Store s) {
		this.s = s;
	}

	void register(ApiServer a) {
		a.on("GET_PINDAN_SESSION", c -> s.all("groupBuyTabs"));
		a.on("GET_ALL_FIGHT_GROUPS", c -> {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject gb : s.all("groupBuys")) {
				if ("0".equals(c.str("type", "0")) || c.str("type").equals(str(gb, "menu"))) {
					l.add(deal(gb, null));
				}
			}
			return obj("total", l.size(), "list", Store.page(l, c));
		});
		a.on("GET_MY_FIGHT_GROUPS_SUCCESS", c -> Store.page(mine(c, "SUCCESS"), c));
		a.on("GET_MY_FIGHT_GROUPS_ING", c -> Store.page(mine(c, "ONGINGO"), c));
		a.on("GET_MY_FIGHT_GROUPS_CLOSED", c -> Store.page(mine(c, "FAIL"), c));
		// the teams of others still open to join
		a.on("GET_OTHER_FIGHT_GROUPS_ING", c -> {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject m : s.all("groupMembers")) {
				JsonObject gb = s.get("groupBuys", str(m, "groupProductId"));
				if (str(m, "mainUserId").equals(str(m, "userId")) && "ONGINGO".equals(state(gb, str(m, "mainUserId")))
						&& s.find("groupMembers", "groupProductId", str(gb, "id"), "userId", c.myId()) == null) {
					l.add(deal(gb, str(m, "mainUserId")));
				}
			}
			return Store.page(l, c);
		});
		a.on("PRO_PIN_DAN_DETAIL", c -> {
			JsonObject gb = s.must("groupBuys", c.need("groupProductId"));
			JsonObject g = s.get("goods", str(gb, "goodsId"));
			JsonObject seller = s.seller(g);
			return obj("groupProductId", str(gb, "id"), "productId", str(g, "id"), "productName", str(g, "name"), "productImg",
					s.img(g), "productPrice", d(gb, "price"), "regularPrice", d(g, "price"), "condPeople", i(gb, "condPeople"), "imgs",
					s.imgs(g), "note", str(gb, "note"), "shopId", str(seller, "id"), "sellerName", str(seller, "name"), "roles",
					i(seller, "roles"), "serviceTime", System.currentTimeMillis(), "startTime", (long) d(gb, "start"), "endTime",
					(long) d(gb, "end"), "shareTitle", str(g, "name"), "shareDesc", str(gb, "note"), "shareImg", s.img(g));
		});
		a.on("PRO_PIN_DAN_DYNAMIC_DETAIL", c -> {
			JsonObject gb = s.must("groupBuys", c.need("groupProductId"));
			String me = c.myId();
			JsonObject mine = s.find("groupMembers", "groupProductId", str(gb, "id"), "userId", me);
			String main = mine != null ? str(mine, "mainUserId") : c.str("mainUserId");
			String status = state(gb, main);
			JsonObject unpaid = order(gb, me, "SUBMITTED");
			if (unpaid != null) {
				status = "UNPAID";
			} else if (mine == null && main != null && "ONGINGO".equals(status)) {
				status = "PARTICIPATE";
			} else if (mine == null && main != null && "SUCCESS".equals(status)) {
				status = "FULL";
			} else if (mine == null && !"NOTSTARTED".equals(status) && !"END".equals(status)) {
				status = "START";
			}
			JsonArray people = new JsonArray();
			for (JsonObject m : main == null ? new ArrayList<JsonObject>() : s.where("groupMembers", "groupProductId", str(gb, "id"),
					"mainUserId", main)) {
				JsonObject u = s.get("users", str(m, "userId"));
				if (paid(gb, m)) {
					people.add(obj("userName", str(u, "name"), "userAvatar", str(u, "avatar"), "createdAt", str(m, "createdAt"), "flag",
							str(u, "id").equals(main) ? 1 : 0));
				}
			}
			JsonObject sharer = main != null ? s.get("users", main) : s.seller(s.get("goods", str(gb, "goodsId")));
			JsonObject country = s.country(str(sharer, "countryId"));
			return obj("groupPeoples", people, "status", status, "orderId", str(unpaid, "id"), "mainUserId", main, "expiresTime",
					(long) d(gb, "end"), "lackPeople", Math.max(0, i(gb, "condPeople") - people.size()), "shareUserId",
					c.str("shareUserId"), "steps", "SUCCESS".equals(status) ? 4 : "ONGINGO".equals(status) ? 3 : 1, "shareInfo",
					obj("name", str(sharer, "name"), "avatar", str(sharer, "avatar"), "roles", i(sharer, "roles"), "fans",
							s.count("follows", "targetId", str(sharer, "id")), "describe", str(sharer, "signature"), "countryName",
							str(country, "name"), "countryImg", str(country, "img")));
		});
		// starting or joining: the buyer becomes a member; the order that follows pays for it
		a.on("CAN_PIN_DAN", c -> {
			JsonObject me = c.member();
			JsonObject gb = s.must("groupBuys", c.need("groupProductId"));
			JsonObject g = s.get("goods", str(gb, "goodsId"));
			String main = c.str("mainUserId", str(me, "id"));
			String state = state(gb, main);
			if ("NOTSTARTED".equals(state) || "END".equals(state)) {
				throw new ApiServer.Fail("NOTSTARTED".equals(state) ? "拼单还未开始" : "拼单已结束");
			}
			if (str(g, "sellerId").equals(str(me, "id"))) {
				throw new ApiServer.Fail("不能购买自己的商品");
			}
			if (!main.equals(str(me, "id")) && !"ONGINGO".equals(state)) {
				throw new ApiServer.Fail("该团已满");
			}
			if (s.find("groupMembers", "groupProductId", str(gb, "id"), "userId", str(me, "id")) == null) {
				s.add("groupMembers", obj("groupProductId", str(gb, "id"), "mainUserId", main, "userId", str(me, "id")));
			}
			return obj("amount", 1, "maxBuyNum", 1, "productPrice", d(gb, "price"), "sellerId", str(g, "sellerId"), "shopId",
					str(g, "sellerId"), "productId", str(g, "id"), "skuId", str(g, "id"), "productImg", s.img(g), "productName",
					str(g, "name"), "groupProductId", str(gb, "id"), "status", state);
		});
		// the result of a paid group order: flag "1" once the team is complete
		a.on("PRO_PIN_DAN_SUCCESS", c -> {
			JsonObject o = s.find("orders", "batchPayNo", c.need("batchPayNo"), "buyerId", c.myId(), "activityType", 3);
			JsonObject gb = s.get("groupBuys", str(o, "activityId"));
			if (gb == null || "SUBMITTED".equals(str(o, "status"))) {
				throw new ApiServer.Fail("订单未支付");
			}
			String main = str(s.find("groupMembers", "groupProductId", str(gb, "id"), "userId", c.myId()), "mainUserId");
			JsonObject g = s.get("goods", str(gb, "goodsId"));
			return obj("flag", "SUCCESS".equals(state(gb, main)) ? "1" : "0", "goupProductSuccessVO", obj("groupProductId",
					str(gb, "id"), "mainUserId", main, "productName", str(g, "name"), "productImg", s.img(g)));
		});
	}

	/** The price of a deal's goods for an order of that deal (activityType 3), else null. */
	static Double price(Store s, Call c) {
		JsonObject gb = "3".equals(c.str("activityType")) ? s.get("groupBuys", c.str("activityId")) : null;
		return gb == null ? null : d(gb, "price");
	}

	/** The buyer's order of the deal in that state (null if none). */
	private JsonObject order(JsonObject gb, String userId, String status) {
		return s.find("orders", "buyerId", userId, "activityType", 3, "activityId", str(gb, "id"), "status", status);
	}

	/** Seed members count as paid; the others once their order of the deal is paid. */
	private boolean paid(JsonObject gb, JsonObject m) {
		if (Store.b(m, "paid")) {
			return true;
		}
		for (JsonObject o : s.where("orders", "buyerId", str(m, "userId"), "activityType", 3, "activityId", str(gb, "id"))) {
			if (!"SUBMITTED".equals(str(o, "status")) && !"CANCELLED".equals(str(o, "status"))) {
				return true;
			}
		}
		return false;
	}

	/** NOTSTARTED, END (no team), or the team's: ONGINGO, SUCCESS, FAIL (ended short). */
	private String state(JsonObject gb, String main) {
		long now = System.currentTimeMillis();
		if (now < d(gb, "start")) {
			return "NOTSTARTED";
		}
		int paid = 0;
		for (JsonObject m : main == null ? new ArrayList<JsonObject>() : s.where("groupMembers", "groupProductId", str(gb, "id"),
				"mainUserId", main)) {
			paid += paid(gb, m) ? 1 : 0;
		}
		if (paid >= i(gb, "condPeople")) {
			return "SUCCESS";
		}
		return now >= d(gb, "end") ? (paid > 0 ? "FAIL" : "END") : "ONGINGO";
	}

	/** The teams the caller is in, in that state. */
	private List<JsonObject> mine(Call c, String state) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject m : s.where("groupMembers", "userId", c.myId())) {
			JsonObject gb = s.get("groupBuys", str(m, "groupProductId"));
			if (paid(gb, m) && state.equals(state(gb, str(m, "mainUserId")))) {
				l.add(0, deal(gb, str(m, "mainUserId")));
			}
		}
		return l;
	}

	/**
	 * GetAllFightGroupsVO: of a deal (status "0" not started, "1" on, "3" ended), or of a team
	 * (status the words the list shows).
	 */
	private JsonObject deal(JsonObject gb, String main) {
		JsonObject g = s.get("goods", str(gb, "goodsId"));
		long now = System.currentTimeMillis();
		JsonArray avatars = new JsonArray();
		int members = 0;
		for (JsonObject m : s.where("groupMembers", "groupProductId", str(gb, "id"))) {
			if (paid(gb, m) && (main == null || main.equals(str(m, "mainUserId")))) {
				members++;
				avatars.add(str(s.get("users", str(m, "userId")), "avatar"));
			}
		}
		while (avatars.size() < 2) {
			avatars.add("");
		}
		String status = now < d(gb, "start") ? "0" : now < d(gb, "end") ? "1" : "3";
		if (main != null) {
			String state = state(gb, main);
			status = "SUCCESS".equals(state) ? "拼单成功" : "FAIL".equals(state) ? "拼单失败" : "还差"
					+ (i(gb, "condPeople") - members) + "人";
		}
		return obj("groupProductId", str(gb, "id"), "productName", str(g, "name"), "productImg", s.img(g), "productPrice",
				d(gb, "price"), "regularPrice", d(g, "price"), "groupNum", i(gb, "condPeople"), "condPeople", i(gb, "condPeople"), "status",
				status, "avatars", avatars, "mainUserId", main, "shareUserId", main);
	}

	private interface Api extends ApiServer.Api {
	}
}
