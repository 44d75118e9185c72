/*
 * Plain mutable bean of one filter field of a report. It carries an int id, the report's int id,
 * labels, the field type and table, a code name and a SQL text for choices, formats, number size,
 * show and read-only markers, and a default value. codeDataS is a list of SelectJson that stays
 * null until a caller sets it. No accessor here fills or checks anything.
 */
package com.xc.opal.model.report;

import com.xc.opal.model.json.SelectJson;
import java.util.List;

/**
 * A filter field of a report (p_report_query_field); codeDataS holds the choices of a Single or Mul filter.
 */
public class ReportQueryFieldModel {

	/**
	 * Both ids are primitive ints, so unset ones read 0. reportIdQF lines up with ReportModel's
	 * int id.
	 */
	private int idQF;
	private int reportIdQF;
	private String nameQF;
	private String titleQF;
	private String descriptionQF;
	private String fieldTypeQF;
	private String fieldTableQF;
	/**
	 * Two separate text sources for choices, a code name and a SQL text. Nothing in this class
	 * picks between them or fills codeDataS from them.
	 */
	private String singleMulCodeNameQF;
	private String singleMulSqlQF;
	private String dateFormatQF;
	private String seqQF;
	/**
	 * Length and precision are ints that read 0 when unset, so a caller cannot tell "not given"
	 * from a real 0 here.
	 */
	private int numberLengthQF;
	private int numberPrecisionQF;
	/**
	 * Show and read-only are Strings, not booleans like ReportFieldModel's showF, so callers
	 * compare text instead of testing a flag.
	 */
	private String isShowQF;
	private String isReadOnlyQF;
	private String defaultValueQF;
	/**
	 * The setter stores the caller's list reference itself. Later changes to that list show
	 * through the getter.
	 */
	private List<SelectJson> codeDataS;

	public int getIdQF() {
		return idQF;
	}

	public void setIdQF(int idQF) {
		this.idQF = idQF;
	}

	public int getReportIdQF() {
		return reportIdQF;
	}

	public void setReportIdQF(int reportIdQF) {
		this.reportIdQF = reportIdQF;
	}

	public String getNameQF() {
		return nameQF;
	}

	public void setNameQF(String nameQF) {
		this.nameQF = nameQF;
	}

	public String getTitleQF() {
		return titleQF;
	}

	public void setTitleQF(String titleQF) {
		this.titleQF = titleQF;
	}

	public String getDescriptionQF() {
		return descriptionQF;
	}

	public void setDescriptionQF(String descriptionQF) {
		this.descriptionQF = descriptionQF;
	}

	public String getFieldTypeQF() {
		return fieldTypeQF;
	}

	public void setFieldTypeQF(String fieldTypeQF) {
		this.fieldTypeQF = fieldTypeQF;
	}

	public String getFieldTableQF() {
		return fieldTableQF;
	}

	public void setFieldTableQF(String fieldTableQF) {
		this.fieldTableQF = fieldTableQF;
	}

	public String getSingleMulCodeNameQF() {
		return singleMulCodeNameQF;
	}

	public void setSingleMulCodeNameQF(String singleMulCodeNameQF) {
		this.singleMulCodeNameQF = singleMulCodeNameQF;
	}

	public String getSingleMulSqlQF() {
		return singleMulSqlQF;
	}

	public void setSingleMulSqlQF(String singleMulSqlQF) {
		this.singleMulSqlQF = singleMulSqlQF;
	}

	public String getDateFormatQF() {
		return dateFormatQF;
	}

	public void setDateFormatQF(String dateFormatQF) {
		this.dateFormatQF = dateFormatQF;
	}

	public String getSeqQF() {
		return seqQF;
	}

	public void setSeqQF(String seqQF) {
		this.seqQF = seqQF;
	}

	public int getNumberLengthQF() {
		return numberLengthQF;
	}

	public void setNumberLengthQF(int numberLengthQF) {
		this.numberLengthQF = numberLengthQF;
	}

	public int getNumberPrecisionQF() {
		return numberPrecisionQF;
	}

	public void setNumberPrecisionQF(int numberPrecisionQF) {
		this.numberPrecisionQF = numberPrecisionQF;
	}

	public String getIsShowQF() {
		return isShowQF;
	}

	public void setIsShowQF(String isShowQF) {
		this.isShowQF = isShowQF;
	}

	public String getIsReadOnlyQF() {
		return isReadOnlyQF;
	}

	public void setIsReadOnlyQF(String isReadOnlyQF) {
		this.isReadOnlyQF = isReadOnlyQF;
	}

	public String getDefaultValueQF() {
		return defaultValueQF;
	}

	public void setDefaultValueQF(String defaultValueQF) {
		this.defaultValueQF = defaultValueQF;
	}

	public List<SelectJson> getCodeDataS() {
		return codeDataS;
	}

	public void setCodeDataS(List<SelectJson> codeDataS) {
		this.codeDataS = codeDataS;
	}
}
