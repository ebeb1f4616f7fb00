/*
 * Plain data holder: 13 private fields with a public getter and setter each and no logic, so every
 * field stays null until set. Its four BigDecimal amounts (rechargeAllmoney, rechargeSmoney,
 * rechargeUmoney, rechargeBmoney) are stored separately; nothing here computes or checks one from
 * the others.
 */
package cn.com.qj.bff.domain.crp;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Shares several field names with CrpRechargeDomain but does not extend it, so one cannot be
 * passed where the other is expected.
 */
public class CrpUrechargeDomain {
	/**
	 * Boxed id; null until set.
	 */
	private Integer rechargeId;
	private String userinfoCode;
	private String userinfoName;
	private String rechargeType;
	private String rechargeMode;
	/**
	 * Exact decimal; equals also compares scale, so 2.0 and 2.00 differ there while compareTo
	 * returns 0.
	 */
	private BigDecimal rechargeAllmoney;
	private BigDecimal rechargeSmoney;
	private BigDecimal rechargeUmoney;
	private BigDecimal rechargeBmoney;
	private String rechargeName6;
	private String tenantCode;
	private Integer dataState;
	/**
	 * Date is mutable and kept by reference, so the getter hands back the same instance the setter
	 * received.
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

	public BigDecimal getRechargeAllmoney() {
		return rechargeAllmoney;
	}

	/**
	 * No rounding or sign check; the value is stored as given.
	 */
	public void setRechargeAllmoney(BigDecimal rechargeAllmoney) {
		this.rechargeAllmoney = rechargeAllmoney;
	}

	public BigDecimal getRechargeSmoney() {
		return rechargeSmoney;
	}

	public void setRechargeSmoney(BigDecimal rechargeSmoney) {
		this.rechargeSmoney = rechargeSmoney;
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

	public String getRechargeName6() {
		return rechargeName6;
	}

	public void setRechargeName6(String rechargeName6) {
		this.rechargeName6 = rechargeName6;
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
