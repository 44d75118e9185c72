/*
 * Runs one daemon consumer that drains a bounded queue of audit records and passes each to the
 * handler chosen by AuditLogHandlerFactory. After handling, the record goes back to a pool for
 * reuse. Producers call getReusingLogging, fill the record and call offer. Class loading sizes the
 * queue and starts the thread, and offer starts a replacement thread if the current one has ended.
 */
package com.xc.opal.common.audit;

import com.xc.opal.base.utils.ApplicationPropertyUtils;
import com.xc.opal.common.audit.handler.AuditLogHandlerFactory;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 审计日志的后台处理线程，日志先存于队列里，再由该线程取出交给日志处理器处理。
 *
 */
public class ThreadAudit implements Runnable {
	private static Logger logger = LoggerFactory.getLogger(ThreadAudit.class);
	/** 线程 对象 **/
	private static Thread thread;
	/** 日志队列 **/
	private static BlockingQueue<AuditLogging> blockingQueue;
	/** 重用的日志队列 **/
	private static Queue<AuditLogging> reusingQueue;
	/** 没有日志时队列等待消息获取的时间，单位为秒 **/
	private static int maxBlockTime = 30;

	static {
		// Queue capacity comes from AUDIT_QUEUE_MAX_SIZE; a missing or non-numeric value keeps
		// 500.
		String maxQueueSizeStr = ApplicationPropertyUtils
				.getContextProperty("AUDIT_QUEUE_MAX_SIZE");
		int maxQueueSize = 500;
		if (maxQueueSizeStr != null) {
			try {
				maxQueueSize = Integer.parseInt(maxQueueSizeStr);
			} catch (NumberFormatException e) {
			}
		}
		blockingQueue = new ArrayBlockingQueue<>(maxQueueSize);
		reusingQueue = new ConcurrentLinkedQueue<AuditLogging>();

		startThread();
	}

	/**
	 * 加入日志队列 同时如果线程还没创建或者已停止，则重新创建
	 */
	public static void offer(AuditLogging logging) {
		// This does not block: when the queue is full, the record is dropped and only an error is
		// logged.
		boolean offer = blockingQueue.offer(logging);
		if (offer == false) {
			logger.error("blockingQueue.offer() failure, maybe should increase queue size");
		}
		// This check runs without the lock, and startThread repeats it under synchronization
		// before creating a thread.
		if (thread == null || !thread.isAlive()) {
			startThread();
		}
	}

	/** 开启线程 **/
	private static synchronized void startThread() {
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(new ThreadAudit());
			// As a daemon, the thread does not keep the JVM running, so records still queued at
			// shutdown are not handled.
			thread.setDaemon(true);
			thread.start();
		}
	}

	@Override
	public void run() {
		AuditLogging log = null;
		while (true) {
			try {
				/**
				 * 从队列里取出一个日志数据，没有则等待一段时间（可减轻cpu消耗）
				 */
				log = blockingQueue.poll(maxBlockTime, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// On interrupt, the thread clears its reference and exits; the next offer sees
				// null and starts a new thread.
				logger.error("thread end for blockingQueue.take() error", e);
				thread = null;
				return;
			}
			// A 30-second wait that ends with no record yields null, and the loop simply polls
			// again.
			if (log == null) {
				continue;
			}
			// 处理日志数据
			doAuditLogging(log);
			// A record is pooled only after its handler returns. An exception from the handler
			// ends run(), and offer then restarts the thread because isAlive() is false.
			reusingQueue.offer(log);
		}
	}

	/**
	 * 获取可以重用的日志对象 如果可重用队列中没有，则返回一个新创建的日志对象，在使用完后应该再次使用offer方法将之放入可重用队列
	 */
	public static AuditLogging getReusingLogging() {
		// The pool starts empty and is unbounded, so early calls allocate new records.
		AuditLogging log = reusingQueue.poll();
		if (log == null) {
			log = new AuditLogging();
		}
		return log;
	}

	/**
	 * 处理日志数据(交给配置的日志处理器)
	 */
	private static void doAuditLogging(AuditLogging log) {
		AuditLogHandlerFactory.getInstance().getHandler()
				.auditLogHandler(log);
	}
}
