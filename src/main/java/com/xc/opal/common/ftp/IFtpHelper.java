package com.xc.opal.common.ftp;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Paths passed to implementations are relative to the helper's root directory.
 */
public interface IFtpHelper {

	/**
	 * 连接
	 */
	void connect();

	/**
	 * 断开连接
	 */
	void disconnect();

	/**
	 * 上传文件
	 * @param path 路径（不含根目录路径，不含文件名称）
	 * @param fileName 文件名
	 * @param input 输入流
	 * @return
	 */
	public String upload(String path, String fileName, InputStream input);

	/**
	 * 下载文件
	 * @param response
	 * @param fileName
	 */
	public void get(HttpServletResponse response, String fileName);

	/**
	 * 下载文件
	 * @param response
	 * @param fileName
	 * @param newFileName
	 */
	public void get(HttpServletResponse response, String fileName, String newFileName);

	/**
	 * 以字节数组的形式获取文件
	 * @param fileName 要获取的文件名称
	 * @return
	 */
	public byte[] getFileByte(String fileName);

	/**
	 * 删除文件
	 * @param fileName 文件名称
	 */
	public void delete(String fileName);

	/**
	 * 列出指定文件夹的列表
	 * @param path 文件夹名
	 * @return
	 */
	public List<String> listDir(String path);

	/**
	 * 创建文件夹
	 * @param path 文件夹名
	 * @return
	 */
	public boolean createDir(String path);

	/**
	 * 删除一个文件夹
	 * @param path 文件夹名
	 * @return
	 */
	public boolean delDir(String path);

}
