/*
 * Holds one package as a mutable bean: an Integer id, string codes and names, and a list of
 * OcContractGoodsDomain entries. The accessors copy nothing and check nothing, so every field is
 * null until it is set.
 */
package cn.com.qj.bff.domain.oc;

import java.util.List;

public class OcPackageDomain {
	private Integer packageId;
	private String contractBillcode;
	/**
	 * The setter stores the caller's list and the getter returns that same reference, so adding to
	 * the returned list changes this package's contents; a null list is kept as null.
	 */
	private List<OcContractGoodsDomain> contractGoodsList;
	private String expressCode;
	private String expressName;
	private String packageBillno;
	private String packageMode;

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public List<OcContractGoodsDomain> getContractGoodsList() {
		return contractGoodsList;
	}

	public void setContractGoodsList(List<OcContractGoodsDomain> contractGoodsList) {
		this.contractGoodsList = contractGoodsList;
	}

	public String getExpressCode() {
		return expressCode;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getPackageBillno() {
		return packageBillno;
	}

	public void setPackageBillno(String packageBillno) {
		this.packageBillno = packageBillno;
	}

	public String getPackageMode() {
		return packageMode;
	}

	public void setPackageMode(String packageMode) {
		this.packageMode = packageMode;
	}

	public Integer getPackageId() {
		return packageId;
	}

	public void setPackageId(Integer packageId) {
		this.packageId = packageId;
	}
}
