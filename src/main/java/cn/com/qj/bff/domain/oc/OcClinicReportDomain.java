/*
 * Mutable row of a text code and name, an integer count and a decimal amount, exposed through
 * plain accessors with no logic.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcClinicReportDomain {
	private String userinfoCode;
	private String userinfoName;
	/**
	 * Null until set; a caller adding up counts has to treat null apart from zero, because
	 * unboxing null throws NullPointerException.
	 */
	private Integer contractNum;
	/**
	 * BigDecimal.equals counts scale, so 10.0 and 10.00 differ there, while compareTo treats them
	 * as equal.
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
