/*
 * A transactional Spring service that passes the template-by-name lookup and the child-cell lookup
 * straight to the injected template DAO and returns their results unchanged.
 */
package com.xc.opal.common.bizc.impl;

import com.xc.opal.common.bizc.ITemplateExcelBizc;
import com.xc.opal.common.dao.ITemplateExcelDao;
import com.xc.opal.model.report.TemplateExcelCellModel;
import com.xc.opal.model.report.TemplateExcelModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class TemplateExcelBizcImpl implements ITemplateExcelBizc {
	
	@Autowired
	ITemplateExcelDao iTemplateExcelDao;
	
	/**
	 * The id arrives as a string; TemplateExcepComponent builds it with String.valueOf from the
	 * template's numeric id before it calls here.
	 */
	@Override
	public List<TemplateExcelCellModel> getChildTemplateExcelCellModels(String TemplateExcelId) {
		return iTemplateExcelDao.getChildTemplateExcelCellModels(TemplateExcelId);
	}

	@Override
	public TemplateExcelModel getTemplateExcelModel(String templateName) {
		return iTemplateExcelDao.getTemplateExcelModel(templateName);
	}
}
