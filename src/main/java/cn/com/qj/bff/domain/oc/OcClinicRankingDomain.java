/*
 * Mutable row of two text names, an integer count and a decimal amount, with one getter and setter
 * per field and no computation.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcClinicRankingDomain {
	private String provinceName;
	private String cityName;
	/**
	 * Boxed Integer; null means not set, and unboxing it then throws NullPointerException.
	 */
	private Integer clinicNum;
	/**
	 * Exact decimal, so 0.1 plus 0.2 gives exactly 0.3 here, where a double would not.
	 */
	private BigDecimal contractMoney;

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public Integer getClinicNum() {
		return clinicNum;
	}

	public void setClinicNum(Integer clinicNum) {
		this.clinicNum = clinicNum;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}
}
