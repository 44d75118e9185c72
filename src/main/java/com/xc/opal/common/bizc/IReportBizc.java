package com.xc.opal.common.bizc;

import com.xc.opal.model.report.ReportFieldModel;
import com.xc.opal.model.report.ReportModel;
import com.xc.opal.model.report.ReportQueryFieldModel;

import java.util.List;
import java.util.Map;

/**
 * 
 * 报表配置服务
 */

public interface IReportBizc {
	/**
	 * 获取报表
	 * @param reportName	报表名称
	 * @return
	 */
	public ReportModel getReportByName(String reportName);
	
	/**
	 * 获取报表字段列表
	 * @param reportId	报表标识
	 * @return
	 */
	public List<ReportFieldModel> getReportFields(String reportId);
	
	/**
	 * 获取报表查询字段列表
	 * @param reportId	报表标识
	 * @return
	 */
	public List<ReportQueryFieldModel> getReportQueryFields(String reportId);
	
	/**
	 * 执行报表查询
	 * @param reportId			报表标识符
	 * @param queryParameters	查询参数集合，Map的key为字段名称，Map的value为查询条件：大于，小于，大于等于，小于等于，等于，不等于
	 * @return
	 */
	public List<Map<String, String>> getReportQueryData(String reportId, Map<String, String> queryParameters) throws Exception;
	
}
