/*
 * Holds one pntree entry's code, name and type as strings. Its pntreeCode has the same property
 * name as in RsClasstreeReDomain and RsPropertiesReDomain, so values carry across by that name.
 */
package cn.com.qj.bff.domain.rs;

public class RsPntreeReDomain {
	private String pntreeCode;
	private String pntreeName;
	private String pntreeType;

	public String getPntreeCode() {
		return pntreeCode;
	}

	public void setPntreeCode(String pntreeCode) {
		this.pntreeCode = pntreeCode;
	}

	public String getPntreeName() {
		return pntreeName;
	}

	public void setPntreeName(String pntreeName) {
		this.pntreeName = pntreeName;
	}

	public String getPntreeType() {
		return pntreeType;
	}

	public void setPntreeType(String pntreeType) {
		this.pntreeType = pntreeType;
	}
}
