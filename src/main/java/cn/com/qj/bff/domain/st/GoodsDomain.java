/*
 * Mutable record for one SKU of a goods item. It holds the SKU and goods numbers and codes, a
 * BigDecimal amount and price, and a sale-quota list code with its quota quantity. It also has two
 * boolean flags and a tenant code. SalequotaGoods holds a list of these records as its
 * goodsDomainList. The salequotaListCode and salequotaNums names match fields of
 * StSalequotaListDomain, so values can be copied between them by name.
 */
package cn.com.qj.bff.domain.st;

import java.math.BigDecimal;

public class GoodsDomain {
	private String skuNo;
	private String skuCode;
	private String goodsNo;
	private String goodsCode;
	/**
	 * All BigDecimal fields start as null, not zero, so a caller that adds or compares them must
	 * check for null first.
	 */
	private BigDecimal goodsCamount;
	private BigDecimal pricesetNprice;
	private String salequotaListCode;
	private BigDecimal salequotaNums;
	/**
	 * Both flags are primitive booleans. They start as false and can never be null, unlike every
	 * other field here.
	 */
	private boolean quotaflag;
	private boolean quotaOkflag;
	private String tenantCode;

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public BigDecimal getGoodsCamount() {
		return goodsCamount;
	}

	public void setGoodsCamount(BigDecimal goodsCamount) {
		this.goodsCamount = goodsCamount;
	}

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}

	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}

	public String getSalequotaListCode() {
		return salequotaListCode;
	}

	public void setSalequotaListCode(String salequotaListCode) {
		this.salequotaListCode = salequotaListCode;
	}

	public BigDecimal getSalequotaNums() {
		return salequotaNums;
	}

	public void setSalequotaNums(BigDecimal salequotaNums) {
		this.salequotaNums = salequotaNums;
	}

	public boolean isQuotaflag() {
		return quotaflag;
	}

	public void setQuotaflag(boolean quotaflag) {
		this.quotaflag = quotaflag;
	}

	public boolean isQuotaOkflag() {
		return quotaOkflag;
	}

	public void setQuotaOkflag(boolean quotaOkflag) {
		this.quotaOkflag = quotaOkflag;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
