/*
 * Answers parameter and code lookups with plain SQL through a JdbcTemplate and maps each code row
 * by hand.
 */
package com.xc.opal.code.service.impl;

import com.xc.opal.code.service.ICodeParameterService;
import com.xc.opal.model.code.CodeModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Parameters and codes read from the database.
 */
@Service
public class CodeParameterServiceImpl implements ICodeParameterService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public String getParameterValue(String parameterName) {
		// queryForList rather than queryForObject, so a missing parameter gives null instead of an
		// exception; with duplicate names the first row returned wins, in no set order.
		List<String> values = jdbcTemplate.queryForList("SELECT param_value FROM sp_parameter WHERE param_name = ?",
				String.class, parameterName);
		return values.isEmpty() ? null : values.get(0);
	}

	@Override
	public List<CodeModel> getChildCodesByName(String codeName) {
		// Self-join: p is the parent picked by name and c its children; ties in seq fall back to
		// id so the order is stable, and parents sharing a name pool their children.
		String sql = "SELECT c.id, c.parent_id, c.code_name, c.code_value, c.seq FROM sp_code c"
				+ " JOIN sp_code p ON c.parent_id = p.id WHERE p.code_name = ? ORDER BY c.seq, c.id";
		return jdbcTemplate.query(sql, (rs, rowNum) -> {
			CodeModel codeModel = new CodeModel();
			codeModel.setId(rs.getString("id"));
			codeModel.setParentId(rs.getString("parent_id"));
			codeModel.setCodeName(rs.getString("code_name"));
			codeModel.setCodeValue(rs.getString("code_value"));
			// getInt gives 0 when seq is SQL NULL, so such codes sort with seq 0.
			codeModel.setSeq(rs.getInt("seq"));
			return codeModel;
		}, codeName);
	}
}
