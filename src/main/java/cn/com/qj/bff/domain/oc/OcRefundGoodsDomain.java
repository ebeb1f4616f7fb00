/*
 * Holds one refund goods line as a mutable bean with 48 fields and plain accessors that store and
 * return values with no checks, defaults or derived values. It is a superset of OcRefundGoodsBean:
 * each of that bean's 25 properties appears here with the same name and type. The 23 extra fields
 * add channel, company, department and member code and name pairs, two dates, an Integer
 * dataState, the BigDecimal fields pricesetNprice, refundGoodsPrice, refundGoodsNum1 and
 * contractGoodsSendnum1, and a list of OcRefundPmGoodsDomain entries. OcRefundDomain carries these
 * lines in its ocRefundGoodsDomainList.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OcRefundGoodsDomain {
	private String areaCode;
	/**
	 * channelCode and channelName, companyCode and companyShortname, and departCode and
	 * departShortname each have independent setters, so nothing keeps a name matched to its code.
	 */
	private String channelCode;
	private String channelName;
	private String companyCode;
	private String companyShortname;
	private String contractBillcode;
	private String contractGoodsCode;
	private String contractGoodsGtype;
	private BigDecimal contractGoodsSendnum1;
	private String dataPicpath;
	/**
	 * An Integer, so an unset state reads as null, and unboxing it to an int then throws
	 * NullPointerException; OcRefundDomain keeps its state as the String dataStatestr instead.
	 */
	private Integer dataState;
	private String departCode;
	private String departShortname;
	/**
	 * gmtCreate and gmtModified are mutable java.util.Date objects returned as the stored
	 * instance, so calling setTime on a getter's result changes this line; copy them before
	 * editing.
	 */
	private Date gmtCreate;
	private Date gmtModified;
	private BigDecimal goodsCamount;
	private BigDecimal goodsCweight;
	/**
	 * goodsName and goodsRemark are not in OcRefundGoodsBean, so they stay null after a property
	 * copy from it unless they are set separately.
	 */
	private String goodsName;
	private String goodsNo;
	private String goodsRemark;
	private String goodsShowno;
	/**
	 * memberBcode with memberBname and memberCcode with memberCname are separate fields, so
	 * updating a code alone leaves the old name in place.
	 */
	private String memberBcode;
	private String memberBname;
	private String memberCcode;
	private String memberCname;
	private String memberContact;
	private String memberContactPhone;
	private String memberContactQq;
	/**
	 * This nested list is stored and returned by reference, so this line, its
	 * OcRefundPmGoodsDomain entries and any caller holding the list all share the same objects;
	 * null is kept as given.
	 */
	private List<OcRefundPmGoodsDomain> ocRefundPmGoodsDomainList;
	private String packageCode;
	private String packageName;
	/**
	 * Separate from refundGoodsPrice; setting one never changes the other, and nothing here checks
	 * that the two agree.
	 */
	private BigDecimal pricesetNprice;
	private String refundCode;
	private String refundEx;
	/**
	 * Not computed from refundGoodsPrice and refundGoodsNum; callers set it directly. If a caller
	 * multiplies a price of 12.50 by a count of 2, BigDecimal gives 25.00 with scale 2. setScale
	 * without a RoundingMode throws ArithmeticException when digits would be lost, so pass one
	 * when changing the scale.
	 */
	private BigDecimal refundGoodsAmt;
	/**
	 * A code of its own, separate from refundCode, which OcRefundDomain also has, and from
	 * refundGoodsOldcode; none of them is checked for uniqueness here.
	 */
	private String refundGoodsCode;
	private BigDecimal refundGoodsNum;
	/**
	 * refundGoodsNum, refundGoodsNum1 and contractGoodsSendnum1 are independent BigDecimal fields;
	 * nothing here keeps them in step with each other or with goodsCamount.
	 */
	private BigDecimal refundGoodsNum1;
	private String refundGoodsOldcode;
	private BigDecimal refundGoodsPrice;
	private String refundGoodsType;
	private BigDecimal refundGoodsWeight;
	private String refundMeo;
	private String skuNo;
	private String skuShowno;
	/**
	 * OcRefundGoodsBean has no tenantCode, so a property copy from that bean leaves this field
	 * null until it is set directly.
	 */
	private String tenantCode;
	private String warehouseCode;
	private String warehouseName;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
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

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getContractGoodsCode() {
		return contractGoodsCode;
	}

	public void setContractGoodsCode(String contractGoodsCode) {
		this.contractGoodsCode = contractGoodsCode;
	}

	public String getContractGoodsGtype() {
		return contractGoodsGtype;
	}

	public void setContractGoodsGtype(String contractGoodsGtype) {
		this.contractGoodsGtype = contractGoodsGtype;
	}

	public BigDecimal getContractGoodsSendnum1() {
		return contractGoodsSendnum1;
	}

	public void setContractGoodsSendnum1(BigDecimal contractGoodsSendnum1) {
		this.contractGoodsSendnum1 = contractGoodsSendnum1;
	}

	public String getDataPicpath() {
		return dataPicpath;
	}

	public void setDataPicpath(String dataPicpath) {
		this.dataPicpath = dataPicpath;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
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

	public Date getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(Date gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public Date getGmtModified() {
		return gmtModified;
	}

	public void setGmtModified(Date gmtModified) {
		this.gmtModified = gmtModified;
	}

	public BigDecimal getGoodsCamount() {
		return goodsCamount;
	}

	public void setGoodsCamount(BigDecimal goodsCamount) {
		this.goodsCamount = goodsCamount;
	}

	public BigDecimal getGoodsCweight() {
		return goodsCweight;
	}

	public void setGoodsCweight(BigDecimal goodsCweight) {
		this.goodsCweight = goodsCweight;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public String getGoodsRemark() {
		return goodsRemark;
	}

	public void setGoodsRemark(String goodsRemark) {
		this.goodsRemark = goodsRemark;
	}

	public String getGoodsShowno() {
		return goodsShowno;
	}

	public void setGoodsShowno(String goodsShowno) {
		this.goodsShowno = goodsShowno;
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

	public String getMemberCcode() {
		return memberCcode;
	}

	public void setMemberCcode(String memberCcode) {
		this.memberCcode = memberCcode;
	}

	public String getMemberCname() {
		return memberCname;
	}

	public void setMemberCname(String memberCname) {
		this.memberCname = memberCname;
	}

	public String getMemberContact() {
		return memberContact;
	}

	public void setMemberContact(String memberContact) {
		this.memberContact = memberContact;
	}

	public String getMemberContactPhone() {
		return memberContactPhone;
	}

	public void setMemberContactPhone(String memberContactPhone) {
		this.memberContactPhone = memberContactPhone;
	}

	public String getMemberContactQq() {
		return memberContactQq;
	}

	public void setMemberContactQq(String memberContactQq) {
		this.memberContactQq = memberContactQq;
	}

	public List<OcRefundPmGoodsDomain> getOcRefundPmGoodsDomainList() {
		return ocRefundPmGoodsDomainList;
	}

	public void setOcRefundPmGoodsDomainList(List<OcRefundPmGoodsDomain> ocRefundPmGoodsDomainList) {
		this.ocRefundPmGoodsDomainList = ocRefundPmGoodsDomainList;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}

	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}

	public String getRefundCode() {
		return refundCode;
	}

	public void setRefundCode(String refundCode) {
		this.refundCode = refundCode;
	}

	public String getRefundEx() {
		return refundEx;
	}

	public void setRefundEx(String refundEx) {
		this.refundEx = refundEx;
	}

	public BigDecimal getRefundGoodsAmt() {
		return refundGoodsAmt;
	}

	public void setRefundGoodsAmt(BigDecimal refundGoodsAmt) {
		this.refundGoodsAmt = refundGoodsAmt;
	}

	public String getRefundGoodsCode() {
		return refundGoodsCode;
	}

	public void setRefundGoodsCode(String refundGoodsCode) {
		this.refundGoodsCode = refundGoodsCode;
	}

	public BigDecimal getRefundGoodsNum() {
		return refundGoodsNum;
	}

	public void setRefundGoodsNum(BigDecimal refundGoodsNum) {
		this.refundGoodsNum = refundGoodsNum;
	}

	public BigDecimal getRefundGoodsNum1() {
		return refundGoodsNum1;
	}

	public void setRefundGoodsNum1(BigDecimal refundGoodsNum1) {
		this.refundGoodsNum1 = refundGoodsNum1;
	}

	public String getRefundGoodsOldcode() {
		return refundGoodsOldcode;
	}

	public void setRefundGoodsOldcode(String refundGoodsOldcode) {
		this.refundGoodsOldcode = refundGoodsOldcode;
	}

	public BigDecimal getRefundGoodsPrice() {
		return refundGoodsPrice;
	}

	public void setRefundGoodsPrice(BigDecimal refundGoodsPrice) {
		this.refundGoodsPrice = refundGoodsPrice;
	}

	public String getRefundGoodsType() {
		return refundGoodsType;
	}

	public void setRefundGoodsType(String refundGoodsType) {
		this.refundGoodsType = refundGoodsType;
	}

	public BigDecimal getRefundGoodsWeight() {
		return refundGoodsWeight;
	}

	public void setRefundGoodsWeight(BigDecimal refundGoodsWeight) {
		this.refundGoodsWeight = refundGoodsWeight;
	}

	public String getRefundMeo() {
		return refundMeo;
	}

	public void setRefundMeo(String refundMeo) {
		this.refundMeo = refundMeo;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getSkuShowno() {
		return skuShowno;
	}

	public void setSkuShowno(String skuShowno) {
		this.skuShowno = skuShowno;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}
}
