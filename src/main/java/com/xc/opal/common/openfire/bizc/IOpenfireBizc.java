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
	public void saveMessge(SpMsg msg, String appId);
	public void updateGetMessage(String appId);

	public GridJson getMessageQueryData(String appId, String msgType, String readState, String startTime);

	public void deleteMessage(String closeIds);
	public void setMsgState(String closeIds);
	
	/**
	 * 未读信息
	 * @param appId
	 * @param userNo
	 * @return
	 */
	public List<MsgModel> getNoreadMessage(String appId,String userNo);
	
	/**
	 * 通告消息
	 * @param courseId
	 * @param userNo
	 * @return
	 */
	public List<MsgModel> getNoreadEmail(String courseId,String userNo);

}
