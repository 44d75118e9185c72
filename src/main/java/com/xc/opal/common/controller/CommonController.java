/*
 * A Spring MVC controller under /base/common. It renders the common page and regenerates a
 * menu-icon stylesheet from the MENU_ICON code entries. It also takes a single-file upload and
 * hands it to the FTP service, and it exposes two GET endpoints that print values to standard
 * output.
 */
package com.xc.opal.common.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.xc.opal.base.common.FileBean;
import com.xc.opal.base.common.FileOperateUtil;
import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.base.web.BaseController;
import com.xc.opal.base.web.BaseFileUtils;
import com.xc.opal.code.service.ICodeParameterService;
import com.xc.opal.common.service.IFtpService;
import com.xc.opal.interfaces.factory.OpalInterfacesFactory;
import com.xc.opal.interfaces.isc.IOrgUnitService;
import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.json.JSONResponse;
import com.xc.opal.model.json.TreeJson;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/base/common")
public class CommonController extends BaseController {
	
	private static Logger logger = LoggerFactory.getLogger(CommonController.class);
	
	@Autowired
	ICodeParameterService iCodeParamService;
	
	@Autowired
	private IFtpService ftpService;
	
	@RequestMapping(value = "/init2", method = RequestMethod.GET)
	public  void init2(HttpServletRequest request, HttpServletResponse response) throws Exception {
		try{
			// The org-unit service comes from the OpalInterfacesFactory singleton, not from
			// injection. The root org name and the children of org "1" are printed. Any exception
			// is printed and swallowed, so this request never fails from here.
			IOrgUnitService  iOrgUnitService=OpalInterfacesFactory.instance().getIOrgUnitService();
			System.out.println(iOrgUnitService.getRootBaseOrg().getOrgName().toString());
			List<TreeJson> list=iOrgUnitService.getBaseOrgChilds("1");
			for( TreeJson tree:list){
				System.out.println(tree.getText().toString());
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@RequestMapping(value = "/rest/{p1}/{p2}", method = RequestMethod.GET)
	public @ResponseBody JSONResponse  restTest(HttpServletRequest request, @PathVariable String p1,@PathVariable String p2) throws Exception {
		System.out.println("参数01="+p1);
		System.out.println("参数01="+p2);
		   JSONResponse jsonResponse = new JSONResponse();
		   jsonResponse.setSuccess(true);
		   jsonResponse.setReturnObject("sf是否");
		   return jsonResponse;
	}
	
	@RequestMapping(method = RequestMethod.GET)
	public ModelAndView init(HttpServletRequest request, Locale locale) throws Exception {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("/base/common/common");
		// messageSource is inherited from BaseController; the title is resolved in the request's
		// locale.
		mv.addObject("pageTitle",messageSource.getMessage("base.common.title",null, locale));
		return mv;
	}
	
	/**
	 * 生成 MENU_ICON 的样式文件
	 * 
	 * @param request
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/menuIconGenerate", method = RequestMethod.POST)
	public JSONResponse menuIconGenerate( HttpServletRequest request ) {
		JSONResponse jsonResponse = new JSONResponse();
		try {
			// The CSS file is regenerated only when the MENU_ICON list is non-empty, yet an empty
			// list still reports success. Any exception is reported as success false with no
			// message.
			List<CodeModel> codeModels = iCodeParamService.getChildCodesByName("MENU_ICON");
			if( !BaseUtils.isListEmpty(codeModels)){
				BaseFileUtils.generateMenuIconCssFile(request, codeModels);
			}
			jsonResponse.setSuccess(true);
		} catch(Exception e){
			jsonResponse.setSuccess(false);
		}
		return jsonResponse;
	}
	
	
	@ResponseBody
	@RequestMapping(value = "/uploadFile", method = RequestMethod.POST)
	public void uploadFile(HttpServletRequest request, HttpServletResponse response) throws Exception{
		String param001=request.getParameter("param001");
		System.out.println("上传参数为：param001="+param001);
		// 512000 (500 × 1024 bytes) is passed in as the size limit. The FTP upload runs only when
		// exactly one file comes back and it is marked successful.
		long maxSize=512000;
		List<FileBean> fileBeans = FileOperateUtil.uploadTempFile(request, response, maxSize, false);
		if( fileBeans!=null && fileBeans.size()==1 ){
			FileBean fileBean = fileBeans.get(0);
			if( fileBean.isSuccess()){
				ftpService.upload("admin01", "0000111", "101", "", fileBean.getName(), fileBean.getFileByte(), "测试上传文件！");
			}
		}
		
		// The method returns void, so the JSON reply is serialized by hand with Jackson onto the
		// response stream. It always reports success, even when no file was uploaded.
		JSONResponse jsonResponse = new JSONResponse();
		jsonResponse.setReturnObject("上传成功！");
		try {
			jsonResponse.setSuccess(true);
		} catch(Exception e){
			jsonResponse.setSuccess(false);
		}
		ObjectMapper mapper = new ObjectMapper();
		mapper.writeValue(response.getOutputStream(), jsonResponse);
	}
}
