package com.tordevan.android.jiemi.common.constant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Every API call: each request names its own path, relative to the server set in API_URL. */
public class JMiCstTest {

	@Test
	public void apiPathsAreDistinctAndRelative() throws Exception {
		Set<String> paths = new HashSet<String>();
		for (Field f : JMiCst.REQUEST_API.class.getFields()) {
			String path = (String) f.get(null);
			assertTrue(f.getName(), paths.add(path));
			assertFalse(f.getName(), path.startsWith("/") || path.contains("://"));
		}
		assertTrue(paths.size() > 300);
		assertTrue(JMiCst.API_URL.startsWith("http://127.0.0.1"));
	}
}
