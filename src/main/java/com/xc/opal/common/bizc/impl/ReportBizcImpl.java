/*
 * A transactional Spring service that forwards each report call to the injected report DAO without
 * changing arguments or results: the report by name, its fields, its query fields and its query
 * data.
 */
package com.xc.opal.common.bizc.impl;

import com.xc.opal.common.bizc.IReportBizc;
import com.xc.opal.common.dao.IReportDao;
import com.xc.opal.model.report.ReportFieldModel;
import com.xc.opal.model.report.ReportModel;
import com.xc.opal.model.report.ReportQueryFieldModel;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ReportBizcImpl implements IReportBizc {

	@Autowired
	private IReportDao iReportDao;

	@Override
	public ReportModel getReportByName(String reportName) {
		return iReportDao.getReportByName(reportName);
	}

	@Override
	public List<ReportFieldModel> getReportFields(String reportId) {
		return iReportDao.getReportFields(reportId);
	}

	@Override
	public List<ReportQueryFieldModel> getReportQueryFields(String reportId) {
		return iReportDao.getReportQueryFields(reportId);
	}

	@Override
	public List<Map<String, String>> getReportQueryData(String reportId, Map<String, String> queryParameters) throws Exception {
		return iReportDao.getReportQueryData(reportId,queryParameters);
		
	}

}
