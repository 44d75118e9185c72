/*
 * Stores and fetches files on an FTP or SFTP server and keeps a record of each one through
 * IFtpBizc. A new helper is chosen on every call from code parameters. Each operation connects,
 * acts, then disconnects in a finally block. Uploads go to businessType/today/relativePath under a
 * UUID file name. Downloads, deletes and byte reads look up the record by ftpId and address the
 * file as relativePath + "/" + storageName.
 */
package com.xc.opal.common.service;

import com.xc.opal.base.utils.DateUtils;
import com.xc.opal.base.utils.InputStreamUtil;
import com.xc.opal.code.service.ICodeParameterService;
import com.xc.opal.common.ftp.FtpHelper;
import com.xc.opal.common.ftp.IFtpHelper;
import com.xc.opal.common.ftp.SFtpHelper;
import com.xc.opal.common.ftp.bizc.IFtpBizc;
import com.xc.opal.model.ftp.SpFtp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FtpServiceImpl implements IFtpService{
	/**
	 * These are keys for codeParameterService; the values are read again on every getFtpHelper
	 * call rather than cached.
	 */
	private static final String SP_COMMON_FTP_PROTOCOL = "SP_COMMON_FTP_PROTOCOL";
	//FTP地址
	private static final String SP_COMMON_FTP_ADDRESS = "SP_COMMON_FTP_ADDRESS";
	//FTP端口
	private static final String SP_COMMON_FTP_PORT = "SP_COMMON_FTP_PORT";
	//FTP用户
	private static final String SP_COMMON_FTP_USER = "SP_COMMON_FTP_USER";
	//FTP密码
	private static final String SP_COMMON_FTP_PWD = "SP_COMMON_FTP_PWD";
	//FTP的跟目录
	private static final String SP_COMMON_FTP_ROOT_PATH = "SP_COMMON_FTP_ROOT_PATH";

	@Autowired
	private IFtpBizc iFtpBizc;
	@Autowired
	private ICodeParameterService codeParameterService;

	/**
	 * 获取FTP操作对象
	 * 
	 * @return
	 */
	public IFtpHelper getFtpHelper() {
		String ftpType = codeParameterService
				.getParameterValue(SP_COMMON_FTP_PROTOCOL);
		// A null protocol falls back to plain FTP, and "ftp" matches in any case. A non-null blank
		// value matches neither branch and so throws. The port value must parse as an integer,
		// otherwise Integer.parseInt throws NumberFormatException.
		if (ftpType == null || (StringUtils.isNotBlank(ftpType) && ftpType.equalsIgnoreCase("ftp"))) {
			return new FtpHelper(
					codeParameterService.getParameterValue(SP_COMMON_FTP_ADDRESS),
					Integer.parseInt(codeParameterService
							.getParameterValue(SP_COMMON_FTP_PORT)), 
					codeParameterService.getParameterValue(SP_COMMON_FTP_USER),
					codeParameterService.getParameterValue(SP_COMMON_FTP_PWD), 
					codeParameterService.getParameterValue(SP_COMMON_FTP_ROOT_PATH)
					);
		} else if (StringUtils.isNotBlank(ftpType) && ftpType.equalsIgnoreCase("sftp")) {
			return new SFtpHelper(
					codeParameterService.getParameterValue(SP_COMMON_FTP_ADDRESS),
					Integer.parseInt(codeParameterService
							.getParameterValue(SP_COMMON_FTP_PORT)), 
					codeParameterService.getParameterValue(SP_COMMON_FTP_USER),
					codeParameterService.getParameterValue(SP_COMMON_FTP_PWD), 
					codeParameterService.getParameterValue(SP_COMMON_FTP_ROOT_PATH)
					);
		} else {
			throw new RuntimeException("FTP上传下载请先初始化有关FTP的系统参数！");
		}
	}

	/**
	 * 文件上传
	 */
	@Override
	public SpFtp upload(String userAccount, String businessId,
			String businessType, String relativePath,String originalName, String fileAbstractPath, String remark) throws Exception {
		InputStream input = null;
		String ftpId="";
		String path = "";
		String storageName = "";
		SpFtp spFtp = new SpFtp();
		// The helper is created outside the try so the finally block can always disconnect it; a
		// configuration error here is thrown before any connection.
		IFtpHelper ftpHelper = getFtpHelper();
		try {
			ftpHelper.connect();
			// The extension is the text after the last dot, lowercased: "Report.PDF" gives "pdf".
			// With no dot, lastIndexOf returns -1 and the whole name is used, so "readme" gives
			// "<uuid>.readme".
			String type=originalName.substring(originalName.lastIndexOf(".")+1,originalName.length()).toLowerCase();
			//取文件后缀名，以UUID作为存储文件名
			storageName = UUID.randomUUID().toString()+"."+type;
			// A null or empty relativePath gives a path ending in "/"; otherwise relativePath is
			// appended as given.
			if(StringUtils.isEmpty(relativePath)){
				path = businessType+"/"+DateUtils.getNowDate()+"/";
			}else{
				// For example, businessType "contract" and relativePath "a/b" give
				// "contract/<today>/a/b", with no trailing slash.
				path = businessType+"/"+DateUtils.getNowDate()+"/"+relativePath;
			}
			// Any ".." segment is rejected before the file is opened or anything is sent.
			checkPathSegments(path);
			File f = new File(fileAbstractPath);
			input = new FileInputStream(f);
			ftpHelper.upload(path, storageName, input);
			// The record is saved only after the remote upload returns, with the size taken from
			// File.length.
			ftpId = iFtpBizc.uploadSave(businessId, businessType, path, originalName, storageName, userAccount, remark,f.length());
			spFtp.setBusinessId(businessId);
			spFtp.setBusinessType(businessType);
			spFtp.setFtpAbstractPath(path);
			spFtp.setOriginalName(originalName);
			spFtp.setFtpId(ftpId);
			// In this overload, the returned relativePath holds the full built path, the same as
			// ftpAbstractPath.
			spFtp.setRelativePath(path);
			spFtp.setStorageName(storageName);
			spFtp.setRemark(remark);
			spFtp.setFileSize(String.valueOf(f.length()));
		} catch (Exception e) {
			//上传失败时将异常抛给调用者
			throw e;
		} finally {
			// The disconnect runs even if connect failed, and the input stream is closed after it;
			// an IOException on close is only printed, not thrown.
			ftpHelper.disconnect();
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return spFtp;
	}

	/**
	 * 文件上传
	 */
	@Override
	public SpFtp upload(String userAccount, String businessId,
			String businessType, String relativePath,String originalName, byte[] fileByte, String remark) throws Exception {
		String ftpId="";
		String path = "";
		String storageName = "";
		long fileSize = -1;
		//验证字节数
		if (fileByte == null || fileByte.length == 0)
			throw new RuntimeException("上传的文件字节数不能为空！");
		SpFtp spFtp = new SpFtp();
		//获取FTPHelper
		IFtpHelper ftpHelper = getFtpHelper();
		try {
			// 获取文件的真实大小，单位为字节
			fileSize = fileByte.length;
			//FTP连接
			ftpHelper.connect();
			// Unlike the file overload, the extension is not lowercased: "Report.PDF" keeps "PDF".
			String type=originalName.substring(originalName.lastIndexOf(".")+1,originalName.length());
			//取文件后缀名，以UUID作为存储文件名
			storageName = UUID.randomUUID().toString()+"."+type;
			// A null relativePath is taken as empty, as in the file overload.
			path = businessType+"/"+DateUtils.getNowDate()+"/"+StringUtils.defaultString(relativePath);
			checkPathSegments(path);
			//FTP上传
			ftpHelper.upload(path, storageName, InputStreamUtil.bytesToInputStream(fileByte));
			ftpId = iFtpBizc.uploadSave(businessId, businessType, path, originalName, storageName, userAccount, remark,fileSize);
			//封装返回对象
			spFtp.setBusinessId(businessId);
			spFtp.setBusinessType(businessType);
			spFtp.setFtpAbstractPath(path);
			spFtp.setOriginalName(originalName);
			spFtp.setFtpId(ftpId);
			// Here the returned relativePath is the caller's argument as passed (possibly null),
			// while ftpAbstractPath holds the built path.
			spFtp.setRelativePath(relativePath);
			spFtp.setStorageName(storageName);
			spFtp.setRemark(remark);
			spFtp.setFileSize(String.valueOf(fileSize));
		} catch (Exception e) {
			// The stack trace is printed and the same exception is rethrown unchanged.
			e.printStackTrace();
			throw e;
		} finally {
			ftpHelper.disconnect();
		}

		return spFtp;
	}

	/**
	 * 校验上传路径不包含上级目录
	 */
	private static void checkPathSegments(String path) {
		if (path == null)
			return;
		// This splits on both "/" and "\\": "a/../b" fails on its ".." segment, while "a..b"
		// passes because no segment is exactly "..". Empty segments from "//" are harmless, and a
		// null path is not checked.
		for (String segment : path.split("[/\\\\]")) {
			if ("..".equals(segment))
				throw new IllegalArgumentException("上传路径不能包含上级目录：" + path);
		}
	}

	/**
	 * 根据ftpId下载
	 */
	@Override
	public void download(HttpServletResponse response, String ftpId) {
		SpFtp spFtp = new SpFtp();
		spFtp.setFtpId(ftpId);
		// Only ftpId is set on the template object. A missing record throws before any connection
		// is opened.
		spFtp = getUploadFileBean(spFtp);
		if (spFtp == null)
			throw new RuntimeException("根据FTPID获取文件信息为空，请检查【" + ftpId
					+ "】是否存在！");
		IFtpHelper ftpHelper = getFtpHelper();
		try {
			ftpHelper.connect();
			// The stored file is written to the response under its original upload name.
			ftpHelper.get(response, spFtp.getRelativePath()+"/"+spFtp.getStorageName(), spFtp.getOriginalName());
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			ftpHelper.disconnect();
		}
	}

	/**
	 * 根据ftpId下载，并以新文件名输出
	 */
	@Override
	public void download(HttpServletResponse response, String ftpId,
			String newFileName) {
		SpFtp spFtp = new SpFtp();
		spFtp.setFtpId(ftpId);
		spFtp = getUploadFileBean(spFtp);
		if (spFtp == null)
			throw new RuntimeException("根据FTPID获取文件信息为空，请检查【" + ftpId
					+ "】是否存在！");
		IFtpHelper ftpHelper = getFtpHelper();
		try {
			String path = spFtp.getRelativePath();
			String fileName = path + "/" + spFtp.getStorageName();
			ftpHelper.connect();
			// This is the same lookup as the other overload, but the response uses the caller's
			// newFileName.
			ftpHelper.get(response, fileName, newFileName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			ftpHelper.disconnect();
		}
	}

	/**
	 * 获取对象
	 */
	@Override
	public SpFtp getUploadFileBean(SpFtp bsFtp) {
		return iFtpBizc.getUploadFileBean(bsFtp);
	}

	/**
	* 获取上传文件集合
	*/
	@Override
	public List<SpFtp> getUploadFileList(SpFtp bsFtp) {
		return iFtpBizc.getUploadFileList(bsFtp);
	}
	/**
	 * 删除相关文件
	 */
	@Override
	public void deleteFtp(SpFtp bsFtp) {
		SpFtp ftp = iFtpBizc.getUploadFileBean(bsFtp);
		// If no record matches, nothing is deleted and no connection is made.
		if (ftp != null) {
			String path = ftp.getRelativePath();
			String fileName = path + "/" + ftp.getStorageName();
			IFtpHelper ftpHelper = getFtpHelper();
			try {
				ftpHelper.connect();
				// The remote file is deleted before the record. If the remote delete throws, the
				// record is kept. The record is removed by the argument's ftpId.
				ftpHelper.delete(fileName);
				iFtpBizc.deleteFtp(bsFtp.getFtpId());
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				ftpHelper.disconnect();
			}
		}
	}

	/**
	 *更改相关附件的businessId
	 */
	@Override
	public void updateBusinessId(String oldBusinessId, String newBusinessId, String businessType) {
		this.iFtpBizc.updateBusinessId(oldBusinessId, newBusinessId, businessType);
	}

	/**
	 * 根据ftpId获取文件字节
	 */
	@Override
	public byte[] getFtpFile(String ftpId) {
		SpFtp spFtp = new SpFtp();
		spFtp.setFtpId(ftpId);
		spFtp = getUploadFileBean(spFtp);
		if (spFtp == null)
			throw new RuntimeException("根据FTPID获取文件信息为空，请检查【" + ftpId
					+ "】是否存在！");
		IFtpHelper ftpHelper = getFtpHelper();
		byte[] data = null;
		try {
			String path = spFtp.getRelativePath();
			String fileName = path + "/" + spFtp.getStorageName();
			ftpHelper.connect();
			// A failed fetch is rethrown as RuntimeException.
			data = ftpHelper.getFileByte(fileName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			ftpHelper.disconnect();
		}
		// The result is null only if getFileByte returned null; any failure has already been
		// rethrown.
		return data;
	}

	@Override
	public SpFtp getUploadFile(String businessId, String fileName) {
		return iFtpBizc.getUploadFile(businessId, fileName);
	}

	@Override
	public List<SpFtp> getUploadFileListByBuninessId(String businessId) {
		return iFtpBizc.getUploadFileListByBuninessId(businessId);
	}

	@Override
	public List<SpFtp> getUploadFileListByFpIds(String[] ftpIds) {
		// The ftpId array is passed through unchanged to IFtpBizc.getUploadFileListByFpId.
		return iFtpBizc.getUploadFileListByFpId(ftpIds);
	}
}
