/*
 * Wraps a single dgoodsCode String, which is null until its setter is called.
 */
package cn.com.qj.bff.domain.dis;

public class DisDgoodsReDomain {
	private String dgoodsCode;

	public String getDgoodsCode() {
		return dgoodsCode;
	}

	public void setDgoodsCode(String dgoodsCode) {
		this.dgoodsCode = dgoodsCode;
	}
}
