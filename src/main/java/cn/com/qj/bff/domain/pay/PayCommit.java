/*
 * Records one payment choice: the channel code and name, the amount to charge through it, and an
 * account id with its type string. Matching fchannelCode against a PayChannel is left to the
 * caller, and orderAmount is stored unrounded and is null until set.
 */
package cn.com.qj.bff.domain.pay;

import java.math.BigDecimal;

/**
 * 客户选择的支付方式及金额
 */
public class PayCommit {
	private String fchannelCode;
	private String fchannelName;
	private BigDecimal orderAmount;
	private String faccountId;
	private String faccountIdType;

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
}
