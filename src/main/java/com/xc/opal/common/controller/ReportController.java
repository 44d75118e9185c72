/*
 * Serves the report page and its data. A GET for a report name looks up the report, its display
 * fields and its query fields, and turns them into JSON strings for the view. Two helpers then
 * split the query fields. One builds the visible inputs: Date and Number fields become from/to
 * pairs, and Single and Mul fields get option lists. The other collects the hidden fields with
 * default values that the URL may override. A POST then returns the report rows for a report id
 * and the submitted query values.
 */
package com.xc.opal.common.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.base.web.BaseController;
import com.xc.opal.code.service.ICodeParameterService;
import com.xc.opal.common.bizc.ICommonBizc;
import com.xc.opal.common.bizc.IReportBizc;
import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.json.JSONResponse;
import com.xc.opal.model.json.SelectJson;
import com.xc.opal.model.report.ReportFieldModel;
import com.xc.opal.model.report.ReportModel;
import com.xc.opal.model.report.ReportQueryFieldModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/base/report")
public class ReportController extends BaseController {

	private static Logger logger = LoggerFactory.getLogger(ReportController.class);
	
	@Autowired
	IReportBizc iReportService;
	
	@Autowired
	ICodeParameterService iCodeService;
	
	@Autowired
	ICommonBizc iCommonService;
	
	 /**
     * 默认初始化页面加载
     * @param request
     * @return
	 * @throws Exception 
     */
    @RequestMapping(value ="/{reportName}",method = RequestMethod.GET)
    public ModelAndView init(HttpServletRequest request, Locale locale, @PathVariable String reportName, @RequestParam(required = false) String isAutoSearch, @RequestParam(required = false) String queryParameters) throws Exception {
    	
        ModelAndView mv = new ModelAndView();
        // The view name, URL prefix and title are the same for every report; only the
        // report-specific attributes below depend on reportName.
        mv.setViewName("/base/report/report");
        mv.addObject("pageUrlPrefix", "/base/report/");
        mv.addObject("pageTitle", messageSource.getMessage("base.report.title", null, locale));
        
        ObjectMapper objectMapper = new ObjectMapper();
		// The report is used only when it is non-null and has an id above zero. In every other
		// case, all report attributes fall to the else branch.
		ReportModel reportModel = iReportService.getReportByName(reportName);
		// 报表内容
		if(reportModel != null && reportModel.getId() > 0){
			mv.addObject("reportInfo", objectMapper.writeValueAsString(reportModel));
			mv.addObject("reportId", reportModel.getId());
			
			List<ReportFieldModel> fieldModels = iReportService.getReportFields(String.valueOf(reportModel.getId()));
			if (!BaseUtils.isListEmpty(fieldModels)) {
				mv.addObject("reportFieldInfo", objectMapper.writeValueAsString(fieldModels));
			} else {
				// This is the literal text "null", not a Java null, held in the same attribute
				// that otherwise carries a JSON string.
				mv.addObject("reportFieldInfo", "null");
			}
			
			List<ReportQueryFieldModel> queryFieldModels = iReportService.getReportQueryFields(String.valueOf(reportModel.getId()));
			if (!BaseUtils.isListEmpty(queryFieldModels)) {
				// initReportQueryDateInfo runs first and mutates the shown query field objects
				// (titles, option lists). getQueryParameterList reads only the hidden ones, so
				// this order does not change its output.
				mv.addObject("reportQueryFieldInfo", objectMapper.writeValueAsString(initReportQueryDateInfo(queryFieldModels)));
				mv.addObject("queryParameters", getQueryParameterList(queryFieldModels, queryParameters));
			} else {
				mv.addObject("reportQueryFieldInfo", "null");
				// Unlike the other placeholders, queryParameters gets a real null here.
				mv.addObject("queryParameters", null);
			}
		}else {
			mv.addObject("reportId", "null");
			mv.addObject("reportInfo", "null");
			mv.addObject("reportFieldInfo", "null");
			mv.addObject("reportQueryFieldInfo", "null");
			
			mv.addObject("queryParameters", null);
		}
		
		// A missing or blank isAutoSearch also becomes the text "null"; any other value is passed
		// through unchanged.
		if (StringUtils.isBlank(isAutoSearch)) {
			isAutoSearch = "null";
		}
		mv.addObject("isAutoSearch", isAutoSearch);
		
        return mv;
    }

    // 设置查询参数Map集合
    private List<Map<String, String>> getQueryParameterList(List<ReportQueryFieldModel> queryFieldModels, String queryParameters){
    	// Returns one {key, value} map per query field whose isShowQF is "N", in list order, and
    	// skips shown fields. Each value starts as the field's default and may be replaced from
    	// queryParameters.
    	List<Map<String, String>> parameterMaps = new ArrayList<>();
		if (queryFieldModels.size() > 0) {
			String currentField = null;
			String currentFieldValue = null;
			for(ReportQueryFieldModel reportQueryFieldModel : queryFieldModels){
				// 不显示的查询字段
				if("N".equals(reportQueryFieldModel.getIsShowQF())){
					currentField = reportQueryFieldModel.getNameQF();
					currentFieldValue = reportQueryFieldModel.getDefaultValueQF();
					
					Map<String, String> map = new HashMap<>();
					map.put("key", currentField);
					map.put("value", currentFieldValue);
					
					// queryParameters is a comma-separated list of name:value pairs, and names
					// match case-insensitively. For "Dept:10,type:A" and a hidden field "dept"
					// defaulting to "5", the pair "Dept:10" splits to ["Dept","10"], matches, and
					// the value becomes "10".
					if (StringUtils.isNotBlank(queryParameters)) {
						String[] parameInfos = queryParameters.split(",");
						for (int i = 0; i < parameInfos.length; i++) {
							String[] info = parameInfos[i].split(":");
							// A pair with no colon, or with more than one, splits to a length
							// other than 2 and is ignored. If several pairs match the same field,
							// the last one wins.
							if(info[0].equalsIgnoreCase(currentField) && info.length == 2){
								map.put("value", info[1]);
							}
						}
					}
					
					parameterMaps.add(map);
				}
			}
			
		}
		return parameterMaps;
    }
    
	// 报表查询初始
	private List<ReportQueryFieldModel> initReportQueryDateInfo(List<ReportQueryFieldModel> queryFieldModels) throws Exception{
		// Builds the list of visible query inputs. Only fields with isShowQF "Y" are kept, in
		// order. A Date or Number field is followed directly by a copy named with "_toDate" or
		// "_toNumber" and titled "至  ", which forms a from/to range.
		List<ReportQueryFieldModel> fieldModels = new ArrayList<>();

		String queryFieldType = null;
		ReportQueryFieldModel reportQueryFieldModel = null;
		for(int i=0; i<queryFieldModels.size(); i++){
			reportQueryFieldModel = queryFieldModels.get(i);
			// 查询显示
			if("Y".equals(reportQueryFieldModel.getIsShowQF())){
				queryFieldType = reportQueryFieldModel.getFieldTypeQF();
				fieldModels.add(reportQueryFieldModel);
				
				if(!StringUtils.isEmpty(queryFieldType)){
					if("Date".equals(queryFieldType)){
						ReportQueryFieldModel fieldModel = new ReportQueryFieldModel();
						// The copy is taken before the original's title gets " 从" appended, and
						// the copy's title is overwritten anyway, so the suffix lands only on the
						// original. For title "Amount", the original becomes "Amount 从" and the
						// copy becomes "至  ".
						BeanUtils.copyProperties(fieldModel, reportQueryFieldModel);
	
						// 差别属性
						fieldModel.setNameQF(fieldModel.getNameQF() + "_toDate");
						fieldModel.setTitleQF("至  ");
	
						// 调整field
						reportQueryFieldModel.setTitleQF(reportQueryFieldModel.getTitleQF() + " 从");
	
						fieldModels.add(fieldModel);
					} else if("Single".equals(queryFieldType)){
						// Single fields get options with isSingle true and Mul fields with false.
						// Other types, or a blank type, are added unchanged.
						reportQueryFieldModel.setCodeDataS(getSelectionData(reportQueryFieldModel.getSingleMulCodeNameQF(), reportQueryFieldModel.getSingleMulSqlQF(), true));
					} else if("Mul".equals(queryFieldType)){
						reportQueryFieldModel.setCodeDataS(getSelectionData(reportQueryFieldModel.getSingleMulCodeNameQF(), reportQueryFieldModel.getSingleMulSqlQF(), false));
					} else if("Number".equals(queryFieldType)){
						ReportQueryFieldModel fieldModel = new ReportQueryFieldModel();
						BeanUtils.copyProperties(fieldModel, reportQueryFieldModel);
						
						// 差别属性
						fieldModel.setNameQF(fieldModel.getNameQF() + "_toNumber");
						fieldModel.setTitleQF("至  ");
						
						// 调整field
						reportQueryFieldModel.setTitleQF(reportQueryFieldModel.getTitleQF() + " 从");
						
						fieldModels.add(fieldModel);
					}
				}
			}
		}
		
		return fieldModels;
	}
	
	// 获得下拉框数据
	private List<SelectJson> getSelectionData(String codeName, String selectSql, boolean isSingle){
		// Options come first from the code table children of codeName. The SQL runs only when that
		// lookup produced nothing, so a code name with children takes precedence over the SQL.
		// With neither source, the list stays empty.
		List<SelectJson> selectJsons = new ArrayList<>();
		
		if(!StringUtils.isEmpty(codeName)){
			List<CodeModel> codeModels = iCodeService.getChildCodesByName(codeName);
			
			if(!BaseUtils.isListEmpty(codeModels)){
				selectJsons = BaseUtils.getSelectData(codeModels, isSingle);
			}
		}
		
		if(!StringUtils.isEmpty(selectSql) && selectJsons.size() == 0){
			List<Map<String, Object>> sqlDatas = iCommonService.getSqlData(selectSql);
			
			if(!BaseUtils.isListEmpty(sqlDatas)){
				selectJsons = BaseUtils.getSelectDataMap(sqlDatas, isSingle);
			}
		}
		
		return selectJsons;
	}
	
	/**
     * 测试用SelectJson Map对应
     * @param mapData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/testJson", method = RequestMethod.POST)
    public JSONResponse testJson(@RequestBody Map<String, String> mapData) {
    	// Prints the posted map to standard output and always answers success with an empty
    	// string.
    	System.out.println(mapData);
    	
        return successed("");
    }
    
    /**
     * 报表查询数据
     * @param reportId
     * @param queryParameter
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getReportQueryData/{reportId}", method = RequestMethod.POST)
    public JSONResponse getReportQueryData(@PathVariable String reportId, @RequestBody Map<String, String> queryParameter) {
        JSONResponse jsonResponse = new JSONResponse();
        
        // Any exception from the query is caught here. Its stack trace is printed, and the
        // response carries success false with a fixed error message instead of the rows.
        try {
        	List<Map<String, String>> dataListmaps = iReportService.getReportQueryData(reportId, queryParameter);
			jsonResponse.setSuccess(true);
			jsonResponse.setReturnObject(dataListmaps);
		} catch (Exception e) {
			e.printStackTrace();
			jsonResponse.setSuccess(false);
			jsonResponse.setError("查询数据失败!");
		}
        
        return jsonResponse;
    }
}
