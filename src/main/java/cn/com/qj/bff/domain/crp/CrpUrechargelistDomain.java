/*
 * Plain data holder: ten private fields, each with a public getter and setter and no validation,
 * so every field reads null until set.
 */
package cn.com.qj.bff.domain.crp;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Declares no equals or hashCode, so instances compare by identity.
 */
public class CrpUrechargelistDomain {
	/**
	 * Boxed Integer id; unboxing it while null throws NullPointerException.
	 */
	private Integer urechargelistId;
	private String userinfoCode;
	private String userinfoName;
	/**
	 * Kept as a plain String; nothing here checks its form.
	 */
	private String rechargeUrl;
	/**
	 * BigDecimal amount stored exactly as given; compare with compareTo, since equals also
	 * compares scale.
	 */
	private BigDecimal rechargeMoney;
	private String rechargeName5;
	private String rechargeName9;
	private String tenantCode;
	private Integer dataState;
	/**
	 * Mutable Date held by reference: the getter returns the caller's own instance from the
	 * setter.
	 */
	private Date gmtCreate;

	public Integer getUrechargelistId() {
		return urechargelistId;
	}

	public void setUrechargelistId(Integer urechargelistId) {
		this.urechargelistId = urechargelistId;
	}

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getUserinfoName() {
		return userinfoName;
	}

	public void setUserinfoName(String userinfoName) {
		this.userinfoName = userinfoName;
	}

	public String getRechargeUrl() {
		return rechargeUrl;
	}

	public void setRechargeUrl(String rechargeUrl) {
		this.rechargeUrl = rechargeUrl;
	}

	public BigDecimal getRechargeMoney() {
		return rechargeMoney;
	}

	public void setRechargeMoney(BigDecimal rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	public String getRechargeName5() {
		return rechargeName5;
	}

	public void setRechargeName5(String rechargeName5) {
		this.rechargeName5 = rechargeName5;
	}

	public String getRechargeName9() {
		return rechargeName9;
	}

	public void setRechargeName9(String rechargeName9) {
		this.rechargeName9 = rechargeName9;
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

	public Date getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(Date gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
}
