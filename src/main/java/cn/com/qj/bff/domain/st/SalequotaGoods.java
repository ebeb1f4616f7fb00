/*
 * Groups a list of GoodsDomain entries under shared context: member, channel, goods class and
 * tenant codes. It has its own quotaflag, which is separate from the quotaflag on each entry;
 * nothing here keeps the two in step.
 */
package cn.com.qj.bff.domain.st;

import java.util.List;

public class SalequotaGoods {
	private String memberBcode;
	private String channelCode;
	private String goodsClass;
	private String tenantCode;
	private boolean quotaflag;
	/**
	 * The getter and setter pass this list reference straight through, so changes made through
	 * either side are seen by the other. The list is null until it is set.
	 */
	private List<GoodsDomain> goodsDomainList;

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getGoodsClass() {
		return goodsClass;
	}

	public void setGoodsClass(String goodsClass) {
		this.goodsClass = goodsClass;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public boolean isQuotaflag() {
		return quotaflag;
	}

	public void setQuotaflag(boolean quotaflag) {
		this.quotaflag = quotaflag;
	}

	public List<GoodsDomain> getGoodsDomainList() {
		return goodsDomainList;
	}

	public void setGoodsDomainList(List<GoodsDomain> goodsDomainList) {
		this.goodsDomainList = goodsDomainList;
	}
}
