package com.tordevan.android.jiemi.server;

import static com.tordevan.android.jiemi.server.Store.a;
import static com.tordevan.android.jiemi.server.Store.obj;
import static com.tordevan.android.jiemi.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the shop's API server (see ApiServer): parcels of the cross-border
 * forwarding service. A parcel ("parcels": userId, solutionId, status, addresses, products,
 * domestic express) is made with a route from seed's "logisticsSolutions", then filled in; it
 * waits for delivery to the transit warehouse (WAITING_FOR_DELIVERY), then for weighing there
 * (WAITING_FOR_WEIGH), which is the warehouse's work: nothing here weighs it.
 */
final class ParcelApi {

	private final Store s;

	/** The key this server signs the freight's wallet orders with, made at the first. */
	private java.security.KeyPair key;

	ParcelApi(Store s) {
		this.s = s;
	}

	void register(ApiServer a) {
		a.on("LOGISTICS_COUNTRY", c -> {
			JsonArray out = new JsonArray();
			for (JsonObject k : s.all("countries")) {
				List<JsonObject> l = s.where("logisticsSolutions", "countryId", str(k, "id"));
				if (!l.isEmpty()) {
					out.add(obj("id", str(k, "id"), "cname", str(k, "name"), "imgUrl", str(k, "img"), "logisticsProgramVOs", l));
				}
			}
			return out;
		});
		Api solutions = c -> c.str("countryId") == null ? s.all("logisticsSolutions") : s.where("logisticsSolutions", "countryId",
				c.str("countryId"));
		a.on("LOGISTICS_SOLUTION", solutions);
		a.on("LOGISTICS_SOLUTION_COUNTRY", solutions);
		Api solution = c -> {
			String id = c.str("id", c.str("solutionId", c.str("solDetailId")));
			JsonObject k = s.get("logisticsSolutions", id);
			return k != null ? k : s.all("logisticsSolutions").isEmpty() ? null : s.all("logisticsSolutions").get(0);
		};
		a.on("LOGISTICS_SOLUTION_DDEFAULT", solution);
		a.on("LOGISTICS_SOLUTION_DETAIL", solution);
		a.on("SEND_LOGISTICS_SOLUTION_DETAIL", solution);
		a.on("SEND_LOGISTICS_ID", c -> {
			JsonObject k = s.must("logisticsSolutions", c.need("solutionsId"));
			return str(s.add("parcels", obj("userId", str(c.member(), "id"), "solutionId", str(k, "id"), "status",
					"WAITING_FOR_DELIVERY", "vas", c.str("vas"), "jmVASFee", c.dec("jmVASFee", 0), "products", new JsonArray(),
					"storeAddress", str(k, "storeAddress"), "hawbno", "JM" + s.next())), "id");
		});
		// the variant linked to a sold order: the parcel carries the order's id
		a.on("LOGISTICS_ID", c -> {
			JsonObject p = parcel(c, c.need("orderId"), true);
			JsonObject k = s.must("logisticsSolutions", c.need("solDetailId"));
			Store.put(p, "solutionId", str(k, "id"));
			Store.put(p, "storeAddress", str(k, "storeAddress"));
			return true;
		});
		Api addresses = c -> {
			if (c.str("orderId") == null && c.str("sellerId") != null) {
				// only the sender changed (the app sends the changed fields): the seller's own
				return c.into(c.member(), "sellerAddress", "sellerPhone", "sellerName");
			}
			JsonObject p = parcel(c, c.need("orderId"), true);
			JsonObject buyer = obj("detailAddress", c.str("address"));
			c.into(buyer, "consignee", "phone", "addressArea", "province", "city", "district", "idName", "idNum", "frontIdUri",
					"backIdUri");
			p.add("buyerAddress", buyer);
			p.add("sellerAddress", obj("sellerName", c.str("sellerName"), "sellerPhone", c.str("sellerPhone"), "detailAddress",
					c.str("sellerAddress")));
			if (s.find("parcelReceivers", "userId", c.myId(), "phone", str(buyer, "phone")) == null) {
				JsonObject r = buyer.deepCopy();
				Store.put(r, "userId", c.myId());
				s.add("parcelReceivers", r);
			}
			return true;
		};
		a.on("LOGISTICS_RS_ADDRESS", addresses);
		a.on("SEND_LOGISTICS_RS_ADDRESS", addresses);
		a.on("SEND_AFTER_LOGISTICS_CDCARD", addresses);
		a.on("SEND_AFTER_LOGISTICS_TRANSIT_MESSAGE", addresses);
		a.on("LOGISTICS_RECEIVE_ADDRESS", c -> {
			JsonObject p = parcel(c, c.need("orderId"), false);
			return obj("buyerAddress", p.get("buyerAddress"), "sellerAddress", p.get("sellerAddress"));
		});
		a.on("LOGISTICS_HISTORY_RECEIVE_ADDRESS", c -> Store.page(s.where("parcelReceivers", "userId", c.myId()), c));
		a.on("DELETE_LOGISTICS_RECEIVE", c -> s.remove("parcelReceivers", s.find("parcelReceivers", "id", c.need("addressId"),
				"userId", c.myId())));
		// goods the user sends, kept for reuse ("parcelGoods": userId, name, price)
		a.on("LOGISTICS_ADD_NEW_PRODUCT", c -> str(s.add("parcelGoods", obj("userId", str(c.member(), "id"), "name", c.need("name"),
				"price", c.str("price"), "amount", "1")), "id"));
		a.on("LOGISTICS_UPDATE_OLD_PRODUCT", c -> c.into(s.own("parcelGoods", c.need("id"), "userId", c.myId()), "name", "price"));
		a.on("DELETE_LOGISTICS_PRODUCT", c -> s.remove("parcelGoods", s.own("parcelGoods", c.need("id"), "userId", c.myId())));
		a.on("LOGISTICS_HISTORY_PRODUCT", c -> Store.page(s.where("parcelGoods", "userId", c.myId()), c));
		a.on("SEND_LOGISTICS_PRODUCT_ADDRESS", c -> {
			JsonElement list = c.json("products");
			parcel(c, c.need("orderId"), false).add("products", list != null && list.isJsonArray() ? list : new JsonArray());
			return true;
		});
		a.on("LOGISTICS_PRODUCT_ADDRESS", c -> {
			JsonObject p = parcel(c, c.need("orderId"), true);
			Store.put(p, "remark", c.str("remark"));
			Store.put(p, "finalWeight", c.dec("productweight", 0));
			JsonElement list = c.json("logdetails");
			if (list != null && list.isJsonArray()) {
				p.add("products", list);
			}
			return true;
		});
		a.on("LOGISTICS_TRANSIT_WARE_HOUSE", c -> {
			JsonObject k = s.get("logisticsSolutions", c.need("solDetailId"));
			return obj("hawbno", "JM" + s.next(), "storeAddress", str(k, "storeAddress"), "vases", a(k, "vases"));
		});
		a.on("SEND_LOGISTICS_TRANSIT_WARE_HOUSE", c -> parcelVO(parcel(c, c.need("orderId"), false)));
		a.on("SEND_LOGISTICS_MESSAGE", c -> parcelVO(parcel(c, c.need("orderId"), false)));
		// the domestic express that takes the parcel to the warehouse
		Api express = c -> {
			JsonObject p = parcel(c, c.str("id", c.str("orderId")), false);
			c.need("preExpress");
			c.into(p, "preExpress", "sendCompany", "remark");
			Store.put(p, "status", "WAITING_FOR_WEIGH");
			return true;
		};
		a.on("LOGISTICS_TRANSIT_MESSAGE", express);
		a.on("SEND_LOGISTICS_TRANSIT_MESSAGE", express);
		a.on("LOGISTICS_ORDER_LIST", c -> {
			String status = c.str("status", "ALL");
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject p : s.where("parcels", "userId", c.myId())) {
				if ("ALL".equals(status) || status.equals(str(p, "status"))) {
					l.add(0, parcelVO(p));
				}
			}
			return Store.page(l, c);
		});
		a.on("LODIDTICS_ORDER_COUNTS", c -> obj("weighCount", s.count("parcels", "userId", c.myId(), "status", "WAITING_FOR_WEIGH"),
				"payCount", s.count("parcels", "userId", c.myId(), "status", "WAITING_FOR_PAY"), "shipCount",
				s.count("parcels", "userId", c.myId(), "status", "SHIPPED")));
		a.on("DELETE_LOGISTICS_ORDER", c -> {
			JsonObject p = parcel(c, c.need("id"), false);
			if (!"WAITING_FOR_DELIVERY".equals(str(p, "status"))) {
				throw new ApiServer.Fail("包裹已寄出，不能删除");
			}
			return s.remove("parcels", p);
		});
		// freight and duty are paid like an order: the pay stand-ins answer unpaid
		Api pay = c -> {
			JsonObject p = parcel(c, c.need("orderId"), false);
			double fee = Store.d(p, "jmLogisticsfee") + Store.d(p, "jmVASFee") + Store.d(p, "duty");
			// sign: the wallet's order string, as for orders; signed: its RSA signature by this server's key
			String info = "partner=\"jiemi\"&out_trade_no=\"P" + str(p, "id") + "\"&subject=\"运费" + str(p, "id")
					+ "\"&body=\"转运运费\"&total_fee=\"" + Store.money(fee) + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"";
			java.security.Signature rsa = java.security.Signature.getInstance("SHA1withRSA");
			if (key == null) {
				java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
				g.initialize(1024);
				key = g.generateKeyPair();
			}
			rsa.initSign(key.getPrivate());
			rsa.update(info.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			return obj("tradeNo", "P" + str(p, "id"), "totalFee", fee, "subject", "运费" + str(p, "id"), "description", "转运运费",
					"payType", obj("name", c.str("payType", "ALIPAY"), "signType", "RSA"), "isUploadPerson", 0, "sign", info, "signed",
					java.util.Base64.getEncoder().encodeToString(rsa.sign()));
		};
		a.on("LOGISTICS_SIGN", pay);
		a.on("LOGISTICS_DUTY", pay);
		a.on("LOGISTICS_RECEIVE_DUTY", c -> {
			Store.put(parcel(c, c.need("orderId"), false), "dutyPhone", c.str("phone"));
			return true;
		});
		// the seller of a sold order asks its buyer for the ID card (there is no parcel yet)
		a.on("LOGISTICS_SEND_MSG", c -> {
			JsonObject o = s.own("orders", c.need("orderId"), "sellerId", c.myId());
			s.message(str(o, "buyerId"), 3, "请补充收件人身份证", "订单 " + str(o, "id") + " 需要收件人身份证信息", str(o, "id"));
			return true;
		});
		a.on("GET_LOGISTICS_EXCEPTION", c -> s.all("logisticsExceptions"));
		a.on("SEND_LOGISTICS_EXCEPTION", c -> {
			JsonObject p = parcel(c, c.need("orderId"), false);
			a(p, "exceptions").add(obj("exceptionId", c.str("exceptionId"), "content", c.str("content")));
			p.add("exceptions", a(p, "exceptions"));
			return true;
		});
	}

	/** The user's parcel of that id, or (orderLinked) the one for that sold order, made on first use. */
	private JsonObject parcel(Call c, String id, boolean orderLinked) {
		JsonObject p = s.find("parcels", "id", id, "userId", c.myId());
		if (p == null) {
			p = s.find("parcels", "orderId", id, "userId", c.myId());
		}
		if (p == null && orderLinked) {
			p = s.add("parcels", obj("userId", str(c.member(), "id"), "orderId", id, "status", "WAITING_FOR_DELIVERY", "products",
					new JsonArray(), "hawbno", "JM" + s.next()));
		}
		if (p == null) {
			throw new ApiServer.Fail("包裹不存在");
		}
		return p;
	}

	/** SendLogisticsMessageVO */
	private JsonObject parcelVO(JsonObject p) {
		JsonObject buyer = p.has("buyerAddress") ? p.getAsJsonObject("buyerAddress") : new JsonObject();
		JsonArray steps = new JsonArray();
		if (p.has("preExpress")) {
			steps.add("已寄往转运仓：" + str(p, "sendCompany") + " " + str(p, "preExpress"));
		}
		return Store.copy(p, obj("idName", str(buyer, "idName"), "address", str(buyer, "detailAddress"), "orderAddress", buyer,
				"logisticsInfos", steps, "updatedAt", p.get("createdAt"), "totlaFee", Store.d(p, "jmLogisticsfee")
						+ Store.d(p, "jmVASFee") + Store.d(p, "duty")), "id", "status", "hawbno", "sendCompany", "preExpress",
				"jmLogisticsfee", "jmVASFee", "duty", "finalWeight", "storeAddress", "remark", "products");
	}

	private interface Api extends ApiServer.Api {
	}
}
