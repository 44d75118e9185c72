package com.xc.opal.base.web;

import com.xc.opal.model.base.SystemConfig;
import com.xc.opal.model.code.CodeModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Files that the program writes under its deploy path.
 */
public class BaseFileUtils {

	/** The menu icon style sheet, relative to the deploy path. */
	public static final String MENU_ICON_CSS = "css/menuIcon.css";

	/**
	 * Writes one CSS rule a code: the code name is the class, the code value the icon's path in
	 * the web application.
	 */
	public static File generateMenuIconCssFile(HttpServletRequest request, List<CodeModel> codeModels)
			throws IOException {
		StringBuilder css = new StringBuilder();
		for (CodeModel codeModel : codeModels) {
			// Code names go into the selector as they are, so each must be a valid CSS class name.
			css.append('.').append(codeModel.getCodeName()).append(" { background: url('")
					.append(request.getContextPath()).append('/').append(codeModel.getCodeValue())
					.append("') no-repeat center center; }\n");
		}
		File file = new File(SystemConfig.instance().getAppDeployPath(), MENU_ICON_CSS);
		// Creates the css directory when missing; Files.write then replaces the whole file.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), css.toString().getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
