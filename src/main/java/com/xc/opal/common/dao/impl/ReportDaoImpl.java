/*
 * Reads report definitions from p_report and their column and filter metadata from p_report_field
 * and p_report_query_field through one injected JdbcTemplate, copying each row onto model objects.
 * getReportQueryData ties these together. It loads a report's stored query and lets
 * getFinalQuerySql append an AND condition with a bind placeholder for each filled-in filter,
 * collecting the bind values in the same order. It then adds the stored order clause, runs the
 * result, and turns every row into a map keyed by the configured column names via
 * getRecordFieldValue. Nothing is cached, so each data request reruns the three metadata queries.
 */
package com.xc.opal.common.dao.impl;

import com.xc.opal.base.utils.BaseUtils;
import com.xc.opal.base.utils.DateUtils;
import com.xc.opal.common.dao.IReportDao;
import com.xc.opal.model.report.ReportFieldModel;
import com.xc.opal.model.report.ReportModel;
import com.xc.opal.model.report.ReportQueryFieldModel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Repository;

@Repository
public class ReportDaoImpl implements IReportDao {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Looks up one report by id. The row handler runs once per row and each call overwrites the
     * same model, so with several matches the last row wins, and with no match an empty
     * ReportModel, not null, is returned.
     */
    @Override
    public ReportModel getReport(String reportId) {
        String sqlString = "SELECT id,NAME, title, description, grid_width, grid_height, query_sql, is_paging, is_rownum,order_sql,\n"
                + " paging_count,id_field FROM p_report WHERE id = ?";
        // Declared final so the anonymous handler can fill it, since the handler has no other way
        // to hand back a result.
        final ReportModel reportModel = new ReportModel();
        jdbcTemplate.query(sqlString, new RowCallbackHandler() {

            @Override
            public void processRow(ResultSet rs) throws SQLException {
                reportModel.setId(rs.getInt("id"));
                reportModel.setName(rs.getString("NAME"));
                reportModel.setTitle(rs.getString("title"));
                reportModel.setDescription(rs.getString("description"));
                reportModel.setGridWidth(rs.getString("grid_width"));
                reportModel.setGridHeight(rs.getString("grid_height"));
                reportModel.setPagingCount(rs.getString("paging_count"));
                reportModel.setQuerySql(rs.getString("query_sql"));
                reportModel.setOrderSql(rs.getString("order_sql"));
                // The is_ flag columns are read as strings and turned into booleans by
                // BaseUtils.getTrueFalse.
                reportModel.setPaging(BaseUtils.getTrueFalse(rs.getString("is_paging")));
                reportModel.setRownum(BaseUtils.getTrueFalse(rs.getString("is_rownum")));
                reportModel.setIdField(rs.getString("id_field"));
            }
        }, reportId);
        return reportModel;
    }

    /**
     * Same column mapping as getReport but matched on the NAME column; the two row handlers must
     * be kept in step when p_report gains a column.
     */
    @Override
    public ReportModel getReportByName(String reportName) {
        String sqlString = "SELECT id,NAME, title, description, grid_width, grid_height, query_sql, is_paging, is_rownum,order_sql,\n"
                + " paging_count,id_field FROM p_report WHERE NAME = ?";
        final ReportModel reportModel = new ReportModel();
        jdbcTemplate.query(sqlString, new RowCallbackHandler() {

            @Override
            public void processRow(ResultSet rs) throws SQLException {
                reportModel.setId(rs.getInt("id"));
                reportModel.setName(rs.getString("NAME"));
                reportModel.setTitle(rs.getString("title"));
                reportModel.setDescription(rs.getString("description"));
                reportModel.setGridWidth(rs.getString("grid_width"));
                reportModel.setGridHeight(rs.getString("grid_height"));
                reportModel.setPagingCount(rs.getString("paging_count"));
                reportModel.setQuerySql(rs.getString("query_sql"));
                reportModel.setOrderSql(rs.getString("order_sql"));
                reportModel.setPaging(BaseUtils.getTrueFalse(rs.getString("is_paging")));
                reportModel.setRownum(BaseUtils.getTrueFalse(rs.getString("is_rownum")));
                reportModel.setIdField(rs.getString("id_field"));
            }
        }, reportName);
        return reportModel;
    }
    
    @Override
    public List<ReportFieldModel> getReportFields(String reportId) {
        // Sorted by is_frozen and then seq, so the returned list is grouped by the frozen flag and
        // keeps the configured display order within each group.
        String sqlString = "SELECT id, report_id,is_idfield, NAME, title, description, field_width, field_type, date_format,\n"
                + " js_formatter, js_sorter, is_sortable, seq, align, is_show, is_frozen, title_row,\n"
                + " title_colspan, title_rowspan FROM p_report_field WHERE report_id=? ORDER BY is_frozen,seq";
        // One new ReportFieldModel per row is added here; no matching rows gives an empty list.
        final List<ReportFieldModel> fieldModels = new ArrayList<ReportFieldModel>();
        jdbcTemplate.query(sqlString, new RowCallbackHandler() {

            @Override
            public void processRow(ResultSet rs) throws SQLException {
                ReportFieldModel reportFieldM = new ReportFieldModel();
                reportFieldM.setIdF(rs.getInt("id"));
                reportFieldM.setReportIdF(rs.getInt("report_id"));
                reportFieldM.setIdfieldF(BaseUtils.getTrueFalse(rs.getString("is_idfield")));
                reportFieldM.setNameF(rs.getString("NAME"));
                reportFieldM.setTitleF(rs.getString("title"));
                reportFieldM.setDescriptionF(rs.getString("description"));
                reportFieldM.setFieldWidthF(rs.getString("field_width"));
                reportFieldM.setFieldTypeF(rs.getString("field_type"));
                reportFieldM.setDateFormatF(rs.getString("date_format"));
                reportFieldM.setJsFormatterF(rs.getString("js_formatter"));
                reportFieldM.setJsSorterF(rs.getString("js_sorter"));
                reportFieldM.setSortableF(BaseUtils.getTrueFalse(rs.getString("is_sortable")));
                reportFieldM.setSeqF(rs.getString("seq"));
                reportFieldM.setAlignF(rs.getString("align"));
                reportFieldM.setShowF(BaseUtils.getTrueFalse(rs.getString("is_show")));
                reportFieldM.setFrozenF(BaseUtils.getTrueFalse(rs.getString("is_frozen")));
                reportFieldM.setTitleRowF(rs.getString("title_row"));
                reportFieldM.setTitleColspanF(rs.getString("title_colspan"));
                reportFieldM.setTitleRowspanF(rs.getString("title_rowspan"));
                fieldModels.add(reportFieldM);
            }
        }, reportId);
        return fieldModels;
    }
    
    @Override
    public List<ReportQueryFieldModel> getReportQueryFields(String reportId) {
        // Filters come back ordered by seq, which fixes the order in which getFinalQuerySql
        // appends conditions and bind values.
        String sqlString = "SELECT id, report_id, NAME, title, description, field_type, single_mul_code_name,field_table,\n"
                + "single_mul_sql, date_format,number_precision,number_length,\n"
                + "seq,isshow,default_value,isReadOnly\n"
                + "FROM p_report_query_field\n"
                + " WHERE report_id = ? ORDER BY seq";
        final List<ReportQueryFieldModel> queryFieldModels = new ArrayList<ReportQueryFieldModel>();
        jdbcTemplate.query(sqlString, new RowCallbackHandler() {

            @Override
            public void processRow(ResultSet rs) throws SQLException {
                ReportQueryFieldModel reportFieldM = new ReportQueryFieldModel();
                reportFieldM.setIdQF(rs.getInt("id"));
                reportFieldM.setReportIdQF(rs.getInt("report_id"));
                reportFieldM.setNameQF(rs.getString("NAME"));
                reportFieldM.setTitleQF(rs.getString("title"));
                reportFieldM.setDescriptionQF(rs.getString("description"));
                reportFieldM.setFieldTypeQF(rs.getString("field_type"));
                reportFieldM.setFieldTableQF(rs.getString("field_table"));
                reportFieldM.setSingleMulCodeNameQF(rs.getString("single_mul_code_name"));
                reportFieldM.setSingleMulSqlQF(rs.getString("single_mul_sql"));
                reportFieldM.setDateFormatQF(rs.getString("date_format"));
                reportFieldM.setSeqQF(rs.getString("seq"));
                // getInt yields 0 when number_length or number_precision is SQL NULL, so a missing
                // precision makes getFinalQuerySql treat the filter as an integer filter.
                reportFieldM.setNumberLengthQF(rs.getInt("number_length"));
                reportFieldM.setNumberPrecisionQF(rs.getInt("number_precision"));
                reportFieldM.setIsShowQF(rs.getString("isshow"));
                reportFieldM.setIsReadOnlyQF(rs.getString("isReadOnly"));
                reportFieldM.setDefaultValueQF(rs.getString("default_value"));
                queryFieldModels.add(reportFieldM);
            }
        }, reportId);
        return queryFieldModels;
    }

    /**
     * Runs a report's stored query with the caller's filter values and returns one map per result
     * row; an empty or null query_sql returns an empty list without running any data query.
     */
    @Override
    public List<Map<String, String>> getReportQueryData(String reportId, final Map<String, String> queryParameters) throws Exception {
        final List<Map<String, String>> returnList = new ArrayList<Map<String, String>>();
        ReportModel reportModel = getReport(reportId);
        final List<ReportFieldModel> reportFieldModels = getReportFields(reportId);
        final List<ReportQueryFieldModel> queryFieldModels = getReportQueryFields(reportId);
        String querySql = reportModel.getQuerySql();
        if (!StringUtils.isEmpty(querySql)) {
            // getFinalQuerySql fills paraList in exactly the order it appends placeholders, which
            // is what lets toArray() below bind them by position.
            List paraList = new ArrayList();
            // The order clause goes after the filter conditions, because conditions placed after
            // an ORDER BY would not be valid SQL; order_sql is appended verbatim, so it must carry
            // its own leading keywords.
            querySql = getFinalQuerySql(querySql, queryParameters, queryFieldModels, paraList)
                    + (StringUtils.isEmpty(reportModel.getOrderSql()) ? "" : reportModel.getOrderSql());
            jdbcTemplate.query(querySql, paraList.toArray(), new RowCallbackHandler() {

                @Override
                public void processRow(ResultSet rs) throws SQLException {
                    Map<String, String> recordMap = new HashMap<String, String>();
                    // Every configured column becomes a key named by its NAME value, whether or
                    // not it is marked as shown; duplicate names overwrite each other in the
                    // HashMap.
                    for (ReportFieldModel reportFieldModel : reportFieldModels) {
                        recordMap.put(reportFieldModel.getNameF(), getRecordFieldValue(reportFieldModel, rs));
                    }
                    returnList.add(recordMap);
                }

            });
        }
        return returnList;
    }
    
    /**
     * Reads one column by the field's NAME: "Normal" returns the raw string, "Date" formats the
     * timestamp with the field's date_format through DateUtils, and any other field type puts null
     * in the row map.
     */
    private String getRecordFieldValue(ReportFieldModel reportFieldModel,ResultSet rs) throws SQLException{
        String fieldType=reportFieldModel.getFieldTypeF();
        if("Normal".equals(fieldType)){
            return rs.getString(reportFieldModel.getNameF());
        }else if("Date".equals(fieldType)){
            return DateUtils.timestampToStr(rs.getTimestamp(reportFieldModel.getNameF()), reportFieldModel.getDateFormatF());
        }
        return null;
    }
    
    // Appends an AND condition for every filled-in query field and collects the bind values in parameterList.
    private String getFinalQuerySql(String orgnSql,Map<String,String> queryParameters,List<ReportQueryFieldModel> queryFieldModels,List parameterList) throws Exception {
        // A filter list that BaseUtils.isListEmpty reports as empty leaves the stored query
        // unchanged.
        if(BaseUtils.isListEmpty(queryFieldModels)){
            return orgnSql;
        }else{
            // Starts with a space so the first "AND" is separated from the stored query, which
            // therefore has to end where an AND condition is valid, for example after a WHERE
            // clause.
            StringBuffer queryStringBuffer=new StringBuffer(" ");
            String queryFieldType=null;
            for(ReportQueryFieldModel reportQueryFieldModel:queryFieldModels){
                queryFieldType=reportQueryFieldModel.getFieldTypeQF();
                // Each filter reads its value from queryParameters under its NAME, plus a suffix
                // for some types, so queryParameters must not be null once any filter exists;
                // empty values add nothing.
                if("Normal".equals(queryFieldType)){
                    if(!StringUtils.isEmpty(queryParameters.get(reportQueryFieldModel.getNameQF()))){
                        // Example: field "title" on table "t" with value "ab" appends "AND t.title
                        // LIKE ? " and binds "%ab%", a contains match.
                        queryStringBuffer.append("AND " + reportQueryFieldModel.getFieldTableQF() + "." + reportQueryFieldModel.getNameQF() + " LIKE ? ");
                        parameterList.add("%"+queryParameters.get(reportQueryFieldModel.getNameQF())+"%");
                    }
                }else if("Single".equals(queryFieldType)){
                    // "Single" filters test exact equality, with the value bound as given.
                    if(!StringUtils.isEmpty(queryParameters.get(reportQueryFieldModel.getNameQF()))){
                        queryStringBuffer.append("AND " + reportQueryFieldModel.getFieldTableQF() + "." + reportQueryFieldModel.getNameQF() + "=? ");
                        parameterList.add(queryParameters.get(reportQueryFieldModel.getNameQF()));
                    }
                }else if("Mul".equals(queryFieldType)){
                    // "Mul" filters read a comma-separated key list from NAME_allData. For each
                    // key, the entry NAME_key contributes its value only when it is a List holding
                    // exactly one non-null element.
                    if(!StringUtils.isEmpty(queryParameters.get(reportQueryFieldModel.getNameQF()+"_allData"))){
                        String[] checkDataArray=queryParameters.get(reportQueryFieldModel.getNameQF()+"_allData").split(",");
                        String checkData=null;
                        String parakey=null;
                        String paraFix="";
                        for(int i=0;i<checkDataArray.length;i++){
                            checkData=checkDataArray[i];
                            parakey=reportQueryFieldModel.getNameQF() + "_"+checkData;
                            Object paraValue=queryParameters.get(parakey);
                            if(paraValue!=null&&paraValue instanceof List){
                                List dataList=(List)paraValue;
                                if(dataList.size()==1&&dataList.get(0)!=null){
                                    // Each accepted value adds one placeholder and one bind value
                                    // together, so placeholders and parameters stay aligned.
                                    paraFix=paraFix+"?,";
                                    parameterList.add(dataList.get(0).toString());
                                }
                            }
                        }
                        if(!StringUtils.isEmpty(paraFix)){
                            // Drops the trailing comma: two accepted values give "?,?," which
                            // becomes "?,?" and the condition "AND t.name IN(?,?) ". When no value
                            // is accepted, no condition is added.
                            paraFix=paraFix.substring(0, paraFix.length()-1);
                            queryStringBuffer.append("AND " + reportQueryFieldModel.getFieldTableQF() + "." + reportQueryFieldModel.getNameQF() + " IN("+paraFix+") ");
                        }
                        
                    }
                }else if("Date".equals(queryFieldType)){
                    // Date filters form a range: NAME sets the lower bound (>=) and NAME_toDate
                    // the upper bound (<=). Either may be given alone, and the strings are bound
                    // without conversion.
                    if(!StringUtils.isEmpty(queryParameters.get(reportQueryFieldModel.getNameQF()))){
                        queryStringBuffer.append("AND " + reportQueryFieldModel.getFieldTableQF() + "." + reportQueryFieldModel.getNameQF() + ">=? ");
                        parameterList.add(queryParameters.get(reportQueryFieldModel.getNameQF()));
                    }
                    if(!StringUtils.isEmpty(queryParameters.get(reportQueryFieldModel.getNameQF()+"_toDate"))){
                        queryStringBuffer.append("AND " + reportQueryFieldModel.getFieldTableQF() + "." + reportQueryFieldModel.getNameQF() + "<=? ");
                        parameterList.add(queryParameters.get(reportQueryFieldModel.getNameQF()+"_toDate"));
                    }
                }else if("Number".equals(queryFieldType)){
                    if(!StringUtils.isEmpty(queryParameters.get(reportQueryFieldModel.getNameQF()))){
                        Object numberObject=null;
                        // Precision 0 parses the value as Integer, otherwise as Float, so "12"
                        // becomes 12 and "1.5" with precision 2 becomes 1.5f. A non-numeric value
                        // throws NumberFormatException out of this method, and with precision 0 so
                        // does "1.5".
                        if(reportQueryFieldModel.getNumberPrecisionQF()==0){
                            numberObject=new Integer(queryParameters.get(reportQueryFieldModel.getNameQF()));
                        }else{
                            numberObject=new Float(queryParameters.get(reportQueryFieldModel.getNameQF()));
                        }
                        queryStringBuffer.append("AND " + reportQueryFieldModel.getFieldTableQF() + "." + reportQueryFieldModel.getNameQF() + ">=? ");
                        parameterList.add(numberObject);
                    }
                    // The upper bound NAME_toNumber is parsed with the same precision rule and is
                    // added independently of the lower bound.
                    if(!StringUtils.isEmpty(queryParameters.get(reportQueryFieldModel.getNameQF()+"_toNumber"))){
                        Object numberObject=null;
                        if(reportQueryFieldModel.getNumberPrecisionQF()==0){
                            numberObject=new Integer(queryParameters.get(reportQueryFieldModel.getNameQF()+"_toNumber"));
                        }else{
                            numberObject=new Float(queryParameters.get(reportQueryFieldModel.getNameQF()+"_toNumber"));
                        }
                        queryStringBuffer.append("AND " + reportQueryFieldModel.getFieldTableQF() + "." + reportQueryFieldModel.getNameQF() + "<=? ");
                        parameterList.add(numberObject);
                    }
                }
            }
            // All conditions are appended at the end of the stored query in filter order; with no
            // filled-in filter, only the single space is added.
            orgnSql=orgnSql+queryStringBuffer.toString();
            return orgnSql;
        }
    }

}
