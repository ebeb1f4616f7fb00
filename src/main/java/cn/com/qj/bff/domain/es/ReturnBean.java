/*
 * Pairs a list of result rows, each a String-keyed map, with a separate count.
 */
package cn.com.qj.bff.domain.es;

import java.util.List;
import java.util.Map;

public class ReturnBean {

	private List<Map<String, Object>> sourcelist;
	/**
	 * Set independently of sourcelist, so nothing keeps it equal to sourcelist.size().
	 */
	private Integer count;

	public List<Map<String, Object>> getSourcelist() {
		return sourcelist;
	}

	public void setSourcelist(List<Map<String, Object>> sourcelist) {
		this.sourcelist = sourcelist;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
