/*
 * Describes one goods relation record: a numeric id and code, a goodsRelGcode, a type and a
 * quantity unit, the goods and SKU it concerns, the owning member, a price, an
 * RsResourceGoodsReDomain object and the tenant. RsGoodsRelReDomain extends it unchanged. All
 * accessors store and return values directly with no checks.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;

public class RsGoodsRelDomain {
	private String dataPic;
	private String goodsCode;
	/**
	 * Quantity as an exact BigDecimal. goodsRelNumunit is a separate free string, so the quantity
	 * and unit are not checked against each other.
	 */
	private BigDecimal goodsNum;
	private String goodsRelCode;
	private String goodsRelGcode;
	/**
	 * Boxed Integer id, null until set.
	 */
	private Integer goodsRelId;
	private String goodsRelNumunit;
	private String goodsRelType;
	/**
	 * goodsSkuCode and skuCode are two separate properties; setting one does not set the other.
	 */
	private String goodsSkuCode;
	private String memberCode;
	private String memberName;
	/**
	 * Same property name and type as in GoodsDomain, EditSkuDomain and RsGoodsPriceDomain.
	 */
	private BigDecimal pricesetNprice;
	/**
	 * Holds a reference to another bean, so getRsResourceGoods returns the same object that was
	 * set, and changes to that object show through here. It stays null unless set.
	 */
	private RsResourceGoodsReDomain rsResourceGoods;
	private String skuCode;
	private String skuName;
	/**
	 * skuNo and skuShowno are separate strings; GoodsDomain also carries a skuNo.
	 */
	private String skuNo;
	private String skuShowno;
	private String tenantCode;

	public String getDataPic() {
		return dataPic;
	}

	public void setDataPic(String dataPic) {
		this.dataPic = dataPic;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getGoodsRelCode() {
		return goodsRelCode;
	}

	public void setGoodsRelCode(String goodsRelCode) {
		this.goodsRelCode = goodsRelCode;
	}

	public String getGoodsRelGcode() {
		return goodsRelGcode;
	}

	public void setGoodsRelGcode(String goodsRelGcode) {
		this.goodsRelGcode = goodsRelGcode;
	}

	public Integer getGoodsRelId() {
		return goodsRelId;
	}

	public void setGoodsRelId(Integer goodsRelId) {
		this.goodsRelId = goodsRelId;
	}

	public String getGoodsRelNumunit() {
		return goodsRelNumunit;
	}

	public void setGoodsRelNumunit(String goodsRelNumunit) {
		this.goodsRelNumunit = goodsRelNumunit;
	}

	public String getGoodsRelType() {
		return goodsRelType;
	}

	public void setGoodsRelType(String goodsRelType) {
		this.goodsRelType = goodsRelType;
	}

	public String getGoodsSkuCode() {
		return goodsSkuCode;
	}

	public void setGoodsSkuCode(String goodsSkuCode) {
		this.goodsSkuCode = goodsSkuCode;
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

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}

	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}

	public RsResourceGoodsReDomain getRsResourceGoods() {
		return rsResourceGoods;
	}

	public void setRsResourceGoods(RsResourceGoodsReDomain rsResourceGoods) {
		this.rsResourceGoods = rsResourceGoods;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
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
}
