// Stands in for the laser framework class SupQueryResult: one page of query results (list, total, rows, page tools).
package com.yqbsoft.laser.service.suppercore.transformer;

import java.io.Serializable;
import java.util.List;

public class SupQueryResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> list;
	private long total;
	private SupPageTools pageTools;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	// the rows are the list
	public List<T> getRows() {
		return list;
	}

	public void setRows(List<T> rows) {
		this.list = rows;
	}

	public SupPageTools getPageTools() {
		return pageTools;
	}

	public void setPageTools(SupPageTools pageTools) {
		this.pageTools = pageTools;
	}
}
