/*
 * Mutable row of one name, one count and one decimal amount, exposed through plain accessors;
 * nothing is computed or checked here.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcBusinessDimensionDomain {
	private String dimensionName;
	/**
	 * The count may be null when unset; unboxing it then throws NullPointerException.
	 */
	private Integer contractNum;
	private BigDecimal contractMoney;

	public String getDimensionName() {
		return dimensionName;
	}

	public void setDimensionName(String dimensionName) {
		this.dimensionName = dimensionName;
	}

	public Integer getContractNum() {
		return contractNum;
	}

	public void setContractNum(Integer contractNum) {
		this.contractNum = contractNum;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}
}
