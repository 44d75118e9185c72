package com.xc.opal.common.resttemplate;

import com.xc.opal.base.utils.ApplicationPropertyUtils;

import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.DefaultUriBuilderFactory;

/**
 * RestTemplate of the permission (ISC) server: relative "/rest/..." URLs resolve against
 * REST_SERVER_URL of the settings.
 */
public class OpalRestTemplate extends RestTemplate {

	public OpalRestTemplate(ClientHttpRequestFactory requestFactory) {
		super(requestFactory);
		// Read once here, so a changed REST_SERVER_URL takes effect only in a new instance.
		setUriTemplateHandler(new DefaultUriBuilderFactory(ApplicationPropertyUtils.getContextProperty("REST_SERVER_URL")));
	}
}
