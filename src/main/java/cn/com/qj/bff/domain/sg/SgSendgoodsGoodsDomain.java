/*
 * Describes one goods line of a sendgoods record and is the element type of SgSendgoodsDomain's
 * goods list. It holds identifying codes, including an old and a current sendgoodsGoodsCode, and
 * BigDecimal price, quantity, weight and money values. No method derives one value from another:
 * each setter stores exactly what it is given, so contractGoodsMoney reads null unless set, even
 * when price and amount are present.
 */
package cn.com.qj.bff.domain.sg;

import java.math.BigDecimal;

public class SgSendgoodsGoodsDomain {
	/**
	 * Kept alongside sendgoodsGoodsCode at the end of the class; the two strings are independent
	 * and nothing here keeps them in step.
	 */
	private String sendgoodsGoodsOldcode;
	/**
	 * sendgoodsCode and contractBillcode are also present on SgSendgoodsDomain; nothing here syncs
	 * the two objects, so the values can differ.
	 */
	private String sendgoodsCode;
	private String contractBillcode;
	private String contractGoodsCode;
	/**
	 * For example, a price of 12.50 and a goodsCamount of 4 do not make contractGoodsMoney 50.00
	 * here; that field stays whatever its setter last stored.
	 */
	private BigDecimal contractGoodsPrice;
	private BigDecimal contractGoodsMoney;
	/**
	 * goodsCamount and sendgoodsGoodsCamount are two separate BigDecimal fields with no enforced
	 * ordering between them.
	 */
	private BigDecimal goodsCamount;
	private BigDecimal sendgoodsGoodsCamount;
	private BigDecimal sendgoodsGoodsCweight;
	private BigDecimal contractSendnumMoney;
	private BigDecimal contractOremoney;
	private String tenantCode;
	private String sendgoodsGoodsCode;

	public String getSendgoodsGoodsOldcode() {
		return sendgoodsGoodsOldcode;
	}

	public void setSendgoodsGoodsOldcode(String sendgoodsGoodsOldcode) {
		this.sendgoodsGoodsOldcode = sendgoodsGoodsOldcode;
	}

	public String getSendgoodsCode() {
		return sendgoodsCode;
	}

	public void setSendgoodsCode(String sendgoodsCode) {
		this.sendgoodsCode = sendgoodsCode;
	}

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getContractGoodsCode() {
		return contractGoodsCode;
	}

	public void setContractGoodsCode(String contractGoodsCode) {
		this.contractGoodsCode = contractGoodsCode;
	}

	public BigDecimal getContractGoodsPrice() {
		return contractGoodsPrice;
	}

	public void setContractGoodsPrice(BigDecimal contractGoodsPrice) {
		this.contractGoodsPrice = contractGoodsPrice;
	}

	public BigDecimal getContractGoodsMoney() {
		return contractGoodsMoney;
	}

	public void setContractGoodsMoney(BigDecimal contractGoodsMoney) {
		this.contractGoodsMoney = contractGoodsMoney;
	}

	public BigDecimal getGoodsCamount() {
		return goodsCamount;
	}

	public void setGoodsCamount(BigDecimal goodsCamount) {
		this.goodsCamount = goodsCamount;
	}

	public BigDecimal getSendgoodsGoodsCamount() {
		return sendgoodsGoodsCamount;
	}

	public void setSendgoodsGoodsCamount(BigDecimal sendgoodsGoodsCamount) {
		this.sendgoodsGoodsCamount = sendgoodsGoodsCamount;
	}

	public BigDecimal getSendgoodsGoodsCweight() {
		return sendgoodsGoodsCweight;
	}

	public void setSendgoodsGoodsCweight(BigDecimal sendgoodsGoodsCweight) {
		this.sendgoodsGoodsCweight = sendgoodsGoodsCweight;
	}

	public BigDecimal getContractSendnumMoney() {
		return contractSendnumMoney;
	}

	public void setContractSendnumMoney(BigDecimal contractSendnumMoney) {
		this.contractSendnumMoney = contractSendnumMoney;
	}

	public BigDecimal getContractOremoney() {
		return contractOremoney;
	}

	public void setContractOremoney(BigDecimal contractOremoney) {
		this.contractOremoney = contractOremoney;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getSendgoodsGoodsCode() {
		return sendgoodsGoodsCode;
	}

	public void setSendgoodsGoodsCode(String sendgoodsGoodsCode) {
		this.sendgoodsGoodsCode = sendgoodsGoodsCode;
	}
}
