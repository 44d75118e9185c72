package com.xc.opal.common.init.processor;

import com.xc.opal.common.init.InitManager;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * <p>类功能描述:spring容器处理器 </p>
 *
 */
@Component
public class SpBeanPostProcessor implements ApplicationListener<ContextRefreshedEvent> {
	@Override
	public void onApplicationEvent(ContextRefreshedEvent contextEvent) {
		if (contextEvent.getApplicationContext().getParent() == null
				&& contextEvent.getApplicationContext().getDisplayName().equals("Root WebApplicationContext")) {
			InitManager.instance().startInitialize();

		}
	}
}
