/*
 * Loads an Excel template definition by name from p_template_excel and the cell definitions
 * belonging to a template from p_template_excel_cell, copying rows onto model objects through an
 * injected JdbcTemplate. The two lookups are independent, and neither calls the other.
 */
package com.xc.opal.common.dao.impl;

import com.xc.opal.common.dao.ITemplateExcelDao;
import com.xc.opal.model.report.TemplateExcelCellModel;
import com.xc.opal.model.report.TemplateExcelModel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Repository;

@Repository
public class TemplateExcelDaoImpl implements ITemplateExcelDao {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Returns the cells whose template_cell_id equals the given id, sorted by seq so callers
     * receive them in configured order; no match gives an empty list.
     */
    @Override
    public List<TemplateExcelCellModel> getChildTemplateExcelCellModels(String templateExcelId) {
        String sqlString = "SELECT p_template_excel_cell.id, template_cell_id, title, description, seq, data_type,\n"
                + " data_formart, bean_field, is_primary_field,cell_width\n"
                + "FROM p_template_excel_cell\n"
                + " WHERE p_template_excel_cell.template_cell_id = ? ORDER BY seq";
        final List<TemplateExcelCellModel> cellModels = new ArrayList<TemplateExcelCellModel>();
        // The list is final so the anonymous row handler can add one new model per row to it.
        jdbcTemplate.query(sqlString, new RowCallbackHandler() {

            @Override
            public void processRow(ResultSet rs) throws SQLException {
                TemplateExcelCellModel cellModel = new TemplateExcelCellModel();
                // getInt maps SQL NULL to 0, so a cell with no seq or cell_width comes back with
                // 0.
                cellModel.setId(rs.getInt("id"));
                cellModel.setBeanField(rs.getString("bean_field"));
                cellModel.setDataFormart(rs.getString("data_formart"));
                cellModel.setDataType(rs.getString("data_type"));
                cellModel.setDescription(rs.getString("description"));
                cellModel.setIsPrimaryField(rs.getString("is_primary_field"));
                cellModel.setSeq(rs.getInt("seq"));
                cellModel.setTemplateCellId(rs.getInt("template_cell_id"));
                cellModel.setTitle(rs.getString("title"));
                cellModel.setCellWidth(rs.getInt("cell_width"));
                cellModels.add(cellModel);
            }
        }, templateExcelId);
        return cellModels;
    }

    /**
     * Finds a template by its name column. Each row overwrites the same model, so several matches
     * leave the last row's values, and no match returns an empty model rather than null.
     */
    @Override
    public TemplateExcelModel getTemplateExcelModel(String templateName) {
        String sqlString = "SELECT p_template_excel.id, p_template_excel.NAME, p_template_excel.title,\n"
                + " p_template_excel.parent_id, p_template_excel.description,\n"
                + " p_template_excel.bean_name,file_name\n"
                + "FROM p_template_excel\n"
                + " WHERE p_template_excel.name = ?";
        final TemplateExcelModel templateExcelModel = new TemplateExcelModel();
        jdbcTemplate.query(sqlString, new RowCallbackHandler() {

            @Override
            public void processRow(ResultSet rs) throws SQLException {
                templateExcelModel.setId(rs.getInt("id"));
                templateExcelModel.setBeanName(rs.getString("bean_name"));
                templateExcelModel.setDescription(rs.getString("description"));
                templateExcelModel.setName(rs.getString("name"));
                // A NULL parent_id reads as 0 through getInt, so 0 cannot be told apart from a
                // missing parent here.
                templateExcelModel.setParentId(rs.getInt("parent_id"));
                templateExcelModel.setTitle(rs.getString("title"));
                templateExcelModel.setFileName(rs.getString("file_name"));
            }
        }, templateName);
        return templateExcelModel;
    }

}
