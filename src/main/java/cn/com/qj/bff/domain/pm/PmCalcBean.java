/*
 * Mutable holder pairing a promotion code and a pbCode with two BigDecimal amounts; every field
 * starts null and each setter stores its argument without checks.
 */
package cn.com.qj.bff.domain.pm;

import java.math.BigDecimal;

public class PmCalcBean {

	private String promotionCode;
	private String pbCode;
	/**
	 * No relation between sumMoney and disMoney is enforced here, so a disMoney larger than
	 * sumMoney is stored as given.
	 */
	private BigDecimal sumMoney;
	private BigDecimal disMoney;

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getPbCode() {
		return pbCode;
	}

	public void setPbCode(String pbCode) {
		this.pbCode = pbCode;
	}

	public BigDecimal getSumMoney() {
		return sumMoney;
	}

	public void setSumMoney(BigDecimal sumMoney) {
		this.sumMoney = sumMoney;
	}

	public BigDecimal getDisMoney() {
		return disMoney;
	}

	public void setDisMoney(BigDecimal disMoney) {
		this.disMoney = disMoney;
	}
}
