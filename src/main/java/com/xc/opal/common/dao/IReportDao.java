package com.xc.opal.common.dao;

import com.xc.opal.model.report.ReportFieldModel;
import com.xc.opal.model.report.ReportModel;
import com.xc.opal.model.report.ReportQueryFieldModel;

import java.util.List;
import java.util.Map;

/**
 * @Description: 报表Dao
 */
public interface IReportDao {

	/**
	 * 根据ReportName获取ReportModel
	 * @param reportName
	 * @return
	 */
	ReportModel getReportByName(String reportName);
	
	/**
	 * 根据ReportId获取ReportModel
	 * @param reportId
	 * @return
	 */
	ReportModel getReport(String reportId);

	/**
	 * 根据reportId获取报表字段集合
	 * @param reportId
	 * @return
	 */
	List<ReportFieldModel> getReportFields(String reportId);

	/**
	 * 根据reportId获取查询字段集合
	 * @param reportId
	 * @return
	 */
	List<ReportQueryFieldModel> getReportQueryFields(String reportId);
	
	/**
	 * 获取报表查询数据
	 * @param reportId
	 * @param queryParameter
	 * @return
	 * @throws Exception 
	 */
	List<Map<String, String>> getReportQueryData(String reportId, Map<String, String> queryParameter) throws Exception;
}
