/*
 * Holds channel, app and tenant codes, a String flag and a UserBean reference, with plain
 * accessors and no validation.
 */
package cn.com.qj.bff.domain.pm;

public class PmCheckBean {

	private String channelCode;
	private String proappCode;
	/**
	 * checkBargain is a String, not a Boolean, so any text, including null, is accepted.
	 */
	private String checkBargain;
	/**
	 * The UserBean is kept by reference, so later changes made through that object show through
	 * getUserBean.
	 */
	private UserBean userBean;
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

	public String getCheckBargain() {
		return checkBargain;
	}

	public void setCheckBargain(String checkBargain) {
		this.checkBargain = checkBargain;
	}

	public UserBean getUserBean() {
		return userBean;
	}

	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
