/*
 * Adapts SFtp to IFtpHelper and keeps every caller path under rootPath. connect builds a fresh
 * SFtp from the constructor values and must come before any other call; disconnect drops it. Each
 * path goes through resolvePath, which rejects ".." segments before joining it to rootPath. The
 * download methods read the whole remote file into a byte array and pass it to FileDownLoad or
 * back to the caller.
 */
package com.xc.opal.common.ftp;

import com.xc.opal.base.utils.InputStreamUtil;
import com.xc.opal.base.utils.StringClass;
import com.xc.opal.base.utils.file.FileDownLoad;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public class SFtpHelper implements IFtpHelper
{
	private SFtp ftp;

	private String ftpHost;
	private int ftpPort;
	private String userName;
	private String password;
	private String rootPath;
	
	public SFtpHelper(String ftpHost,int ftpPort,String userName,String password,String rootPath)
	{
		this.ftpHost=ftpHost;
		this.ftpPort=ftpPort;
		this.userName=userName;
		this.password=password;
		this.rootPath=rootPath;
		
	}

	//连接ftp服务器
	@Override
	public void connect()
	{
		// A new SFtp on each connect, so settings never carry over from an earlier connection.
		ftp = new SFtp();

		ftp.setHostName(this.ftpHost);
		ftp.setPort(this.ftpPort);
		ftp.setBinaryTransfer(true);
		ftp.setUserName(this.userName);
		ftp.setPassword(this.password);

		ftp.connectFtpServer();
	}
//断开ftp服务器
	@Override
	public void disconnect()
	{
		try
		{
			ftp.disconnect();
		}
		catch (Exception e)
		{

			e.printStackTrace();
		}

		// Cleared even when disconnect fails, so any later call needs connect first.
		ftp = null;
	}

	//返回文件
	@Override
	public void get(HttpServletResponse response, String fileName)
	{
		InputStream inputStream = ftp.get(resolvePath(fileName));

		byte[] theBytes = null;

		try
		{
			theBytes = InputStreamUtil.getBytes(inputStream);

			FileDownLoad.downloadFile(theBytes, response, fileName);
		}
		catch (Exception e)
		{
			throw new FtpException(e);
		}
	}
	
	
	 //返回文件
	@Override
	public void get(HttpServletResponse response, String fileName, String newFileName)
	{
		fileName = resolvePath(fileName);
		
		//将文件名中的中文进行编码
		try
		{
			// URL-encodes the name so non-ASCII characters survive in the download name; if
			// encoding fails, the raw name is kept.
			newFileName = URLEncoder.encode(newFileName, "UTF8");
		}
		catch (UnsupportedEncodingException e1)
		{
			
			e1.printStackTrace();
		}

		InputStream inputStream = ftp.get(fileName);

		byte[] theBytes = null;

		try
		{
			theBytes = InputStreamUtil.getBytes(inputStream);

			FileDownLoad.downloadFile(theBytes, response, newFileName);
		}
		catch (Exception e)
		{
			throw new FtpException(e);
		}
	}

/**
 * 获得文件的字节流
 */
	@Override
	public byte[] getFileByte(String fileName)
	{
		fileName = resolvePath(fileName);

		InputStream inputStream = ftp.get(fileName);

		byte[] theBytes = null;

		try
		{
			theBytes = InputStreamUtil.getBytes(inputStream);

			return theBytes;
		}
		catch (Exception e)
		{
			throw new FtpException(e);
		}
	}

	//上传
	@Override
	public String upload(String path, String fileName, InputStream input)
	{
		//目录完整路径
		path = resolvePath(path);
		// The file name is only checked for ".." and is not rooted, because it is placed inside
		// the already-resolved directory; it is returned unchanged.
		checkSegments(fileName);
		ftp.upload(path, fileName, input, false);
		return fileName;
	}

	//删除
	@Override
	public void delete(String fileName)
	{
		fileName = resolvePath(fileName);
		ftp.del(fileName);
	}
/**
 * 列出目录
 */
	@Override
	public List<String> listDir(String path)
	{
		//目录完整路径
		path = resolvePath(path);
		return ftp.listDir(path);
	}

	@Override
	public boolean createDir(String path)
	{
		path = resolvePath(path);
		return ftp.createDir(path);
	}

	@Override
	public boolean delDir(String path)
	{
		path = resolvePath(path);
		return ftp.delDir(path);
	}

	private String resolvePath(String name)
	{
		// Validates and then joins, e.g. rootPath "/data" and name "a/b.txt" give
		// getFormatPath("/data/a/b.txt").
		checkSegments(name);
		return StringClass.getFormatPath(rootPath + "/" + name);
	}

	private static void checkSegments(String name)
	{
		if (name == null)
		{
			return;
		}
		// Splits on both "/" and "\", so "x/../y" and "x\..\y" throw, while "x..y" passes because
		// no segment is exactly "..".
		for (String part : name.split("[/\\\\]"))
		{
			if ("..".equals(part))
			{
				throw new IllegalArgumentException("Invalid path: " + name);
			}
		}
	}

}
