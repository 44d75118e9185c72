/*
 * Service layer for uploaded-file records: every method passes its arguments unchanged to the
 * injected IFtpDao and returns its result, adding no checks of its own. Because the class is
 * annotated @Transactional, each public call runs inside a Spring-managed transaction, so a
 * runtime exception thrown by the DAO rolls back that call's database work.
 */
package com.xc.opal.common.ftp.bizc.impl;

import com.xc.opal.common.ftp.bizc.IFtpBizc;
import com.xc.opal.common.ftp.dao.IFtpDao;
import com.xc.opal.model.ftp.SpFtp;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class FtpBizc implements IFtpBizc {

	@Autowired
	private IFtpDao ftpDao;

	/**
	 * 
	 * 方法说明： 删除
	 */
	@Override
	public void deleteFtp(String ftpId) {
		ftpDao.deleteFtp(ftpId);

	}

	/**
	 * 方法说明：获取单条
	 */
	@Override
	public SpFtp getUploadFileBean(SpFtp bsFtp) {
		return ftpDao.getUploadFileBean(bsFtp);
	}

	/**
	 * 方法说明：获取列表
	 *
	 */
	@Override
	public List<SpFtp> getUploadFileList(SpFtp bsFtp) {
		return ftpDao.getUploadFileList(bsFtp);
	}

	@Override
	public void updateBusinessId(String oldBusinessId, String newBusinessId, String businessType) {
		// Only rows whose type equals businessType are moved; rows of other types that share the
		// old id keep it.
		ftpDao.updateBusinessId(oldBusinessId, newBusinessId, businessType);
	}

	/**
	 * 方法说明：上传文件路径等信息保存
	 */
	@Override
	public String uploadSave(String businessId, String businessType, String relativePath, String originalName,
			String storageName, String userNo, String remark, long fileSize) {
		// The returned string is the record ID generated by the DAO, which later lookups and
		// deleteFtp take.
		return ftpDao.uploadSave(businessId, businessType, relativePath, originalName, storageName, userNo, remark,
				fileSize);
	}

	@Override
	public SpFtp getUploadFile(String businessId, String fileName) {
		return ftpDao.getUploadFile(businessId, fileName);
	}

	@Override
	public List<SpFtp> getUploadFileListByBuninessId(String businessId) {
		return ftpDao.getUploadFileListByBuninessId(businessId);
	}

	@Override
	public List<SpFtp> getUploadFileListByFpId(String[] ftpId) {
		return ftpDao.getUploadFileListByFpId(ftpId);
	}

}
