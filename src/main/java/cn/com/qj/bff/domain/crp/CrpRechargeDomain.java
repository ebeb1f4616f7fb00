/*
 * Plain data holder: 16 private fields, each with a public getter and setter and no validation or
 * derived values, so every field is null until set. Its three BigDecimal amounts are stored
 * independently; nothing here checks that rechargeMoney relates to rechargeUmoney or
 * rechargeBmoney.
 */
package cn.com.qj.bff.domain.crp;

import java.math.BigDecimal;
import java.util.Date;

/**
 * No constructor, equals or hashCode is declared, so instances use the no-argument constructor and
 * identity equality.
 */
public class CrpRechargeDomain {
	private Integer rechargeId;
	private String userinfoCode;
	private String userinfoName;
	/**
	 * rechargeName1 and rechargeName2 are independent strings; no rule here links them.
	 */
	private String rechargeName1;
	private String rechargeName2;
	private String rechargeType;
	private String rechargeMode;
	/**
	 * rechargeState and dataState are separate boxed Integers; unboxing either while null throws
	 * NullPointerException.
	 */
	private Integer rechargeState;
	/**
	 * BigDecimal amounts stay exact; equals also compares scale, so use compareTo to test for
	 * equal amounts.
	 */
	private BigDecimal rechargeMoney;
	private BigDecimal rechargeUmoney;
	private BigDecimal rechargeBmoney;
	private String rechargeUcode;
	private String rechargeUname;
	private String tenantCode;
	private Integer dataState;
	/**
	 * Stored by reference: getGmtCreate returns this same Date, so mutating it changes this
	 * object.
	 */
	private Date gmtCreate;

	public Integer getRechargeId() {
		return rechargeId;
	}

	public void setRechargeId(Integer rechargeId) {
		this.rechargeId = rechargeId;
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

	public String getRechargeName1() {
		return rechargeName1;
	}

	public void setRechargeName1(String rechargeName1) {
		this.rechargeName1 = rechargeName1;
	}

	public String getRechargeName2() {
		return rechargeName2;
	}

	public void setRechargeName2(String rechargeName2) {
		this.rechargeName2 = rechargeName2;
	}

	public String getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}

	public String getRechargeMode() {
		return rechargeMode;
	}

	public void setRechargeMode(String rechargeMode) {
		this.rechargeMode = rechargeMode;
	}

	public Integer getRechargeState() {
		return rechargeState;
	}

	public void setRechargeState(Integer rechargeState) {
		this.rechargeState = rechargeState;
	}

	public BigDecimal getRechargeMoney() {
		return rechargeMoney;
	}

	/**
	 * Accepts any BigDecimal, null or negative included; no scale or rounding is applied.
	 */
	public void setRechargeMoney(BigDecimal rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	public BigDecimal getRechargeUmoney() {
		return rechargeUmoney;
	}

	public void setRechargeUmoney(BigDecimal rechargeUmoney) {
		this.rechargeUmoney = rechargeUmoney;
	}

	public BigDecimal getRechargeBmoney() {
		return rechargeBmoney;
	}

	public void setRechargeBmoney(BigDecimal rechargeBmoney) {
		this.rechargeBmoney = rechargeBmoney;
	}

	public String getRechargeUcode() {
		return rechargeUcode;
	}

	public void setRechargeUcode(String rechargeUcode) {
		this.rechargeUcode = rechargeUcode;
	}

	public String getRechargeUname() {
		return rechargeUname;
	}

	public void setRechargeUname(String rechargeUname) {
		this.rechargeUname = rechargeUname;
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
