/*
 * Reads and writes uploaded-file metadata in the SP_UPLOAD_FILE_MANAGER table through Spring's
 * JdbcTemplate, binding caller values as ? parameters. Each query maps result columns onto a fresh
 * SpFtp per row, with the ID column aliased FTP_ID so every mapper reads it under that name.
 * Single-record lookups collect rows into a local list and then pick from it, while list lookups
 * return all rows, empty when nothing matches. Record IDs are random UUID strings created in
 * uploadSave.
 */
package com.xc.opal.common.ftp.dao.impl;

import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.base.utils.DateUtils;
import com.xc.opal.common.ftp.dao.IFtpDao;
import com.xc.opal.model.ftp.SpFtp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Repository;

@Repository
public class FtpDao implements IFtpDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * 
	 * 方法说明：删除
	 */
	@Override
	public void deleteFtp(String ftpId) {
		String sql = "DELETE FROM SP_UPLOAD_FILE_MANAGER WHERE ID = ?";
		// An ID that matches no row is not an error; the update simply affects zero rows.
		jdbcTemplate.update(sql, new Object[] { ftpId });
	}

	/**
	 * 方法说明：获取单条
	 */
	@Override
	public SpFtp getUploadFileBean(SpFtp bsFtp) {
		// Only bsFtp.getFtpId() is used; create_time is read as a timestamp and formatted in Java
		// by DateUtils, while file_size is read as a string.
		String sql = "SELECT ID FTP_ID, " + "BUSINESS_TYPE,"
				+ "BUSINESS_ID," + "RELATIVE_PATH," + "REMARK,"
				+ "ORIGINAL_NAME," + "STORAGE_NAME,"
				+ "a.create_time,a.create_user,a.file_size"
				+ " FROM SP_UPLOAD_FILE_MANAGER a WHERE a.ID = ?";
		// Final so the anonymous RowCallbackHandler, called once per result row, can add to it.
		final List<SpFtp> ftps = new ArrayList<SpFtp>();

		jdbcTemplate.query(sql, new RowCallbackHandler() {
			public void processRow(ResultSet rs) throws SQLException {
				SpFtp spFtp = new SpFtp();
				spFtp.setFtpId(rs.getString("FTP_ID"));
				spFtp.setBusinessType(rs.getString("BUSINESS_TYPE"));
				spFtp.setBusinessId(rs.getString("BUSINESS_ID"));
				spFtp.setRelativePath(rs.getString("RELATIVE_PATH"));
				spFtp.setRemark(rs.getString("REMARK"));
				spFtp.setOriginalName(rs.getString("ORIGINAL_NAME"));
				spFtp.setStorageName(rs.getString("STORAGE_NAME"));
				spFtp.setCreateUser(rs.getString("create_user"));
				spFtp.setFileSize(rs.getString("file_size"));
				spFtp.setCreateTime(DateUtils.timestampToStr(rs.getTimestamp("create_time"), null));
				ftps.add(spFtp);
			}
		}, new Object[] { bsFtp.getFtpId() });
		// Returns an SpFtp only when exactly one row matched; zero rows, or two rows sharing the
		// ID, both give null, so callers must handle null.
		if (ftps != null && ftps.size() == 1) {
			return ftps.get(0);
		}
		return null;
	}

	@Override
	public List<SpFtp> getUploadFileList(SpFtp bsFtp) {
		// Filters by bsFtp.getBusinessId() only. Here the database formats the creation time with
		// TO_CHAR into a 'YYYY-MM-DD HH24:MI:SS' string, and file_size is not selected, so
		// fileSize stays unset on these results.
		String sql = "SELECT ID FTP_ID," + "BUSINESS_TYPE," + "BUSINESS_ID,"
				+ "RELATIVE_PATH," + "REMARK," + "ORIGINAL_NAME,"
				+ "STORAGE_NAME, '下载' LOAD_BUTTON,'删除' DELETE_BUTTON,"
				+ "TO_CHAR(CREATE_TIME,'YYYY-MM-DD HH24:MI:SS') CREATE_TIME,"
				+ "CREATE_USER" + " FROM SP_UPLOAD_FILE_MANAGER "
				+ "WHERE BUSINESS_ID = ?";
		// JdbcTemplate collects the SpFtp built for each row into the returned list, which is
		// empty when no row matches.
		return jdbcTemplate.query(sql, (rs, rowNum) -> {
			SpFtp spFtp = new SpFtp();
			spFtp.setFtpId(rs.getString("FTP_ID"));
			spFtp.setBusinessType(rs.getString("BUSINESS_TYPE"));
			spFtp.setBusinessId(rs.getString("BUSINESS_ID"));
			spFtp.setRelativePath(rs.getString("RELATIVE_PATH"));
			spFtp.setRemark(rs.getString("REMARK"));
			spFtp.setOriginalName(rs.getString("ORIGINAL_NAME"));
			spFtp.setStorageName(rs.getString("STORAGE_NAME"));
			spFtp.setCreateTime(rs.getString("CREATE_TIME"));
			spFtp.setCreateUser(rs.getString("CREATE_USER"));
			return spFtp;
		}, bsFtp.getBusinessId());
	}

	@Override
	public void updateBusinessId(String oldBusinessId, String newBusinessId, String businessType) {
		String sql = " UPDATE SP_UPLOAD_FILE_MANAGER "
				+ "SET BUSINESS_ID = ? WHERE BUSINESS_ID = ? and BUSINESS_TYPE = ? ";
		// Array order must follow the placeholders: new id first, then old id, then type.
		jdbcTemplate.update(sql, new Object[] { newBusinessId, oldBusinessId, businessType });
	}

	@Override
	public String uploadSave(String businessId, String businessType, String relativePath, String originalName,
			String storageName, String userNo, String remark, long fileSize) {
		// Column list and value array must stay aligned; REMARK is bound to remark and CREATE_USER
		// to userNo, the reverse of their order in the method signature.
		StringBuffer sql = new StringBuffer();
		sql.append(" INSERT INTO SP_UPLOAD_FILE_MANAGER ");
		sql.append("    (ID,BUSINESS_TYPE, ");
		sql.append("    BUSINESS_ID, ");
		sql.append("    RELATIVE_PATH, ");
		sql.append("    ORIGINAL_NAME, ");
		sql.append("    STORAGE_NAME, ");
		sql.append("    REMARK,CREATE_USER,file_size) ");
		sql.append(" VALUES ");
		sql.append("   ( ?,?, ?, ?, ?, ?, ?,?,?) ");
		// The ID is a 36-character UUID string made here, not by the database, so it can be
		// returned to the caller after the insert.
		String uid = UUID.randomUUID().toString();
		jdbcTemplate.update(sql.toString(),
				new Object[] { uid, businessType, businessId, relativePath, originalName, storageName, remark, userNo,
						fileSize });
		return uid;
	}

	@Override
	public SpFtp getUploadFile(String businessId, String fileName) {
		// Matches business id and original file name together, so two uploads with the same name
		// under one business id both match.
		String sql = "SELECT a.id FTP_ID,a.business_type,a.business_id,a.relative_path,a.original_name,\n"
				+ "a.storage_name,a.remark,a.create_time,a.create_user,a.file_size FROM SP_UPLOAD_FILE_MANAGER a\n"
				+ "WHERE a.business_id=? and a.original_name=?";
		final List<SpFtp> ftps = new ArrayList<SpFtp>();

		jdbcTemplate.query(sql, new RowCallbackHandler() {
			public void processRow(ResultSet rs) throws SQLException {
				SpFtp spFtp = new SpFtp();
				spFtp.setFtpId(rs.getString("FTP_ID"));
				spFtp.setBusinessType(rs.getString("BUSINESS_TYPE"));
				spFtp.setBusinessId(rs.getString("BUSINESS_ID"));
				spFtp.setRelativePath(rs.getString("RELATIVE_PATH"));
				spFtp.setRemark(rs.getString("REMARK"));
				spFtp.setOriginalName(rs.getString("ORIGINAL_NAME"));
				spFtp.setStorageName(rs.getString("STORAGE_NAME"));
				spFtp.setCreateUser(rs.getString("create_user"));
				spFtp.setFileSize(rs.getString("file_size"));
				spFtp.setCreateTime(DateUtils.timestampToStr(rs.getTimestamp("create_time"), null));
				ftps.add(spFtp);
			}
		}, new Object[] { businessId, fileName });
		// Unlike getUploadFileBean, several matches are accepted and the first collected row wins;
		// with no ORDER BY, which row that is depends on the database.
		if (ftps != null && ftps.size() > 0) {
			return ftps.get(0);
		}
		return null;
	}

	@Override
	public List<SpFtp> getUploadFileListByBuninessId(String businessId) {
		String sql = "SELECT a.id FTP_ID,a.business_type,a.business_id,a.relative_path,a.original_name,\n"
				+ "a.storage_name,a.remark,a.create_time,a.create_user,a.file_size FROM SP_UPLOAD_FILE_MANAGER a\n"
				+ "WHERE a.business_id=?";
		final List<SpFtp> ftps = new ArrayList<SpFtp>();

		jdbcTemplate.query(sql, new RowCallbackHandler() {
			public void processRow(ResultSet rs) throws SQLException {
				SpFtp spFtp = new SpFtp();
				spFtp.setFtpId(rs.getString("FTP_ID"));
				spFtp.setBusinessType(rs.getString("BUSINESS_TYPE"));
				spFtp.setBusinessId(rs.getString("BUSINESS_ID"));
				spFtp.setRelativePath(rs.getString("RELATIVE_PATH"));
				spFtp.setRemark(rs.getString("REMARK"));
				spFtp.setOriginalName(rs.getString("ORIGINAL_NAME"));
				spFtp.setStorageName(rs.getString("STORAGE_NAME"));
				spFtp.setCreateUser(rs.getString("create_user"));
				spFtp.setFileSize(rs.getString("file_size"));
				spFtp.setCreateTime(DateUtils.timestampToStr(rs.getTimestamp("create_time"), null));
				ftps.add(spFtp);
			}
		}, new Object[] { businessId });
		// Never null: an empty list when no record has this business id.
		return ftps;
	}

	@Override
	public List<SpFtp> getUploadFileListByFpId(String[] ftpId) {
		// The IN list text comes from BaseUtils.getArrayParaForSql and the same ftpId array is
		// then bound as the query arguments, so that text must hold exactly one placeholder per
		// element for binding to line up.
		String sql = new StringBuilder(
				"SELECT a.id FTP_ID,a.business_type,a.business_id,a.relative_path,a.original_name,\n"
						+ "a.storage_name,a.remark,a.create_time,a.create_user,a.file_size FROM SP_UPLOAD_FILE_MANAGER a\n"
						+ "WHERE a.id IN ")
								.append(BaseUtils.getArrayParaForSql(ftpId)).toString();
		final List<SpFtp> ftps = new ArrayList<SpFtp>();

		jdbcTemplate.query(sql, ftpId, new RowCallbackHandler() {
			public void processRow(ResultSet rs) throws SQLException {
				SpFtp spFtp = new SpFtp();
				spFtp.setFtpId(rs.getString("FTP_ID"));
				spFtp.setBusinessType(rs.getString("BUSINESS_TYPE"));
				spFtp.setBusinessId(rs.getString("BUSINESS_ID"));
				spFtp.setRelativePath(rs.getString("RELATIVE_PATH"));
				spFtp.setRemark(rs.getString("REMARK"));
				spFtp.setOriginalName(rs.getString("ORIGINAL_NAME"));
				spFtp.setStorageName(rs.getString("STORAGE_NAME"));
				spFtp.setCreateUser(rs.getString("create_user"));
				spFtp.setFileSize(rs.getString("file_size"));
				spFtp.setCreateTime(DateUtils.timestampToStr(rs.getTimestamp("create_time"), null));
				ftps.add(spFtp);
			}
		});
		// Rows come back in database order, not necessarily ftpId order, and ids with no row are
		// simply absent.
		return ftps;
	}
}
