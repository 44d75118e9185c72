/*
 * Plain bean of an organisation with an id, a name and a parentId that names another record's id,
 * all null until set.
 */
package com.xc.opal.model.isc;

/**
 * An organisation of the permission (ISC) server.
 */
public class BaseOrg {

	private String id;
	private String orgName;
	private String parentId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
