/*
 * Describes one payment channel offered for a payment order: its code, name, type and model, fund
 * and account type codes, an outer account number and two amount fields. PayInfo holds a list of
 * these, while PayCommit records the channel code and amount a customer actually picks.
 */
package cn.com.qj.bff.domain.pay;

import java.math.BigDecimal;

/**
 * 支付方式
 */
public class PayChannel {
	private String fchannelCode;
	private String fchannelName;
	private String fchannelType;
	private String fchannelModel;
	private String dicActorCode;
	private String fundIntype;
	/**
	 * Stored as a String, whereas faccountAmount below is a BigDecimal; the two are not converted
	 * or compared here, so arithmetic on this one needs parsing first.
	 */
	private String ptfchannelAmt;
	private String faccountOuterNo;
	private String faccountType;
	private String fundType;
	/**
	 * A null amount stays null; compare amounts with compareTo, because BigDecimal equals also
	 * checks scale.
	 */
	private BigDecimal faccountAmount;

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

	public String getDicActorCode() {
		return dicActorCode;
	}

	public void setDicActorCode(String dicActorCode) {
		this.dicActorCode = dicActorCode;
	}

	public String getFundIntype() {
		return fundIntype;
	}

	public void setFundIntype(String fundIntype) {
		this.fundIntype = fundIntype;
	}

	public String getPtfchannelAmt() {
		return ptfchannelAmt;
	}

	public void setPtfchannelAmt(String ptfchannelAmt) {
		this.ptfchannelAmt = ptfchannelAmt;
	}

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
}
