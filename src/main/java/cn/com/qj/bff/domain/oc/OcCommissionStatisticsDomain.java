/*
 * Mutable row of a text code and name and two decimal amounts, read and written through plain
 * accessors.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcCommissionStatisticsDomain {
	private String userinfoCode;
	private String userinfoName;
	/**
	 * Stored apart from contractMoney, and nothing here computes one from the other, so whoever
	 * fills the row must set both.
	 */
	private BigDecimal commissionMoney;
	/**
	 * Compare with compareTo, since equals also checks scale: 1.5 and 1.50 are unequal under
	 * equals.
	 */
	private BigDecimal contractMoney;

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getUserinfoName() {
		return userinfoName;
	}

	public void setUserinfoName(String userinfoName) {
		this.userinfoName = userinfoName;
	}

	public BigDecimal getCommissionMoney() {
		return commissionMoney;
	}

	public void setCommissionMoney(BigDecimal commissionMoney) {
		this.commissionMoney = commissionMoney;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}
}
