/*
 * Holds one refund goods line as a mutable bean of 25 fields: twenty strings for identifiers,
 * contacts, package and warehouse, plus five BigDecimal amounts, weights and counts. The getters
 * and setters only store and return, with no checks or defaults. Every field has a same-named,
 * same-typed counterpart in OcRefundGoodsDomain, so a name-based property copy into that class
 * carries all of them. OcRefundBean holds these lines in its ocRefundGoodsBeanList.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcRefundGoodsBean {
	private String areaCode;
	private String contractBillcode;
	private String contractGoodsCode;
	private String dataPicpath;
	/**
	 * Nothing here compares goodsCamount with refundGoodsNum or goodsCweight with
	 * refundGoodsWeight; any limit between them is left to the callers.
	 */
	private BigDecimal goodsCamount;
	private BigDecimal goodsCweight;
	private String goodsNo;
	private String goodsShowno;
	/**
	 * memberContact, memberContactPhone and memberContactQq are free strings; the setters apply no
	 * format check.
	 */
	private String memberContact;
	private String memberContactPhone;
	private String memberContactQq;
	private String packageCode;
	private String packageName;
	private String refundCode;
	private String refundEx;
	/**
	 * Not derived from refundGoodsNum or any other field; it holds whatever the caller sets. If a
	 * caller computes it as a product, BigDecimal multiply adds the scales, so 2.5 times 3.00
	 * gives 7.500, which does not equal 7.50 under equals, while compareTo returns 0.
	 */
	private BigDecimal refundGoodsAmt;
	/**
	 * A BigDecimal, so fractional counts such as 1.5 can be held; intValue on it would drop the
	 * fraction and return 1.
	 */
	private BigDecimal refundGoodsNum;
	private String refundGoodsOldcode;
	private String refundGoodsType;
	private BigDecimal refundGoodsWeight;
	private String refundMeo;
	/**
	 * skuNo and skuShowno, like goodsNo and goodsShowno, are independent strings; setting one
	 * never updates the other.
	 */
	private String skuNo;
	private String skuShowno;
	/**
	 * warehouseCode and warehouseName are set separately, so nothing keeps the name matched to the
	 * code.
	 */
	private String warehouseCode;
	private String warehouseName;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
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

	public String getDataPicpath() {
		return dataPicpath;
	}

	public void setDataPicpath(String dataPicpath) {
		this.dataPicpath = dataPicpath;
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

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public String getGoodsShowno() {
		return goodsShowno;
	}

	public void setGoodsShowno(String goodsShowno) {
		this.goodsShowno = goodsShowno;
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

	public BigDecimal getRefundGoodsNum() {
		return refundGoodsNum;
	}

	public void setRefundGoodsNum(BigDecimal refundGoodsNum) {
		this.refundGoodsNum = refundGoodsNum;
	}

	public String getRefundGoodsOldcode() {
		return refundGoodsOldcode;
	}

	public void setRefundGoodsOldcode(String refundGoodsOldcode) {
		this.refundGoodsOldcode = refundGoodsOldcode;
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
