/*
 * Plain data holder with an Integer id, a user code, a BigDecimal withdrawMoney, a tenant code and
 * an Integer dataState, each behind a plain getter and setter with no checks.
 */
package cn.com.qj.bff.domain.cp;

import java.math.BigDecimal;

public class CpWithdrawReDomain {
	private Integer withdrawId;
	private String userCode;
	/**
	 * Exact decimal; compare amounts with compareTo, since equals also checks scale.
	 */
	private BigDecimal withdrawMoney;
	private String tenantCode;
	private Integer dataState;

	public Integer getWithdrawId() {
		return withdrawId;
	}

	public void setWithdrawId(Integer withdrawId) {
		this.withdrawId = withdrawId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public BigDecimal getWithdrawMoney() {
		return withdrawMoney;
	}

	public void setWithdrawMoney(BigDecimal withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
