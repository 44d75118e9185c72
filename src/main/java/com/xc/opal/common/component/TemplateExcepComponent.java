/*
 * Builds, serves and reads back Excel (.xls) templates, each described by a stored template record
 * and its ordered cell definitions. getExcelTemplate makes a one-sheet workbook whose first row
 * carries each definition's title, and downloadExcelTemplate streams that workbook as an
 * attachment. getUploadModels reads the first sheet of the first uploaded file and skips row 0 as
 * the header. For each later row it fills a new bean, matching column j to the j-th definition.
 * That shared list order keeps a downloaded template and its upload aligned.
 */
package com.xc.opal.common.component;

import com.xc.opal.base.common.FileBean;
import com.xc.opal.base.common.FileOperateUtil;
import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.base.utils.DateUtils;
import com.xc.opal.common.bizc.ITemplateExcelBizc;
import com.xc.opal.model.report.TemplateExcelCellModel;
import com.xc.opal.model.report.TemplateExcelModel;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.NumberUtils;

@Component
public class TemplateExcepComponent {
	
	@Autowired
	ITemplateExcelBizc templateExcelService;
	
	
	/**
	 *	获取Excel模板
	 * @param templateName  所对应的模板名称
	 * @throws Exception
	 */
	public HSSFWorkbook getExcelTemplate(String templateName) throws Exception{
		TemplateExcelModel templateExcelModel = templateExcelService.getTemplateExcelModel(templateName);
		// A positive id means the template was found; otherwise no workbook is built and null is
		// returned.
		if(templateExcelModel.getId()>0){
			String id = String.valueOf(templateExcelModel.getId());
			List<TemplateExcelCellModel> excelCellModels = templateExcelService.getChildTemplateExcelCellModels(id);
			HSSFWorkbook workbook = new HSSFWorkbook(); 
			//创建一个excel	
			String sheetName = templateExcelModel.getTitle();
			HSSFSheet sheet = workbook.createSheet(sheetName);
			sheet.setDefaultColumnWidth(15);
			
			// 创建居中格式
			HSSFCellStyle cellStyle = workbook.createCellStyle();
			// One style (sky-blue solid fill, thin borders, centered bold 12-point violet text) is
			// created once and shared by every header cell.
			cellStyle.setFillForegroundColor(HSSFColor.SKY_BLUE.index);    
			cellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);    
			cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);    
			cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);    
			cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);    
			cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);    
			cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);    
			HSSFFont font = workbook.createFont(); 
			font.setColor(HSSFColor.VIOLET.index);
			font.setFontHeightInPoints((short)12);
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			cellStyle.setFont(font);    
			
			
			TemplateExcelCellModel templateExcelCellModel=null;
			// 创建第一行   
			HSSFRow row = sheet.createRow(0);
			
			// Column i holds the i-th definition's title, so three definitions fill A1, B1 and C1.
			// getUploadModels reads columns by those same positions.
			for(int i=0;i<excelCellModels.size();i++)
			{
				HSSFCell cell = row.createCell(i);
				templateExcelCellModel=excelCellModels.get(i);
				// 设置单元格格式居中  
				cell.setCellStyle(cellStyle);
				// 在单元格中输入一些内容   
				HSSFRichTextString text = new HSSFRichTextString(templateExcelCellModel.getTitle());    
				cell.setCellValue(text);
				
			}
			// 返回Excel工作簿
			return workbook;
		}
		return null;
	}
	
	
	/**
	 *	下载Excel模板
	 * @param resp
	 * @param templateName  所对应的模板名称
	 * @throws Exception
	 */
	public void downloadExcelTemplate(HttpServletResponse resp,String templateName) throws Exception{
		// A null workbook, meaning no template was found, leaves the response untouched.
		HSSFWorkbook workbook = getExcelTemplate(templateName);
		if (workbook != null) {
		// The template is fetched a second time just for its file name; an empty name falls back
		// to template.xls.
		String fileName = templateExcelService.getTemplateExcelModel(templateName).getFileName();
		if(StringUtils.isEmpty(fileName)){
			fileName="template.xls";
		}
		resp.reset();
		resp.setContentType("application/vnd.ms-excel");
		// The UTF-8 bytes are reread as ISO-8859-1 so that a non-ASCII file name passes through a
		// header the servlet writes as Latin-1. A browser that decodes the header as UTF-8 then
		// sees the original name.
		resp.setHeader("Content-disposition", "attachment; filename="+new String(fileName.getBytes("utf-8"),"ISO8859-1"));
			// 输出Excel文件   
			workbook.write(resp.getOutputStream());
		}
	}
	/**
	 *	以下用能spring的工具类获取到参数再转到相应的modelList
	 * @param request
	 * @param response
	 * @param templateName
	 * @throws Exception
	 */
	public List getUploadModels(HttpServletRequest request, HttpServletResponse response,String templateName) throws Exception{
		TemplateExcelModel templateExcelModel = templateExcelService.getTemplateExcelModel(templateName);
		if(templateExcelModel.getId()>0){
			// The bean name is a fully qualified class name, and each present data row gets a new
			// instance through its public no-argument constructor.
			String fileName = templateExcelModel.getBeanName();
			if(StringUtils.isNotEmpty(fileName)){
				List beanDatas=new ArrayList();
				Class beanClass=Class.forName(fileName);
				List<FileBean> fileBeans = FileOperateUtil.uploadMulData(request, response, 0L, false);
				//只取第一个工作表
				if(!BaseUtils.isListEmpty(fileBeans)){
					FileBean fileBean = fileBeans.get(0);
					ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(fileBean.getFileByte());
					HSSFWorkbook wb = new HSSFWorkbook(byteArrayInputStream);
					HSSFSheet hssfSheet = wb.getSheetAt(0);
					if (hssfSheet != null) { 
						// 总共有多少行,从0开始    
						int totalRows = hssfSheet.getLastRowNum();
						List<TemplateExcelCellModel> templateExcelCellModels = templateExcelService.getChildTemplateExcelCellModels(String.valueOf(templateExcelModel.getId()));
						// The number of definitions, not the row's own cell count, sets how many
						// columns are read. Extra columns are ignored, and absent cells give null.
						int rowCellNums=templateExcelCellModels.size();
						TemplateExcelCellModel templateExcelCellModel=null;
						String cellDataType=null;
						String cellDataFormart=null;
						String cellField=null;
						Object cellValue=null;
						String isPrimaryField=null;
						boolean isRowValid=false;
						for (int i = 1; i <= totalRows; i++) { //第一行作为标题
							HSSFRow row = hssfSheet.getRow(i);    
							if (row != null) {   
								// This flag is reset for each row. A row is kept only when some
								// column flagged Y (in any case) as primary holds non-empty text.
								// A row whose primary columns are blank is dropped, and a template
								// with no primary column keeps nothing.
								isRowValid=false;//每行初始化为空数据
								//创建对应对象
								Object beanInstance = beanClass.newInstance();
								for (int j = 0; j < rowCellNums;j++) {
									templateExcelCellModel=templateExcelCellModels.get(j);
									HSSFCell cell = row.getCell(j);
									cellValue = cell == null ? null : cell.toString();
									cellField=templateExcelCellModel.getBeanField();
									cellDataType=templateExcelCellModel.getDataType();
									cellDataFormart=templateExcelCellModel.getDataFormart();
									isPrimaryField=templateExcelCellModel.getIsPrimaryField();
									if("Y".equalsIgnoreCase(isPrimaryField)&&cellValue!=null&&StringUtils.isNotEmpty(cellValue.toString())){
										isRowValid=true;
									};
									// The format field holds a date pattern for Date columns and a
									// class name for Number columns; other data types keep the
									// cell text.
									if("Date".equals(cellDataType)&&cellValue!=null){
										cellValue=DateUtils.strToDate(cellValue.toString(), cellDataFormart);
									};
									if("Number".equals(cellDataType)&&cellValue!=null){
										// For Number columns the format holds a Number class name,
										// e.g. java.lang.Integer, which is the target type. A numeric
										// cell reads as "7.0", so its plain value is parsed instead.
										cellValue=NumberUtils.parseNumber(cell.getCellType()==HSSFCell.CELL_TYPE_NUMERIC?BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString():cellValue.toString(), (Class) Class.forName(cellDataFormart));
									};
									// Null values are not set, so the bean keeps its defaults;
									// BeanUtils converts a set value to the property's type.
									if(cellValue!=null){
										BeanUtils.setProperty(beanInstance,cellField, cellValue);
									}
								}
								if(isRowValid){
									beanDatas.add(beanInstance);
								}
							}
						}
						// Null comes back instead of a list when the template, its bean name or
						// any uploaded file is missing.
						return beanDatas;
					}
				}
				
			}
		}
		return null;
	}
}
