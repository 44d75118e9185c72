/*
 * Runs a sample export through ExcelHandler: one row of two titles and ten map rows of name and
 * age, written to a local .xls file. The returned result is not checked.
 */
package com.xc.opal.common.excel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExcelTest {


	public static void main(String[] args) {
		 System.out.println("打印开始...");

		 String objectName="C:/Users/Administrator/Desktop/hehe.xls";
		 List<String> titles=new ArrayList<String>();
		 titles.add("姓名");
		 titles.add("性别");
		 
		 List<Object> rows=new ArrayList<Object>();
		 for (int i = 0; i < 10; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("name", "用户"+i);
			map.put("age", 20+i);
			
			rows.add(map);
		 }
		 
		 ExcelHandler.onExport(objectName, titles, rows);
		 System.out.println("打印完成...");
		 }

}
