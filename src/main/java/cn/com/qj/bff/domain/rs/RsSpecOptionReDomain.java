/*
 * Holds one spec option: its specCode and name plus the specGroupCode string that names its group;
 * nothing here looks the group up or checks that it exists.
 */
package cn.com.qj.bff.domain.rs;

public class RsSpecOptionReDomain {
	private String specCode;
	private String specGroupCode;
	private String specOptionName;

	public String getSpecCode() {
		return specCode;
	}

	public void setSpecCode(String specCode) {
		this.specCode = specCode;
	}

	public String getSpecGroupCode() {
		return specGroupCode;
	}

	public void setSpecGroupCode(String specGroupCode) {
		this.specGroupCode = specGroupCode;
	}

	public String getSpecOptionName() {
		return specOptionName;
	}

	public void setSpecOptionName(String specOptionName) {
		this.specOptionName = specOptionName;
	}
}
