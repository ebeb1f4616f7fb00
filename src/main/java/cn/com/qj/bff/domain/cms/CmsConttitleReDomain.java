/*
 * Extends CmsConttitleDomain with conttitleNameNow and a list of CmsContlistReDomain held in its
 * own field, separate from the inherited CmsContlistDomain list; setting one list does not fill
 * the other.
 */
package cn.com.qj.bff.domain.cms;

import java.util.List;

public class CmsConttitleReDomain extends CmsConttitleDomain {
	private String conttitleNameNow;
	private List<CmsContlistReDomain> cmsContlistReDomainList;

	public String getConttitleNameNow() {
		return conttitleNameNow;
	}

	public void setConttitleNameNow(String conttitleNameNow) {
		this.conttitleNameNow = conttitleNameNow;
	}

	public List<CmsContlistReDomain> getCmsContlistReDomainList() {
		return cmsContlistReDomainList;
	}

	public void setCmsContlistReDomainList(List<CmsContlistReDomain> cmsContlistReDomainList) {
		this.cmsContlistReDomainList = cmsContlistReDomainList;
	}
}
