package com.xc.opal.common.dao;

import com.xc.opal.model.report.TemplateExcelCellModel;
import com.xc.opal.model.report.TemplateExcelModel;

import java.util.List;

/**
 * @Description: Excel模板Dao
 */
public interface ITemplateExcelDao {

	/**
	 * 根据TemplateName获取TemplateExcelModel
	 * @param templateName
	 * @return
	 */
	TemplateExcelModel getTemplateExcelModel(String templateName);
	
	/**
	 * 根据TemplateExcelId获取子元素集合
	 * @param templateExcelId
	 * @return
	 */
	List<TemplateExcelCellModel> getChildTemplateExcelCellModels(String templateExcelId);
}
