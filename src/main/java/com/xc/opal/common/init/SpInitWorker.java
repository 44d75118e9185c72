/*
 * Runnable wrapper that runs one ISpInit, logging its class name before and after, along with
 * elapsed milliseconds.
 */
package com.xc.opal.common.init;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpInitWorker implements Runnable {
	
	private static Logger logger = LoggerFactory.getLogger(SpInitWorker.class);
	
	private ISpInit spInit = null;
	
	
	public SpInitWorker(ISpInit spInit){
		this.spInit = spInit;
	}
	
	@Override
	public void run() {
		
		if(logger.isInfoEnabled()){
			logger.info(new StringBuilder("开始初始化----->").append(spInit.getClass().getName()).toString());
		}
		long startTime = System.currentTimeMillis();
		// Any Exception from initialize is caught and logged with its stack trace, so a failing
		// task does not escape run; the end log is written only on success.
		try {
			spInit.initialize();
			long endTime = System.currentTimeMillis();
			if(logger.isInfoEnabled()){
				logger.info(new StringBuilder("结束初始化----->").
						append(spInit.getClass().getName()).append(";用时=").append((endTime-startTime)).toString());
			}
			
		} catch (Exception e) {
			logger.error(new StringBuilder("初始化【").append(spInit.getClass().getName()).append("】异常！").toString(),e);
		}
	}

}
