/*
 * Runs a given SQL query through Spring's JdbcTemplate and returns the rows as maps.
 */
package com.xc.opal.common.dao.impl;

import com.xc.opal.common.dao.ICommonDao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * @Description: 通用Dao实现类
 */
@Repository
public class CommonDaoImpl implements ICommonDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * 根据sql查询获取数据
	 * @param sql
	 * @param args
	 * @return
	 */
	@Override
	public List<Map<String, Object>> getSqlData(String sql, Object... args){
		// Returns one map per row, keyed by column label. args bind to the ? placeholders in
		// order, and an empty varargs array binds none.
		return jdbcTemplate.queryForList(sql, args);
	}
}
