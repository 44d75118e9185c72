/*
 * Implements IFtpHelper on top of Ftp, placing every path under rootPath. Caller-supplied paths
 * pass through checkPath, which rejects parent-directory segments, and are then normalized by
 * StringClass.getFormatPath. connect builds a new binary-mode Ftp from the stored settings and
 * must run before any other call, because the rest use the ftp field. Downloads read the whole
 * remote file into a byte array before handing it to FileDownLoad or the caller. Failures reach
 * callers as FtpException.
 */
package com.xc.opal.common.ftp;

import com.xc.opal.base.utils.InputStreamUtil;
import com.xc.opal.base.utils.RandomSeed;
import com.xc.opal.base.utils.StringClass;
import com.xc.opal.base.utils.file.FileDownLoad;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.net.ftp.FTPFile;

public class FtpHelper implements IFtpHelper{

	private Ftp ftp;

	private String ftpHost;

	private int ftpPort;

	private String userName;

	private String password;

	private String rootPath;

	public FtpHelper(String ftpHost, int ftpPort, String userName,
			String password, String rootPath) {
		this.ftpHost = ftpHost;
		this.ftpPort = ftpPort;
		this.userName = userName;
		this.password = password;
		this.rootPath = rootPath;
	}

	@Override
	public void connect() {
		// A fresh Ftp is built on every call, with binary transfer always on.
		ftp = new Ftp();
		ftp.setHostName(ftpHost);
		ftp.setPort(ftpPort);
		ftp.setBinaryTransfer(true);
		ftp.setUserName(userName);
		ftp.setPassword(password);
		ftp.connectFtpServer();
	}

	// 上传文件
	public String upload(String oldFileName, InputStream input) {
		// 得到文件随机名
		String seed = RandomSeed.getSeed(32);
		// 得到文件类型
		String fileType = getFileType(oldFileName);
		// The extension is kept and the base name is replaced: photo.jpg becomes seed.jpg, and a
		// name with no dot gets no extension.
		if (!fileType.equals("")) {
			fileType = "." + fileType;
		}
		// No checkPath is needed here because the file name is generated.
		String newFileName = StringClass.getFormatPath(rootPath + "/" + seed
				+ fileType);
		ftp.upload(newFileName, input, false);
		return newFileName;
	}

	@Override
	public String upload(String path,String fileName,InputStream input) {
		// 拼接根目录得到上传路径
		String newFileName = checkPath(path);
		newFileName=StringClass.getFormatPath(rootPath+"/"+newFileName);
		// Directories below rootPath are created before the store.
		ftp.upload(newFileName, checkPath(fileName),input, false);
		// Returns the name as passed, not the full remote path, unlike the single-name upload.
		return fileName;
	}

	@Override
	public void get(HttpServletResponse response, String fileName) {
		InputStream inputStream = ftp.get(StringClass.getFormatPath((rootPath
				+ "/" + checkPath(fileName))));
		byte[] theBytes = null;
		try {
			// The whole file is held in memory before the response is written, and the caller's
			// name is used as the download name.
			theBytes = InputStreamUtil.getBytes(inputStream);
			FileDownLoad.downloadFile(theBytes, response, fileName);
		} catch (Exception e) {
			throw new FtpException(e);
		}
	}

	@Override
	public void get(HttpServletResponse response, String fileName,
			String newFileName) {
		fileName = StringClass.getFormatPath((rootPath + "/" + checkPath(fileName)));
		InputStream inputStream = ftp.get(fileName);
		byte[] theBytes = null;
		try {
			theBytes = InputStreamUtil.getBytes(inputStream);
			// The remote file is read from fileName, but the download is named newFileName.
			FileDownLoad.downloadFile(theBytes, response, newFileName);
		} catch (Exception e) {
			throw new FtpException(e);
		}
	}

	public void getAndOpen(HttpServletResponse response, String fileName,
			String newFileName) {
		InputStream inputStream = ftp.get(StringClass.getString((rootPath + "/"
				+ checkPath(fileName))));
		byte[] theBytes = null;
		try {
			theBytes = InputStreamUtil.getBytes(inputStream);
			// Sends the bytes through FileDownLoad.openFile instead of downloadFile, and only
			// IOException is wrapped here.
			FileDownLoad.openFile(theBytes, response, newFileName);
		} catch (IOException e) {
			throw new FtpException(e);
		}
	}

	public void get(String fileName, String localPath) {
		fileName = StringClass.getFormatPath((rootPath + "/" + checkPath(fileName)));
		// The remote file is kept, and the boolean result of the download is ignored.
		ftp.get(fileName, localPath, false);
	}

	@Override
	public byte[] getFileByte(String fileName) {
		fileName = StringClass.getFormatPath((rootPath + "/" + checkPath(fileName)));
		InputStream inputStream = ftp.get(fileName);
		byte[] theBytes = null;
		try {
			theBytes = InputStreamUtil.getBytes(inputStream);
		} catch (Exception e) {
			throw new FtpException(e);
		}
		return theBytes;
	}

	@Override
	public void delete(String fileName) {
		fileName = StringClass.getFormatPath((rootPath + "/" + checkPath(fileName)));
		ftp.del(fileName);
	}

	@Override
	public boolean createDir(String path) {
		path = StringClass.getFormatPath((rootPath + "/" + checkPath(path)));
		return ftp.createDir(path);
	}

	@Override
	public List<String> listDir(String path) {
		path = StringClass.getFormatPath((rootPath + "/" + checkPath(path)));
		return ftp.listDir(path);
	}

	@Override
	public boolean delDir(String path) {
		path = StringClass.getFormatPath((rootPath + "/" + checkPath(path)));
		return ftp.delDir(path);
	}

	public FTPFile[] listFile(String remotePath) {
		remotePath = StringClass.getFormatPath((rootPath + "/" + checkPath(remotePath)));
		return ftp.listFile(remotePath);
	}

	@Override
	public void disconnect() {
		try {
			ftp.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The field is cleared even when disconnect fails, and errors are printed, not thrown, so
		// connect must be called again before further use.
		ftp = null;
	}

	// 校验相对路径不含上级目录
	private String checkPath(String name) {
		// Splits on both / and \ and rejects any segment equal to .. (for example a/../b or
		// a\..\b), while names such as a..b pass. A null name is returned unchanged.
		if (name != null) {
			for (String part : name.split("[/\\\\]")) {
				if ("..".equals(part)) {
					throw new FtpException(new IllegalArgumentException(
							"Invalid path: " + name));
				}
			}
		}
		return name;
	}

	// 获取文件类型
	private String getFileType(String fileName) {
		// The text after the last dot is returned: archive.tar.gz gives gz, README gives an empty
		// string, and a. gives an empty string because split drops the trailing empty part.
		String[] array = fileName.split("\\.");
		if (array != null && array.length > 0) {
			if (array.length == 1)
				return "";
			String fileType = array[array.length - 1];
			return fileType;
		} else {
			return "";
		}
	}

	/**
	 * Sample flow: connect, download a file below /test to a local path, delete it remotely, then
	 * disconnect.
	 */
	public static void main(String[] args) {
		FtpHelper ftpHelper = new FtpHelper("203.0.113.20", 21, "ftpuser", "<ftp-password>","/test");
		ftpHelper.connect();
		System.out.println("----------------");
		ftpHelper.get("/456/20121023165503884732085691615919.jpg", "e:/download/1.jpg");
		ftpHelper.delete("/456/20121023165503884732085691615919.jpg");
		ftpHelper.disconnect();
	}
}
