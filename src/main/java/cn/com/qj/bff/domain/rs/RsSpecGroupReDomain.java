/*
 * Holds one spec group as three plain strings, its code and name plus pntreeCode; RsSpecReDomain
 * pairs one of these with a list of options whose specGroupCode fields are not checked against it.
 */
package cn.com.qj.bff.domain.rs;

public class RsSpecGroupReDomain {
	private String pntreeCode;
	private String specGroupCode;
	private String specGroupName;

	public String getPntreeCode() {
		return pntreeCode;
	}

	public void setPntreeCode(String pntreeCode) {
		this.pntreeCode = pntreeCode;
	}

	public String getSpecGroupCode() {
		return specGroupCode;
	}

	public void setSpecGroupCode(String specGroupCode) {
		this.specGroupCode = specGroupCode;
	}

	public String getSpecGroupName() {
		return specGroupName;
	}

	public void setSpecGroupName(String specGroupName) {
		this.specGroupName = specGroupName;
	}
}
