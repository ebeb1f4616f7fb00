/*
 * Aggregates one sendgoods record: its codes, member and supplier identities, warehouse, weight
 * and money totals as BigDecimal, a currency string, state flags, and two child lists. It extends
 * BaseDomain, so it also carries whatever that library class declares. Every accessor stores or
 * returns the field as is, with no defaulting, so unset fields read null and supplied lists stay
 * shared with the caller.
 */
package cn.com.qj.bff.domain.sg;

import com.yqbsoft.laser.service.suppercore.supper.BaseDomain;

import java.math.BigDecimal;
import java.util.List;

public class SgSendgoodsDomain extends BaseDomain {
	/**
	 * Integer identifier, null until assigned; code that unboxes it must check for null first.
	 */
	private Integer sendgoodsId;
	private String sendgoodsCode;
	private String contractBillcode;
	private String memberCode;
	private String memberName;
	private String goodsSupplierCode;
	private String goodsSupplierName;
	private String warehouseName;
	/**
	 * BigDecimal totals such as this one compare equal under compareTo across scales (2.0 against
	 * 2.00 gives 0), but equals returns false for that pair, so comparisons should use compareTo.
	 */
	private BigDecimal goodsWeight;
	private BigDecimal goodsMoney;
	private BigDecimal contractMoney;
	/**
	 * Held as a plain string beside the money fields; nothing in this class applies it to
	 * goodsMoney or contractMoney.
	 */
	private String pricesetCurrency;
	private String tenantCode;
	/**
	 * Child goods lines typed as SgSendgoodsGoodsDomain; the list reference is kept, not copied,
	 * so edits made through the getter alter this record.
	 */
	private List<SgSendgoodsGoodsDomain> sgSendgoodsGoodsDomainList;
	/**
	 * Elements are Object, so readers must cast them; the list is null until set.
	 */
	private List<Object> sgSendgoodsSettlDomainList;
	/**
	 * Nullable Integer state flag; no range is enforced here.
	 */
	private Integer dataState;
	private String memberBcode;
	/**
	 * contractInmoney is stored independently of contractMoney; no relation between the two is
	 * computed or checked here.
	 */
	private BigDecimal contractInmoney;
	/**
	 * Separate nullable Integer state field, set independently of dataState; neither setter
	 * touches the other.
	 */
	private Integer dataOpnextbillstate;

	public Integer getSendgoodsId() {
		return sendgoodsId;
	}

	public void setSendgoodsId(Integer sendgoodsId) {
		this.sendgoodsId = sendgoodsId;
	}

	public String getSendgoodsCode() {
		return sendgoodsCode;
	}

	public void setSendgoodsCode(String sendgoodsCode) {
		this.sendgoodsCode = sendgoodsCode;
	}

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getGoodsSupplierCode() {
		return goodsSupplierCode;
	}

	public void setGoodsSupplierCode(String goodsSupplierCode) {
		this.goodsSupplierCode = goodsSupplierCode;
	}

	public String getGoodsSupplierName() {
		return goodsSupplierName;
	}

	public void setGoodsSupplierName(String goodsSupplierName) {
		this.goodsSupplierName = goodsSupplierName;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(BigDecimal goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public BigDecimal getGoodsMoney() {
		return goodsMoney;
	}

	public void setGoodsMoney(BigDecimal goodsMoney) {
		this.goodsMoney = goodsMoney;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}

	public String getPricesetCurrency() {
		return pricesetCurrency;
	}

	public void setPricesetCurrency(String pricesetCurrency) {
		this.pricesetCurrency = pricesetCurrency;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public List<SgSendgoodsGoodsDomain> getSgSendgoodsGoodsDomainList() {
		return sgSendgoodsGoodsDomainList;
	}

	public void setSgSendgoodsGoodsDomainList(List<SgSendgoodsGoodsDomain> sgSendgoodsGoodsDomainList) {
		this.sgSendgoodsGoodsDomainList = sgSendgoodsGoodsDomainList;
	}

	public List<Object> getSgSendgoodsSettlDomainList() {
		return sgSendgoodsSettlDomainList;
	}

	public void setSgSendgoodsSettlDomainList(List<Object> sgSendgoodsSettlDomainList) {
		this.sgSendgoodsSettlDomainList = sgSendgoodsSettlDomainList;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public BigDecimal getContractInmoney() {
		return contractInmoney;
	}

	public void setContractInmoney(BigDecimal contractInmoney) {
		this.contractInmoney = contractInmoney;
	}

	public Integer getDataOpnextbillstate() {
		return dataOpnextbillstate;
	}

	public void setDataOpnextbillstate(Integer dataOpnextbillstate) {
		this.dataOpnextbillstate = dataOpnextbillstate;
	}
}
