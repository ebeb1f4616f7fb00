/*
 * Mutable holder for a single shopdeName string, null until its setter runs.
 */
package cn.com.qj.bff.domain.sc;

public class ScShopdeReDomain {
	private String shopdeName;

	public String getShopdeName() {
		return shopdeName;
	}

	public void setShopdeName(String shopdeName) {
		this.shopdeName = shopdeName;
	}
}
