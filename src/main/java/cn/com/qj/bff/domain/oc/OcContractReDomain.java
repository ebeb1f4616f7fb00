/*
 * Extends the contract holder with more text codes, decimal amounts and two lists, one of
 * OrgEmployeeReDomain and one of SgSendgoodsReDomain, each reached through a plain getter and
 * setter. Every inherited field, including goodsList, stays available, so one instance carries the
 * header, its lines and these extra values together. Several added amounts reuse names of per-line
 * fields in OcContractGoodsDomain, such as goodsSendNumSum and contractOremoney, but nothing here
 * sums the lines into them.
 */
package cn.com.qj.bff.domain.oc;

import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsReDomain;
import java.math.BigDecimal;
import java.util.List;

/**
 * Declares no serialVersionUID of its own, so if it is serialized Java computes one from its
 * structure, and adding or removing a field here changes that value.
 */
public class OcContractReDomain extends OcContractDomain {
	private String companyCode;
	private String companyShortname;
	private String contractInvoice;
	/**
	 * contractMoneyNo and contractPmoneyNo are stored next to the inherited contractMoney and the
	 * contractPmoney below as separate values; nothing here computes them.
	 */
	private BigDecimal contractMoneyNo;
	/**
	 * Same name as the per-line field in OcContractGoodsDomain, but it is held at contract level
	 * and set on its own.
	 */
	private BigDecimal contractMoneys;
	private BigDecimal contractOremoney;
	/**
	 * contractPayamoney and contractPaymoney are two distinct BigDecimal fields with nearly the
	 * same name, so mixing them up still compiles.
	 */
	private BigDecimal contractPayamoney;
	private BigDecimal contractPaymoney;
	private BigDecimal contractPmoney;
	private BigDecimal contractPmoneyNo;
	/**
	 * Contract-level sent quantity, separate from the inherited goodsNum; no check keeps it at or
	 * below that total.
	 */
	private BigDecimal contractSendnum;
	private BigDecimal contractSendnumMoney;
	private BigDecimal dataBmoney;
	private String departCode;
	private String departShortname;
	private String employeeCode;
	private String freightSettings;
	/**
	 * Creation time kept as text, so comparing two values compares characters, not moments.
	 */
	private String gmtCreate;
	/**
	 * These four totals share names with per-line fields but are stored, not summed, here: with
	 * two lines of 3 and 4, nothing sets this field to 7.
	 */
	private BigDecimal goodsNumSumBefore;
	private BigDecimal goodsNumSumNo;
	private BigDecimal goodsSendNumSum;
	private BigDecimal goodsSendNumSumNo;
	private String invUrl;
	private String memberGcode;
	/**
	 * Holds OrgEmployeeReDomain objects; null until set.
	 */
	private List<OrgEmployeeReDomain> orgEmployeeReDomainList;
	/**
	 * Text currency on the header, independent of the pricesetCurrency on any
	 * OcContractGoodsReDomain line.
	 */
	private String pricesetCurrency;
	/**
	 * Holds SgSendgoodsReDomain objects; null until set, and an empty list is a separate case from
	 * null.
	 */
	private List<SgSendgoodsReDomain> sgSendgoodsReDomainList;

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyShortname() {
		return companyShortname;
	}

	public void setCompanyShortname(String companyShortname) {
		this.companyShortname = companyShortname;
	}

	public String getContractInvoice() {
		return contractInvoice;
	}

	public void setContractInvoice(String contractInvoice) {
		this.contractInvoice = contractInvoice;
	}

	public BigDecimal getContractMoneyNo() {
		return contractMoneyNo;
	}

	public void setContractMoneyNo(BigDecimal contractMoneyNo) {
		this.contractMoneyNo = contractMoneyNo;
	}

	public BigDecimal getContractMoneys() {
		return contractMoneys;
	}

	public void setContractMoneys(BigDecimal contractMoneys) {
		this.contractMoneys = contractMoneys;
	}

	public BigDecimal getContractOremoney() {
		return contractOremoney;
	}

	public void setContractOremoney(BigDecimal contractOremoney) {
		this.contractOremoney = contractOremoney;
	}

	public BigDecimal getContractPayamoney() {
		return contractPayamoney;
	}

	public void setContractPayamoney(BigDecimal contractPayamoney) {
		this.contractPayamoney = contractPayamoney;
	}

	public BigDecimal getContractPaymoney() {
		return contractPaymoney;
	}

	public void setContractPaymoney(BigDecimal contractPaymoney) {
		this.contractPaymoney = contractPaymoney;
	}

	public BigDecimal getContractPmoney() {
		return contractPmoney;
	}

	public void setContractPmoney(BigDecimal contractPmoney) {
		this.contractPmoney = contractPmoney;
	}

	public BigDecimal getContractPmoneyNo() {
		return contractPmoneyNo;
	}

	public void setContractPmoneyNo(BigDecimal contractPmoneyNo) {
		this.contractPmoneyNo = contractPmoneyNo;
	}

	public BigDecimal getContractSendnum() {
		return contractSendnum;
	}

	public void setContractSendnum(BigDecimal contractSendnum) {
		this.contractSendnum = contractSendnum;
	}

	public BigDecimal getContractSendnumMoney() {
		return contractSendnumMoney;
	}

	public void setContractSendnumMoney(BigDecimal contractSendnumMoney) {
		this.contractSendnumMoney = contractSendnumMoney;
	}

	public BigDecimal getDataBmoney() {
		return dataBmoney;
	}

	public void setDataBmoney(BigDecimal dataBmoney) {
		this.dataBmoney = dataBmoney;
	}

	public String getDepartCode() {
		return departCode;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public String getDepartShortname() {
		return departShortname;
	}

	public void setDepartShortname(String departShortname) {
		this.departShortname = departShortname;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getFreightSettings() {
		return freightSettings;
	}

	public void setFreightSettings(String freightSettings) {
		this.freightSettings = freightSettings;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public BigDecimal getGoodsNumSumBefore() {
		return goodsNumSumBefore;
	}

	public void setGoodsNumSumBefore(BigDecimal goodsNumSumBefore) {
		this.goodsNumSumBefore = goodsNumSumBefore;
	}

	public BigDecimal getGoodsNumSumNo() {
		return goodsNumSumNo;
	}

	public void setGoodsNumSumNo(BigDecimal goodsNumSumNo) {
		this.goodsNumSumNo = goodsNumSumNo;
	}

	public BigDecimal getGoodsSendNumSum() {
		return goodsSendNumSum;
	}

	public void setGoodsSendNumSum(BigDecimal goodsSendNumSum) {
		this.goodsSendNumSum = goodsSendNumSum;
	}

	public BigDecimal getGoodsSendNumSumNo() {
		return goodsSendNumSumNo;
	}

	public void setGoodsSendNumSumNo(BigDecimal goodsSendNumSumNo) {
		this.goodsSendNumSumNo = goodsSendNumSumNo;
	}

	public String getInvUrl() {
		return invUrl;
	}

	public void setInvUrl(String invUrl) {
		this.invUrl = invUrl;
	}

	public String getMemberGcode() {
		return memberGcode;
	}

	public void setMemberGcode(String memberGcode) {
		this.memberGcode = memberGcode;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it alter this object's data.
	 */
	public List<OrgEmployeeReDomain> getOrgEmployeeReDomainList() {
		return orgEmployeeReDomainList;
	}

	/**
	 * Keeps the passed list itself, so later edits to it show through the getter; null is
	 * accepted.
	 */
	public void setOrgEmployeeReDomainList(List<OrgEmployeeReDomain> orgEmployeeReDomainList) {
		this.orgEmployeeReDomainList = orgEmployeeReDomainList;
	}

	public String getPricesetCurrency() {
		return pricesetCurrency;
	}

	public void setPricesetCurrency(String pricesetCurrency) {
		this.pricesetCurrency = pricesetCurrency;
	}

	/**
	 * Hands out the live list, not a copy, the same as getOrgEmployeeReDomainList.
	 */
	public List<SgSendgoodsReDomain> getSgSendgoodsReDomainList() {
		return sgSendgoodsReDomainList;
	}

	/**
	 * No copy is taken; the caller's list becomes this object's list.
	 */
	public void setSgSendgoodsReDomainList(List<SgSendgoodsReDomain> sgSendgoodsReDomainList) {
		this.sgSendgoodsReDomainList = sgSendgoodsReDomainList;
	}
}
