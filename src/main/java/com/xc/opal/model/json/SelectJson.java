package com.xc.opal.model.json;

/**
 * A choice of a drop-down list: id is the value, text the label.
 */
public class SelectJson {

	/**
	 * ReportQueryFieldModel.codeDataS holds these as the choices of a filter.
	 */
	private String id;
	private String text;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
