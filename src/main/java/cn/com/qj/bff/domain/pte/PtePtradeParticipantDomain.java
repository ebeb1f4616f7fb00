/*
 * Describes one participant in a payment trade. It holds the fund channel it uses (code, name,
 * type, model, payment-mode and classify codes), an actor code, the trade and fund types, the
 * operating user, an amount, a fund account id with its id type, and the tenant. PtradeBean
 * carries a list of these next to a trade sequence number. The accessors store and return values
 * unchanged with no validation.
 */
package cn.com.qj.bff.domain.pte;

import java.math.BigDecimal;

public class PtePtradeParticipantDomain {
	/**
	 * The fchannel fields, dicActorCode and tenantCode have the same names and types as in
	 * PtePtfchannelReDomain, so a property copy by name fills them from a channel record.
	 */
	private String fchannelCode;
	private String fchannelName;
	private String fchannelType;
	private String fchannelModel;
	private String fchannelPmodeCode;
	private String fchannelClassifyCode;
	private String dicActorCode;
	private String ptePtradeType;
	private String fundType;
	private String opuserCode;
	/**
	 * BigDecimal keeps amounts exact. Compare values with compareTo, because equals also checks
	 * scale, so 10.0 and 10.00 are not equal under equals.
	 */
	private BigDecimal orderAmount;
	/**
	 * Nothing here requires faccountIdType to be set when this id is set, or the reverse; both
	 * stay null until set.
	 */
	private String faccountId;
	private String faccountIdType;
	private String tenantCode;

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

	public String getFchannelType() {
		return fchannelType;
	}

	public void setFchannelType(String fchannelType) {
		this.fchannelType = fchannelType;
	}

	public String getFchannelModel() {
		return fchannelModel;
	}

	public void setFchannelModel(String fchannelModel) {
		this.fchannelModel = fchannelModel;
	}

	public String getFchannelPmodeCode() {
		return fchannelPmodeCode;
	}

	public void setFchannelPmodeCode(String fchannelPmodeCode) {
		this.fchannelPmodeCode = fchannelPmodeCode;
	}

	public String getFchannelClassifyCode() {
		return fchannelClassifyCode;
	}

	public void setFchannelClassifyCode(String fchannelClassifyCode) {
		this.fchannelClassifyCode = fchannelClassifyCode;
	}

	public String getDicActorCode() {
		return dicActorCode;
	}

	public void setDicActorCode(String dicActorCode) {
		this.dicActorCode = dicActorCode;
	}

	public String getPtePtradeType() {
		return ptePtradeType;
	}

	public void setPtePtradeType(String ptePtradeType) {
		this.ptePtradeType = ptePtradeType;
	}

	public String getFundType() {
		return fundType;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public String getOpuserCode() {
		return opuserCode;
	}

	public void setOpuserCode(String opuserCode) {
		this.opuserCode = opuserCode;
	}

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getFaccountId() {
		return faccountId;
	}

	public void setFaccountId(String faccountId) {
		this.faccountId = faccountId;
	}

	public String getFaccountIdType() {
		return faccountIdType;
	}

	public void setFaccountIdType(String faccountIdType) {
		this.faccountIdType = faccountIdType;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
