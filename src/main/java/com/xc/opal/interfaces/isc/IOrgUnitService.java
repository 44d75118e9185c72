package com.xc.opal.interfaces.isc;

import com.xc.opal.model.isc.BaseOrg;
import com.xc.opal.model.json.TreeJson;

import java.util.List;

/**
 * Organisations of the permission (ISC) server.
 */
public interface IOrgUnitService {

	BaseOrg getRootBaseOrg();

	/**
	 * The child organisations of parentId, as tree nodes.
	 */
	List<TreeJson> getBaseOrgChilds(String parentId);
}
