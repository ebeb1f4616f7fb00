/*
 * Holds one wallet bill line as plain fields with getters and setters and no logic. The fields are
 * a bill number, a transaction type, the amount and the resulting balance as BigDecimal, a time
 * kept as raw text, and a memo.
 */
package cn.com.qj.bff.domain.vd;

import java.math.BigDecimal;

/**
 * 银联钱包账单
 */
public class WalletDillDomain {
	private String billNo;
	private String transType;
	private BigDecimal transAmt;
	private BigDecimal balance;
	/**
	 * Kept as a String, so no parsing, format check or time zone is applied here. It holds
	 * whatever text the setter received.
	 */
	private String transTime;
	private String memo;

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public BigDecimal getTransAmt() {
		return transAmt;
	}

	public void setTransAmt(BigDecimal transAmt) {
		this.transAmt = transAmt;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
