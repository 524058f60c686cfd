/*
 * Hands out two process-wide executors, each created on its first request. Both getters are
 * synchronized on the class, so concurrent first calls still share one instance, and nothing here
 * shuts the pools down.
 */
package com.tordevan.android.jiemi.utils.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类
 */
public class ThreadPoolUtil {

	private static ExecutorService sSingleThreadPool;
	private static ExecutorService sCachedThreadPool;

	private ThreadPoolUtil() {
	}

	/**
	 * 单线程池，提交的任务按顺序执行
	 */
	public static synchronized ExecutorService getSingleThreadPool() {
		if (sSingleThreadPool == null) {
			sSingleThreadPool = Executors.newSingleThreadExecutor();
		}
		return sSingleThreadPool;
	}

	/**
	 * The cached pool starts threads as needed and reuses idle ones, so tasks submitted here may
	 * run in parallel.
	 */
	public static synchronized ExecutorService getCachedThreadPool() {
		if (sCachedThreadPool == null) {
			sCachedThreadPool = Executors.newCachedThreadPool();
		}
		return sCachedThreadPool;
	}
}
