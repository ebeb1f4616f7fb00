/*
 * Holds one report row: a code and a name as strings, a count as an Integer and a money total as a
 * BigDecimal, each set and read through plain accessors with no checks.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcDentalReportDomain {
	private String dentistCode;
	private String dentistName;
	/**
	 * An Integer, so an unset count reads as null, not 0.
	 */
	private Integer contractNum;
	private BigDecimal contractMoney;

	public String getDentistCode() {
		return dentistCode;
	}

	public void setDentistCode(String dentistCode) {
		this.dentistCode = dentistCode;
	}

	public String getDentistName() {
		return dentistName;
	}

	public void setDentistName(String dentistName) {
		this.dentistName = dentistName;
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
