/*
 * Pairs a Long count with a list of rows, each a string-keyed map. The count is set separately and
 * is not derived from the list's size.
 */
package cn.com.qj.bff.domain.rs;

import java.util.List;
import java.util.Map;

public class ReturnBean {
	private Long count;
	private List<Map<String,Object>> sourcelist;

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public List<Map<String,Object>> getSourcelist() {
		return sourcelist;
	}

	public void setSourcelist(List<Map<String,Object>> sourcelist) {
		this.sourcelist = sourcelist;
	}
}
