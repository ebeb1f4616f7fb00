/*
 * Mutable holder of five text fields, each with a plain getter and setter and no logic.
 */
package cn.com.qj.bff.domain.oc;

public class OcContractEditDomain {
	private String contractBillcode;
	private String contractGoodsCode;
	private String contractEditType;
	/**
	 * The before and after values are both plain strings, so any kind of value travels as text.
	 * Nothing here checks that they differ or that contractEditType fits them.
	 */
	private String contractEditBefore;
	private String contractEditAfter;

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getContractGoodsCode() {
		return contractGoodsCode;
	}

	public void setContractGoodsCode(String contractGoodsCode) {
		this.contractGoodsCode = contractGoodsCode;
	}

	public String getContractEditType() {
		return contractEditType;
	}

	public void setContractEditType(String contractEditType) {
		this.contractEditType = contractEditType;
	}

	public String getContractEditBefore() {
		return contractEditBefore;
	}

	public void setContractEditBefore(String contractEditBefore) {
		this.contractEditBefore = contractEditBefore;
	}

	public String getContractEditAfter() {
		return contractEditAfter;
	}

	public void setContractEditAfter(String contractEditAfter) {
		this.contractEditAfter = contractEditAfter;
	}
}
