/*
 * Wraps one JSch SFTP connection: connectFtpServer opens a password-authenticated session with
 * strict host-key checking against the known-hosts file named by the SFTP_KNOWN_HOSTS context
 * property, then opens the sftp channel that every other method uses. Remote absolute paths are
 * split at their last "/" into a directory to cd into and a bare file name, so the channel's
 * current directory is shared state that most calls change. connectFtpServer must succeed before
 * any transfer, and disconnect closes the channel and then the session. Some methods log failures
 * and return false, while others rethrow them as FtpException.
 */
package com.xc.opal.common.ftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.xc.opal.base.utils.ApplicationPropertyUtils;
import com.xc.opal.base.utils.StringClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SFtp
{
	private static Log logger = LogFactory.getLog(SFtp.class);

	/**
	 * Stays null until connectFtpServer succeeds; every transfer and listing method dereferences
	 * it.
	 */
	private ChannelSftp sftp = null;

	/**
	 * Kept alongside the channel so disconnect can close the session after the channel.
	 */
	private Session sshSession = null;

	private String hostName = "172.20.103.62";

	private int port = 22;

	private String userName = "demo_user";

	private String password = "PASSWORD_PLACEHOLDER";

	private boolean binaryTransfer = false;

	public boolean isBinaryTransfer()
	{
		return binaryTransfer;
	}

	public void setBinaryTransfer(boolean binaryTransfer)
	{
		this.binaryTransfer = binaryTransfer;
	}

	public String getHostName()
	{
		return this.hostName;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public int getPort()
	{
		return this.port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public String getUserName()
	{
		return this.userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getPassword()
	{
		return this.password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * 连接到ftp服务器
	 * 
	 * @return
	 */
	public boolean connectFtpServer()
	{
		// Returns true only after both the session and the sftp channel connect; any exception,
		// such as an unknown host key or a bad password, is logged and yields false.
		try
		{
			JSch jsch = new JSch();

			// The server's host key must be listed in the known_hosts file of the settings.
			jsch.setKnownHosts(ApplicationPropertyUtils.getContextProperty("SFTP_KNOWN_HOSTS"));

			sshSession = jsch.getSession(userName, hostName, port);

			sshSession.setPassword(password);

			Properties sshConfig = new Properties();

			// With "yes", connect fails for a host whose key is not in the known-hosts file
			// instead of accepting it.
			sshConfig.put("StrictHostKeyChecking", "yes");

			sshSession.setConfig(sshConfig);

			sshSession.connect();

			// The channel can only be opened once the session is connected, hence this order.
			Channel channel = sshSession.openChannel("sftp");

			channel.connect();

			this.sftp = (ChannelSftp) channel;

			return true;
		}
		catch (Exception e)
		{
			logger.error(e);

		}

		return false;
	}

	/**
	 * 上传到远程服务器
	 * 
	 * @param remoteAbsoluteFile
	 *            远程绝对文件路径
	 * @return
	 */
	public boolean upload(String remoteAbsoluteFile, InputStream input, boolean delFile)
	{
		try
		{
			// For "/data/in/a.txt" the directory is "/data/in" and the file is "a.txt"; a path
			// with no "/" gives lastIndexOf -1, substring(0, -1) throws, and that surfaces as
			// FtpException.
			String directory = remoteAbsoluteFile.substring(0, remoteAbsoluteFile.lastIndexOf("/"));

			String file = remoteAbsoluteFile.substring(remoteAbsoluteFile.lastIndexOf("/") + 1, remoteAbsoluteFile
					.length());

			// Missing directories are created first, because the cd below fails on a directory
			// that does not exist.
			createDir(directory);

			sftp.cd(directory);

			sftp.put(input, file);

			input.close();
		}
		catch (Exception e)
		{
			// Any failure is rethrown unchecked; the finally block still closes the caller's
			// stream.
			throw new FtpException(e);
		}
		finally
		{
			try
			{
				if (input != null)
				{
					input.close();
				}
			}
			catch (Exception e)
			{

			}

		}

		return true;
	}

	/**
	 * 上传到远程服务器
	 * 
	 * @param fileName
	 *            文件名称
	 * @param remotePath
	 *            文件未来保存到ftp服务器的目录
	 * @return
	 */
	public boolean upload(String remotePath, String fileName, InputStream input, boolean delFile)
	{
		// Same flow as the absolute-path upload, but the directory and the file name arrive
		// separately, so no splitting is needed.
		try
		{
			createDir(remotePath);

			sftp.cd(remotePath);

			sftp.put(input, fileName);

			input.close();
		}
		catch (Exception e)
		{
			throw new FtpException(e);
		}
		finally
		{
			try
			{
				if (input != null)
				{
					input.close();
				}
			}
			catch (Exception e)
			{

			}

		}

		return true;
	}

	/**
	 * 下载文件
	 * 
	 * @param remoteAbsoluteFile
	 *            远程文件绝对路径
	 * @return
	 */
	public InputStream get(String remoteAbsoluteFile)
	{
		InputStream input = null;

		try
		{
			// Splits the path exactly as upload does; the returned stream comes from the channel
			// and is read by the caller.
			sftp.cd(remoteAbsoluteFile.substring(0, remoteAbsoluteFile.lastIndexOf("/")));

			input = sftp.get(remoteAbsoluteFile.substring(remoteAbsoluteFile.lastIndexOf("/") + 1, remoteAbsoluteFile
					.length()));
		}
		catch (Exception e)
		{
			throw new FtpException(e);

		}

		return input;
	}

	/**
	 * 下载文件
	 * 
	 * @param remoteAbsoluteFile
	 *            远程文件绝对路径
	 * @param localAbsoluteFile
	 *            本地文件绝对路径
	 * @param delFile
	 *            是否删除远程文件
	 * @return
	 */
	public boolean get(String remoteAbsoluteFile, String localAbsoluteFile, boolean delFile)
	{
		// The local file is created or overwritten; the remote file is removed only after get has
		// written it, so a failed download keeps the remote copy.
		FileOutputStream os = null;
		try
		{
			String dir = remoteAbsoluteFile.substring(0, remoteAbsoluteFile.lastIndexOf("/"));

			String fileName = remoteAbsoluteFile.substring(remoteAbsoluteFile.lastIndexOf("/") + 1, remoteAbsoluteFile
					.length());

			sftp.cd(dir);

			os = new FileOutputStream(new File(localAbsoluteFile));

			sftp.get(fileName, os);

			if (delFile)
			{
				sftp.rm(fileName);
			}
		}
		catch (Exception e)
		{
			logger.error(e);

			// Failure is reported as false, not thrown; the finally block still closes the local
			// file.
			return false;
		}
		finally
		{
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return true;
	}

	/**
	 * 删除文件
	 * 
	 * @param fileName
	 *            文件名称
	 */
	public boolean del(String fileName)
	{
		try
		{
			// Same last-"/" split as the other methods; errors are logged and give false.
			String directory = fileName.substring(0, fileName.lastIndexOf("/"));

			sftp.cd(directory);

			String deleteFile = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());

			sftp.rm(deleteFile);

			return true;
		}
		catch (Exception e)
		{
			logger.error(e);

			return false;
		}
	}

	/**
	 * 展示该目录下所有文件
	 * 
	 * @param remotePath
	 */
	public List<String> listDir(String remotePath)
	{
		List<String> fileNames = new ArrayList<>();

		try
		{
			Vector vector = sftp.ls(remotePath);

			for (int i = 0; i < vector.size(); i++)
			{
				String fileName = ((ChannelSftp.LsEntry) vector.get(i)).getFilename();

				// ls returns the "." and ".." entries too; dropping them keeps delDir from
				// recursing into the directory itself or its parent.
				if (!".".equals(fileName) && !"..".equals(fileName))
				{
					fileNames.add(fileName);
				}
			}

			return fileNames;
		}
		catch (SftpException e)
		{
			throw new FtpException(e);
		}
	}

	/**
	 * 创建目录
	 * 
	 * @param path
	 * @return
	 */
	public boolean createDir(String path)
	{
		// Walks the elements cumulatively from the root, using openDir as an existence test and
		// calling mkdir only where cd fails; on success the current directory is left at the
		// deepest level.
		List<String> dirList = StringClass.getInterString("/", path);

		// 需要创建目录的个数
		int length = dirList.size();

		String dir = "/";

		for (int i = 0; i < length; i++)
		{
			try
			{
				String foldName = dirList.get(i);

				dir = dir + "/" + foldName;

				boolean isOpen = openDir(dir);

				if (!isOpen)
				{
					sftp.mkdir(dir);
				}

			}
			catch (Exception e)
			{
				// The first failure aborts the walk; directories already made remain.
				throw new RuntimeException(e);
			}
		}

		return true;

	}

	/**
	 * 更改当前路径
	 * 
	 * @param directory
	 * @return
	 */
	public boolean openDir(String directory)
	{
		// Doubles as an existence check: a failed cd returns false instead of throwing.
		try
		{
			sftp.cd(directory);

			return true;
		}
		catch (SftpException e)
		{

			return false;
		}
	}

	/**
	 * 删除目录
	 * 
	 * @param path
	 * @return
	 */
	public boolean delDir(String path)
	{
		try
		{
			// Depth-first removal: files go through del, empty subdirectories are removed
			// directly, non-empty ones recurse, and the directory itself is removed last because
			// rmdir needs it empty.
			List<String> fileNames = listDir(path);

			for (int i = 0; i < fileNames.size(); i++)
			{
				String fileName = fileNames.get(i);

				if (!sftp.stat(path + "/" + fileName).isDir())
				{
					del(path + "/" + fileName);
				}
				else
				{
					List<String> subFileNames = listDir(path + "/" + fileName);

					if (subFileNames.size() == 0)
					{
						sftp.rmdir(path + "/" + fileName);
					}
					else
					{
						delDir(path + "/" + fileName);
					}
				}

			}

			sftp.rmdir(path);

			return true;
		}
		catch (Exception e)
		{
			logger.error(e);
		}

		return false;
	}

	/**
	 * 断开连接
	 */
	public void disconnect()
	{
		try
		{
			// The channel goes first; the finally block closes the session even if this throws.
			if (this.sftp.isConnected())
			{
				this.sftp.disconnect();
			}
		}
		catch (Exception e)
		{

			throw new FtpException(e);
		}
		finally
		{
			// The session goes with the channel, and with it the session's thread.
			if (this.sshSession != null)
			{
				this.sshSession.disconnect();
			}
		}
	}

	/**
	 * Manual run: connect, print one listing, download one file locally, then disconnect.
	 */
	public static void main(String[] args)
	{
		SFtp webFtp = new SFtp();

		webFtp.setHostName("192.168.12.253");
		webFtp.setPort(22);
		webFtp.setBinaryTransfer(true);
		webFtp.setUserName("sftp_user");
		webFtp.setPassword("PASSWORD_PLACEHOLDER");
		webFtp.connectFtpServer();

		List<String> vector = webFtp.listDir("/home/sftp_user/bs");

		for (int i = 0; i < vector.size(); i++)
		{
			System.out.println(vector.get(i));
		}

		webFtp.get("/home/sftp_user/bs/003/2012-12-05/032221220548891934184521881830234185456435056257247004640392883653593831475525881226326779874728352.zip",
				"E:/aa.zip", false);
		webFtp.disconnect();
	}
}
