/*
 * Plain mutable bean of one report: an int id, its labels, grid size, paging settings, the query
 * and order SQL texts, and the name of its id field. The booleans paging and rownum read false
 * until set. Size and count values are kept as text.
 */
package com.xc.opal.model.report;

/**
 * A report of p_report.
 */
public class ReportModel {

	/**
	 * An int, so an unset id reads 0. The reportIdF of ReportFieldModel and the reportIdQF of
	 * ReportQueryFieldModel are ints of the same kind.
	 */
	private int id;
	private String name;
	private String title;
	private String description;
	private String gridWidth;
	private String gridHeight;
	/**
	 * The page size is text, while paging itself is a boolean. Both must be read together to know
	 * whether and how much to page.
	 */
	private String pagingCount;
	/**
	 * The query and its ordering are kept as two separate strings. Nothing here joins them.
	 */
	private String querySql;
	private String orderSql;
	private boolean paging;
	private boolean rownum;
	/**
	 * A column name as text, unlike ReportFieldModel's boolean idfieldF, which flags a column on
	 * the column itself.
	 */
	private String idField;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGridWidth() {
		return gridWidth;
	}

	public void setGridWidth(String gridWidth) {
		this.gridWidth = gridWidth;
	}

	public String getGridHeight() {
		return gridHeight;
	}

	public void setGridHeight(String gridHeight) {
		this.gridHeight = gridHeight;
	}

	public String getPagingCount() {
		return pagingCount;
	}

	public void setPagingCount(String pagingCount) {
		this.pagingCount = pagingCount;
	}

	public String getQuerySql() {
		return querySql;
	}

	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}

	public String getOrderSql() {
		return orderSql;
	}

	public void setOrderSql(String orderSql) {
		this.orderSql = orderSql;
	}

	public boolean isPaging() {
		return paging;
	}

	public void setPaging(boolean paging) {
		this.paging = paging;
	}

	public boolean isRownum() {
		return rownum;
	}

	public void setRownum(boolean rownum) {
		this.rownum = rownum;
	}

	public String getIdField() {
		return idField;
	}

	public void setIdField(String idField) {
		this.idField = idField;
	}
}
