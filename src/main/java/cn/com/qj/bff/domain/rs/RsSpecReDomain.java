/*
 * Pairs one spec group with its option list; the list is kept by reference, and options whose
 * specGroupCode differs from the group's are stored without complaint.
 */
package cn.com.qj.bff.domain.rs;

import java.util.List;

public class RsSpecReDomain {
	private RsSpecGroupReDomain rsSpecGroup;
	private List<RsSpecOptionReDomain> rsSpecOptionList;

	public RsSpecGroupReDomain getRsSpecGroup() {
		return rsSpecGroup;
	}

	public void setRsSpecGroup(RsSpecGroupReDomain rsSpecGroup) {
		this.rsSpecGroup = rsSpecGroup;
	}

	public List<RsSpecOptionReDomain> getRsSpecOptionList() {
		return rsSpecOptionList;
	}

	public void setRsSpecOptionList(List<RsSpecOptionReDomain> rsSpecOptionList) {
		this.rsSpecOptionList = rsSpecOptionList;
	}
}
