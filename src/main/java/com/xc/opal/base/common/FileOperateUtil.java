package com.xc.opal.base.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Reads the files of a multipart request.
 */
public class FileOperateUtil {

	/**
	 * The uploaded files of the request; a file over maxSize bytes (0 = no limit) comes back with
	 * success false and no bytes. A request that the multipart resolver has parsed already gives its
	 * files; any other is parsed here.
	 */
	public static List<FileBean> uploadMulData(HttpServletRequest request, HttpServletResponse response, long maxSize,
			boolean flag) throws FileUploadException {
		List<FileBean> fileBeans = new ArrayList<FileBean>();
		if (request instanceof MultipartHttpServletRequest) {
			for (List<MultipartFile> files : ((MultipartHttpServletRequest) request).getMultiFileMap().values()) {
				for (MultipartFile file : files) {
					// The size is checked before the bytes are read, so a refused file is never
					// loaded into a byte array.
					FileBean fileBean = fileBean(file.getOriginalFilename(), file.getSize(), maxSize);
					if (fileBean.isSuccess()) {
						try {
							fileBean.setFileByte(file.getBytes());
						} catch (IOException e) {
							// Wrapped so callers handle one checked exception on both paths.
							throw new FileUploadException(e.getMessage(), e);
						}
					}
					fileBeans.add(fileBean);
				}
			}
			return fileBeans;
		}
		// A request that is not multipart simply has no files: the list comes back empty, not as
		// an error.
		if (!ServletFileUpload.isMultipartContent(request)) {
			return fileBeans;
		}
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		// File names in the part headers are decoded as UTF-8, so names outside ASCII keep their
		// characters.
		upload.setHeaderEncoding("UTF-8");
		for (FileItem item : upload.parseRequest(request)) {
			// Plain form fields are skipped; only file parts become FileBeans.
			if (item.isFormField()) {
				continue;
			}
			FileBean fileBean = fileBean(item.getName(), item.getSize(), maxSize);
			if (fileBean.isSuccess()) {
				fileBean.setFileByte(item.get());
			}
			// Drops the item's temporary storage; this must come after get(), which has already
			// copied the bytes.
			item.delete();
			fileBeans.add(fileBean);
		}
		return fileBeans;
	}

	/**
	 * A file of that name and size, accepted when it is within maxSize (0 = no limit).
	 */
	private static FileBean fileBean(String name, long size, long maxSize) {
		FileBean fileBean = new FileBean();
		fileBean.setName(name);
		// A maxSize of 0 or below disables the limit; a file of exactly maxSize bytes is accepted.
		fileBean.setSuccess(maxSize <= 0 || size <= maxSize);
		return fileBean;
	}

	/**
	 * Same as uploadMulData; the items are buffered in temporary files while parsing.
	 */
	public static List<FileBean> uploadTempFile(HttpServletRequest request, HttpServletResponse response, long maxSize,
			boolean flag) throws FileUploadException {
		return uploadMulData(request, response, maxSize, flag);
	}
}
