/*
 * Builds a Spring request factory whose requests go through a pooled Apache HttpClient. The
 * no-argument constructor keeps the parent's defaults. The two-argument constructor registers one
 * plain-socket scheme for the given name and port, pools connections at 100 in total and 5 per
 * route, and sets a 60-second read timeout.
 */
package com.xc.opal.common.resttemplate;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.util.Assert;

public class HttpClientHttpRequestFactory 
	extends HttpComponentsClientHttpRequestFactory{
	
	private HttpClient httpClient;
	
	private static final int DEFAULT_MAX_TOTAL_CONNECTIONS = 100;
	private static final int DEFAULT_MAX_CONNECTIONS_PER_ROUTE = 5;
	private static final int DEFAULT_READ_TIMEOUT_MILLISECONDS = 60 * 1000;
	private String httpScheme;
	private String port;
	
	/**
	 * 构造函数
	 */
	public HttpClientHttpRequestFactory(){
		
	}
	
	/**
	 * 构造函数

	 * @param httpScheme 协议
	 * @param port 端口
	 */
	public HttpClientHttpRequestFactory(String httpScheme,String port){
		//判空
		Assert.notNull(httpScheme, "httpScheme不能为空！");
		// Both arguments must be non-null, and port must be a decimal integer string, because
		// Integer.parseInt throws NumberFormatException on anything else.
		Assert.notNull(port, "port端口不能为空！");
		this.httpScheme = httpScheme;
		this.port = port;
		//注册
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Only this one scheme, on this default port and with unencrypted plain sockets, is
		// registered with the pool.
		schemeRegistry.register(new Scheme(httpScheme, Integer.parseInt(port), PlainSocketFactory.getSocketFactory()));
		//连接池
		PoolingClientConnectionManager connectionManager = new PoolingClientConnectionManager(schemeRegistry);
		connectionManager.setMaxTotal(DEFAULT_MAX_TOTAL_CONNECTIONS);
		// With these limits, at most 5 connections to one host are open at once, and at most 100
		// across all hosts.
		connectionManager.setDefaultMaxPerRoute(DEFAULT_MAX_CONNECTIONS_PER_ROUTE);
		httpClient = new DefaultHttpClient(connectionManager);
		// The parent factory sends every request through this client, so the pool and its limits
		// apply to all of them.
		setHttpClient(httpClient);
		//响应时间
		setReadTimeout(DEFAULT_READ_TIMEOUT_MILLISECONDS);
	}
}
