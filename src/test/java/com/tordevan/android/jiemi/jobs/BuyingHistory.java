package com.tordevan.android.jiemi.jobs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordevan.android.jiemi.server.ApiServer;

/** What the later buying tests (J36-J41) start from, put on the server's side: the buyer 13800000003's past. */
final class BuyingHistory {

	private BuyingHistory() {
	}

	/** A completed order 3001 of 资生堂红腰子精华 from 东京买手小林, not yet reviewed. */
	static JsonObject completedOrder(ApiServer server) {
		return server.insert("orders", json("{'id': '3001', 'orderNo': '3001', 'batchPayNo': 'B3001', 'buyerId': '3', 'sellerId': '1',"
				+ " 'status': 'SUCCESS', 'scored': 0, 'orderItems': [{'id': '3002', 'productId': '201', 'productName': '资生堂红腰子精华 50ml',"
				+ " 'productImg': '" + server.url() + "img/g201a.jpg', 'price': 520, 'amount': 1, 'itemFee': 520}], 'goodsFee': 520,"
				+ " 'postage': 15, 'shopRedAmount': 0, 'redAmount': 0, 'totalFee': 535, 'productId': '201', 'address': {'consignee': '小米粒',"
				+ " 'phone': '13800000003', 'detailAddress': '漕溪北路 1 号'}, 'sellerName': '东京买手小林'}"));
	}

	/** A delivery address. */
	static JsonObject address(ApiServer server) {
		return server.insert("addresses", json("{'id': '3201', 'addressId': '3201', 'userId': '3', 'consignee': '小米粒', 'phone': '13800000003', 'province': '上海市',"
				+ " 'city': '上海市', 'district': '徐汇区', 'addressArea': '上海市 上海市 徐汇区', 'detailAddress': '漕溪北路 1 号',"
				+ " 'zipCode': '200030', 'isDefault': true}"));
	}

	static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}
}
