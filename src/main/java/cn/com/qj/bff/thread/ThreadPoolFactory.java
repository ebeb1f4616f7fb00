/*
 * Keeps one static fixed pool of four threads for background jobs; every call to the factory
 * method returns that same shared pool.
 */
package cn.com.qj.bff.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务(导出等)的线程池
 */
public class ThreadPoolFactory {

	private static final ExecutorService STORE_TO_DEPART_POOL = Executors.newFixedThreadPool(4);

	public static ExecutorService createStoreToDepartThreadPoo() {
		return STORE_TO_DEPART_POOL;
	}
}
