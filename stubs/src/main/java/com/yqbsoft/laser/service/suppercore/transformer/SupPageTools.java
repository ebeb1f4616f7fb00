// Stands in for the laser framework class SupPageTools: paging figures of a query result.
package com.yqbsoft.laser.service.suppercore.transformer;

import java.io.Serializable;

public class SupPageTools implements Serializable {

	private static final long serialVersionUID = 1L;

	private long recordCount;
	private int pageSize;
	private int pageNo;

	public long getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(long recordCount) {
		this.recordCount = recordCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
}
