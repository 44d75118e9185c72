package com.xc.opal.common.ftp.bizc;

import com.xc.opal.model.ftp.SpFtp;

import java.util.List;

/**
 * Keeps SpFtp records of uploaded files tied to a business id. In uploadSave, storageName is the
 * stored file name, originalName the file name, and userNo the uploader.
 */
public interface IFtpBizc
{
	//根据id删除文件信息
	void deleteFtp(String id);
	
	SpFtp getUploadFileBean(SpFtp spFtp);

	//根据文件传输对象 获取上传文件List
	List<SpFtp> getUploadFileList(SpFtp spFtp);
	
	void updateBusinessId(String oldBusinessId, String newBusinessId, String businessType);
	
	
	/**
	* @param businessId
	*            业务ID
	* @param businessType
	*            业务类型
	* @param relativePath
	*            文件保存地址
	* @param originalName
	*            文件名
	* @param storageName
	*            存储文件名
	* @param userNo
	*            上传人
	* @param remark
	*            备注
	* @param fileSize
	*            文件大小
	* 
	* @return
	*/
	String uploadSave(String businessId, String businessType, String relativePath, String originalName, String storageName, String userNo,
		String remark, long fileSize);
	
	//根据业务id和文件名获取单个文件
	SpFtp getUploadFile(String businessId, String fileName);
	
	//根据业务id查询所有文件
	List<SpFtp> getUploadFileListByBuninessId(String businessId);
	List<SpFtp> getUploadFileListByFpId(String[] fpIds);
}
