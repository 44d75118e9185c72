package com.xc.opal.common.service;

import com.xc.opal.model.ftp.SpFtp;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Contract for storing files over FTP and reading them back by file id or by business key. Most
 * upload arguments accept null when the caller has no business link, module path or uploader to
 * record.
 */
public interface IFtpService {

	/**
	 * @方法说明  FTP文件上传，可以传null
	 * @param  fileName 文件名
	 * @param  fileSegmen 文件分段，如果不需要可以传null，此字段用于做字段的标识时使用
	 * @param  fileAssocId 文件关联id，需要指定文件属于那个业务可传对应的业务id，不需要可以传null
	 * @param  fileFilePath 文件路径，属于那个模块就传，不需要传null
	 * @param  fileUploadPath 文件路径，需要指定文件属于那个目录就传，不需要传null
	 * @param  fileUploadUser 文件上传人，不传为null有业务的时候必传，传当前登录人userId
	 * @param   remarks 文件备注
	 * @return SpFtp 返回ftp对象        
	 */
	public SpFtp upload(String fileName, String fileSegmen,String fileAssocId,String fileFilePath,String fileUploadPath,String fileUploadUser,String remarks) throws Exception;

	/**
	 * @方法说明  FTP文件上传，可以传null
	 * @param  fileName 文件名
	 * @param  fileSegmen 文件分段，如果不需要可以传null，此字段用于做字段的标识时使用
	 * @param  fileAssocId 文件关联id，需要指定文件属于那个业务可传对应的业务id，不需要可以传null
	 * @param  fileFilePath 文件路径，属于那个模块就传，不需要传null
	 * @param  fileUploadPath 文件路径，需要指定文件属于那个目录就传，不需要传null
	 * @param  bytes 字节数组
	 * @param   remarks 文件备注
	 * @return SpFtp 返回ftp对象        
	 */
	public SpFtp upload(String fileName, String fileSegmen,String fileAssocId,String fileFilePath,String fileUploadPath,byte[] bytes,String remarks) throws Exception;
	
	/**
	 * 
	 * @Method Description 下载文件.
	 * @param  response
	 * @param  fileId
	 */
	public void download(HttpServletResponse response, String fileId);

	/**
	 * 将数据库中的图片返回前台.
	 * 
	 * @param response
	 * @param fileId
	 */
	public void download(HttpServletResponse response, String fileId,
						 String width);
	
	/**
	 * @Method Description 获取文件的字节数组.
	 * @param  fileId
	 * @return 文件的字节数组
	 */
	public byte[] getFtpFile(String fileId);
	
    /**
     * @Method Description 根据业务表主键获得文件上传信息
     * @param  spFtpQuery
     * @return SpFtp
     */
    public SpFtp getUploadFileBean(SpFtp spFtpQuery);
	
    /**
     * @Method Description 根据业务表主键获得文件上传信息列表
     * @param  spFtpQuery
     * @return List<SpFtp>
     */
    public List<SpFtp> getUploadFileList(SpFtp spFtpQuery);

    /**
     * 
     * @Method Description 删除ftp表记录和图片.
     * @param  spFtp
     */
    public void deleteFtp(SpFtp spFtp);

    /**
     * @Method Description 更新文件表的业务主键
     * @param  id
     * @param  businessId 
     * @param  type 
     */
    public void updateBusinessId(String id, String businessId, String type);

    /**
     * @Method Description 根据业务表主键获得文件上传信息
     * @param  businessId
     * @param  type
     * @return SpFtp
     */
    public SpFtp getUploadFile(String businessId, String type);

    /**
     * @Method Description 根据业务表主键获得文件上传信息列表
     * @param  businessId
     * @return List<SpFtp>
     */
    public List<SpFtp> getUploadFileListByBuninessId(String businessId);

    /**
     * @Method Description 根据照片ID集合获取照片信息
     * @param  fpIds
     * @return List<SpFtp>
     */
    public List<SpFtp> getUploadFileListByFpIds(String[] fpIds);
}
