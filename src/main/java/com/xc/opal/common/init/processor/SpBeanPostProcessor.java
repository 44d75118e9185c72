/*
 * Registers every bean that implements ISpInit with the InitManager singleton as Spring finishes
 * initializing it. When the parentless root web context refreshes, it calls startInitialize so
 * InitManager can begin its work.
 */
package com.xc.opal.common.init.processor;

import com.xc.opal.common.init.ISpInit;
import com.xc.opal.common.init.InitManager;

import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * <p>类功能描述:spring容器处理器 </p>
 *
 */
@Component
public class SpBeanPostProcessor implements BeanPostProcessor, ApplicationListener<ContextRefreshedEvent> {
	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName) {
		if (bean instanceof ISpInit) {
			InitManager.instance().register((ISpInit) bean);
		}
		return bean;
	}

	@Override
	public void onApplicationEvent(ContextRefreshedEvent contextEvent) {
		// Child contexts, such as a servlet's own context, also publish refresh events; requiring
		// no parent and the root display name confines startInitialize to the root context's
		// refresh.
		if (contextEvent.getApplicationContext().getParent() == null
				&& contextEvent.getApplicationContext().getDisplayName().equals("Root WebApplicationContext")) {
			InitManager.instance().startInitialize();

		}
	}
}
