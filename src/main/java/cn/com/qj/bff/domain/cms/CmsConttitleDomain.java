/*
 * Plain data holder with a getter and setter for each private field and no logic. Besides its own
 * codes it holds a list of CmsContlistDomain items, kept by reference.
 */
package cn.com.qj.bff.domain.cms;

import java.util.List;

/**
 * No equals or hashCode override, so instances compare by identity.
 */
public class CmsConttitleDomain {
	/**
	 * Boxed Integer: null until assigned, and unboxing null throws NullPointerException.
	 */
	private Integer conttitleId;
	private String conttitleCode;
	private String conttitleName;
	private String conttitleType;
	private String tginfoMenuCode;
	private String userCode;
	private String tenantCode;
	private Integer dataState;
	/**
	 * The setter stores the caller's list itself and the getter returns it, so changes made
	 * through either reference show in both; it stays null until set.
	 */
	private List<CmsContlistDomain> cmsContlistDomainList;

	public Integer getConttitleId() {
		return conttitleId;
	}

	public void setConttitleId(Integer conttitleId) {
		this.conttitleId = conttitleId;
	}

	public String getConttitleCode() {
		return conttitleCode;
	}

	public void setConttitleCode(String conttitleCode) {
		this.conttitleCode = conttitleCode;
	}

	public String getConttitleName() {
		return conttitleName;
	}

	public void setConttitleName(String conttitleName) {
		this.conttitleName = conttitleName;
	}

	public String getConttitleType() {
		return conttitleType;
	}

	public void setConttitleType(String conttitleType) {
		this.conttitleType = conttitleType;
	}

	public String getTginfoMenuCode() {
		return tginfoMenuCode;
	}

	public void setTginfoMenuCode(String tginfoMenuCode) {
		this.tginfoMenuCode = tginfoMenuCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public List<CmsContlistDomain> getCmsContlistDomainList() {
		return cmsContlistDomainList;
	}

	public void setCmsContlistDomainList(List<CmsContlistDomain> cmsContlistDomainList) {
		this.cmsContlistDomainList = cmsContlistDomainList;
	}
}
