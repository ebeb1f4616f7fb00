/*
 * Carries one shopping record: its id and code, member and contract codes, a type string, a tenant
 * code, and a list of OcShoppingpackgeDomain packages that in turn hold the goods lines. Every
 * field is a plain reference with no validation, so any of them may be null.
 */
package cn.com.qj.bff.domain.oc;

import java.util.List;

public class OcShoppingDomain {
	private Integer shoppingId;
	private String shoppingCode;
	private String memberBcode;
	private String shoppingType;
	private String contractNbillcode;
	/**
	 * The setter stores the caller's list as is and the getter returns that same list, so adding
	 * or removing packages through either reference changes this object.
	 */
	private List<OcShoppingpackgeDomain> shoppingpackageList;
	private String tenantCode;

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getShoppingType() {
		return shoppingType;
	}

	public void setShoppingType(String shoppingType) {
		this.shoppingType = shoppingType;
	}

	public String getContractNbillcode() {
		return contractNbillcode;
	}

	public void setContractNbillcode(String contractNbillcode) {
		this.contractNbillcode = contractNbillcode;
	}

	public List<OcShoppingpackgeDomain> getShoppingpackageList() {
		return shoppingpackageList;
	}

	public void setShoppingpackageList(List<OcShoppingpackgeDomain> shoppingpackageList) {
		this.shoppingpackageList = shoppingpackageList;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public Integer getShoppingId() {
		return shoppingId;
	}

	public void setShoppingId(Integer shoppingId) {
		this.shoppingId = shoppingId;
	}

	public String getShoppingCode() {
		return shoppingCode;
	}

	public void setShoppingCode(String shoppingCode) {
		this.shoppingCode = shoppingCode;
	}
}
