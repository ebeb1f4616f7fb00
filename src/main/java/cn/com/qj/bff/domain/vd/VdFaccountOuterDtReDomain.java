/*
 * Holds one detail row of account data as plain mutable fields, each with a getter and a setter,
 * and no logic or validation. Every field starts null until set. Money values are BigDecimal. The
 * user is carried as a nested UmUserinfoDomainBean, and tenantCode and dataState sit beside the
 * business fields.
 */
package cn.com.qj.bff.domain.vd;

import java.math.BigDecimal;
import java.util.Date;

public class VdFaccountOuterDtReDomain {
	private Integer faccountOuterDtId;
	private String faccountOuterNo;
	private String fundType;
	private String businessType;
	private String businessOrderno;
	private String paymentOrderMemo;
	/**
	 * Kept as BigDecimal so amounts stay exact. Compare amounts with compareTo, not equals,
	 * because equals also checks scale: 1.0 and 1.00 are not equal.
	 */
	private BigDecimal orderAmount;
	private String orderDc;
	/**
	 * Also a BigDecimal, so the same compareTo rule applies. The name is used as it stands.
	 */
	private BigDecimal faccountBfamount;
	/**
	 * UmUserinfoDomainBean resolves without an import, so it lives in this same package. The
	 * setter stores the reference it is given, so later changes to that bean show through here.
	 */
	private UmUserinfoDomainBean umUserinfoReDomainBean;
	private String tenantCode;
	/**
	 * A boxed Integer, so an unset state reads as null, not 0. Unboxing it without a check throws
	 * NullPointerException.
	 */
	private Integer dataState;
	/**
	 * The getter and setter pass the same Date instance in and out, so mutating it elsewhere
	 * changes this record's creation time.
	 */
	private Date gmtCreate;

	public Integer getFaccountOuterDtId() {
		return faccountOuterDtId;
	}

	public void setFaccountOuterDtId(Integer faccountOuterDtId) {
		this.faccountOuterDtId = faccountOuterDtId;
	}

	public String getFaccountOuterNo() {
		return faccountOuterNo;
	}

	public void setFaccountOuterNo(String faccountOuterNo) {
		this.faccountOuterNo = faccountOuterNo;
	}

	public String getFundType() {
		return fundType;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessOrderno() {
		return businessOrderno;
	}

	public void setBusinessOrderno(String businessOrderno) {
		this.businessOrderno = businessOrderno;
	}

	public String getPaymentOrderMemo() {
		return paymentOrderMemo;
	}

	public void setPaymentOrderMemo(String paymentOrderMemo) {
		this.paymentOrderMemo = paymentOrderMemo;
	}

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getOrderDc() {
		return orderDc;
	}

	public void setOrderDc(String orderDc) {
		this.orderDc = orderDc;
	}

	public BigDecimal getFaccountBfamount() {
		return faccountBfamount;
	}

	public void setFaccountBfamount(BigDecimal faccountBfamount) {
		this.faccountBfamount = faccountBfamount;
	}

	public UmUserinfoDomainBean getUmUserinfoReDomainBean() {
		return umUserinfoReDomainBean;
	}

	public void setUmUserinfoReDomainBean(UmUserinfoDomainBean umUserinfoReDomainBean) {
		this.umUserinfoReDomainBean = umUserinfoReDomainBean;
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
