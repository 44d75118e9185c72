/*
 * Builds each REST URL with HttpMapBuilder, fetches through the inherited getProcess and casts the
 * answer to the type its TypeReference names.
 */
package com.xc.opal.interfaces.isc.impl;

import com.xc.opal.common.resttemplate.adapter.AdapterBaseService;
import com.xc.opal.common.resttemplate.adapter.builder.HttpMapBuilder;
import com.xc.opal.interfaces.isc.IOrgUnitService;
import com.xc.opal.model.isc.BaseOrg;
import com.xc.opal.model.json.TreeJson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.springframework.stereotype.Service;

/**
 * Client of the permission (ISC) server's organisation services.
 */
@Service
public class OrgUnitServiceImpl extends AdapterBaseService implements IOrgUnitService {

	@Override
	public BaseOrg getRootBaseOrg() {
		String url = HttpMapBuilder.getFulRestUrl("org/root", getAppId(), null, null, null);
		// The root lookup takes no arguments, so an empty map of URI variables is passed.
		return (BaseOrg) getProcess(url, "IOrgUnitService", new HashMap<String, String>(),
				new TypeReference<BaseOrg>() {
				});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TreeJson> getBaseOrgChilds(String parentId) {
		// A LinkedHashMap keeps the parameters in insertion order while the URL is built.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("parentId", parentId);
		String url = HttpMapBuilder.getFulRestUrl("org/childs", getAppId(), params, null, null);
		// The same parameters are copied into a plain map and passed again as the call's URI
		// variables.
		Map<String, String> uriVariables = new HashMap<String, String>(params);
		// The cast is unchecked, hence the suppression on the method; the TypeReference names the
		// list type expected back.
		return (List<TreeJson>) getProcess(url, "IOrgUnitService", uriVariables,
				new TypeReference<List<TreeJson>>() {
				});
	}
}
