/*
 * Each handler is registered on ApiServer by request name, and its only state is the shared Store
 * tables plus the lazily made RSA key pair, which lives in a field, so a new OrderApi signs with a
 * new key. SHOPPING_CART_ORDER splits the items into one order per seller under a fresh batch
 * number. It takes the stock off the goods and drops the matching cart and flash-hold rows,
 * applies at most one store coupon per seller, then takes platform packets off the batch's first
 * submitted order before payOrder builds the signed pay data.
 */
package com.tordevan.android.jiemi.server;

import static com.tordevan.android.jiemi.server.Store.a;
import static com.tordevan.android.jiemi.server.Store.d;
import static com.tordevan.android.jiemi.server.Store.i;
import static com.tordevan.android.jiemi.server.Store.money;
import static com.tordevan.android.jiemi.server.Store.obj;
import static com.tordevan.android.jiemi.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the shop's API server (see ApiServer): cart, orders and their states,
 * red packets and store coupons, a seller's promotions and platform campaigns.
 * <p>
 * An order ("orders": one per seller of a submission, grouped by batchPayNo, the tradeNo the pay
 * screen gets) goes SUBMITTED -> PAID -> SHIPPED -> SUCCESS, or CANCELLED, or
 * REFUND_IN_PROGRESS and back. Nothing the app sends marks an order paid: the wallet and
 * messenger pay stand-ins answer unpaid, and only the payment provider's notice
 * ({@link ApiServer#notifyPaid(String)}) would.
 */
final class OrderApi {

	private final Store s;

	OrderApi(Store s) {
		this.s = s;
	}

	void register(ApiServer a) {
		cart(a);
		orders(a);
		seller(a);
		coupons(a);
		promotions(a);
	}

	// ---- cart ("cart": userId, productId, amount); the goods id is the sku id

	private void cart(ApiServer a) {
		a.on("CART_ADD", c -> {
			String me = str(c.member(), "id");
			JsonObject g = s.must("goods", c.need("skuId"));
			JsonObject row = s.find("cart", "userId", me, "productId", str(g, "id"));
			if (row == null) {
				row = s.add("cart", obj("userId", me, "productId", str(g, "id"), "amount", 0));
			}
			Store.put(row, "amount", i(row, "amount") + Math.max(1, c.num("amount", 1)));
			return obj("flag", true, "count", s.count("cart", "userId", me));
		});
		a.on("CART_MODIFY_AMOUNT", c -> {
			JsonObject row = s.find("cart", "userId", c.myId(), "productId", c.need("skuId"));
			if (row == null) {
				throw new ApiServer.Fail("购物车中没有该商品");
			}
			Store.put(row, "amount", Math.max(1, c.num("amount", 1)));
			return true;
		});
		a.on("CART_DELETE", c -> {
			for (String id : c.list("id")) {
				for (JsonObject row : s.where("cart", "userId", c.myId())) {
					if (id.equals(str(row, "id")) || id.equals(str(row, "productId"))) {
						s.remove("cart", row);
					}
				}
			}
			return true;
		});
		a.on("GET_CART_LIST", c -> {
			Map<String, JsonObject> shops = new LinkedHashMap<String, JsonObject>();
			List<JsonObject> rows = s.where("cart", "userId", c.myId());
			for (JsonObject row : rows) {
				JsonObject g = s.get("goods", str(row, "productId"));
				if (g == null) {
					continue;
				}
				JsonObject seller = s.seller(g);
				JsonObject shop = shops.get(str(g, "sellerId"));
				if (shop == null) {
					shop = obj("shopOwner", obj("userId", str(seller, "id"), "shopId", str(seller, "id"), "userName",
							str(seller, "name"), "avatar", str(seller, "avatar"), "roles", i(seller, "roles"), "isShopRedPacket",
							couponsOf(s, str(seller, "id")).size() > 0 ? 1 : 0), "list", new JsonArray());
					shops.put(str(g, "sellerId"), shop);
				}
				a(shop, "list").add(obj("id", str(row, "id"), "skuId", str(g, "id"), "productId", str(g, "id"), "productName",
						str(g, "name"), "productImg", s.img(g), "amount", i(row, "amount"), "activityPrice", price(g, c),
						"cartStatus", "ONSALE".equals(str(g, "status")) && i(g, "amount") > 0 ? 0 : 1, "warehouse",
						Store.b(g, "warehouse"), "productMold", g.has("productBTCItem") ? 1 : 0, "userId", str(seller, "id"),
						"userName", str(seller, "name"), "avatar", str(seller, "avatar")));
			}
			return obj("shops", new ArrayList<JsonObject>(shops.values()), "count", rows.size());
		});
		a.on("GET_CART_RED_LIST", c -> {
			// the store coupons of the sellers in the cart, a line each as the panel under the cart shows it
			JsonArray out = new JsonArray();
			for (JsonObject row : s.where("cart", "userId", c.myId())) {
				String seller = str(s.get("goods", str(row, "productId")), "sellerId");
				for (JsonObject k : seller == null ? new ArrayList<JsonObject>() : couponsOf(s, seller)) {
					com.google.gson.JsonPrimitive line = new com.google.gson.JsonPrimitive(String.format("%s 店铺优惠券：¥%.2f（满%.2f元可用）",
							str(s.get("users", seller), "name"), d(k, "redAmount"), d(k, "minAmount")));
					if (!out.contains(line)) {
						out.add(line);
					}
				}
			}
			return out;
		});
		a.on("UPDATE_DISCOUNT", c -> {
			String seller = null;
			for (String sku : c.list("skuIds")) {
				seller = str(s.get("goods", sku), "sellerId");
			}
			JsonObject cut = s.find("promotions", "shopUserId", seller, "type", 1);
			JsonObject mail = s.find("promotions", "shopUserId", seller, "type", 2);
			return obj("sellerId", seller, "fullReducesFlag", cut == null ? 0 : 1, "shopFullReducesVO", cut == null ? new JsonObject()
					: cut, "pinkageFlag", mail == null ? 0 : 1, "shopPinkageVO", mail);
		});
		// warehouse goods: at most 1000 a parcel
		a.on("CHECK_TOTAL_FEE", c -> {
			double total = 0;
			for (JsonObject p : products(c.json("detail"))) {
				total += d(s.get("goods", str(p, "productId")), "price") * i(p, "amount");
			}
			return total <= 1000;
		});
		a.on("GET_MAIL_FEE", c -> {
			JsonElement detail = c.json("detail");
			JsonObject d = detail != null && detail.isJsonObject() ? detail.getAsJsonObject() : new JsonObject();
			double postage = postage(products(detail));
			return obj("postage", postage, "postageTotal", postage, "reducesPostage", 0, "shopUserId", str(d, "shopUserId"));
		});
		a.on("GET_ORDER_CAL_RATE", c -> {
			JsonArray out = new JsonArray();
			JsonElement detail = c.json("detail");
			if (detail != null && detail.isJsonArray()) {
				for (JsonElement e : detail.getAsJsonArray()) {
					JsonObject shop = e.getAsJsonObject();
					double postage = postage(products(shop));
					out.add(obj("sellerId", str(shop, "shopUserId"), "rate", 0, "selectValue", 0, "freightAtDestinationFlag", false,
							"shopRedPackages", myCoupons(c, str(shop, "shopUserId")), "shopPinkageOrderVO", obj("postage", postage,
									"postageTotal", postage, "reducesPostage", 0, "shopUserId", str(shop, "shopUserId"))));
				}
			}
			return out;
		});
		a.on("ORDER_STORE_COUPON", c -> {
			JsonArray out = new JsonArray();
			out.add(myCoupons(c, c.str("shopUserId")));
			return out;
		});
	}

	/** The products of a CheckTotalFeeVO (or of each in a list). */
	private List<JsonObject> products(JsonElement detail) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (detail != null && detail.isJsonArray()) {
			for (JsonElement e : detail.getAsJsonArray()) {
				out.addAll(products(e));
			}
		} else if (detail != null && detail.isJsonObject()) {
			for (JsonElement p : a(detail.getAsJsonObject(), "productFee")) {
				out.add(p.getAsJsonObject());
			}
		}
		return out;
	}

	/** The highest postage of the goods (none when one of them ships free). */
	private double postage(List<JsonObject> products) {
		double postage = 0;
		for (JsonObject p : products) {
			JsonObject g = s.get("goods", str(p, "productId") != null ? str(p, "productId") : str(p, "skuId"));
			if (g != null && !Store.b(g, "pinkage")) {
				postage = Math.max(postage, d(g, "postage"));
			}
		}
		return postage;
	}

	/** The price this buyer pays: the flash price of a unit they secured, the group-buy price, else the goods price. */
	private double price(JsonObject g, Call c) {
		JsonObject me = c.user();
		JsonObject hold = me == null ? null : s.find("flashHolds", "userId", str(me, "id"), "productId", str(g, "id"));
		return hold != null ? d(hold, "price") : GroupApi.price(s, c) != null ? GroupApi.price(s, c) : d(g, "price");
	}

	// ---- orders

	private void orders(ApiServer a) {
		a.on("SHOPPING_CART_ORDER", c -> {
			JsonObject me = c.member();
			JsonObject address = new JsonObject();
			c.into(address, "consignee", "phone", "addressArea", "province", "city", "district", "zipCode", "idName", "idNum",
					"frontIdUri", "backIdUri");
			Store.put(address, "detailAddress", c.str("address"));
			if (str(address, "consignee") == null || str(address, "detailAddress") == null) {
				throw new ApiServer.Fail("请填写收货地址");
			}
			// one order per seller: {userId: seller, remark, shopRedPackageId, orderItems: [{skuId, amount}]}
			List<JsonObject> shops = new ArrayList<JsonObject>();
			JsonElement details = c.json("details");
			if (details != null && details.isJsonObject()) {
				for (JsonElement e : a(details.getAsJsonObject(), "orders")) {
					shops.add(e.getAsJsonObject());
				}
			} else {
				JsonObject g = s.must("goods", c.need("skuId"));
				JsonArray items = new JsonArray();
				items.add(obj("skuId", str(g, "id"), "amount", c.num("amount", 1)));
				shops.add(obj("userId", str(g, "sellerId"), "remark", c.str("remark"), "shopRedPackageId", c.str("shopRedPackageId"),
						"orderItems", items));
			}
			String batch = "B" + s.next();
			List<String> used = new ArrayList<String>();
			for (JsonObject shop : shops) {
				JsonArray items = new JsonArray();
				double goodsFee = 0;
				List<JsonObject> taken = new ArrayList<JsonObject>();
				String sellerId = null;
				for (JsonElement e : a(shop, "orderItems")) {
					JsonObject it = e.getAsJsonObject();
					JsonObject g = s.must("goods", str(it, "skuId"));
					int amount = Math.max(1, i(it, "amount"));
					if (!"ONSALE".equals(str(g, "status")) || i(g, "amount") < amount) {
						throw new ApiServer.Fail(str(g, "name") + " 库存不足");
					}
					if (str(g, "sellerId").equals(str(me, "id"))) {
						throw new ApiServer.Fail("不能购买自己的商品");
					}
					sellerId = str(g, "sellerId");
					double price = price(g, c);
					goodsFee += price * amount;
					items.add(obj("id", s.next(), "productId", str(g, "id"), "productName", str(g, "name"), "productImg", s.img(g),
							"brandName", str(s.get("brands", str(g, "brandId")), "chineseName"), "classifyName",
							str(s.get("categories", str(g, "classifyId")), "name"), "fromCountry",
							str(s.country(str(g, "fromCountry")), "name"), "price", price, "amount", amount, "itemFee",
							money(price * amount), "warehouse", Store.b(g, "warehouse")));
					taken.add(obj("g", g, "amount", amount));
				}
				for (JsonObject t : taken) {
					JsonObject g = s.get("goods", str(t.getAsJsonObject("g"), "id"));
					Store.put(g, "amount", i(g, "amount") - i(t, "amount"));
					s.remove("cart", s.find("cart", "userId", str(me, "id"), "productId", str(g, "id")));
					s.remove("flashHolds", s.find("flashHolds", "userId", str(me, "id"), "productId", str(g, "id")));
				}
				double postage = postage(ShopApi.toList(items));
				double coupon = useCoupon(me, str(shop, "shopRedPackageId"), sellerId, goodsFee, used);
				JsonObject seller = s.get("users", sellerId);
				JsonObject o = s.add("orders", obj("batchPayNo", batch, "buyerId", str(me, "id"), "sellerId", sellerId, "status",
						"SUBMITTED", "orderItems", items, "goodsFee", money(goodsFee), "postage", postage, "shopRedAmount", coupon,
						"redAmount", 0, "totalFee", money(goodsFee + postage - coupon), "remark", str(shop, "remark"), "address",
						address, "productId", str(items.get(0).getAsJsonObject(), "productId"), "scored", -1, "activityType",
						c.str("activityType"), "activityId", c.str("activityId"), "userNick", str(me, "name"), "userAvatar",
						str(me, "avatar"), "sellerName", str(seller, "name")));
				Store.put(o, "orderNo", str(o, "id"));
				s.message(sellerId, 3, "新订单", str(me, "name") + " 下了订单 " + str(o, "id"), str(o, "id"));
			}
			for (String r : c.list("redPackageId")) {
				usePlatformPacket(me, r, batch);
			}
			return payOrder(batch, c.str("payType", "ALIPAY"));
		});
		a.on("GET_ORDERDETAIL", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject o : batch(c, c.need("batchPayNo"))) {
				out.add(obj("orderNo", str(o, "id"), "paidFee", d(o, "totalFee"), "detail", a(o, "orderItems")));
			}
			return out;
		});
		a.on("GET_ORDERID", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject o : batch(c, c.need("batchPayNo"))) {
				out.add(str(o, "id"));
			}
			return out;
		});
		a.on("USE_RED_PACKAGE", c -> {
			String batch = c.need("batchPayNo");
			batch(c, batch);
			for (String r : c.list("redPackageUserId")) {
				usePlatformPacket(c.member(), r, batch);
			}
			return payOrder(batch, c.str("payType", "ALIPAY"));
		});
		// pay again for orders from the lists: they get a new batch
		a.on("SEND_ORDERID_LIST", c -> {
			String batch = "B" + s.next();
			for (String id : c.list("orderIds")) {
				JsonObject o = s.own("orders", id, "buyerId", c.myId());
				if ("SUBMITTED".equals(str(o, "status"))) {
					Store.put(o, "batchPayNo", batch);
				}
			}
			return payOrder(batch, "ALIPAY");
		});
		a.on("GET_ORDER_SIGN", c -> {
			JsonObject o = s.own("orders", c.need("orderId"), "buyerId", c.myId());
			return payOrder(str(o, "batchPayNo"), "ALIPAY");
		});
		Api list = c -> {
			boolean buyer = c.str("buyIn") != null ? c.flag("buyIn") : !"SELLER".equals(c.str("type"));
			String status = c.str("status", "ALL");
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject o : s.where("orders", buyer ? "buyerId" : "sellerId", c.myId())) {
				if ("ALL".equals(status) || status.equals(str(o, "status"))) {
					l.add(0, o);
				}
			}
			return obj("tempList", items(Store.page(l, c), buyer), "times", System.currentTimeMillis());
		};
		a.on("ORDER_LIST", list);
		a.on("ORDER_FY_LIST", list);
		a.on("ORDER_SEARCH", c -> {
			boolean buyer = !"SELLER".equals(c.str("type")) && !"1".equals(c.str("type"));
			String word = c.str("word", "");
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject o : s.where("orders", buyer ? "buyerId" : "sellerId", c.myId())) {
				if (str(o, "id").contains(word) || a(o, "orderItems").toString().contains(word)
						|| String.valueOf(str(o, buyer ? "sellerName" : "userNick")).contains(word)) {
					l.add(0, o);
				}
			}
			return obj("tempList", items(Store.page(l, c), buyer), "times", System.currentTimeMillis());
		});
		a.on("ORDER_DETAIL", c -> detail(order(c, c.need("orderId")), c));
		a.on("ORDER_COUNTS", c -> {
			// order_counts/1: as seller, 2: as buyer
			String who = "1".equals(c.tail) ? "sellerId" : "buyerId";
			return obj("submitted", s.count("orders", who, c.myId(), "status", "SUBMITTED"), "paid",
					s.count("orders", who, c.myId(), "status", "PAID"), "shipped", s.count("orders", who, c.myId(), "status", "SHIPPED"));
		});
		a.on("ORDER_CANCEL", c -> {
			JsonObject o = order(c, c.need("orderId"));
			state(o, "SUBMITTED");
			Store.put(o, "status", "CANCELLED");
			Store.put(o, "cancelWhy", c.str("cancelWhy"));
			for (JsonElement e : a(o, "orderItems")) {
				JsonObject g = s.get("goods", str(e.getAsJsonObject(), "productId"));
				if (g != null) {
					Store.put(g, "amount", i(g, "amount") + i(e.getAsJsonObject(), "amount"));
				}
			}
			return true;
		});
		a.on("ORDER_CONFIRM", c -> {
			JsonObject o = s.own("orders", c.need("id"), "buyerId", c.myId());
			state(o, "SHIPPED");
			Store.put(o, "status", "SUCCESS");
			Store.put(o, "receivedAt", System.currentTimeMillis());
			Store.put(o, "scored", 0);
			JsonObject seller = s.get("users", str(o, "sellerId"));
			Store.put(seller, "balance", money(d(seller, "balance") + d(o, "totalFee")));
			return true;
		});
		a.on("DELAY_REC", c -> {
			JsonObject o = s.own("orders", c.id("orderId"), "buyerId", c.myId());
			state(o, "SHIPPED");
			Store.put(o, "delayed", true);
			return true;
		});
		a.on("REFUND_SUBMIT", c -> {
			JsonObject o = s.own("orders", c.need("orderId"), "buyerId", c.myId());
			if (!"PAID".equals(str(o, "status")) && !"SHIPPED".equals(str(o, "status"))) {
				throw new ApiServer.Fail("该订单不能退款");
			}
			double amount = c.dec("refundAmount", d(o, "totalFee"));
			if (amount <= 0 || amount > d(o, "totalFee")) {
				throw new ApiServer.Fail("退款金额有误");
			}
			Store.put(o, "statusBeforeRefund", str(o, "status"));
			Store.put(o, "status", "REFUND_IN_PROGRESS");
			Store.put(o, "refundFee", amount);
			Store.put(o, "refundReason", c.str("content"));
			// 2: the buyer asks; audit -1: the seller has not decided yet
			Store.put(o, "refundApplyUserType", 2);
			Store.put(o, "audit", -1);
			s.message(str(o, "sellerId"), 3, "退款申请", "订单 " + str(o, "id") + " 申请退款", str(o, "id"));
			return true;
		});
		a.on("ORDER_FERUND_AGREE", c -> {
			JsonObject o = s.own("orders", c.need("orderId"), "sellerId", c.myId());
			state(o, "REFUND_IN_PROGRESS");
			boolean agree = c.num("isRefund", 0) == 1;
			// agreed or not, the order goes back to its state: the decided tab reads the outcome from the refund fee
			Store.put(o, "status", str(o, "statusBeforeRefund"));
			Store.put(o, "audit", agree ? 1 : 2);
			if (!agree) {
				// nothing refunded: the decided tab shows the refusal (OrderRefundListItemAdapter)
				Store.put(o, "refundFee", 0);
			}
			s.message(str(o, "buyerId"), 3, agree ? "退款成功" : "退款被拒绝", "订单 " + str(o, "id"), str(o, "id"));
			return true;
		});
		a.on("ORDER_REFUND_SELLER_LIST", c -> {
			// type: the tab (1 in progress, 2 decided); the user's refunds as buyer and as seller
			boolean open = c.num("type", 1) == 1;
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject o : s.all("orders")) {
				if (o.has("refundFee") && open == "REFUND_IN_PROGRESS".equals(str(o, "status"))
						&& (c.myId().equals(str(o, "buyerId")) || c.myId().equals(str(o, "sellerId")))) {
					l.add(0, o);
				}
			}
			JsonArray out = new JsonArray();
			for (JsonObject o : Store.page(l, c)) {
				out.addAll(items(java.util.Collections.singletonList(o), c.myId().equals(str(o, "buyerId"))));
			}
			return out;
		});
		a.on("LOGISTICS_MESSAGE", c -> {
			JsonObject o = order(c, c.need("orderId"));
			JsonArray steps = new JsonArray();
			if (o.has("shippedAt")) {
				steps.add("已发货：" + str(o, "logisticsCompanyName") + " " + str(o, "logisticsOrderNo"));
			}
			if (o.has("receivedAt")) {
				steps.add("已签收");
			}
			return obj("id", str(o, "id"), "hawbno", str(o, "logisticsOrderNo"), "sendCompany", str(o, "logisticsCompanyName"),
					"preExpress", str(o, "logisticsCompany"), "logisticsStatus", steps, "weight", 0, "jmLogisticsfee", 0);
		});
		a.on("SEND_IDCARD", c -> idCard(c, c.need("orderId"), c.str("idName"), c.str("idNum"), c.str("frontIdUri"),
				c.str("backIdUri")));
		a.on("NEW_SEND_IDCARD", c -> idCard(c, c.need("orderOrTanNo"), c.str("personName"), c.str("personNo"),
				c.str("cardFront"), c.str("cardCon")));
		a.on("LOOK_IDCARD", c -> {
			JsonObject card = s.find("idCards", "orderId", c.need("orderOrTanNo"));
			return obj("personName", str(card, "idName"), "personNo", str(card, "idNum"), "cardFront", str(card, "front"), "cartCon",
					str(card, "back"));
		});
		// after paying, the buyer may share red packets: as many as the paid orders of the batch (or the one order)
		a.on("GET_ORDER_RED_PAGE", c -> {
			int paid = 0;
			for (JsonObject o : batchOrOrder(c.need("id"))) {
				paid += "SUBMITTED".equals(str(o, "status")) || "CANCELLED".equals(str(o, "status")) ? 0 : 1;
			}
			return obj("id", c.str("id"), "redCount", paid);
		});
		a.on("SHARE_ORDER_RED_PAGE", c -> {
			JsonObject me = c.member();
			String batch = c.need("id");
			boolean paid = false;
			for (JsonObject o : batchOrOrder(batch)) {
				paid |= str(me, "id").equals(str(o, "buyerId")) && !"SUBMITTED".equals(str(o, "status")) && !"CANCELLED".equals(str(o, "status"));
			}
			if (!paid || s.find("redPackets", "userId", str(me, "id"), "fromBatch", batch) != null) {
				return false;
			}
			s.add("redPackets", s.packet(str(me, "id"), 5, 50, "分享订单红包"));
			Store.put(s.all("redPackets").get(s.all("redPackets").size() - 1), "fromBatch", batch);
			return true;
		});
	}

	/** OrderVO: what the pay screen needs for the batch (the pay stand-ins answer unpaid whatever it holds). */
	private JsonObject payOrder(String batch, String payType) {
		double total = 0;
		StringBuilder names = new StringBuilder();
		boolean card = false;
		for (JsonObject o : s.where("orders", "batchPayNo", batch, "status", "SUBMITTED")) {
			total += d(o, "totalFee");
			for (JsonElement e : a(o, "orderItems")) {
				names.append(names.length() == 0 ? "" : ",").append(str(e.getAsJsonObject(), "productName"));
				card |= Store.b(e.getAsJsonObject(), "warehouse");
			}
		}
		// sign: the wallet's order string; signed: its RSA signature by this server's key
		String info = "partner=\"jiemi\"&out_trade_no=\"" + batch + "\"&subject=\"订单" + batch + "\"&body=\"" + names
				+ "\"&total_fee=\"" + money(total) + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		String signed;
		try {
			java.security.Signature rsa = java.security.Signature.getInstance("SHA1withRSA");
			rsa.initSign(key().getPrivate());
			rsa.update(info.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			signed = java.util.Base64.getEncoder().encodeToString(rsa.sign());
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		return obj("tradeNo", batch, "totalFee", money(total), "subject", "订单" + batch, "description", names.toString(), "payType",
				obj("name", payType, "signType", "RSA"), "isUploadPerson", card ? 1 : 0, "sign", info, "signed", signed, "nonceStr", batch,
				"timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "prepayId", batch);
	}

	private java.security.KeyPair key;

	/** The key this server signs wallet orders with, made at the first order. */
	private java.security.KeyPair key() throws java.security.GeneralSecurityException {
		if (key == null) {
			java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			key = g.generateKeyPair();
		}
		return key;
	}

	/** The payment provider's notice for a batch: its unpaid orders become PAID. */
	void paid(String batch) {
		for (JsonObject o : s.where("orders", "batchPayNo", batch, "status", "SUBMITTED")) {
			Store.put(o, "status", "PAID");
			Store.put(o, "paidAt", System.currentTimeMillis());
			s.message(str(o, "sellerId"), 3, "订单已付款", "订单 " + str(o, "id") + " 已付款，请尽快发货", str(o, "id"));
		}
	}

	/** The orders of a batch pay number, or the order of that id (the order detail sends one). */
	private List<JsonObject> batchOrOrder(String id) {
		List<JsonObject> l = s.where("orders", "batchPayNo", id);
		return l.isEmpty() ? s.where("orders", "id", id) : l;
	}

	private List<JsonObject> batch(Call c, String batch) {
		List<JsonObject> l = s.where("orders", "batchPayNo", batch, "buyerId", c.myId());
		if (l.isEmpty()) {
			throw new ApiServer.Fail("订单不存在");
		}
		return l;
	}

	/** An order of the logged-in user, as buyer or seller. */
	private JsonObject order(Call c, String id) {
		JsonObject o = s.get("orders", id);
		if (o == null || !c.myId().equals(str(o, "buyerId")) && !c.myId().equals(str(o, "sellerId"))) {
			throw new ApiServer.Fail("订单不存在");
		}
		return o;
	}

	private static void state(JsonObject o, String status) {
		if (!status.equals(str(o, "status"))) {
			throw new ApiServer.Fail("订单状态已变更");
		}
	}

	/** OrderItemVO list; the other party's name and avatar as userNick / userAvatar. */
	private JsonArray items(List<JsonObject> orders, boolean buyer) {
		JsonArray out = new JsonArray();
		for (JsonObject o : orders) {
			JsonObject other = s.get("users", str(o, buyer ? "sellerId" : "buyerId"));
			JsonArray items = a(o, "orderItems");
			int amount = 0;
			for (JsonElement e : items) {
				amount += i(e.getAsJsonObject(), "amount");
			}
			out.add(Store.copy(o, obj("userNick", str(other, "name"), "userAvatar", str(other, "avatar"), "roles", i(other, "roles"),
					"imgUrl", items.size() > 0 ? str(items.get(0).getAsJsonObject(), "productImg") : null, "amount", amount,
					"orderAddress", o.get("address"), "updatedAt", o.get("createdAt"), "orderType", 0, "needCard", needCard(o), "impost", 0,
					"totalFee", goods(o), "jiemida", o.has("logisticsOrderNo") ? 1 : 0), "id", "status", "goodsFee", "postage",
					"redAmount", "orderItems", "buyerId", "sellerId", "scored",
					"logisticsOrderNo", "logisticsCompanyNameInte", "logisticsOrderNoInte", "logisticsCompanyInte", "refundFee",
					"refundApplyUserType", "audit", "isPurchase"));
		}
		return out;
	}

	/**
	 * The totalFee the lists and the detail show: the goods at their fees (changed by the seller or
	 * not) after the store coupon; the app adds the postage and takes off the red packets itself.
	 * goodsFee stays the goods before any price change, as the app takes each change off it.
	 */
	private static double goods(JsonObject o) {
		double goods = 0;
		for (JsonElement e : a(o, "orderItems")) {
			goods += d(e.getAsJsonObject(), "itemFee");
		}
		return money(goods - d(o, "shopRedAmount"));
	}

	/** 1 for an order of direct-mail goods (bought from a site abroad) or bonded-warehouse goods: customs need the receiver's ID. */
	private int needCard(JsonObject o) {
		for (JsonElement e : a(o, "orderItems")) {
			JsonObject g = s.get("goods", str(e.getAsJsonObject(), "productId"));
			if (g != null && (g.has("productBTCItem") || Store.b(g, "warehouse"))) {
				return 1;
			}
		}
		return 0;
	}

	/** OrderDetailVO */
	private JsonObject detail(JsonObject o, Call c) {
		JsonObject buyer = s.get("users", str(o, "buyerId"));
		JsonObject seller = s.get("users", str(o, "sellerId"));
		boolean iAmBuyer = c.myId().equals(str(o, "buyerId"));
		JsonObject other = iAmBuyer ? seller : buyer;
		return Store.copy(o, obj("sellerName", str(seller, "name"), "buyerName", str(buyer, "name"), "userAvatar",
				str(other, "avatar"), "roles", i(other, "roles"), "product", a(o, "orderItems"), "orderAddress", o.get("address"),
				"orderType", 0, "needCard", needCard(o), "impost", 0, "discountFee", d(o, "shopRedAmount") + d(o, "redAmount"), "redCount", 0,
				"isViewRefund", "PAID".equals(str(o, "status")) || "SHIPPED".equals(str(o, "status")) ? 1 : 0, "shared", false,
				"totalFee", goods(o), "jiemida", o.has("logisticsOrderNo") ? 1 : 0), "id", "orderNo", "status", "activityType",
				"activityId", "sellerId", "buyerId", "address", "goodsFee", "postage", "redAmount", "shopRedAmount",
				"remark", "sellerRemark", "cancelWhy", "createdAt", "paidAt", "shippedAt", "receivedAt", "logisticsCompany",
				"logisticsCompanyName", "logisticsOrderNo", "logisticsCompanyInte", "logisticsCompanyNameInte",
				"logisticsOrderNoInte", "audit", "refundApplyUserType");
	}

	private Object idCard(Call c, String orderId, String name, String num, String front, String back) {
		JsonObject me = c.member();
		if (name == null || name.trim().isEmpty()) {
			throw new ApiServer.Fail("请填写真实姓名");
		}
		JsonObject card = s.find("idCards", "orderId", orderId);
		if (card == null) {
			card = s.add("idCards", obj("orderId", orderId, "userId", str(me, "id")));
		}
		Store.put(card, "idName", name);
		Store.put(card, "idNum", num);
		Store.put(card, "front", front);
		Store.put(card, "back", back);
		return true;
	}

	// ---- what a seller does to a sold order

	private void seller(ApiServer a) {
		a.on("STICKUP", c -> {
			JsonObject o = s.own("orders", c.need("orderId"), "sellerId", c.myId());
			state(o, "PAID");
			Store.put(o, "isPurchase", 1);
			return true;
		});
		a.on("ORDER_SHIP", c -> {
			JsonObject o = s.own("orders", c.need("id"), "sellerId", c.myId());
			state(o, "PAID");
			Store.put(o, "status", "SHIPPED");
			Store.put(o, "shippedAt", System.currentTimeMillis());
			Store.put(o, "logisticsCompany", c.str("logisticsCompany"));
			Store.put(o, "logisticsCompanyName", c.str("logisticsCompanyName", c.str("logisticsCompany")));
			Store.put(o, "logisticsOrderNo", c.need("logisticsOrderNo"));
			s.message(str(o, "buyerId"), 3, "订单已发货", "订单 " + str(o, "id") + " 已发货", str(o, "id"));
			return true;
		});
		a.on("ZHUANYUN", c -> {
			JsonObject o = s.own("orders", c.need("id"), "sellerId", c.myId());
			Store.put(o, "logisticsCompanyInte", c.str("logisticsCompany"));
			Store.put(o, "logisticsCompanyNameInte", c.str("logisticsCompany"));
			Store.put(o, "logisticsOrderNoInte", c.need("logisticsOrderNo"));
			return true;
		});
		a.on("CHANGE_PRICE", c -> {
			JsonObject o = s.own("orders", c.need("orderId"), "sellerId", c.myId());
			state(o, "SUBMITTED");
			double goods = 0;
			for (JsonElement e : a(o, "orderItems")) {
				JsonObject it = e.getAsJsonObject();
				if (c.need("itemId").equals(str(it, "id"))) {
					Store.put(it, "itemFee", money(c.dec("itemFee", d(it, "itemFee"))));
				}
				goods += d(it, "itemFee");
			}
			Store.put(o, "totalFee", money(goods + d(o, "postage") - d(o, "shopRedAmount") - d(o, "redAmount")));
			return true;
		});
		a.on("MODIFY_ORDER", c -> {
			JsonObject o = s.own("orders", c.need("id"), "sellerId", c.myId());
			state(o, "SUBMITTED");
			if (c.str("postage") != null) {
				Store.put(o, "postage", money(c.dec("postage", 0)));
				Store.put(o, "totalFee", money(goods(o) + d(o, "postage") - d(o, "redAmount")));
			}
			if (c.str("totalFee") != null) {
				Store.put(o, "totalFee", money(c.dec("totalFee", 0)));
			}
			if (c.str("sellerRemark") != null) {
				Store.put(o, "sellerRemark", c.str("sellerRemark"));
			}
			return true;
		});
		a.on("SELLER_CHANGE_RECEIVE_ADDRESS", c -> {
			JsonObject o = s.own("orders", c.need("orderId"), "sellerId", c.myId());
			return c.into(o.getAsJsonObject("address"), "consignee", "phone", "zipCode", "detailAddress", "addressArea", "province",
					"city", "district");
		});
	}

	// ---- red packets ("redPackets": userId, redAmount, minAmount, used 0/1, useEndAt, shopUserId for store coupons)
	// ---- and store coupons ("storeCoupons": shopUserId, redAmount, minAmount, redCount, receiveCount, type 0 store / 1 exclusive, state 1 on / 0 stopped)

	/** RedPackageVO */
	private JsonObject packetVO(JsonObject r) {
		return Store.copy(r, obj("now", System.currentTimeMillis(), "useStart", fmt(r, "useStartAt"), "useEnd", fmt(r, "useEndAt"),
				"shopUserImg", str(s.get("users", str(r, "shopUserId")), "avatar")), "id", "redAmount", "minAmount", "used",
				"shopUserId", "scopeName", "useStartAt", "useEndAt", "promotionType");
	}

	private static String fmt(JsonObject o, String k) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((long) d(o, k)));
	}

	/** The store coupons a shop offers now. */
	static List<JsonObject> couponsOf(Store s, String shopUserId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject k : s.where("storeCoupons", "shopUserId", shopUserId, "state", 1, "type", 0)) {
			if (i(k, "receiveCount") < i(k, "redCount")) {
				out.add(k);
			}
		}
		return out;
	}

	/** OrderConfirmPopVO list: the buyer's unused coupons of that shop. */
	private JsonArray myCoupons(Call c, String shopUserId) {
		JsonArray out = new JsonArray();
		JsonObject me = c.user();
		if (me != null) {
			for (JsonObject r : s.where("redPackets", "userId", str(me, "id"), "shopUserId", shopUserId, "used", "0")) {
				out.add(obj("type", 0, "id", str(r, "id"), "redAmount", d(r, "redAmount"), "minAmount", d(r, "minAmount"),
						"useStartAt", fmt(r, "useStartAt"), "useEndAt", fmt(r, "useEndAt")));
			}
		}
		return out;
	}

	private double useCoupon(JsonObject me, String id, String sellerId, double goodsFee, List<String> used) {
		JsonObject r = id == null ? null : s.find("redPackets", "id", id, "userId", str(me, "id"), "shopUserId", sellerId, "used", "0");
		if (r == null || goodsFee < d(r, "minAmount")) {
			return 0;
		}
		Store.put(r, "used", "1");
		used.add(id);
		return Math.min(goodsFee, d(r, "redAmount"));
	}

	private void usePlatformPacket(JsonObject me, String id, String batch) {
		JsonObject r = s.find("redPackets", "id", id, "userId", str(me, "id"), "used", "0");
		List<JsonObject> orders = s.where("orders", "batchPayNo", batch, "status", "SUBMITTED");
		if (r == null || r.has("shopUserId") || orders.isEmpty()) {
			return;
		}
		JsonObject o = orders.get(0);
		double off = Math.min(d(r, "redAmount"), d(o, "totalFee"));
		Store.put(r, "used", "1");
		Store.put(o, "redAmount", money(d(o, "redAmount") + off));
		Store.put(o, "totalFee", money(d(o, "totalFee") - off));
	}

	private void coupons(ApiServer a) {
		a.on("GET_USER_RED_PACKAGFE_LIST", c -> {
			// 1 usable, 2 used, 3 expired
			long now = System.currentTimeMillis();
			JsonArray out = new JsonArray();
			for (JsonObject r : s.where("redPackets", "userId", c.myId())) {
				boolean expired = d(r, "useEndAt") < now;
				boolean used = "1".equals(str(r, "used"));
				int kind = used ? 2 : expired ? 3 : 1;
				if (String.valueOf(kind).equals(c.tail.isEmpty() ? "1" : c.tail) && !r.has("shopUserId")) {
					out.add(packetVO(r));
				}
			}
			return out;
		});
		a.on("GET_USER_RED_PACKAGFE_LIST_IN_CONFIRM", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject r : s.where("redPackets", "userId", c.myId(), "used", "0")) {
				if (!r.has("shopUserId") && d(r, "useEndAt") >= System.currentTimeMillis()) {
					out.add(packetVO(r));
				}
			}
			return out;
		});
		a.on("GET_RED_PAGE_COUNT", c -> {
			int use = 0, used = 0, out = 0;
			for (JsonObject r : s.where("redPackets", "userId", c.myId())) {
				if ("1".equals(str(r, "used"))) {
					used++;
				} else if (d(r, "useEndAt") < System.currentTimeMillis()) {
					out++;
				} else {
					use++;
				}
			}
			return obj("canUse", use, "used", used, "outDate", out);
		});
		a.on("GET_MY_STORE_COUPONS", c -> {
			JsonArray out = new JsonArray();
			// state as in GET_USER_RED_PACKAGFE_LIST: 1 usable, 2 used, 3 expired
			for (JsonObject r : s.where("redPackets", "userId", c.myId())) {
				int kind = "1".equals(str(r, "used")) ? 2 : d(r, "useEndAt") < System.currentTimeMillis() ? 3 : 1;
				if (r.has("shopUserId") && String.valueOf(kind).equals(c.str("state", "1"))) {
					out.add(packetVO(r));
				}
			}
			return out;
		});
		a.on("GET_STORE_COUPONS", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject k : couponsOf(s, c.need("shopUserId"))) {
				JsonObject v = packetVO(k);
				v.addProperty("promotionType", 1);
				out.add(v);
			}
			return out;
		});
		a.on("RECEIVE_STORE_COUPONS", c -> {
			JsonObject me = c.member();
			JsonObject k = s.must("storeCoupons", c.need("shopRedPackageId"));
			int mine = s.count("redPackets", "userId", str(me, "id"), "couponId", str(k, "id"));
			if (i(k, "state") != 1 || i(k, "receiveCount") >= i(k, "redCount")) {
				throw new ApiServer.Fail("优惠券已领完");
			}
			if (i(k, "buyerLimitaryCount") > 0 && mine >= i(k, "buyerLimitaryCount")) {
				throw new ApiServer.Fail("已达到领取上限");
			}
			receive(me, k);
			return true;
		});
		Api create = c -> {
			JsonObject me = c.member();
			if (i(me, "roles") != Store.SELLER) {
				throw new ApiServer.Fail("认证买手才能发券");
			}
			return s.add("storeCoupons", obj("shopUserId", str(me, "id"), "type", c.path.contains("exclusive") ? 1 : 0, "state", 1,
					"redAmount", c.dec("redAmount", 0), "minAmount", c.dec("minAmount", 0), "redCount", c.num("redCount", 0),
					"receiveCount", 0, "buyerLimitaryCount", c.num("buyerLimitaryCount", 0), "useStartAt", time(c, "useStartAt"),
					"useEndAt", time(c, "useEndAt"), "showStartAt", time(c, "showStartAt"), "showEndAt", time(c, "showEndAt")));
		};
		a.on("NEW_STORE_COUPONS", c -> create.answer(c) != null);
		a.on("ADD_EXCLUSIVE_COUPONS", c -> str((JsonObject) create.answer(c), "id"));
		Api sent = c -> {
			JsonArray out = new JsonArray();
			int type = c.path.contains("exclusive") ? 1 : 0;
			for (JsonObject k : s.where("storeCoupons", "shopUserId", c.myId(), "type", type)) {
				// the app asks state 0 for the coupons being sent and 1 for the stopped ones
				if (c.str("state") == null || c.str("state").equals(String.valueOf(1 - i(k, "state")))) {
					out.add(Store.copy(k, obj("serviceTime", System.currentTimeMillis()), "id", "type", "shopUserId", "redAmount",
							"minAmount", "useStartAt", "useEndAt", "showStartAt", "showEndAt", "redCount", "receiveCount",
							"buyerLimitaryCount"));
				}
			}
			return Store.page(ShopApi.toList(out), c);
		};
		a.on("GET_MY_SENDED_STORE_COUPONS", sent);
		a.on("GET_MY_SENDED_EXCLUSIVE_COUPONS", sent);
		a.on("STOP_MY_SENDED_STORE_COUPONS", c -> {
			JsonObject k = s.find("storeCoupons", "id", c.need("shopRedPackageId"), "shopUserId", str(c.member(), "id"));
			if (k == null) {
				throw new ApiServer.Fail("优惠券不存在");
			}
			Store.put(k, "state", 0);
			return true;
		});
		// an exclusive coupon handed to chosen fans
		a.on("SEND_FUNS_LIST", c -> {
			JsonObject me = c.member();
			JsonObject k = s.find("storeCoupons", "id", c.need("redPackageId"), "shopUserId", str(me, "id"));
			if (k == null) {
				throw new ApiServer.Fail("优惠券不存在");
			}
			// 0: all sent; more fans chosen than coupons left: the most that may be chosen, nothing sent
			int left = i(k, "redCount") - i(k, "receiveCount");
			if (left <= 0) {
				throw new ApiServer.Fail("优惠券已领完");
			}
			if (c.list("fansId").size() > left) {
				return left;
			}
			for (String fan : c.list("fansId")) {
				JsonObject u = s.get("users", fan);
				if (u != null) {
					receive(u, k);
				}
			}
			return 0;
		});
	}

	private void receive(JsonObject user, JsonObject k) {
		JsonObject r = s.packet(str(user, "id"), d(k, "redAmount"), d(k, "minAmount"), str(s.get("users", str(k, "shopUserId")), "name"));
		Store.copy(k, r, "shopUserId", "useStartAt", "useEndAt");
		Store.put(r, "couponId", str(k, "id"));
		Store.put(r, "promotionType", 1);
		s.add("redPackets", r);
		Store.put(k, "receiveCount", i(k, "receiveCount") + 1);
	}

	/** A time parameter: milliseconds, or a "yyyy-MM-dd[ HH:mm]" text. */
	private static long time(Call c, String k) {
		String v = c.str(k);
		if (v == null) {
			return 0;
		}
		try {
			return Long.parseLong(v);
		} catch (NumberFormatException e) {
			for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
				try {
					return new java.text.SimpleDateFormat(f).parse(v).getTime();
				} catch (java.text.ParseException ignored) {
					// next form
				}
			}
			return 0;
		}
	}

	// ---- a seller's promotions ("promotions": type 1 spend-X-save-Y, 2 free shipping) and platform campaigns ("actions")

	private void promotions(ApiServer a) {
		a.on("NEW_FULL_CUT", c -> promotion(c, 1));
		a.on("NEW_FREE_MAIL", c -> promotion(c, 2));
		a.on("GET_FREE_MAIL", c -> {
			JsonObject p = s.find("promotions", "shopUserId", c.myId(), "type", 2);
			return p == null ? null : Store.copy(p, obj("productCount", a(p, "productIds").size()), "id", "name", "startStr", "endStr",
					"amountSwitch", "fullAmount", "numberSwitch", "fullNumber");
		});
		Api records = c -> {
			int type = c.path.startsWith("free") ? 2 : 1;
			JsonArray out = new JsonArray();
			for (JsonObject p : s.where("promotions", "shopUserId", c.myId(), "type", type)) {
				// the app asks state 0 for the running promotions and 1 for the ended ones
				if (c.str("state") == null || c.str("state").equals(String.valueOf(1 - i(p, "state")))) {
					JsonObject r = p.deepCopy();
					r.addProperty("serviceTime", System.currentTimeMillis());
					// ActiveRecordVo's type: 0 the whole shop (全店通用), 1 picked goods, whose list the app asks by the promotion's id
					r.addProperty("type", i(p, "chooseType") == 1 ? 0 : 1);
					out.add(r);
				}
			}
			return Store.page(ShopApi.toList(out), c);
		};
		a.on("ACTIVE_RECORD_SHOW", records);
		a.on("FREE_MAIL_ACTIVE_RECORD_SHOW", records);
		Api del = c -> s.remove("promotions", s.find("promotions", "id", c.str("fullReducesId", c.str("pinkageId")), "shopUserId",
				str(c.member(), "id")));
		a.on("ACTIVE_RECORD_DEL", del);
		a.on("FREE_MAIL_ACTIVE_RECORD_DEL", del);
		Api goods = c -> {
			JsonObject p = s.get("promotions", c.str("fullReducesId", c.str("pinkageId")));
			JsonObject k = s.get("storeCoupons", c.str("showRedPackageId"));
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject g : s.where("goods", "sellerId", p != null ? str(p, "shopUserId") : k != null ? str(k, "shopUserId")
					: c.myId(), "status", "ONSALE")) {
				boolean in = p == null || i(p, "chooseType") == 1 || a(p, "productIds").contains(new com.google.gson.JsonPrimitive(str(g, "id")));
				if (in && String.valueOf(str(g, "name")).contains(c.str("productName", ""))) {
					l.add(obj("productName", str(g, "name"), "productImg", s.img(g), "productPrice", d(g, "price"), "productId",
							str(g, "id")));
				}
			}
			return Store.page(l, c);
		};
		a.on("FULL_CUT_ACTIVE_GOODS_SHOW", goods);
		a.on("FREE_MAIL_ACTIVE_GOODS_SHOW", goods);
		a.on("STORE_COUPONS_ACTIVE_GOODS_SHOW", goods);
		a.on("GET_ACTION_GOODS_LIST", c -> {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject g : s.where("goods", "sellerId", c.myId(), "status", "ONSALE")) {
				if (Store.buyable(g) && String.valueOf(str(g, "name")).contains(c.str("productName", ""))) {
					l.add(actionPro(g, null));
				}
			}
			return Store.page(l, c);
		});
		// platform campaigns from the seed; a seller signs goods up
		a.on("GET_LIST_ACTION", c -> s.all("actions"));
		// the campaigns with this product's status in each: 0 not signed up, 1 signed up
		a.on("GET_ACTION", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject e : s.all("actions")) {
				JsonObject v = e.deepCopy();
				v.addProperty("status", s.find("actionEntries", "activeId", str(e, "id"), "productId", c.str("productId")) == null ? 0 : 1);
				out.add(v);
			}
			return out;
		});
		// the seller's goods on sale and in stock (signed-up ones marked); count: how many may still be chosen
		a.on("GET_ACTION_PRO_LIST", c -> {
			List<JsonObject> l = new ArrayList<JsonObject>();
			int free = 0;
			for (JsonObject g : s.where("goods", "sellerId", c.myId(), "status", "ONSALE")) {
				if (i(g, "amount") <= 0) {
					continue;
				}
				JsonObject e = s.find("actionEntries", "activeId", c.str("activeId"), "productId", str(g, "id"));
				l.add(actionPro(g, e));
				free += e == null ? 1 : 0;
			}
			return obj("count", free, "list", Store.arr(Store.page(l, c)));
		});
		a.on("SEARCH_ACTION_GOODS", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject g : s.where("goods", "sellerId", c.myId(), "status", "ONSALE")) {
				if (String.valueOf(str(g, "name")).contains(c.str("name", ""))) {
					out.add(actionPro(g, s.find("actionEntries", "activeId", c.str("activeId"), "productId", str(g, "id"))));
				}
			}
			return out;
		});
		// productList: [{productId, price, amount, maxBuyNum}]
		a.on("SEND_PRO_LIST_ACTION", c -> {
			JsonObject me = c.member();
			s.must("actions", c.need("activeId"));
			int n = 0;
			JsonElement list = c.json("productList");
			for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
				JsonObject p = e.getAsJsonObject();
				JsonObject g = s.find("goods", "id", str(p, "productId"), "sellerId", str(me, "id"));
				if (g != null && s.find("actionEntries", "activeId", c.str("activeId"), "productId", str(g, "id")) == null) {
					s.add("actionEntries", obj("activeId", c.str("activeId"), "userId", str(me, "id"), "productId", str(g, "id"),
							"actionPrice", d(p, "price"), "amounts", i(p, "amount"), "maxamount", i(p, "maxBuyNum")));
					n++;
				}
			}
			// 0: all signed up; otherwise how many were not
			return (list != null && list.isJsonArray() ? list.getAsJsonArray().size() : 0) - n;
		});
		a.on("SEND_ACTION", c -> {
			JsonObject me = c.member();
			JsonObject g = s.find("goods", "id", c.need("productId"), "sellerId", str(me, "id"));
			if (g == null) {
				throw new ApiServer.Fail("商品不存在");
			}
			JsonObject e = s.find("actionEntries", "activeId", c.need("activeId"), "productId", str(g, "id"));
			if (e == null) {
				e = s.add("actionEntries", obj("activeId", c.str("activeId"), "userId", str(me, "id"), "productId", str(g, "id")));
			}
			Store.put(e, "actionPrice", c.dec("price", d(g, "price")));
			Store.put(e, "amounts", c.num("amount", i(g, "amount")));
			Store.put(e, "maxamount", c.num("maxBuyNum", 0));
			Store.put(e, "postage", c.dec("postage", 0));
			return true;
		});
	}

	/** ActionProListVO */
	private JsonObject actionPro(JsonObject g, JsonObject entry) {
		return obj("productId", str(g, "id"), "productName", str(g, "name"), "productImg", s.img(g), "productPrice", d(g, "price"),
				"amount", i(g, "amount"), "status", entry == null ? 0 : 1, "state", entry != null, "actionPrice", entry == null ? d(g,
						"price") : d(entry, "actionPrice"), "amounts", entry == null ? 0 : i(entry, "amounts"), "maxamount",
				entry == null ? 0 : i(entry, "maxamount"));
	}

	private Object promotion(Call c, int type) {
		JsonObject me = c.member();
		JsonObject p = s.add("promotions", obj("shopUserId", str(me, "id"), "type", type, "state", 1, "name", c.str("name"),
				"chooseType", c.num("chooseType", 0), "productIds", c.list("productId"), "startStr", c.str("startStr"), "endStr",
				c.str("endStr"), "showStartStr", c.str("showStartStr"), "showEndStr", c.str("showEndStr"), "startAt",
				time(c, "startStr"), "endAt", time(c, "endStr"), "amountSwitch", c.num("amountSwitch", 0), "fullAmount",
				c.dec("fullAmount", 0), "numberSwitch", c.num("numberSwitch", 0), "fullNumber", c.num("fullNumber", 0)));
		JsonArray amounts = new JsonArray();
		JsonElement list = c.json("amountList");
		if (list != null && list.isJsonArray()) {
			for (JsonElement e : list.getAsJsonArray()) {
				JsonObject m = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
				amounts.add(obj("id", s.next(), "fullAmountId", str(p, "id"), "fullAmount", d(m, "fullAmount"), "reducesAmount",
						d(m, "reducesAmount")));
			}
		}
		p.add("shopFullReducesAmounts", amounts);
		return true;
	}

	private interface Api extends ApiServer.Api {
	}
}
