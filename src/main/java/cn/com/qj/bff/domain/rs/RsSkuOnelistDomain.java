/*
 * Holds one entry of an RsSkuOneDomain list: two BigDecimal values and three strings, stored and
 * returned as given with no parsing of skuOneValue or checks on skuOneType and skuOneTerm.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;

public class RsSkuOnelistDomain {
	/**
	 * These two values share names with RsSkuOneDomain's top-level fields but are stored only on
	 * this entry.
	 */
	private BigDecimal skuOneMinx;
	private BigDecimal skuOneNum;
	private String skuOneTerm;
	private String skuOneType;
	private String skuOneValue;

	public BigDecimal getSkuOneMinx() {
		return skuOneMinx;
	}

	public void setSkuOneMinx(BigDecimal skuOneMinx) {
		this.skuOneMinx = skuOneMinx;
	}

	public BigDecimal getSkuOneNum() {
		return skuOneNum;
	}

	public void setSkuOneNum(BigDecimal skuOneNum) {
		this.skuOneNum = skuOneNum;
	}

	public String getSkuOneTerm() {
		return skuOneTerm;
	}

	public void setSkuOneTerm(String skuOneTerm) {
		this.skuOneTerm = skuOneTerm;
	}

	public String getSkuOneType() {
		return skuOneType;
	}

	public void setSkuOneType(String skuOneType) {
		this.skuOneType = skuOneType;
	}

	public String getSkuOneValue() {
		return skuOneValue;
	}

	public void setSkuOneValue(String skuOneValue) {
		this.skuOneValue = skuOneValue;
	}
}
