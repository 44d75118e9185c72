package com.xc.opal.model.json;

import java.util.List;

/**
 * One page of a grid: the rows and the total count.
 */
public class GridJson {

	/**
	 * Counts every matching row, not only those in rows, so it can exceed rows.size().
	 */
	private long total;
	private List<?> rows;

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public List<?> getRows() {
		return rows;
	}

	public void setRows(List<?> rows) {
		this.rows = rows;
	}
}
