package com.xc.opal.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work on a shared pool of daemon threads.
 */
public class TaskExecutorHelper {

	/**
	 * Threads are made on demand and reused, with no upper bound; daemon threads don't keep the
	 * JVM from exiting.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "opal-task");
		thread.setDaemon(true);
		return thread;
	});

	public static void execute(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}
}
