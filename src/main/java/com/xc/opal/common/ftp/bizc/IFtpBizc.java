package com.xc.opal.common.ftp.bizc;

import com.xc.opal.model.ftp.SpFtp;

import java.util.List;

public interface IFtpBizc
{
	//根据id删除文件信息
	void deleteFtp(String id);
	
	SpFtp getUploadFileBean(SpFtp spFtp);

	//根据文件传输对象 获取上传文件List
	List<SpFtp> getUploadFileList(SpFtp spFtp);
	
	void updateBusinessId(String businessId, String newBusinessId, String status);
	
	
	/**
	* @param fileName
	*            文件名
	* @param fileUrl
	*            文件保存地址
	* @param fileType
	*            文件类型
	* @param fileSource
	*            文件来源
	* @param businessType
	*            业务类型
	* @param businessId
	*            业务ID
	* @param status
	*            状态
	* @param fileSize
	*            文件大小
	* 
	* @return
	*/
	String uploadSave(String fileName, String fileUrl, String fileType, String fileSource, String businessType, String businessId,
		String status, long fileSize);
	
	//根据业务id和主键获取单个文件
	SpFtp getUploadFile(String businessId, String ftpId);
	
	//根据业务id查询所有文件
	List<SpFtp> getUploadFileListByBuninessId(String businessId);
	List<SpFtp> getUploadFileListByFpId(String[] fpIds);
}
