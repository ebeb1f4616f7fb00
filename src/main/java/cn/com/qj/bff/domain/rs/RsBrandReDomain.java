/*
 * Holds a brand code and name as two strings; RsBrandRelationReDomain repeats both and adds class
 * tree and channel codes.
 */
package cn.com.qj.bff.domain.rs;

public class RsBrandReDomain {
	private String brandCode;
	private String brandName;

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
}
