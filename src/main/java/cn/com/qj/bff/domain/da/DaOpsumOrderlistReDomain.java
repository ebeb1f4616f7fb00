/*
 * Holds one row of per-buyer contract totals: a buyer code and name, a date key, a contract count
 * and a contract amount. Each is set and read through plain accessors.
 */
package cn.com.qj.bff.domain.da;

import java.math.BigDecimal;

public class DaOpsumOrderlistReDomain {
	private String memberBcode;
	private String memberBname;
	/**
	 * Kept as a String, so its format is whatever the producer writes, and the bean neither parses
	 * nor checks it.
	 */
	private String opsumDate;
	private Integer contractNum;
	private BigDecimal contractMoney;

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getMemberBname() {
		return memberBname;
	}

	public void setMemberBname(String memberBname) {
		this.memberBname = memberBname;
	}

	public String getOpsumDate() {
		return opsumDate;
	}

	public void setOpsumDate(String opsumDate) {
		this.opsumDate = opsumDate;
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
