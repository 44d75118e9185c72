/*
 * Posts this application's id to the server's "appAuth" address through the OpalRestTemplate held
 * by Spring, and turns the answer into a yes or no. Callers share the one object that instance()
 * returns.
 */
package com.xc.opal.interfaces.security;

import com.xc.opal.base.common.ApplicationHelper;
import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.common.resttemplate.OpalRestTemplate;
import com.xc.opal.common.resttemplate.adapter.builder.HttpEntityBuilder;
import com.xc.opal.common.resttemplate.adapter.builder.HttpMapBuilder;
import com.xc.opal.model.json.RestServerResult;

import java.util.Collections;

/**
 * Authenticates this application with the permission (ISC) REST server.
 */
public class ApplicationAuthenticationHelper {

	private static final ApplicationAuthenticationHelper INSTANCE = new ApplicationAuthenticationHelper();

	public static ApplicationAuthenticationHelper instance() {
		return INSTANCE;
	}

	/**
	 * True when the server accepted this application.
	 */
	public boolean authentication() {
		String appId = BaseUtils.getApplicationId();
		// The template is looked up from the application context on every call instead of being
		// kept in a field.
		OpalRestTemplate restTemplate = ApplicationHelper.getApplicationContext().getBean(OpalRestTemplate.class);
		RestServerResult result = restTemplate.postForObject(HttpMapBuilder.getRestFullUrlOfPost(appId, "appAuth"),
				HttpEntityBuilder.build(Collections.singletonMap("appId", appId), appId, "appAuth"),
				RestServerResult.class);
		// A null answer counts as refusal, the same as an answer whose success is false.
		return result != null && result.isSuccess();
	}
}
