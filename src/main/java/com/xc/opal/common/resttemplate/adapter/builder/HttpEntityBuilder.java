/*
 * Builds the request entity for AdapterBaseService.postProcess: params become the body, and appId
 * and the interface key become the "appId" and "interface" headers.
 */
package com.xc.opal.common.resttemplate.adapter.builder;

import org.springframework.http.HttpEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 
 * <b> 功能说明 ：构建REST请求实体  <br/>
 * 类名：HttpEntityBuilder  <br/>
 */
public class HttpEntityBuilder {
	
	/**
	 * 获取默认的http请求实体，请求头包含appId和接口标识
	 * @return
	 */
	public static HttpEntity<Object> build(Object params,String appId,String interfaceKey){
		MultiValueMap<String,String> data = new LinkedMultiValueMap<String,String>();
		data.add("appId", appId);
		data.add("interface", interfaceKey);
		// A null params gives an entity with headers but no body.
		return new HttpEntity<Object>(params,data);
	}
	
}
