package com.xc.opal.common.service;

import com.xc.opal.base.exception.BaseRuntimeException;
import com.xc.opal.base.web.WebBaseUtils;
import com.xc.opal.code.service.ICodeParameterService;
import com.xc.opal.common.openfire.bizc.IOpenfireBizc;
import com.xc.opal.interfaces.isc.IUserService;
import com.xc.opal.model.json.GridJson;
import com.xc.opal.model.openfire.MsgModel;
import com.xc.opal.model.openfire.SpMsg;
import com.xc.opal.model.security.SecurityUserDetails;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Message service with two paths: sending only persists the message through the bizc layer, while
 * disposeMessage opens a real XMPP connection. Both read server settings from code parameters on
 * every call, so a changed parameter applies on the next call.
 */
@Service
public class OpenfireServiceImpl implements IOpenfireService{
	/**
	 * Parameter keys passed to the code-parameter service. They are not the values themselves.
	 */
	private static final String SP_COMMON_OPENFIRE_ADDRESS = "SP_COMMON_OPENFIRE_ADDRESS";
	private static final String SP_COMMON_OPENFIRE_PORT = "SP_COMMON_OPENFIRE_PORT";
	private static final String SP_COMMON_OPENFIRE_NAME = "SP_COMMON_OPENFIRE_NAME";
	private static final String SP_COMMON_OPENFIRE_CHATTYPE = "SP_COMMON_OPENFIRE_CHATTYPE";
	
	@Autowired
	private ICodeParameterService codeParameterService ;
	
	@Autowired
	private IOpenfireBizc iOpenfireBizc ;
	/**
	 * 用户接口
	 */
	@Autowired
	private IUserService userServiceImplBase;
	/**
	 * @Title: sendMessage
	 * @Description: 发送消息
	 * @param spMessage
	 */
	@Override
	public void sendMessage(SpMsg spMessage) {
		String serverIP = codeParameterService.getParameterValue(SP_COMMON_OPENFIRE_ADDRESS);
		String serverPort = codeParameterService.getParameterValue(SP_COMMON_OPENFIRE_PORT);
		String serverName = codeParameterService.getParameterValue(SP_COMMON_OPENFIRE_NAME);
		String serverChatType = codeParameterService.getParameterValue(SP_COMMON_OPENFIRE_CHATTYPE);
		
		// No connection is opened here. The message is only persisted for the receiver named on
		// the message, and the server settings read above go unused by the callee.
		connectionOpenfire(serverIP, serverPort, serverName, spMessage, serverChatType, spMessage.getReceiveName());
	}
	/**
	 * 
	 * @Title: connectionOpenfire
	 * @Description: 保存消息，不建立远程连接
	 * @param serverIP 服务器IP
	 * @param serverPort 服务器端口跟
	 * @param serverName 服务器名
	 * @param spMessage   消息
	 * @param serverChatType  chat类型
	 * @param receiveName 接收人
	 * @return: Connection 始终为null
	 */
	private Connection connectionOpenfire(String serverIP, String serverPort, String serverName, SpMsg spMessage,
			String serverChatType,String receiveName) {
		
		// The return value is always null, so callers must not use it as a live connection.
		this.saveMessge(spMessage,receiveName);
		return null;
	}
	
	/**
	 * 保存消息
	 * @param spMessage
	 * @param receiveName
	 */
	private void saveMessge(SpMsg spMessage,String receiveName){
		iOpenfireBizc.saveMessge(spMessage,receiveName);
	}
	/**
	 * @Title: updateGetMessage
	 * @Description: 修改消息已读未读
	 * @param id
	 */
	@Override
	public void updateGetMessage(String id) {
		iOpenfireBizc.updateGetMessage(id);
	}
	/**
	 * @Title: getMessageQueryData
	 * @Description: 获取消息，分页
	 * @param isRead
	 * @param pageNumber
	 * @param pageSize
	 * @param messageType
	 * @return
	 */
	@Override
	public GridJson getMessageQueryData(String isRead, String pageNumber, String pageSize,String messageType){
		return iOpenfireBizc.getMessageQueryData(isRead, pageNumber, pageSize, messageType);
	}
	/**
	 * @Title: deleteMessage
	 * @Description: 删除消息
	 * @param id
	 */
	@Override
	public void deleteMessage(String id) {
		iOpenfireBizc.deleteMessage(id);
	}
	/**
	 * @Title: setMsgState
	 * @Description: 改变消息阅读状态
	 * @param statusCode
	 */
	@Override
	public void setMsgState(String statusCode) {
		iOpenfireBizc.setMsgState(statusCode);
		
	}
	/**
	 * @Title: getNoreadMessage
	 * @Description: 获取未阅读消息
	 * @param userAccount
	 * @param appId
	 * @return
	 */
	@Override
	public List<MsgModel> getNoreadMessage(String userAccount, String appId) {
		
		return iOpenfireBizc.getNoreadMessage(userAccount,appId);
	}
	/**
	 * @Title: disposeMessage
	 * @Description: 监听消息处理
	 * @param appId
	 */
	@Override
	public void disposeMessage(String appId) {
		String serverIP = codeParameterService.getParameterValue(SP_COMMON_OPENFIRE_ADDRESS);
		String serverPort = codeParameterService.getParameterValue(SP_COMMON_OPENFIRE_PORT);
		String serverName = codeParameterService.getParameterValue(SP_COMMON_OPENFIRE_NAME);
	    String serverChatType = codeParameterService.getParameterValue(SP_COMMON_OPENFIRE_CHATTYPE);
	    // Uses the logged-in user's own account and password as XMPP credentials, so this only
	    // works inside a request that has a security context.
	    SecurityUserDetails user = WebBaseUtils.getBaseContext().getSecurityUserDetails();
	    //获取用户账户
    	String userAccount =user.getUserAccount();
    	//获取用户密码
    	String userPassWord =user.getUserPassword();
	    //创建服务器连接
	    ConnectionConfiguration config = new ConnectionConfiguration(serverIP, Integer.valueOf(serverPort), serverName);
	    // Integer.valueOf throws NumberFormatException on a null or non-numeric port parameter,
	    // before any connection exists.
	    Connection connection = new XMPPConnection(config);
	    XMPPException failure = null;
	    try {    
            connection.connect();
            try {
                // Login failures are caught separately so that a connected but unauthenticated
                // session still reaches the disconnect below.
                connection.login(userAccount, userPassWord);
                //向自己发送处理通知
                Message message = new Message(userAccount+"@"+serverName,Message.Type.chat);
                // The body format is appId%dispose%Smack, sent to the user's own JID. Whatever
                // listens for it must split on '%', so the appId must not contain '%'.
                message.setBody(appId+"%"+"dispose"+"%"+"Smack");
                connection.sendPacket(message);
            } catch (XMPPException e) {
                failure = e;
            }
        } catch (XMPPException e1) {
            failure = e1;
        }
        
	    //释放连接资源
	    if (connection != null) {
            // Always reached because both XMPPExceptions are kept until after it. Runtime
            // exceptions from connect or login skip this and leave the connection open.
            connection.disconnect();
            connection = null;
        }
	    if (failure != null) {
	        throw new BaseRuntimeException("处理通知发送失败", failure);
	    }
	}
	/**
	 * @Title: getNoreadEmail
	 * @Description: 获取SMACK 邮箱用户新邮件
	 * @param userAccount
	 * @param appId
	 * @return
	 */
	@Override
	public List<MsgModel> getNoreadEmail(String userAccount, String appId) {
		
		return iOpenfireBizc.getNoreadEmail(userAccount,appId);
	}

	
}
