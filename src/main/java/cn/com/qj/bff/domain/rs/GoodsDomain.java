/*
 * Holds a src and a title, as EditDomain does, plus an SKU code, an SKU number and a
 * pricesetNprice kept as an exact BigDecimal. All accessors pass values through, and any value may
 * be null.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;

public class GoodsDomain {
	private String src;
	private String title;
	private String skuCode;
	private String skuNo;
	private BigDecimal pricesetNprice;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}

	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}
}
