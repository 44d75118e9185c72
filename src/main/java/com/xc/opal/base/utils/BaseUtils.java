package com.xc.opal.base.utils;

import com.xc.opal.model.code.CodeModel;
import com.xc.opal.model.json.SelectJson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

/**
 * Small helpers shared by the program.
 */
public class BaseUtils {

	/**
	 * The client's address: the first address of X-Forwarded-For when a proxy set it, else the
	 * remote address.
	 */
	public static String getClientIpAddr(HttpServletRequest request) {
		// The header lists the client first and then each proxy, as "client, proxy1, proxy2";
		// "unknown" counts as absent.
		String ip = request.getHeader("X-Forwarded-For");
		if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
			return ip.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}

	public static boolean isListEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * "Y" (any case) and "1" are true, anything else false.
	 */
	public static boolean getTrueFalse(String flag) {
		return "Y".equalsIgnoreCase(flag) || "1".equals(flag);
	}

	/**
	 * The placeholder list of an IN clause: "(?,?,?)" for three ids.
	 */
	public static String getArrayParaForSql(Object[] ids) {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < ids.length; i++) {
			// One placeholder per id, so the values must be bound in the same number and order.
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.append(")").toString();
	}

	/**
	 * Codes as choices: the code value is the id, the code name the text.
	 */
	public static List<SelectJson> getSelectData(List<CodeModel> codeModels, boolean isSingle) {
		List<SelectJson> selectJsons = new ArrayList<SelectJson>();
		for (CodeModel codeModel : codeModels) {
			selectJsons.add(newSelectJson(codeModel.getCodeValue(), codeModel.getCodeName()));
		}
		return selectJsons;
	}

	/**
	 * SQL rows as choices: the first column is the id, the second the text.
	 */
	public static List<SelectJson> getSelectDataMap(List<Map<String, Object>> sqlDatas, boolean isSingle) {
		List<SelectJson> selectJsons = new ArrayList<SelectJson>();
		for (Map<String, Object> row : sqlDatas) {
			// Takes the columns by position, so each row's map must keep the column order of the
			// SQL.
			Iterator<Object> values = row.values().iterator();
			Object id = values.next();
			// A one-column row uses its single value as the text as well.
			Object text = values.hasNext() ? values.next() : id;
			// String.valueOf turns a null column into the text "null".
			selectJsons.add(newSelectJson(String.valueOf(id), String.valueOf(text)));
		}
		return selectJsons;
	}

	private static SelectJson newSelectJson(String id, String text) {
		SelectJson selectJson = new SelectJson();
		selectJson.setId(id);
		selectJson.setText(text);
		return selectJson;
	}

	public static void errorLog(Logger logger, String msg, Throwable e) {
		logger.error(msg, e);
	}

	/**
	 * This application's id, APPLICATION_ID of the settings.
	 */
	public static String getApplicationId() {
		// Null when the settings have no APPLICATION_ID.
		return ApplicationPropertyUtils.getContextProperty("APPLICATION_ID");
	}
}
