/*
 * Sends REST calls through the injected OpalRestTemplate and turns the RestServerResult envelope
 * into a typed object. postProcess sends params as the request body, with appId and interface
 * headers built by HttpEntityBuilder. getProcess adds appId to the URI variables instead. A
 * successful envelope is converted with resultTypeRef. A failure whose message equals
 * APPLICATION_AUTH_FAIL triggers one re-authentication through ApplicationAuthenticationHelper and
 * one repeat of the same call. Any other failure is thrown as RestServiceRuntimeException.
 */
package com.xc.opal.common.resttemplate.adapter;

import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.base.utils.ConvertJson;
import com.xc.opal.common.CommonConstants;
import com.xc.opal.common.resttemplate.OpalRestTemplate;
import com.xc.opal.common.resttemplate.adapter.builder.HttpEntityBuilder;
import com.xc.opal.common.resttemplate.exception.RestServiceRuntimeException;
import com.xc.opal.interfaces.security.ApplicationAuthenticationHelper;
import com.xc.opal.model.json.RestServerResult;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.type.TypeReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;

/**
 * <b> 功能说明 ：
 * <li>		REST服务客户端基础业务类，提供GET、POST方式的REST请求处理，应用认证失败时重新认证后再次发起请求
 */
public class AdapterBaseService {
	private static Logger logger=LoggerFactory.getLogger(AdapterBaseService.class);
	/** Set while the call is repeated after re-authentication, so it is repeated only once. */
	private static final ThreadLocal<Boolean> reAuthenticated=new ThreadLocal<Boolean>();
	@Autowired
	private OpalRestTemplate opalRestTemplate;
	private String appId;
	
	public OpalRestTemplate getSgccRestTemplate() {
		return opalRestTemplate;
	}
	public void setSgccRestTemplate(OpalRestTemplate sgccRestTemplate) {
		this.opalRestTemplate = sgccRestTemplate;
	}
	
	/**
	 * 获取appId
	 * @return
	 */
	public String getAppId(){
		// The id is fetched from BaseUtils once and then reused; if the fetch returns null, it is
		// tried again on the next call.
		if(appId==null){
			this.appId=BaseUtils.getApplicationId();
		}
		return appId;
	}
	
	
	
	/**
	 * POST Rest 请求处理
	 * @param restUrl
	 * @param key:请接口类型，一般是请求的类名，方便ISC进行权限过滤使用
	 * @param params
	 * @param resultTypeRef
	 * @return
	 */
	public Object postProcess(String restUrl,String key,Object params,TypeReference<?> resultTypeRef){
		
		// Null is returned in three cases: the template returns no envelope, a successful envelope
		// converts to null, or re-authentication itself fails.
		RestServerResult result=null;
		long t1 =System.currentTimeMillis();
		//构建AppId和接口标识
		HttpEntity<Object> entity=HttpEntityBuilder.build(params,getAppId(),key);
		result = opalRestTemplate.postForObject(restUrl, entity,RestServerResult.class);
		if(result!=null){
		   if(result.isSuccess()){
				Object obj = ConvertJson.convertValueWithoutException(result,resultTypeRef);
				if(obj!=null){
					// The elapsed time is logged only on the successful return path, in
					// milliseconds measured from before the request was built.
					long t2=System.currentTimeMillis() ;
					logger.info("***************调用ISC统一权限REST服务,POST方式，地址："+restUrl+";key="+key+";params="+ params +";用时="+(t2-t1));
					return obj;
				}
		   }else{//请求失败
				boolean isReLogin=false;
				// Only this exact message means the app must authenticate again, once; any other
				// failure message, or this one on the repeated call, is thrown to the caller.
				if(StringUtils.isNotBlank(result.getMessage())&&result.getMessage().equals(CommonConstants.APPLICATION_AUTH_FAIL)&&reAuthenticated.get()==null){
					isReLogin=true;
				}
				if(isReLogin==true){
					logger.debug("**************重新发起认证了1**********");
					return execApplicationAuthentication("post",restUrl,key,null,resultTypeRef,params);
				}else{//非正常返回值
					// The message is the failure message, a semicolon, then the return object; for
					// example, "denied" with no return object gives "denied;null".
					throw new RestServiceRuntimeException(result.getMessage()+";"+result.getReturnObject());
				}
			  
			 }
		   }
		return null;
	}
	
	/**
	 * GET Rest 请求处理
	 * @param restUrl
	 * @param key
	 * @param uriVariables
	 * @param resultTypeRef
	 * @return
	 */
	public Object getProcess(String restUrl,String key,Map<String,String> uriVariables,TypeReference<?> resultTypeRef){
		
		RestServerResult result=null;
		// This writes into the caller's map, so the map must be non-null and mutable, and any
		// existing "appId" entry is overwritten. The value fills an {appId} placeholder such as
		// the one HttpMapBuilder.getFulRestUrl produces. The repeated call gets the same map and
		// puts the same value again.
		uriVariables.put("appId", getAppId());
		long t1 =System.currentTimeMillis();
		result = opalRestTemplate.getForObject(restUrl, RestServerResult.class,uriVariables);
		if(result!=null){
			if(result.isSuccess()){
				Object obj = ConvertJson.convertValueWithoutException(result,resultTypeRef);
				if(obj!=null){
					long t2=System.currentTimeMillis() ;
					logger.info("***************调用ISC统一权限REST服务,GET方式，地址："+restUrl+";key="+key+";uriVariables="+ uriVariables +";用时="+(t2-t1));
					return obj;
				}
		   }else{//请求失败
				boolean isReLogin=false;
				// This applies the same re-authentication rule as the POST path: exact message
				// match, and only if no repeat is already running on this thread.
				if(StringUtils.isNotBlank(result.getMessage())&&result.getMessage().equals(CommonConstants.APPLICATION_AUTH_FAIL)&&reAuthenticated.get()==null){
					isReLogin=true;
				}
				if(isReLogin==true){
					logger.debug("**************重新发起认证了2**********");
					return execApplicationAuthentication("get",restUrl,key,uriVariables,resultTypeRef,null);
				}else{//非正常返回值
					throw new RestServiceRuntimeException(result.getMessage()+";"+result.getReturnObject());
				}
			  
			 }
		   }
		
		return null;
	}
	
	/**
	 * 应用认证
	 * @param type
	 * @param restUrl
	 * @param key
	 * @param uriVariables
	 * @param resultTypeRef
	 * @param params
	 * @return
	 */
	private Object execApplicationAuthentication(String type,String restUrl,String key,Map<String,String> uriVariables,TypeReference<?> resultTypeRef,Object params){
		// A blank type returns null without authenticating. A non-blank type other than "get" or
		// "post" still authenticates, sets and clears the flag, then returns null.
		if(StringUtils.isNotBlank(type)){
			//发起ISC认证
			boolean isSuccess=ApplicationAuthenticationHelper.instance().authentication();
			// If authentication fails, null goes back to the original caller instead of an
			// exception.
			if(isSuccess){
				//重新发起调用
				reAuthenticated.set(Boolean.TRUE);
				try{
					if(type.equals("get")){
						logger.info(">>>>>>>认证成功后从新发起get访问ISC请求，restUrl="+restUrl+";uriVariables="+uriVariables);
						return getProcess(restUrl,key,uriVariables,resultTypeRef);	
					}else if(type.equals("post")){
						logger.info(">>>>>>>认证成功后从新发起post访问ISC请求，restUrl="+restUrl+";params="+params);
						return postProcess(restUrl,key,params, resultTypeRef);
					}
				}finally{
					reAuthenticated.remove();
				}
			}
		}
		
		return null;
	}
	
	
}
