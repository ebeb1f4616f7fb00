/*
 * Mutable record for one account. It holds faccountOuterNo, account and fund type strings,
 * BigDecimal amount and portion values, member and merchant codes, an employee name, a tenant code
 * and an Integer dataState. faccountOuterNo is also the field name that three of the export column
 * lists in ExcelExportTemplate use for their account column.
 */
package cn.com.qj.bff.domain.vd;

import java.math.BigDecimal;

/**
 * 虚拟账户
 */
public class VdFaccountInfo {
	private String faccountOuterNo;
	/**
	 * faccountType and fundType are separate strings, and nothing here checks that they form a
	 * valid combination.
	 */
	private String faccountType;
	private String fundType;
	/**
	 * faccountAmount and faccountPortion are set independently and both start as null. Compare
	 * them with compareTo, because equals also checks scale.
	 */
	private BigDecimal faccountAmount;
	private BigDecimal faccountPortion;
	/**
	 * memberCode, merchantCode and employeeName can each be set or left null on its own. The class
	 * requires none of them.
	 */
	private String memberCode;
	private String merchantCode;
	private String employeeName;
	private String tenantCode;
	/**
	 * dataState is a boxed Integer, so unboxing it before it has been set throws
	 * NullPointerException.
	 */
	private Integer dataState;

	public String getFaccountOuterNo() {
		return faccountOuterNo;
	}

	public void setFaccountOuterNo(String faccountOuterNo) {
		this.faccountOuterNo = faccountOuterNo;
	}

	public String getFaccountType() {
		return faccountType;
	}

	public void setFaccountType(String faccountType) {
		this.faccountType = faccountType;
	}

	public String getFundType() {
		return fundType;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public BigDecimal getFaccountAmount() {
		return faccountAmount;
	}

	public void setFaccountAmount(BigDecimal faccountAmount) {
		this.faccountAmount = faccountAmount;
	}

	public BigDecimal getFaccountPortion() {
		return faccountPortion;
	}

	public void setFaccountPortion(BigDecimal faccountPortion) {
		this.faccountPortion = faccountPortion;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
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
}
