package com.xc.opal.common.bizc;

import java.util.List;
import java.util.Map;

/**
 * 
 * 公共接口服务
 */

public interface ICommonBizc {
	
	/**
	 * 执行SQL语句,所有使用该功能的SQL需在业务中进行参数
	 * @param sql
	 * @param model
	 * @return
	 */
	public List<Map<String, Object>> getSqlData(String sql, Object... model);
	
}
