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
	 * @param  userAccount 文件上传人，不传为null有业务的时候必传，传当前登录人userId
	 * @param  businessId 文件关联id，需要指定文件属于那个业务可传对应的业务id，不需要可以传null
	 * @param  businessType 文件路径，属于那个模块就传，不需要传null
	 * @param  relativePath 文件路径，需要指定文件属于那个目录就传，不需要传null
	 * @param  originalName 文件名
	 * @param  fileAbstractPath 本地文件路径
	 * @param   remark 文件备注
	 * @return SpFtp 返回ftp对象        
	 */
	public SpFtp upload(String userAccount, String businessId,String businessType,String relativePath,String originalName,String fileAbstractPath,String remark) throws Exception;

	/**
	 * @方法说明  FTP文件上传，可以传null
	 * @param  userAccount 文件上传人，不传为null有业务的时候必传，传当前登录人userId
	 * @param  businessId 文件关联id，需要指定文件属于那个业务可传对应的业务id，不需要可以传null
	 * @param  businessType 文件路径，属于那个模块就传，不需要传null
	 * @param  relativePath 文件路径，需要指定文件属于那个目录就传，不需要传null
	 * @param  originalName 文件名
	 * @param  fileByte 字节数组
	 * @param   remark 文件备注
	 * @return SpFtp 返回ftp对象        
	 */
	public SpFtp upload(String userAccount, String businessId,String businessType,String relativePath,String originalName,byte[] fileByte,String remark) throws Exception;
	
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
						 String newFileName);
	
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
     * @param  oldBusinessId
     * @param  newBusinessId 
     * @param  businessType 
     */
    public void updateBusinessId(String oldBusinessId, String newBusinessId, String businessType);

    /**
     * @Method Description 根据业务表主键获得文件上传信息
     * @param  businessId
     * @param  fileName
     * @return SpFtp
     */
    public SpFtp getUploadFile(String businessId, String fileName);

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
