/*
 * Builds REST path strings under "/rest/". getFulRestUrl and getApplicationAuthPostRestUrl add a
 * "/{key}" placeholder for each restParams key in insertion order, for RestTemplate to fill from
 * URI variables. The other two methods insert appId literally.
 */
package com.xc.opal.common.resttemplate.adapter.builder;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 
 * <b> 功能说明 ：拼接REST请求路径  <br/>
 * 类名：HttpMapBuilder  <br/>
 */
public class HttpMapBuilder {
	
	/**
	 * 获取完整的Rest路径
	 * @return
	 */
	public static String getFulRestUrl(String restUrl,String appId,LinkedHashMap<String,String> restParams,String filter,String order){
		// appId is not inserted here; it stays as the {appId} placeholder that
		// AdapterBaseService.getProcess fills.
		StringBuffer restUrlBuffer=new StringBuffer("/rest/"+restUrl+"/{appId}");
		if(restParams!=null){
			Iterator<String> it=restParams.keySet().iterator();
			while(it.hasNext()){
				// Only the keys are used, e.g. keys a,b give "/rest/user/{appId}/{a}/{b}"; the map
				// values are supplied later as URI variables.
				restUrlBuffer.append("/{"+it.next()+"}");
			}
		}
		//判断是否有条件
		if(filter!=null){
			restUrlBuffer.append("?filter="+filter);
			//判断是否有排序
			if(order!=null){
				// With filter "f" and order "o", the path ends "?filter=f&order=o"; with only
				// order, it ends "?order=o".
				restUrlBuffer.append("&order="+order);
			}
		}else{
			//判断是否有排序
			if(order!=null){
				restUrlBuffer.append("?order="+order);
			}
		}
		return restUrlBuffer.toString();
	}
	
	
	/**
	 * 获取完整的Rest路径
	 * @return
	 */
	public static String getFulPostRestUrl(String restUrl,String appId,LinkedHashMap<String,String> restParams){
		return "/rest/"+restUrl+"/"+appId;
	}
	
	/**
	 * 获取完整的Rest路径,只有POST方式使用
	 * @return
	 */
	public static String getRestFullUrlOfPost(String appId,String restUrl) {
		return "/rest/"+restUrl+"/"+appId;
	}
	
	public static String getApplicationAuthPostRestUrl(String restUrl,String appId,LinkedHashMap<String,String> restParams){
		// Here appId is written literally, e.g. "/rest/user/app1/{a}" for key a.
		StringBuffer restUrlBuffer=new StringBuffer("/rest/"+restUrl+"/"+appId);
		if(restParams!=null){
			Iterator<String> it=restParams.keySet().iterator();
			while(it.hasNext()){
				restUrlBuffer.append("/{"+it.next()+"}");
			}
		}
		return restUrlBuffer.toString();
	}
}
