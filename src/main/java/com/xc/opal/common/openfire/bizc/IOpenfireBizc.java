/*
 * Service contract for stored user messages. It covers saving a message for a receiver, paging
 * messages filtered by read state and type into a GridJson, marking messages as read, setting
 * state or deleting by id, and listing unread messages and notices for an account and application.
 */
package com.xc.opal.common.openfire.bizc;

import com.xc.opal.model.json.GridJson;
import com.xc.opal.model.openfire.MsgModel;
import com.xc.opal.model.openfire.SpMsg;

import java.util.List;

/**
 * <p>类功能描述: 消息系统服务</p>
 * 
 */
public interface IOpenfireBizc {

	/**
	 * *保存消息store
	 */
	public void saveMessge(SpMsg msg, String receiveName);
	public void updateGetMessage(String id);

	public GridJson getMessageQueryData(String isRead, String pageNumber, String pageSize, String messageType);

	public void deleteMessage(String closeIds);
	public void setMsgState(String closeIds);
	
	/**
	 * 未读信息
	 * @param userAccount
	 * @param appId
	 * @return
	 */
	public List<MsgModel> getNoreadMessage(String userAccount,String appId);
	
	/**
	 * 通告消息
	 * @param userAccount
	 * @param appId
	 * @return
	 */
	public List<MsgModel> getNoreadEmail(String userAccount,String appId);

}
