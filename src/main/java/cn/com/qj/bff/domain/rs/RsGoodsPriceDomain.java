/*
 * Holds one price: an exact BigDecimal amount plus a price type code and its type name as strings.
 * BigDecimal equals also compares scale, so compare amounts with compareTo, under which 5.0 and
 * 5.00 are equal.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;

public class RsGoodsPriceDomain {
	private BigDecimal pricesetNprice;
	private String pricesetPtype;
	private String pricesetTypename;

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}

	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}

	public String getPricesetPtype() {
		return pricesetPtype;
	}

	public void setPricesetPtype(String pricesetPtype) {
		this.pricesetPtype = pricesetPtype;
	}

	public String getPricesetTypename() {
		return pricesetTypename;
	}

	public void setPricesetTypename(String pricesetTypename) {
		this.pricesetTypename = pricesetTypename;
	}
}
