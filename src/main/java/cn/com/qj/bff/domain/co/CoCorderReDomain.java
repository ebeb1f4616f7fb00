/*
 * Holds four code fields, each beside a matching name or shortname field, and a list of
 * CoCorderGoodsReDomain items. Every field has a plain getter and setter; nothing checks that a
 * code and its name agree.
 */
package cn.com.qj.bff.domain.co;

import cn.com.qj.bff.domain.co.CoCorderGoodsReDomain;
import java.util.List;

/**
 * Not Serializable and with no equals override, so instances compare by identity.
 */
public class CoCorderReDomain {
	private String channelCode;
	private String channelName;
	/**
	 * The list is kept by reference: the setter stores the caller's list and the getter hands back
	 * that same list, so adding to it changes this object. It is null until set, so iterating it
	 * unchecked throws NullPointerException.
	 */
	private List<CoCorderGoodsReDomain> coCorderGoodsReDomainList;
	private String companyCode;
	private String companyShortname;
	private String departCode;
	private String departShortname;
	private String memberBcode;
	private String memberBname;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public List<CoCorderGoodsReDomain> getCoCorderGoodsReDomainList() {
		return coCorderGoodsReDomainList;
	}

	public void setCoCorderGoodsReDomainList(List<CoCorderGoodsReDomain> coCorderGoodsReDomainList) {
		this.coCorderGoodsReDomainList = coCorderGoodsReDomainList;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyShortname() {
		return companyShortname;
	}

	public void setCompanyShortname(String companyShortname) {
		this.companyShortname = companyShortname;
	}

	public String getDepartCode() {
		return departCode;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public String getDepartShortname() {
		return departShortname;
	}

	public void setDepartShortname(String departShortname) {
		this.departShortname = departShortname;
	}

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getMemberBname() {
		return memberBname;
	}

	public void setMemberBname(String memberBname) {
		this.memberBname = memberBname;
	}
}
