/*
 * Stands in for the messenger's web sign-in API (sns/oauth2/access_token and sns/userinfo), which
 * can't be had: a JDK HTTP server on 127.0.0.1 and a free port, for JMiCst.WX_API_URL. It sits in
 * the package of the messenger SDK stand-in (StandInWXAPI) because it swaps the codes that one
 * handed out: each once, for an access token and the account's openid and unionid; userinfo
 * answers openid, unionid, nickname (the account) and headimgurl for such a token. Any other code
 * or token gets the messenger's error answer ({"errcode":40029,...}).
 * Start: new WXWebApi().start(), then point JMiCst.WX_API_URL at url().
 */
package com.tencent.mm.sdk.openapi;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WXWebApi {

	private final HttpServer http;

	/** access token -> account */
	private final Map<String, String> tokens = new HashMap<String, String>();

	public WXWebApi() {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public WXWebApi start() {
		http.createContext("/sns/", this::handle);
		http.start();
		return this;
	}

	/** The value for JMiCst.WX_API_URL: http://127.0.0.1:port/ */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int i = kv.indexOf('=');
			q.put(kv.substring(0, i < 0 ? kv.length() : i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		String path = ex.getRequestURI().getPath();
		JsonObject out = new JsonObject();
		String account;
		if (path.equals("/sns/oauth2/access_token")) {
			synchronized (StandInWXAPI.CODES) {
				account = StandInWXAPI.CODES.remove(String.valueOf(q.get("code")));
			}
			if (account != null) {
				String token = UUID.randomUUID().toString().replace("-", "");
				synchronized (tokens) {
					tokens.put(token, account);
				}
				out.addProperty("access_token", token);
				out.addProperty("expires_in", 7200);
				out.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
				out.addProperty("openid", "o_" + account);
				out.addProperty("scope", "snsapi_userinfo");
				out.addProperty("unionid", "u_" + account);
			}
		} else if (path.equals("/sns/userinfo")) {
			synchronized (tokens) {
				account = tokens.get(String.valueOf(q.get("access_token")));
			}
			if (account != null && ("o_" + account).equals(q.get("openid"))) {
				out.addProperty("openid", "o_" + account);
				out.addProperty("nickname", account);
				out.addProperty("headimgurl", "");
				out.addProperty("unionid", "u_" + account);
			}
		}
		if (out.size() == 0) {
			out.addProperty("errcode", 40029);
			out.addProperty("errmsg", "invalid code or access_token");
		}
		System.out.println("[wx] " + path + " " + q + "\n  -> " + out);
		byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
