/*
 * Mutable bean carrying one stored file's record: the business type and id it belongs to, where
 * and under which names it is kept, and who added it. Every field is a String with plain
 * accessors, so size and time come as text and stay null until set. Nothing here checks or
 * converts a value.
 */
package com.xc.opal.model.ftp;

/**
 * A stored file, as recorded in SP_UPLOAD_FILE_MANAGER.
 */
public class SpFtp {

	private String ftpId;
	private String businessType;
	private String businessId;
	private String relativePath;
	private String remark;
	/**
	 * originalName and storageName are separate fields, so the name kept on storage can differ
	 * from the name the file arrived with.
	 */
	private String originalName;
	private String storageName;
	private String createUser;
	/**
	 * Held as text, not a number, so any arithmetic on the size needs a parse first.
	 */
	private String fileSize;
	private String createTime;
	/**
	 * Kept apart from relativePath; nothing in this class joins the two.
	 */
	private String ftpAbstractPath;

	public String getFtpId() {
		return ftpId;
	}

	public void setFtpId(String ftpId) {
		this.ftpId = ftpId;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getRelativePath() {
		return relativePath;
	}

	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOriginalName() {
		return originalName;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public String getStorageName() {
		return storageName;
	}

	public void setStorageName(String storageName) {
		this.storageName = storageName;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFtpAbstractPath() {
		return ftpAbstractPath;
	}

	public void setFtpAbstractPath(String ftpAbstractPath) {
		this.ftpAbstractPath = ftpAbstractPath;
	}
}
