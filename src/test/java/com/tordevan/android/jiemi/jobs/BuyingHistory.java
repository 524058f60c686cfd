package com.tordevan.android.jiemi.jobs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** What the later buying tests (J37, J40) put on the server's side before the buyer comes: records written as JSON. */
final class BuyingHistory {

	private BuyingHistory() {
	}

	static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}
}
