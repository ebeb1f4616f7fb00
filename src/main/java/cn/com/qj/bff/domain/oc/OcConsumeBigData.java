/*
 * Mutable holder of one integer count, three decimal amounts and three text fields, with a getter
 * and setter for each and no computation or checks.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcConsumeBigData {
	/**
	 * Boxed count, null until set; unboxing null throws NullPointerException.
	 */
	private Integer contractNum;
	private BigDecimal goodsNum;
	/**
	 * contractMoney and contractInmoney are independent fields; nothing here keeps either one in
	 * relation to the other or to goodsNum.
	 */
	private BigDecimal contractMoney;
	private BigDecimal contractInmoney;
	private String memberBcode;
	private String memberCode;
	/**
	 * Kept as text, so no date format is checked here, and comparing two values compares
	 * characters, not dates.
	 */
	private String consumeDate;

	public Integer getContractNum() {
		return contractNum;
	}

	public void setContractNum(Integer contractNum) {
		this.contractNum = contractNum;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}

	public BigDecimal getContractInmoney() {
		return contractInmoney;
	}

	public void setContractInmoney(BigDecimal contractInmoney) {
		this.contractInmoney = contractInmoney;
	}

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getConsumeDate() {
		return consumeDate;
	}

	public void setConsumeDate(String consumeDate) {
		this.consumeDate = consumeDate;
	}
}
