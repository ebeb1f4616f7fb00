/*
 * Mutable contract-level holder that extends BaseDomain and adds text codes, decimal totals and
 * three child lists, each with a plain getter and setter. The goods lines sit in goodsList as
 * OcContractGoodsDomain objects, next to the settlement and package lists. Nothing here derives
 * the header totals from those lines, so whoever fills an instance sets both. OcContractReDomain
 * extends this class with further fields.
 */
package cn.com.qj.bff.domain.oc;

import com.yqbsoft.laser.service.suppercore.supper.BaseDomain;
import java.math.BigDecimal;
import java.util.List;

/**
 * Subclassed by OcContractReDomain, so renaming or retyping a field or accessor here changes that
 * class as well.
 */
public class OcContractDomain extends BaseDomain {
	private String contractProperty;
	/**
	 * Java serialization checks this constant when it reads a serialized instance; changing it
	 * makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String appmanageIcode;
	private String channelCode;
	private String channelName;
	private String contractBillcode;
	private String contractBlance;
	/**
	 * Boxed id; null until assigned, and unboxing null throws NullPointerException.
	 */
	private Integer contractId;
	/**
	 * The amounts here are BigDecimal, so compare them with compareTo rather than equals, which
	 * also checks scale (3.0 versus 3.00).
	 */
	private BigDecimal contractInmoney;
	private BigDecimal contractMoney;
	private String contractPmode;
	private String contractPumode;
	private String contractType;
	private String contractTypepro;
	/**
	 * Integer state code, null when unset; this class does not define what its values mean.
	 */
	private Integer dataState;
	private String goodsClass;
	/**
	 * The goods lines. Null until set, and an empty list is a separate case from null for callers
	 * that iterate over it.
	 */
	private List<OcContractGoodsDomain> goodsList;
	private BigDecimal goodsLogmoney;
	/**
	 * Header-level quantity, separate from the goodsNum on each line in goodsList. With lines of 2
	 * and 3, nothing here sets this to 5.
	 */
	private BigDecimal goodsNum;
	private String goodsPmbillno;
	private String goodsReceiptMem;
	private String goodsReceiptPhone;
	private String memberBcode;
	private String memberBname;
	private String memberCode;
	private String memberName;
	/**
	 * Elements are OcContractSettlDomain objects; null until set, and no copy is made on set or
	 * get.
	 */
	private List<OcContractSettlDomain> ocContractSettlList;
	/**
	 * Elements are OcPackageDomain objects; handled the same way as the other two lists.
	 */
	private List<OcPackageDomain> packageList;
	private String tenantCode;
	private String memberCcode;
	private String memberMcode;
	private String goodsSupplierCode;
	/**
	 * contractNbillcode and contractBbillcode are separate text fields next to contractBillcode;
	 * nothing here fills one from another.
	 */
	private String contractNbillcode;
	private String contractBbillcode;

	public String getAppmanageIcode() {
		return appmanageIcode;
	}

	public void setAppmanageIcode(String appmanageIcode) {
		this.appmanageIcode = appmanageIcode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getContractBlance() {
		return contractBlance;
	}

	public void setContractBlance(String contractBlance) {
		this.contractBlance = contractBlance;
	}

	public Integer getContractId() {
		return contractId;
	}

	public void setContractId(Integer contractId) {
		this.contractId = contractId;
	}

	public BigDecimal getContractInmoney() {
		return contractInmoney;
	}

	public void setContractInmoney(BigDecimal contractInmoney) {
		this.contractInmoney = contractInmoney;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}

	public String getContractPmode() {
		return contractPmode;
	}

	public void setContractPmode(String contractPmode) {
		this.contractPmode = contractPmode;
	}

	public String getContractPumode() {
		return contractPumode;
	}

	public void setContractPumode(String contractPumode) {
		this.contractPumode = contractPumode;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getContractTypepro() {
		return contractTypepro;
	}

	public void setContractTypepro(String contractTypepro) {
		this.contractTypepro = contractTypepro;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getGoodsClass() {
		return goodsClass;
	}

	public void setGoodsClass(String goodsClass) {
		this.goodsClass = goodsClass;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes lines changes this object's
	 * data directly.
	 */
	public List<OcContractGoodsDomain> getGoodsList() {
		return goodsList;
	}

	/**
	 * Stores the caller's list rather than a copy, so later changes to that list show through
	 * getGoodsList; null is accepted.
	 */
	public void setGoodsList(List<OcContractGoodsDomain> goodsList) {
		this.goodsList = goodsList;
	}

	public BigDecimal getGoodsLogmoney() {
		return goodsLogmoney;
	}

	public void setGoodsLogmoney(BigDecimal goodsLogmoney) {
		this.goodsLogmoney = goodsLogmoney;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getGoodsPmbillno() {
		return goodsPmbillno;
	}

	public void setGoodsPmbillno(String goodsPmbillno) {
		this.goodsPmbillno = goodsPmbillno;
	}

	public String getGoodsReceiptMem() {
		return goodsReceiptMem;
	}

	public void setGoodsReceiptMem(String goodsReceiptMem) {
		this.goodsReceiptMem = goodsReceiptMem;
	}

	public String getGoodsReceiptPhone() {
		return goodsReceiptPhone;
	}

	public void setGoodsReceiptPhone(String goodsReceiptPhone) {
		this.goodsReceiptPhone = goodsReceiptPhone;
	}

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

	public List<OcContractSettlDomain> getOcContractSettlList() {
		return ocContractSettlList;
	}

	/**
	 * Keeps and returns the list passed in, the same way as setGoodsList.
	 */
	public void setOcContractSettlList(List<OcContractSettlDomain> ocContractSettlList) {
		this.ocContractSettlList = ocContractSettlList;
	}

	public List<OcPackageDomain> getPackageList() {
		return packageList;
	}

	/**
	 * Keeps the given list reference; no copy is taken and null is accepted.
	 */
	public void setPackageList(List<OcPackageDomain> packageList) {
		this.packageList = packageList;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getContractProperty() {
		return contractProperty;
	}

	public void setContractProperty(String contractProperty) {
		this.contractProperty = contractProperty;
	}

	public String getMemberCcode() {
		return memberCcode;
	}

	public void setMemberCcode(String memberCcode) {
		this.memberCcode = memberCcode;
	}

	public String getMemberMcode() {
		return memberMcode;
	}

	public void setMemberMcode(String memberMcode) {
		this.memberMcode = memberMcode;
	}

	public String getGoodsSupplierCode() {
		return goodsSupplierCode;
	}

	public void setGoodsSupplierCode(String goodsSupplierCode) {
		this.goodsSupplierCode = goodsSupplierCode;
	}

	public String getContractNbillcode() {
		return contractNbillcode;
	}

	public void setContractNbillcode(String contractNbillcode) {
		this.contractNbillcode = contractNbillcode;
	}

	public String getContractBbillcode() {
		return contractBbillcode;
	}

	public void setContractBbillcode(String contractBbillcode) {
		this.contractBbillcode = contractBbillcode;
	}
}
