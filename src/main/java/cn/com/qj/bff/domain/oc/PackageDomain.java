/*
 * Pairs a member code and name with the list of OcContractGoodsDomain entries for that member;
 * OrderDomain keeps a list of these. The goods list is held by reference and starts null.
 */
package cn.com.qj.bff.domain.oc;

import java.util.List;

public class PackageDomain {
	private List<OcContractGoodsDomain> contractGoodsList;
	private String memberCode;
	private String memberName;

	public List<OcContractGoodsDomain> getContractGoodsList() {
		return contractGoodsList;
	}

	public void setContractGoodsList(List<OcContractGoodsDomain> contractGoodsList) {
		this.contractGoodsList = contractGoodsList;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
}
