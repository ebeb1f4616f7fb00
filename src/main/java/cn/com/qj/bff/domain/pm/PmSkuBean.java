/*
 * Groups a list of SkuBean items with channel, app and tenant codes, two String flags and a
 * UserBean, each held once for the whole list.
 */
package cn.com.qj.bff.domain.pm;

import java.util.List;

public class PmSkuBean {

	private String channelCode;
	private String proappCode;
	/**
	 * checkPmPrice and checkSku are Strings, so each flag can be any text or null; nothing here
	 * interprets them.
	 */
	private String checkPmPrice;
	private String checkSku;
	private UserBean userBean;
	/**
	 * SkuBean has its own checkSku, channelCode and tenantCode fields, and no code here copies
	 * this bean's values down to the items.
	 */
	private List<SkuBean> skuBeanList;
	private String tenantCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getCheckPmPrice() {
		return checkPmPrice;
	}

	public void setCheckPmPrice(String checkPmPrice) {
		this.checkPmPrice = checkPmPrice;
	}

	public String getCheckSku() {
		return checkSku;
	}

	public void setCheckSku(String checkSku) {
		this.checkSku = checkSku;
	}

	public UserBean getUserBean() {
		return userBean;
	}

	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}

	public List<SkuBean> getSkuBeanList() {
		return skuBeanList;
	}

	public void setSkuBeanList(List<SkuBean> skuBeanList) {
		this.skuBeanList = skuBeanList;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
