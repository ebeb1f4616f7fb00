/*
 * Pairs a freightExpCode with its freightExpName as two plain mutable String fields that start
 * null and are not validated.
 */
package cn.com.qj.bff.domain.wl;

public class WlFreightExpReDomain {
	private String freightExpCode;
	private String freightExpName;

	public String getFreightExpCode() {
		return freightExpCode;
	}

	public void setFreightExpCode(String freightExpCode) {
		this.freightExpCode = freightExpCode;
	}

	public String getFreightExpName() {
		return freightExpName;
	}

	public void setFreightExpName(String freightExpName) {
		this.freightExpName = freightExpName;
	}
}
