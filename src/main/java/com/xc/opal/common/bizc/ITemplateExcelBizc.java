/*
 * Looks up an Excel template by its name, and lists its cell definitions by the template id passed
 * as a string.
 */
package com.xc.opal.common.bizc;

import com.xc.opal.model.report.TemplateExcelCellModel;
import com.xc.opal.model.report.TemplateExcelModel;

import java.util.List;

public interface ITemplateExcelBizc {
	public TemplateExcelModel getTemplateExcelModel(String templateName);
	
	public List<TemplateExcelCellModel> getChildTemplateExcelCellModels(String TemplateExcelId);
}
