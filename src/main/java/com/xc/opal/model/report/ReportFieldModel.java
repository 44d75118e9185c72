/*
 * Plain mutable bean describing one display column of a report. reportIdF is an int and matches
 * the int id of ReportModel. The boolean flags (id field, sortable, shown, frozen) read false
 * until set. Sizes, order and header layout are held as text. No accessor checks or converts a
 * value.
 */
package com.xc.opal.model.report;

/**
 * A display column of a report (p_report_field).
 */
public class ReportFieldModel {

	/**
	 * Both ids are primitive ints, so an unset id reads 0, not null.
	 */
	private int idF;
	private int reportIdF;
	/**
	 * Each boolean flag defaults to false, so a column that is never configured is not sortable,
	 * not shown and not frozen.
	 */
	private boolean idfieldF;
	private String nameF;
	private String titleF;
	private String descriptionF;
	/**
	 * The width is a String, so a value such as "120" or "20%" passes through unparsed.
	 */
	private String fieldWidthF;
	private String fieldTypeF;
	private String dateFormatF;
	private String jsFormatterF;
	private String jsSorterF;
	private boolean sortableF;
	/**
	 * Held as text, unlike the int ids; compared as Strings, "10" sorts before "9".
	 */
	private String seqF;
	private String alignF;
	private boolean showF;
	private boolean frozenF;
	/**
	 * The title row and span values are Strings as well and reach callers exactly as stored.
	 */
	private String titleRowF;
	private String titleColspanF;
	private String titleRowspanF;

	public int getIdF() {
		return idF;
	}

	public void setIdF(int idF) {
		this.idF = idF;
	}

	public int getReportIdF() {
		return reportIdF;
	}

	public void setReportIdF(int reportIdF) {
		this.reportIdF = reportIdF;
	}

	public boolean isIdfieldF() {
		return idfieldF;
	}

	public void setIdfieldF(boolean idfieldF) {
		this.idfieldF = idfieldF;
	}

	public String getNameF() {
		return nameF;
	}

	public void setNameF(String nameF) {
		this.nameF = nameF;
	}

	public String getTitleF() {
		return titleF;
	}

	public void setTitleF(String titleF) {
		this.titleF = titleF;
	}

	public String getDescriptionF() {
		return descriptionF;
	}

	public void setDescriptionF(String descriptionF) {
		this.descriptionF = descriptionF;
	}

	public String getFieldWidthF() {
		return fieldWidthF;
	}

	public void setFieldWidthF(String fieldWidthF) {
		this.fieldWidthF = fieldWidthF;
	}

	public String getFieldTypeF() {
		return fieldTypeF;
	}

	public void setFieldTypeF(String fieldTypeF) {
		this.fieldTypeF = fieldTypeF;
	}

	public String getDateFormatF() {
		return dateFormatF;
	}

	public void setDateFormatF(String dateFormatF) {
		this.dateFormatF = dateFormatF;
	}

	public String getJsFormatterF() {
		return jsFormatterF;
	}

	public void setJsFormatterF(String jsFormatterF) {
		this.jsFormatterF = jsFormatterF;
	}

	public String getJsSorterF() {
		return jsSorterF;
	}

	public void setJsSorterF(String jsSorterF) {
		this.jsSorterF = jsSorterF;
	}

	public boolean isSortableF() {
		return sortableF;
	}

	public void setSortableF(boolean sortableF) {
		this.sortableF = sortableF;
	}

	public String getSeqF() {
		return seqF;
	}

	public void setSeqF(String seqF) {
		this.seqF = seqF;
	}

	public String getAlignF() {
		return alignF;
	}

	public void setAlignF(String alignF) {
		this.alignF = alignF;
	}

	public boolean isShowF() {
		return showF;
	}

	public void setShowF(boolean showF) {
		this.showF = showF;
	}

	public boolean isFrozenF() {
		return frozenF;
	}

	public void setFrozenF(boolean frozenF) {
		this.frozenF = frozenF;
	}

	public String getTitleRowF() {
		return titleRowF;
	}

	public void setTitleRowF(String titleRowF) {
		this.titleRowF = titleRowF;
	}

	public String getTitleColspanF() {
		return titleColspanF;
	}

	public void setTitleColspanF(String titleColspanF) {
		this.titleColspanF = titleColspanF;
	}

	public String getTitleRowspanF() {
		return titleRowspanF;
	}

	public void setTitleRowspanF(String titleRowspanF) {
		this.titleRowspanF = titleRowspanF;
	}
}
