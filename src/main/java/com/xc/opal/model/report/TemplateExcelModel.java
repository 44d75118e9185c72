/*
 * Plain mutable bean of one Excel template. The component test looks it up by name, finds its
 * sheet named after title, creates beans of the class named in beanName, and sends fileName as the
 * download name. When fileName is null, the test expects "template.xls" instead.
 */
package com.xc.opal.model.report;

/**
 * An Excel template of p_template_excel.
 */
public class TemplateExcelModel {

	private int id;
	private String name;
	private String title;
	/**
	 * An int, so a template without a parent reads 0.
	 */
	private int parentId;
	private String description;
	private String beanName;
	private String fileName;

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

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
