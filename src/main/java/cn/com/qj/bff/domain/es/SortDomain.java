/*
 * Names one field to sort on and an order string; either may hold any text, including null.
 */
package cn.com.qj.bff.domain.es;

public class SortDomain {

	private String sortField;
	private String order;

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
