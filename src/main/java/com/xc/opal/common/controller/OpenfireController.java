/*
 * A Spring MVC controller that answers GET /base/openfire with the infoWindow view and a fixed
 * page title. It does not extend BaseController, so the title is not resolved through a message
 * source or the request locale.
 */
package com.xc.opal.common.controller;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/base/openfire")
public class OpenfireController {
	
	private static Logger logger = LoggerFactory.getLogger(OpenfireController.class);
	
	@RequestMapping(method = RequestMethod.GET)
	public ModelAndView init(HttpServletRequest request, Locale locale) throws Exception {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("/base/openfire/infoWindow");
		mv.addObject("pageTitle","消息列表");
		return mv;
	}
}
