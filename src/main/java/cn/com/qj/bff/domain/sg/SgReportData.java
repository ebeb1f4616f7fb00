/*
 * Pairs two counters, shelveOrder and failOrder, as primitive ints, so each reads 0 before being
 * set and can never be null.
 */
package cn.com.qj.bff.domain.sg;

public class SgReportData {
	private int shelveOrder;
	private int failOrder;

	public int getShelveOrder() {
		return shelveOrder;
	}

	public void setShelveOrder(int shelveOrder) {
		this.shelveOrder = shelveOrder;
	}

	public int getFailOrder() {
		return failOrder;
	}

	public void setFailOrder(int failOrder) {
		this.failOrder = failOrder;
	}
}
