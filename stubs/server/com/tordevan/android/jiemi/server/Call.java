package com.tordevan.android.jiemi.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the shop's API server (see ApiServer): one request as the app's Req
 * classes send it (form or query parameters, an id appended to the path, the login cookie).
 */
public final class Call {

	final String method;
	final String path;
	/** What follows a path that ends in "/" (ids the callers append). */
	final String tail;
	final Map<String, String> p;
	final String sid;
	final Store s;
	/** Set by a login: the cookie the reply sets. */
	String newSid;

	Call(String method, String path, String tail, Map<String, String> p, String sid, Store s) {
		this.method = method;
		this.path = path;
		this.tail = tail;
		this.p = p;
		this.sid = sid;
		this.s = s;
	}

	String str(String k) {
		String v = p.get(k);
		return v == null || v.isEmpty() || "null".equals(v) ? null : v;
	}

	String str(String k, String def) {
		String v = str(k);
		return v == null ? def : v;
	}

	/** The value or, missing, a refusal naming the parameter. */
	String need(String k) {
		String v = str(k);
		if (v == null) {
			throw new ApiServer.Fail("缺少参数 " + k);
		}
		return v;
	}

	int num(String k, int def) {
		try {
			return (int) Double.parseDouble(str(k));
		} catch (Exception e) {
			return def;
		}
	}

	double dec(String k, double def) {
		try {
			return Double.parseDouble(str(k));
		} catch (Exception e) {
			return def;
		}
	}

	boolean flag(String k) {
		String v = str(k, "");
		return "true".equalsIgnoreCase(v) || "1".equals(v);
	}

	/** A parameter that holds JSON text (some Reqs send a list or an object as one string). */
	JsonElement json(String k) {
		String v = str(k);
		try {
			return v == null ? null : JsonParser.parseString(v);
		} catch (Exception e) {
			return null;
		}
	}

	/** The id: the appended tail, else parameter k. */
	String id(String k) {
		return tail.isEmpty() ? str(k) : tail.split("/")[0];
	}

	/** Values sent as k[0], k[1], ... or as one comma-separated k (or a JSON array in k). */
	List<String> list(String k) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; p.containsKey(k + "[" + i + "]"); i++) {
			out.add(p.get(k + "[" + i + "]"));
		}
		String v = str(k);
		if (out.isEmpty() && v != null) {
			JsonElement j = json(k);
			if (j != null && j.isJsonArray()) {
				for (JsonElement e : j.getAsJsonArray()) {
					out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
				}
			} else {
				for (String x : v.split(",")) {
					if (!x.trim().isEmpty()) {
						out.add(x.trim());
					}
				}
			}
		}
		return out;
	}

	int page() {
		return Math.max(0, num("page", 0));
	}

	int size() {
		return num("size", 20) > 0 ? num("size", 20) : 20;
	}

	/** The logged-in user (a guest too), or HTTP 401. */
	JsonObject me() {
		JsonObject u = user();
		if (u == null) {
			throw new ApiServer.Unauthorized();
		}
		return u;
	}

	/** The logged-in user who is not a guest. */
	JsonObject member() {
		JsonObject u = me();
		if (Store.i(u, "roles") == Store.GUEST) {
			throw new ApiServer.Fail("请先登录");
		}
		return u;
	}

	/** The user of the cookie, or null. */
	JsonObject user() {
		String id = s.sessions.get(newSid != null ? newSid : sid);
		return id == null ? null : s.get("users", id);
	}

	/** Copies the parameters present into the fields of the same name; answers true. */
	boolean into(JsonObject o, String... keys) {
		for (String k : keys) {
			if (str(k) != null) {
				o.addProperty(k, str(k));
			}
		}
		return true;
	}

	/** Parameter k, else the logged-in user's id. */
	String idOrMe(String k) {
		return str(k) != null ? str(k) : myId();
	}

	String myId() {
		return Store.str(me(), "id");
	}

	/** Parses a multipart/form-data body: text parts become parameters, files are kept by the store. */
	static void multipart(byte[] body, String type, Map<String, String> into, Store store) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!m.find()) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				into.put(m.group(1), store.keepFile(bytes));
			} else {
				into.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}
}
