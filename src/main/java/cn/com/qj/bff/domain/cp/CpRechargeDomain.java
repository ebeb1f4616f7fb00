/*
 * Plain data holder: 27 private fields, each with a public getter and setter and no validation,
 * defaults or derived values. Setters store exactly what they receive, null included, so every
 * field reads null until set. Its Integer, BigDecimal and Date fields are objects, so a missing
 * value stays distinct from 0.
 */
package cn.com.qj.bff.domain.cp;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Declares no constructor, so only the implicit no-argument one exists, and it overrides neither
 * equals nor hashCode, so two instances with equal fields are still different keys in a HashMap.
 */
public class CpRechargeDomain {
	/**
	 * Unboxing a null rechargeId into an int throws NullPointerException; check for null first.
	 */
	private Integer rechargeId;
	private String rechargeOpcode;
	private String rechargeType;
	private String rechargeMode;
	private String rechargeCategory;
	/**
	 * BigDecimal keeps the amount exact; its equals also compares scale, so 10.0 and 10.00 are
	 * unequal there, while compareTo returns 0 for them.
	 */
	private BigDecimal rechargeMoney;
	private String rechargeUrl;
	/**
	 * userinfoCode/userinfoName and userCode/userName are four separate fields; nothing here fills
	 * one from another.
	 */
	private String userinfoCode;
	private String userinfoName;
	private String userCode;
	private String userName;
	/**
	 * faccountId is a String, unlike the Integer rechargeId.
	 */
	private String faccountId;
	private String fundType;
	private String fchannelCode;
	private String fchannelName;
	private String fchannelClassifyCode;
	private String fchannelPmodeCode;
	private String userbankNo;
	private String userbankName;
	private String bankcodeName;
	private String bankcardCode;
	private String partnerCode;
	private String appmanageIcode;
	private String tenantCode;
	private Integer dataState;
	/**
	 * Date is mutable, and both Date fields are stored by reference, not copied.
	 */
	private Date gmtCreate;
	private Date gmtModified;

	public Integer getRechargeId() {
		return rechargeId;
	}

	public void setRechargeId(Integer rechargeId) {
		this.rechargeId = rechargeId;
	}

	public String getRechargeOpcode() {
		return rechargeOpcode;
	}

	public void setRechargeOpcode(String rechargeOpcode) {
		this.rechargeOpcode = rechargeOpcode;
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

	public String getRechargeCategory() {
		return rechargeCategory;
	}

	public void setRechargeCategory(String rechargeCategory) {
		this.rechargeCategory = rechargeCategory;
	}

	public BigDecimal getRechargeMoney() {
		return rechargeMoney;
	}

	/**
	 * Stores the given BigDecimal as is; no rounding, scale or sign check happens here.
	 */
	public void setRechargeMoney(BigDecimal rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	public String getRechargeUrl() {
		return rechargeUrl;
	}

	public void setRechargeUrl(String rechargeUrl) {
		this.rechargeUrl = rechargeUrl;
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

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFaccountId() {
		return faccountId;
	}

	public void setFaccountId(String faccountId) {
		this.faccountId = faccountId;
	}

	public String getFundType() {
		return fundType;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public String getFchannelCode() {
		return fchannelCode;
	}

	public void setFchannelCode(String fchannelCode) {
		this.fchannelCode = fchannelCode;
	}

	public String getFchannelName() {
		return fchannelName;
	}

	public void setFchannelName(String fchannelName) {
		this.fchannelName = fchannelName;
	}

	public String getFchannelClassifyCode() {
		return fchannelClassifyCode;
	}

	public void setFchannelClassifyCode(String fchannelClassifyCode) {
		this.fchannelClassifyCode = fchannelClassifyCode;
	}

	public String getFchannelPmodeCode() {
		return fchannelPmodeCode;
	}

	public void setFchannelPmodeCode(String fchannelPmodeCode) {
		this.fchannelPmodeCode = fchannelPmodeCode;
	}

	public String getUserbankNo() {
		return userbankNo;
	}

	public void setUserbankNo(String userbankNo) {
		this.userbankNo = userbankNo;
	}

	public String getUserbankName() {
		return userbankName;
	}

	public void setUserbankName(String userbankName) {
		this.userbankName = userbankName;
	}

	public String getBankcodeName() {
		return bankcodeName;
	}

	public void setBankcodeName(String bankcodeName) {
		this.bankcodeName = bankcodeName;
	}

	public String getBankcardCode() {
		return bankcardCode;
	}

	public void setBankcardCode(String bankcardCode) {
		this.bankcardCode = bankcardCode;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getAppmanageIcode() {
		return appmanageIcode;
	}

	public void setAppmanageIcode(String appmanageIcode) {
		this.appmanageIcode = appmanageIcode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	/**
	 * May return null; the boxed value is returned as stored.
	 */
	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	/**
	 * Returns the stored Date itself; calling setTime on the result changes this object's
	 * gmtCreate.
	 */
	public Date getGmtCreate() {
		return gmtCreate;
	}

	/**
	 * Keeps the caller's Date instance, so later changes to that instance show up here.
	 */
	public void setGmtCreate(Date gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public Date getGmtModified() {
		return gmtModified;
	}

	/**
	 * Same sharing as setGmtCreate: the caller's Date is kept, not copied.
	 */
	public void setGmtModified(Date gmtModified) {
		this.gmtModified = gmtModified;
	}
}
