package com.xc.opal.common.dao;

import java.util.List;
import java.util.Map;

/**
 * @Description: 通用Dao
 */
public interface ICommonDao {

	/**
	 * 根据sql查询获取数据
	 * @param sql
	 * @param args
	 * @return
	 */
	List<Map<String, Object>> getSqlData(String sql, Object... args);
}
