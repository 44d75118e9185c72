/*
 * Stamps outgoing MQ messages with the application id and the APP_SERVER_NAME node, then passes
 * them to an IJmsSender bean looked up lazily from the Spring application context. Both send
 * methods call initJmsSender first. If the lookup fails, the error is logged and the message is
 * dropped without an exception, and the field stays null, so the next send retries the lookup.
 */
package com.xc.opal.common.util;

import com.xc.opal.base.common.ApplicationHelper;
import com.xc.opal.base.utils.ApplicationPropertyUtils;
import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.common.jms.IJmsSender;
import com.xc.opal.model.jms.JmsMessageModel;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MQ操作工具类
 * 
 */
public class JmsUtils {

    private static Logger logger = LoggerFactory.getLogger(JmsUtils.class);
    /**
     * Cached sender shared by every caller, set once by initJmsSender.
     */
    private static IJmsSender iJmsSender = null;

    /**
     * 初使化获取消息发送实例！
     */
    private static void initJmsSender() {
        if (iJmsSender == null) {
            try {
                iJmsSender = ApplicationHelper.getApplicationContext().getBean(IJmsSender.class);
            } catch (Exception e) {
                BaseUtils.errorLog(logger, "获取IJmsSender消息发送接口失败！请确认在包含applicationContext-activemq.xml!", e);
            }
        }
    }

    /**
     * 单条消息推送
     */
    public static void sendSingle(JmsMessageModel jmsMessageModel) {
        initJmsSender();
        if (iJmsSender != null) {
            initJmsMessageInfo(jmsMessageModel, null);
            iJmsSender.sendSingle(jmsMessageModel);
        }
    }

    /**
     * 多条消息推送
     */
    public static void sendBatch(Collection<JmsMessageModel> messages) {
        initJmsSender();
        if (iJmsSender != null) {
            initJmsMessageInfo(null, messages);
            iJmsSender.sendBatch(messages);
        }
    }

    /**
     * Each caller passes exactly one non-null argument. The app id and node are read once per call
     * and copied onto every message before sending.
     */
    private static void initJmsMessageInfo(JmsMessageModel jmsMessageModel, Collection<JmsMessageModel> messages) {
        String appId =  BaseUtils.getApplicationId();
        String appNode = ApplicationPropertyUtils.getContextProperty("APP_SERVER_NAME");
        if (jmsMessageModel != null) {
            jmsMessageModel.setAppId(appId);
            jmsMessageModel.setAppNode(appNode);
        }
        if (messages != null) {
            for (JmsMessageModel jmsModel : messages) {
            	jmsModel.setAppId(appId);
            	jmsModel.setAppNode(appNode);
            }
        }
    }

    /**
     * 消息测试
     */
    public static void test() {
        JmsMessageModel jmsMessageModel = new JmsMessageModel("JMS-STCODE", "测试消息", "测试数据");
        sendSingle(jmsMessageModel);
    }

}
