/*
 * Stores messages in sp_message through JdbcTemplate: saving, marking read, paged search, deletion
 * and unread lists per receiver and application. Every read shares one column list and one row
 * mapper. The class-level Transactional annotation makes each public call run in a transaction.
 */
package com.xc.opal.common.openfire.bizc.impl;

import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.base.utils.DateUtils;
import com.xc.opal.common.openfire.bizc.IOpenfireBizc;
import com.xc.opal.model.json.GridJson;
import com.xc.opal.model.openfire.MsgModel;
import com.xc.opal.model.openfire.SpMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The message store, kept in sp_message; a message is unread ("N") until it is read ("Y").
 */
@Service
@Transactional
public class OpenfireBizcImpl implements IOpenfireBizc {

	/** Message type of mails. */
	public static final String MSG_TYPE_MAIL = "EMAIL";

	/**
	 * COLUMNS has no WHERE clause, so each query appends its own filter and order.
	 */
	private static final String COLUMNS = "SELECT id, app_id, msg_title, msg_content, msg_type, send_name, receive_name,"
			+ " is_read, send_time FROM sp_message";

	private static final RowMapper<MsgModel> MSG_MAPPER = (rs, rowNum) -> {
		MsgModel msg = new MsgModel();
		msg.setId(rs.getString("id"));
		msg.setAppId(rs.getString("app_id"));
		msg.setMsgTitle(rs.getString("msg_title"));
		msg.setMsgContent(rs.getString("msg_content"));
		msg.setMsgType(rs.getString("msg_type"));
		msg.setSendName(rs.getString("send_name"));
		msg.setReceiveName(rs.getString("receive_name"));
		msg.setIsRead(rs.getString("is_read"));
		// send_time becomes "yyyy-MM-dd HH:mm:ss" text, or null when the column is null.
		msg.setSendTime(DateUtils.timestampToStr(rs.getTimestamp("send_time"), null));
		return msg;
	};

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public void saveMessge(SpMsg msg, String receiveName) {
		// A new row gets a random UUID id, starts unread ('N') and takes the database's NOW() as
		// send time; the receiver is the argument, not a field of msg.
		jdbcTemplate.update("INSERT INTO sp_message (id, app_id, msg_title, msg_content, msg_type, send_name,"
				+ " receive_name, is_read, send_time) VALUES (?, ?, ?, ?, ?, ?, ?, 'N', NOW())",
				UUID.randomUUID().toString(), msg.getAppId(), msg.getMsgTitle(), msg.getMsgContent(), msg.getMsgType(),
				msg.getSendName(), receiveName);
	}

	@Override
	public void updateGetMessage(String id) {
		jdbcTemplate.update("UPDATE sp_message SET is_read = 'Y' WHERE id = ?", id);
	}

	@Override
	public GridJson getMessageQueryData(String isRead, String pageNumber, String pageSize, String messageType) {
		// "1 = 1" lets each optional filter start with AND; blank filters are skipped, and one
		// params list serves both the count and the page query.
		StringBuilder where = new StringBuilder(" WHERE 1 = 1");
		List<Object> params = new ArrayList<Object>();
		if (StringUtils.isNotBlank(isRead)) {
			where.append(" AND is_read = ?");
			params.add(isRead);
		}
		if (StringUtils.isNotBlank(messageType)) {
			where.append(" AND msg_type = ?");
			params.add(messageType);
		}
		GridJson gridJson = new GridJson();
		// The count runs before the paging values join params, so it binds only the filter values.
		gridJson.setTotal(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM sp_message" + where, Long.class,
				params.toArray()));
		int size = Integer.parseInt(pageSize);
		params.add(size);
		// Offset = (page - 1) * size: page 3 of size 20 skips 40 rows; page text that is not a
		// number throws NumberFormatException.
		params.add((Integer.parseInt(pageNumber) - 1) * size);
		// id after send_time keeps the order stable when send times tie, so consecutive pages
		// neither overlap nor skip rows.
		gridJson.setRows(jdbcTemplate.query(COLUMNS + where + " ORDER BY send_time DESC, id LIMIT ? OFFSET ?",
				MSG_MAPPER, params.toArray()));
		return gridJson;
	}

	@Override
	public void deleteMessage(String ids) {
		// ids is comma-separated: "a,b,c" gives three values and "IN (?,?,?)", each bound as its
		// own parameter.
		String[] idArray = ids.split(",");
		jdbcTemplate.update("DELETE FROM sp_message WHERE id IN " + BaseUtils.getArrayParaForSql(idArray),
				(Object[]) idArray);
	}

	@Override
	public void setMsgState(String ids) {
		String[] idArray = ids.split(",");
		jdbcTemplate.update("UPDATE sp_message SET is_read = 'Y' WHERE id IN " + BaseUtils.getArrayParaForSql(idArray),
				(Object[]) idArray);
	}

	@Override
	public List<MsgModel> getNoreadMessage(String userAccount, String appId) {
		return jdbcTemplate.query(COLUMNS + " WHERE receive_name = ? AND app_id = ? AND is_read = 'N'"
				+ " ORDER BY send_time DESC, id", MSG_MAPPER, userAccount, appId);
	}

	@Override
	public List<MsgModel> getNoreadEmail(String userAccount, String appId) {
		// Same as getNoreadMessage, narrowed to msg_type "EMAIL".
		return jdbcTemplate.query(COLUMNS + " WHERE receive_name = ? AND app_id = ? AND is_read = 'N'"
				+ " AND msg_type = ? ORDER BY send_time DESC, id", MSG_MAPPER, userAccount, appId, MSG_TYPE_MAIL);
	}
}
