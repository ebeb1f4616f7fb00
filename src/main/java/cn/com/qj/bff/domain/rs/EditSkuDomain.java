/*
 * Gathers the values of one SKU edit: channel, goods and member codes, a goods name and remark, a
 * quantity, two prices, two lists of RsGoodsFileDomain attachments, the SKU id and the tenant. The
 * accessors appear in a different order from the fields, but each one still maps to exactly one
 * field.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;
import java.util.List;

public class EditSkuDomain {
	private String channelCode;
	private String goodsCode;
	/**
	 * Quantity as a BigDecimal, so amounts that are not whole numbers are kept exactly.
	 */
	private BigDecimal goodsNum;
	private String goodsName;
	private String goodsRemark;
	private String memberCode;
	/**
	 * pricesetMakeprice and pricesetNprice are independent: nothing here relates one to the other
	 * or checks that either is positive.
	 */
	private BigDecimal pricesetMakeprice;
	private BigDecimal pricesetNprice;
	/**
	 * Both file lists hold RsGoodsFileDomain, so goods-level and SKU-level files share one type
	 * and differ only by the list they sit in. RsGoodsFileDomain also has its own skuCode
	 * property.
	 */
	private List<RsGoodsFileDomain> rsGoodsFileDomainList;
	private List<RsGoodsFileDomain> rsSkuFileDomainList;
	/**
	 * Boxed Integer; null when no SKU id has been set.
	 */
	private Integer skuId;
	private String tenantCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsRemark() {
		return goodsRemark;
	}

	public void setGoodsRemark(String goodsRemark) {
		this.goodsRemark = goodsRemark;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public List<RsGoodsFileDomain> getRsGoodsFileDomainList() {
		return rsGoodsFileDomainList;
	}

	public void setRsGoodsFileDomainList(List<RsGoodsFileDomain> rsGoodsFileDomainList) {
		this.rsGoodsFileDomainList = rsGoodsFileDomainList;
	}

	public List<RsGoodsFileDomain> getRsSkuFileDomainList() {
		return rsSkuFileDomainList;
	}

	public void setRsSkuFileDomainList(List<RsGoodsFileDomain> rsSkuFileDomainList) {
		this.rsSkuFileDomainList = rsSkuFileDomainList;
	}

	public Integer getSkuId() {
		return skuId;
	}

	public void setSkuId(Integer skuId) {
		this.skuId = skuId;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getPricesetMakeprice() {
		return pricesetMakeprice;
	}

	public void setPricesetMakeprice(BigDecimal pricesetMakeprice) {
		this.pricesetMakeprice = pricesetMakeprice;
	}

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}

	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}
}
