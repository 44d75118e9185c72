/*
 * Plain mutable bean of one column of an Excel template. templateCellId holds the id of the owning
 * template, as the component test inserts it. In that test, dataType takes "Normal", "Date" or
 * "Number". dataFormart then holds a date pattern or a class name, beanField names the bean
 * property, and isPrimaryField holds "Y" or "N".
 */
package com.xc.opal.model.report;

/**
 * A column of an Excel template (p_template_excel_cell).
 */
public class TemplateExcelCellModel {

	private int id;
	/**
	 * Carries the owning template's int id, not a cell id; the test writes the p_template_excel id
	 * here.
	 */
	private int templateCellId;
	private String title;
	private String description;
	/**
	 * The component test expects header cells in seq order, not in the order the rows were
	 * inserted.
	 */
	private int seq;
	private String dataType;
	private String dataFormart;
	private String beanField;
	/**
	 * In the component test, an uploaded row whose "Y" column is empty is dropped, while an empty
	 * "N" column leaves the property null.
	 */
	private String isPrimaryField;
	/**
	 * An int, so an unset width reads 0.
	 */
	private int cellWidth;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTemplateCellId() {
		return templateCellId;
	}

	public void setTemplateCellId(int templateCellId) {
		this.templateCellId = templateCellId;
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

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDataFormart() {
		return dataFormart;
	}

	public void setDataFormart(String dataFormart) {
		this.dataFormart = dataFormart;
	}

	public String getBeanField() {
		return beanField;
	}

	public void setBeanField(String beanField) {
		this.beanField = beanField;
	}

	public String getIsPrimaryField() {
		return isPrimaryField;
	}

	public void setIsPrimaryField(String isPrimaryField) {
		this.isPrimaryField = isPrimaryField;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}
}
