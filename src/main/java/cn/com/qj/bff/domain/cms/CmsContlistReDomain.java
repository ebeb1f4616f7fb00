/*
 * Extends CmsContlistDomain with name and picture-url fields suffixed Now and four BigDecimal
 * price fields, each with a plain getter and setter and no link between them.
 */
package cn.com.qj.bff.domain.cms;

import java.math.BigDecimal;

public class CmsContlistReDomain extends CmsContlistDomain {
	/**
	 * Held apart from the inherited contlistName; setting one leaves the other as it was.
	 */
	private String contlistNameNow;
	private String contlistPicurlNow;
	/**
	 * BigDecimal keeps amounts exact; equals also compares scale, so 5.0 and 5.00 differ there
	 * while compareTo returns 0.
	 */
	private BigDecimal contlistPrice;
	private BigDecimal contlistPrice1;
	private BigDecimal contlistPrice2;
	private BigDecimal contlistPriceNow;

	public String getContlistNameNow() {
		return contlistNameNow;
	}

	public void setContlistNameNow(String contlistNameNow) {
		this.contlistNameNow = contlistNameNow;
	}

	public String getContlistPicurlNow() {
		return contlistPicurlNow;
	}

	public void setContlistPicurlNow(String contlistPicurlNow) {
		this.contlistPicurlNow = contlistPicurlNow;
	}

	public BigDecimal getContlistPrice() {
		return contlistPrice;
	}

	public void setContlistPrice(BigDecimal contlistPrice) {
		this.contlistPrice = contlistPrice;
	}

	public BigDecimal getContlistPrice1() {
		return contlistPrice1;
	}

	public void setContlistPrice1(BigDecimal contlistPrice1) {
		this.contlistPrice1 = contlistPrice1;
	}

	public BigDecimal getContlistPrice2() {
		return contlistPrice2;
	}

	public void setContlistPrice2(BigDecimal contlistPrice2) {
		this.contlistPrice2 = contlistPrice2;
	}

	public BigDecimal getContlistPriceNow() {
		return contlistPriceNow;
	}

	public void setContlistPriceNow(BigDecimal contlistPriceNow) {
		this.contlistPriceNow = contlistPriceNow;
	}
}
