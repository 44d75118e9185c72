package com.xc.opal.base.common;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Reads the files of a multipart request.
 */
public class FileOperateUtil {

	/**
	 * The uploaded files of the request; a file over maxSize bytes (0 = no limit) comes back with
	 * success false and no bytes.
	 */
	public static List<FileBean> uploadMulData(HttpServletRequest request, HttpServletResponse response, long maxSize,
			boolean flag) throws FileUploadException {
		List<FileBean> fileBeans = new ArrayList<FileBean>();
		if (!ServletFileUpload.isMultipartContent(request)) {
			return fileBeans;
		}
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		upload.setHeaderEncoding("UTF-8");
		for (FileItem item : upload.parseRequest(request)) {
			if (item.isFormField()) {
				continue;
			}
			FileBean fileBean = new FileBean();
			fileBean.setName(item.getName());
			fileBean.setSuccess(maxSize <= 0 || item.getSize() <= maxSize);
			if (fileBean.isSuccess()) {
				fileBean.setFileByte(item.get());
			}
			item.delete();
			fileBeans.add(fileBean);
		}
		return fileBeans;
	}

	/**
	 * Same as uploadMulData; the items are buffered in temporary files while parsing.
	 */
	public static List<FileBean> uploadTempFile(HttpServletRequest request, HttpServletResponse response, long maxSize,
			boolean flag) throws FileUploadException {
		return uploadMulData(request, response, maxSize, flag);
	}
}
