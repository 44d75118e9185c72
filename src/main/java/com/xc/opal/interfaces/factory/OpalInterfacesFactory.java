package com.xc.opal.interfaces.factory;

import com.xc.opal.base.common.ApplicationHelper;
import com.xc.opal.interfaces.isc.IOrgUnitService;

/**
 * Hands out the permission (ISC) server's clients to code that is not a Spring bean.
 */
public class OpalInterfacesFactory {

	private static final OpalInterfacesFactory INSTANCE = new OpalInterfacesFactory();

	public static OpalInterfacesFactory instance() {
		return INSTANCE;
	}

	public IOrgUnitService getIOrgUnitService() {
		// Looked up on every call; this fails while ApplicationHelper has no context yet.
		return ApplicationHelper.getApplicationContext().getBean(IOrgUnitService.class);
	}
}
