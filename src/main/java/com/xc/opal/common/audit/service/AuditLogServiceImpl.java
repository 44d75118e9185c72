/*
 * Stores and pages audit records in sp_audit_log through the jdbcTemplateAudit template. Each
 * insert binds thirteen record fields plus a year-month number, while the database supplies the id
 * and audit time. Reads return the newest rows first.
 */
package com.xc.opal.common.audit.service;

import com.xc.opal.common.audit.AuditLogging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 日志service的实现
 *
 */
@Service
public class AuditLogServiceImpl implements IAuditLogService {
	@Autowired
	private JdbcTemplate jdbcTemplateAudit;
	
	@Override
	public List<AuditLogging> getAuditLoggingList(String pageNum, String pageSize) {
		// Both arguments must be numeric strings, and pageNum is 1-based: page 3 with size 20
		// gives OFFSET 40 and LIMIT 20.
		int size = Integer.parseInt(pageSize);
		// Sorting by id after audit_time keeps rows with equal times in a fixed order across
		// pages.
		String sql = "SELECT * FROM sp_audit_log ORDER BY audit_time DESC, id LIMIT ? OFFSET ?";
		// The mapper fills the same fields the insert binds; id and audit_time are not copied into
		// the record.
		return jdbcTemplateAudit.query(sql, (rs, rowNum) -> {
			AuditLogging log = new AuditLogging();
			log.setAuditType(rs.getString("audit_type"));
			log.setBusinessType(rs.getString("business_type"));
			log.setAuditContent(rs.getString("audit_content"));
			log.setBusinessStartTime(rs.getString("business_start_time"));
			log.setBusinessEndTime(rs.getString("business_end_time"));
			log.setUserId(rs.getString("user_id"));
			log.setUserAccount(rs.getString("user_account"));
			log.setUserName(rs.getString("user_name"));
			log.setClientIp(rs.getString("client_ip"));
			log.setClientMac(rs.getString("client_mac"));
			log.setServerIp(rs.getString("server_ip"));
			log.setServerPort(rs.getString("server_port"));
			log.setServerName(rs.getString("server_name"));
			return log;
		}, size, (Integer.parseInt(pageNum) - 1) * size);
	}

	@Override
	public void addAuditLogging(AuditLogging log) {
		
		 List<Object> params = new ArrayList<Object>();
		 
		 // Order must follow the table's column order, since the insert names no columns: id,
		 // these three fields, the audit time, then the remaining ten fields and the year-month.
		 params.add(log.getAuditType());
		 params.add(log.getBusinessType());
		 params.add(log.getAuditContent());
		 params.add(log.getBusinessStartTime());
		 params.add(log.getBusinessEndTime());
		 params.add(log.getUserId());
		 params.add(log.getUserAccount());
		 params.add(log.getUserName());
		 params.add(log.getClientIp());
		 params.add(log.getClientMac());
		 params.add(log.getServerIp());
		 params.add(log.getServerPort());
		 params.add(log.getServerName());
		 //增加年月的处理
		 params.add(getYMD());
		 
		 jdbcTemplateAudit.update("insert into sp_audit_log values(UUID(),?,?,?,SYSDATE(),?,?,?,?,?,?,?,?,?,?,?)",params.toArray());
	}
	
	/**
	 * Formats the database's current time as a six-digit year-then-month string and parses it to
	 * an int, so it follows the database clock like SYSDATE() in the insert.
	 */
	private int getYMD(){
		
		String sql = "SELECT date_format(SYSDATE(),'%Y%m') as ymd from dual";
		Map<String, Object> map = jdbcTemplateAudit.queryForMap(sql);
		// When no value comes back, a fixed fallback number is used instead.
		if(map == null || map.get("ymd") == null){
			return 201607;
		}
		// The cast expects the driver to return date_format output as a String.
		String obj = (String)map.get("ymd");
		return Integer.parseInt(obj);
	};

}
