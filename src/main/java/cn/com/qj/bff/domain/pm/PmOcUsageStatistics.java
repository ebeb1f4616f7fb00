/*
 * Flat record of one usage row: text codes, a promotion name, a BigDecimal amount and a creation
 * time held as text. The fields are independent and unchecked.
 */
package cn.com.qj.bff.domain.pm;

import java.math.BigDecimal;

public class PmOcUsageStatistics {

	private String contractBillcode;
	private String contractSettlOpno;
	private String contractSettlOpemo;
	private String promotionName;
	/**
	 * BigDecimal keeps the scale it is given, so 10 and 10.00 are stored as values that equals
	 * treats as different.
	 */
	private BigDecimal contractMoney;
	/**
	 * gmtCreate is a String, so no date parsing or formatting happens here; its layout is whatever
	 * the setter receives.
	 */
	private String gmtCreate;

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getContractSettlOpno() {
		return contractSettlOpno;
	}

	public void setContractSettlOpno(String contractSettlOpno) {
		this.contractSettlOpno = contractSettlOpno;
	}

	public String getContractSettlOpemo() {
		return contractSettlOpemo;
	}

	public void setContractSettlOpemo(String contractSettlOpemo) {
		this.contractSettlOpemo = contractSettlOpemo;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
}
