/*
 * A transactional Spring service that passes a caller-supplied SQL string and its positional
 * arguments straight to the injected common DAO, and returns the DAO's list of maps unchanged.
 */
package com.xc.opal.common.bizc.impl;

import com.xc.opal.common.bizc.ICommonBizc;
import com.xc.opal.common.dao.ICommonDao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CommonBizcImpl implements ICommonBizc {
	
	@Autowired
	ICommonDao iCommonDao;

	@Override
	public List<Map<String, Object>> getSqlData(String sql, Object... model) {
		return iCommonDao.getSqlData(sql, model);
	}

}
