/*
 * Plain mutable bean of one code row: parentId holds the id of the code it sits under, codeName
 * and codeValue carry the name and value, and seq is an int that reads 0 until set.
 */
package com.xc.opal.model.code;

/**
 * A code of sp_code; the children of a code are its choices.
 */
public class CodeModel {

	private String id;
	private String parentId;
	private String codeName;
	private String codeValue;
	private int seq;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}
}
