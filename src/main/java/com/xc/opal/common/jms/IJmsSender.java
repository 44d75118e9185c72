/*
 * Contract for sending JmsMessageModel objects, singly or as a collection, either to the
 * implementation's default destination or to one given per call.
 */
package com.xc.opal.common.jms;

import com.xc.opal.model.jms.JmsMessageModel;

import java.util.Collection;

import javax.jms.Destination;

public interface IJmsSender {

	void sendSingle(JmsMessageModel jmsMessageModel);

	void sendSingle(JmsMessageModel jmsMessageModel, Destination destination);

	void sendBatch(Collection<JmsMessageModel> messages);

	void sendBatch(Collection<JmsMessageModel> messages, Destination destination);
}
