/*
 * Holds one report row with the same shape as OcDentalReportDomain, with employeeCode and
 * employeeName in place of dentistCode and dentistName, an Integer count and a BigDecimal money
 * total. It has accessors only and no logic.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcDistributorEmployeeReportDomain {
	private String employeeCode;
	private String employeeName;
	private Integer contractNum;
	private BigDecimal contractMoney;

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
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
