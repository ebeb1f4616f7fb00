/*
 * Holds one tginfoMenuCode string behind a plain getter and setter.
 */
package cn.com.qj.bff.domain.cms;

public class CmsTginfoMenuReDomain {
	private String tginfoMenuCode;

	public String getTginfoMenuCode() {
		return tginfoMenuCode;
	}

	public void setTginfoMenuCode(String tginfoMenuCode) {
		this.tginfoMenuCode = tginfoMenuCode;
	}
}
