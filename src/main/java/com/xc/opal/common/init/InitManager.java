/*
 * Process-wide registry of startup tasks: register adds them to a static list, and startInitialize
 * wraps each in an SpInitWorker and passes it to TaskExecutorHelper.execute in registration order,
 * then empties the list.
 */
package com.xc.opal.common.init;

import com.xc.opal.base.utils.thread.TaskExecutorHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InitManager {
	
	private static Logger logger = LoggerFactory.getLogger(InitManager.class);
	
	private static InitManager initManager = new InitManager();
	
	private static List<ISpInit> initList = new ArrayList<ISpInit>();
	
	private InitManager(){}
	
	public static InitManager instance(){
		return initManager;
	}
	
	public synchronized void register(ISpInit spInit){
		if(logger.isInfoEnabled()){
			logger.info(new StringBuilder("增加自动初始化类！=").append(spInit.getClass().getName()).toString());
		}
		initList.add(spInit);
	}
	
	public void startInitialize(){
		
		int initSize = initList.size();
		ISpInit iSpInit = null;
		for (int i = 0; i < initSize; i++) {
			iSpInit = initList.get(i);
			SpInitWorker initWorker = new SpInitWorker(iSpInit);
			TaskExecutorHelper.execute(initWorker);
		}
		// Clearing after dispatch means a second call runs nothing unless new tasks were
		// registered meanwhile.
		initList.clear();
	}
}
