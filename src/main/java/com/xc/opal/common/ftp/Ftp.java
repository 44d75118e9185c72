/*
 * Wraps one Apache Commons Net FTPClient with its host, port, credentials and transfer mode, and
 * exposes connect, upload, download, delete, directory and listing operations on it.
 * connectFtpServer must succeed before any other operation, and disconnect ends the session. Every
 * operation shares the single client, so commands run one at a time; a stream returned by get must
 * be closed before the next command. Every transfer sets the file type from binaryTransfer first,
 * and I/O failures are rethrown as the unchecked FtpException.
 */
package com.xc.opal.common.ftp;

import com.xc.opal.base.utils.RandomSeed;
import com.xc.opal.base.utils.StringClass;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class Ftp {

	private FTPClient ftpClient = new FTPClient();

	/**
	 * These defaults apply unless the setters are called before connectFtpServer; changing them
	 * later has no effect on an open connection.
	 */
	private String hostName = "203.0.113.10";

	private int port = 21;

	private String userName = "ftpuser";

	private String password = "<ftp-password>";

	/**
	 * false selects ASCII file type, which lets the server convert line endings; true copies bytes
	 * unchanged. It is read again at the start of every transfer.
	 */
	private boolean binaryTransfer = false;

	/**
	 * Package-private, so only classes in this package, such as FtpHelper, can create instances.
	 */
	Ftp() {

	}

	public boolean isBinaryTransfer() {
		return binaryTransfer;
	}

	public void setBinaryTransfer(boolean binaryTransfer) {
		this.binaryTransfer = binaryTransfer;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Connect to the FTP server using the configured host, port,
	 * username and password.
	 * 
	 * @return true if connected and logged in
	 */
	public boolean connectFtpServer() {
		try {
			// connect
			ftpClient.connect(hostName, port);

			// check the reply code
			int reply = ftpClient.getReplyCode();
			// Only a 2xx reply counts as accepted; the socket is closed and false is returned
			// otherwise.
			if (!FTPReply.isPositiveCompletion(reply)) {
				ftpClient.disconnect();
				System.out.println("FTP server refused connection.");
				return false;
			}

			// login using username & password
			if (!ftpClient.login(userName, password)) {
				ftpClient.disconnect();
				return false;
			}
			
			// Passive mode is set only after a successful login and applies to every later
			// transfer on this client, so the client opens the data connections.
			ftpClient.enterLocalPassiveMode();
			return true;
		} catch (IOException e) {
			// The socket is closed quietly before the I/O error is rethrown, so a failed connect
			// leaves no open connection.
			if (ftpClient.isConnected()) {
				try {
					ftpClient.disconnect();
				} catch (IOException f) {
				}
			}
			throw new FtpException(
					"Could not connect to server.", e);
		}
	}

	/**
	 * 上传文件
	 * 
	 * @param remoteAbsoluteFile
	 *            远程文件路径，包含文件名
	 * @param input
	 *            输入流
	 * @param delFile
	 *            未使用
	 * @return
	 */

	public boolean upload(String remoteAbsoluteFile, InputStream input,
			boolean delFile) {

		// The given path is used as is, so its parent directories must already exist on the
		// server.
		try {
			if (binaryTransfer)
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			else {
				ftpClient.setFileType(FTP.ASCII_FILE_TYPE);
			}
			// A store that the server rejects fails as an FtpException carrying its reply.
			if (!ftpClient.storeFile(remoteAbsoluteFile, input))
				throw new IOException(ftpClient.getReplyString());
			input.close();
		} catch (FileNotFoundException e) {
			throw new FtpException(e);
		} catch (IOException e) {
			throw new FtpException(e);
		} finally {
			// The input is closed on every path, even when the store fails, so callers must not
			// reuse it.
			try {
				if (null != input) {
					input.close();
				}
			} catch (Exception e) {
			}
		}
		return true;
	}

	public boolean upload(String remotePath, String fileName,
			InputStream input, boolean delFile) {

		try {
			if (binaryTransfer)
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			else {
				ftpClient.setFileType(FTP.ASCII_FILE_TYPE);
			}
			// Parent levels are created first; for example, remotePath a and fileName x.jpg are
			// stored as a/x.jpg after StringClass.getFormatPath.
			createDir(remotePath);
			if (!ftpClient.storeFile(StringClass.getFormatPath(remotePath + "/"
					+ fileName), input))
				throw new IOException(ftpClient.getReplyString());
			input.close();
		} catch (FileNotFoundException e) {
			throw new FtpException(e);
		} catch (IOException e) {
			throw new FtpException(e);
		} finally {
			try {
				if (null != input) {
					input.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * 下载文件
	 * 
	 * @param remoteAbsoluteFile
	 *            远程文件路径，包涵文件名
	 * @return
	 */

	public InputStream get(String remoteAbsoluteFile) {
		// Returns null when the client gives no stream, for example when the server refuses the
		// retrieve.
		InputStream input = null;

		try {
			if (binaryTransfer)
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			else {
				ftpClient.setFileType(FTP.ASCII_FILE_TYPE);
			}
			// The returned stream must be fully read and closed by the caller; closing it completes
			// the transfer, so this instance takes further commands.
			input = ftpClient.retrieveFileStream(remoteAbsoluteFile);
			if (input != null) {
				// The wrapper closes the data stream, then reads the server's final transfer
				// reply.
				input = new FilterInputStream(input) {
					@Override
					public void close() throws IOException {
						super.close();
						ftpClient.completePendingCommand();
					}
				};
			}
		} catch (FileNotFoundException e) {
			throw new FtpException(e);
		} catch (IOException e) {
			throw new FtpException(e);
		}
		return input;
	}

	/**
	 * 下载文件
	 * 
	 * @param remoteAbsoluteFile
	 *            远程文件路径，包括文件名
	 * @param localAbsoluteFile
	 *            本地文件路径，包括文件名
	 * @param delFile
	 *            下载后是否删除远程文件
	 * @return
	 */
	public boolean get(String remoteAbsoluteFile, String localAbsoluteFile,
			boolean delFile) {
		OutputStream output = null;

		try {
			if (binaryTransfer)
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			else {
				ftpClient.setFileType(FTP.ASCII_FILE_TYPE);
			}
			output = new FileOutputStream(localAbsoluteFile);
			// The local file is created even if the remote retrieve fails; false is returned then.
			if (!ftpClient.retrieveFile(remoteAbsoluteFile, output))
				return false;

			// The remote file is deleted only after a successful retrieve, and the result of the
			// delete is ignored.
			if (delFile)
				ftpClient.deleteFile(remoteAbsoluteFile);

		} catch (FileNotFoundException e) {
			throw new FtpException(e);
		} catch (IOException e1) {
			throw new FtpException(e1);
		} finally {
			// The local file is closed on every path.
			try {
				if (null != output) {
					output.close();
				}
			} catch (IOException e) {
			}
		}
		return true;
	}

	/**
	 * 删除文件
	 * 
	 * @param fileName
	 * @return
	 */
	public boolean del(String fileName) {
		try {
			// false means the server refused the delete; I/O errors become FtpException.
			return ftpClient.deleteFile(fileName);
		} catch (IOException e) {
			throw new FtpException(e);
		}
	}

	/**
	 * 在服务器上逐级创建文件夹
	 * 
	 * @param path
	 *            文件夹路径
	 * @return
	 */
	public boolean createDir(String path) {
		// The path is built one level at a time: if the list is [a, b], makeDirectory is sent for
		// /a and then /a/b. Results are ignored, so levels that already exist do not stop the
		// loop, and true is always returned unless an exception occurs.
		List<String> dirList = StringClass.getInterString("/", path);
		int length = dirList.size();
		String theDir = "";
		try {
			for (int i = 0; i < length; i++) {
				String dir = dirList.get(i);
				theDir = theDir + "/" + dir;
				ftpClient.makeDirectory(theDir);
			}
		} catch (Exception e) {
			throw new FtpException(e);
		}
		return true;

	}

	/**
	 * 一次性返回服务器指定文件夹的文件列表
	 * 
	 * @param path
	 *            文件夹名
	 */
	public List<String> listDir(String path) {
		// Returns bare names without the directory prefix; an empty directory gives an empty list.
		List<String> fileNames = new ArrayList<String>();
		FTPFile[] remotefiles;
		try {
			remotefiles = ftpClient.listFiles(path);
			for (int i = 0; i < remotefiles.length; i++) {
				fileNames.add(remotefiles[i].getName());
			}
		} catch (IOException e) {
			throw new FtpException(e);
		}
		return fileNames;
	}

	/**
	 * 删除一个文件夹
	 * 
	 * @param path
	 *            文件夹名
	 * @return
	 */

	public boolean delDir(String path) {
		try {
			// false means the server refused the removal.
			return ftpClient.removeDirectory(path);
		} catch (IOException e) {
			throw new FtpException(e);
		}
	}

	/**
	 * 列出远程指定目录下所有文件
	 * 
	 * 
	 * @param remotePath
	 * @return
	 */
	public FTPFile[] listFile(String remotePath) {
		try {
			return ftpClient.listFiles(remotePath);
		} catch (IOException e) {
			throw new FtpException(e);
		}

	}

	/**
	 * 关闭连接
	 */
	public void disconnect() {
		try {
			// Logout is sent before the socket is closed; disconnect runs only if still connected,
			// also when logout fails.
			ftpClient.logout();
		} catch (IOException e) {
			throw new FtpException(e);
		} finally {
			// Runs even when logout throws, and any error while closing is ignored.
			if (ftpClient.isConnected()) {
				try {
					ftpClient.disconnect();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Sample flow: set the connection settings, connect, upload a local image under a random name,
	 * then disconnect.
	 */
	public static void main(String[] args) {
		Ftp webFtp = new Ftp();
		webFtp.setHostName("203.0.113.20");
		webFtp.setPort(21);
		webFtp.setBinaryTransfer(true);
		webFtp.setUserName("ftpuser");
		webFtp.setPassword("<ftp-password>");
		webFtp.connectFtpServer();
		try {
			webFtp.upload("/456/"+RandomSeed.getSeed(32)+".jpg",new FileInputStream("e:/download/1.jpg"),false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		webFtp.disconnect();
	}
}
