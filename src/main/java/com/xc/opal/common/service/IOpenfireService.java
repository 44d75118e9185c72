package com.xc.opal.common.service;

import com.xc.opal.model.json.GridJson;
import com.xc.opal.model.openfire.MsgModel;
import com.xc.opal.model.openfire.SpMsg;

import java.util.List;

/**
 * <p>ClassName:IOpenfireService</p>
 */
public interface IOpenfireService{

    /**
     * 
     * @Title: sendMessage
     * @Description: 发送消息
     * @param spMessage
     * @return: void
     */
	void sendMessage(SpMsg spMessage);

	/**
	 * 
	 * @Title: updateGetMessage
	 * @Description: 修改消息已读未读
	 * @param id 消息id
	 * @return: void
	 */
	void updateGetMessage(String id);

	
	/**
	 * 
	 * @Title: getMessageQueryData
	 * @Description: 获取消息，分页
	 * @param isRead
	 * @param pageNumber
	 * @param pageSize
	 * @param messageType 消息类型
	 * @return: GridJson
	 */
	GridJson getMessageQueryData(String isRead, String pageNumber,
			String pageSize,String messageType);
	/**
	 * 
	 * @Title: deleteMessage
	 * @Description: 删除消息
	 * @param id
	 * @return: void
	 */
	void deleteMessage(String id);

	/**
	 * 
	 * @Title: setMsgState
	 * @Description: 改变消息阅读状态
	 * @param statusCode
	 * @return: void
	 */
	void setMsgState(String statusCode);

	/**
	 * 
	 * @Title: getNoreadMessage
	 * @Description: 获取未阅读消息
	 * @param userAccount
	 * @param appId
	 * @return: List<MsgModel>
	 */
	List<MsgModel> getNoreadMessage(String userAccount, String appId);

	/**
	 * 
	 * @Title: disposeMessage
	 * @Description: 监听消息处理
	 * @param appId
	 * @return: void
	 */
	void disposeMessage(String appId);

	/**
	 * 
	 * @Title: getNoreadEmail
	 * @Description: 获取SMACK 邮箱用户新邮件
	 * @param userAccount
	 * @param appId
	 * @return: List<MsgModel>
	 */
	List<MsgModel> getNoreadEmail(String userAccount, String appId);
}
