/*
 * Holds one property's code and name plus a pntreeCode, all as plain strings. Only that code, not
 * an object reference, ties it to an RsPntreeReDomain entry, so getting the entry's name or type
 * needs a separate lookup.
 */
package cn.com.qj.bff.domain.rs;

public class RsPropertiesReDomain {
	private String propertiesCode;
	private String propertiesName;
	private String pntreeCode;

	public String getPropertiesCode() {
		return propertiesCode;
	}

	public void setPropertiesCode(String propertiesCode) {
		this.propertiesCode = propertiesCode;
	}

	public String getPropertiesName() {
		return propertiesName;
	}

	public void setPropertiesName(String propertiesName) {
		this.propertiesName = propertiesName;
	}

	public String getPntreeCode() {
		return pntreeCode;
	}

	public void setPntreeCode(String pntreeCode) {
		this.pntreeCode = pntreeCode;
	}
}
