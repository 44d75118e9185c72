/*
 * Persistence contract for uploaded-file records, each mapped to an SpFtp, implemented over JDBC
 * by FtpDao and called through FtpBizc.
 */
package com.xc.opal.common.ftp.dao;

import com.xc.opal.model.ftp.SpFtp;

import java.util.List;

public interface IFtpDao {

	/**
	 * 
	 * 方法说明：删除
	 */
	public void deleteFtp(String ftpId);

	/**
	 * The implementation looks up by the ftpId carried in the argument and ignores its other
	 * fields.
	 */
	public SpFtp getUploadFileBean(SpFtp bsFtp);

	/**
	 * 方法说明：获取列表
	 */
	public List<SpFtp> getUploadFileList(SpFtp bsFtp);

	public void updateBusinessId(String oldBusinessId, String newBusinessId, String businessType);

	/**
	 * 方法说明:保存上传文件路径等信息
	 */
	public String uploadSave(String businessId, String businessType, String relativePath, String originalName,
			String storageName, String userNo, String remark, long fileSize);

	public SpFtp getUploadFile(String businessId, String fileName);

	public List<SpFtp> getUploadFileListByBuninessId(String businessId);

	public List<SpFtp> getUploadFileListByFpId(String[] ftpId);
}
