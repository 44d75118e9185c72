/*
 * A Spring MVC controller whose GET /base/reportConfig renders the /base/report/reportConfig view
 * with a localized title and a URL prefix.
 */
package com.xc.opal.common.controller;

import com.xc.opal.base.web.BaseController;
import com.xc.opal.code.service.ICodeParameterService;
import com.xc.opal.common.bizc.IReportBizc;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/base/reportConfig")
public class ReportConfigController extends BaseController {
	
	private static Logger logger = LoggerFactory.getLogger(ReportConfigController.class);
	
	@Autowired
	IReportBizc iReportService;
	
	@Autowired
	ICodeParameterService iCodeService;
	
	@RequestMapping(method = RequestMethod.GET)
	public ModelAndView init(HttpServletRequest request, Locale locale) throws Exception {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("/base/report/reportConfig");
		// pageUrlPrefix repeats this controller's own mapping with a trailing slash. It is handed
		// to the view along with the title looked up under base.reportConfig.title in the
		// request's locale, through BaseController's messageSource.
		mv.addObject("pageUrlPrefix","/base/reportConfig/");
		mv.addObject("pageTitle",messageSource.getMessage("base.reportConfig.title",null, locale));
		return mv;
	}
}
