/*
 * Carries one goods line: contractBillcode and contractGoodsCode strings plus
 * sendgoodsGoodsCamount and sendgoodsGoodsCweight as BigDecimal, with pass-through accessors. It
 * is the element type of SgSendgoodsBean's goods list.
 */
package cn.com.qj.bff.domain.sg;

import java.math.BigDecimal;

public class SgSendgoodsGoodsBean {
	private String contractBillcode;
	private String contractGoodsCode;
	/**
	 * BigDecimal keeps its scale, so 5 and 5.000 are not equals to each other, though compareTo
	 * returns 0.
	 */
	private BigDecimal sendgoodsGoodsCamount;
	private BigDecimal sendgoodsGoodsCweight;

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
}
