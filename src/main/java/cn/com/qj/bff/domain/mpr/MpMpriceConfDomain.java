/*
 * Holds one entry of the kind MpMpriceDomain keeps in mpMpriceConfDomainList and also as its
 * single mpMpriceConfDomain. An entry has an Integer id, its own code, an mpriceCode, a
 * type/term/value triple of Strings, four BigDecimal prices and six numbered BigDecimal/String
 * pairs. The accessors only store and return values, so no field depends on another.
 */
package cn.com.qj.bff.domain.mpr;

import java.math.BigDecimal;

public class MpMpriceConfDomain {
	/**
	 * An Integer, so it is null until set, and a freshly built entry has no id.
	 */
	private Integer mpriceConfId;
	private String mpriceConfCode;
	/**
	 * Shares its name with MpMpriceDomain.mpriceCode; the bean itself does not check that the two
	 * match.
	 */
	private String mpriceCode;
	/**
	 * Type, term and value are free Strings with no check that they fit together;
	 * MpMpriceMemDomain uses the same three-field shape.
	 */
	private String mpriceConfType;
	private String mpriceConfTerm;
	private String mpriceConfValue;
	/**
	 * These four are named like MpMpriceDomain's mpricePrice, mpriceMprice, mpricePricedef and
	 * mpriceMpricedef with Conf inserted; the bean does not copy values between them.
	 */
	private BigDecimal mpriceConfPrice;
	/**
	 * Compare these BigDecimal values with compareTo rather than equals: 2.0 and 2.00 are equal by
	 * compareTo but not by equals, which also compares scale.
	 */
	private BigDecimal mpriceConfMprice;
	private BigDecimal mpriceConfPricedef;
	private BigDecimal mpriceConfMpricedef;
	/**
	 * Each numbered BigDecimal is followed by a String with the same number and an n suffix, six
	 * such pairs. The two halves are set separately, so one can be null while the other is not.
	 */
	private BigDecimal mpriceConfMpricedef1;
	private String mpriceConfMpricedef1n;
	private BigDecimal mpriceConfMpricedef2;
	private String mpriceConfMpricedef2n;
	private BigDecimal mpriceConfMpricedef3;
	private String mpriceConfMpricedef3n;
	private BigDecimal mpriceConfMpricedef4;
	private String mpriceConfMpricedef4n;
	private BigDecimal mpriceConfMpricedef5;
	private String mpriceConfMpricedef5n;
	private BigDecimal mpriceConfMpricedef6;
	private String mpriceConfMpricedef6n;
	/**
	 * Stored separately from the tenant code on any enclosing MpMpriceDomain, so the two can
	 * differ.
	 */
	private String tenantCode;

	public Integer getMpriceConfId() {
		return mpriceConfId;
	}

	public void setMpriceConfId(Integer mpriceConfId) {
		this.mpriceConfId = mpriceConfId;
	}

	public String getMpriceConfCode() {
		return mpriceConfCode;
	}

	public void setMpriceConfCode(String mpriceConfCode) {
		this.mpriceConfCode = mpriceConfCode;
	}

	public String getMpriceCode() {
		return mpriceCode;
	}

	public void setMpriceCode(String mpriceCode) {
		this.mpriceCode = mpriceCode;
	}

	public String getMpriceConfType() {
		return mpriceConfType;
	}

	public void setMpriceConfType(String mpriceConfType) {
		this.mpriceConfType = mpriceConfType;
	}

	public String getMpriceConfTerm() {
		return mpriceConfTerm;
	}

	public void setMpriceConfTerm(String mpriceConfTerm) {
		this.mpriceConfTerm = mpriceConfTerm;
	}

	public String getMpriceConfValue() {
		return mpriceConfValue;
	}

	public void setMpriceConfValue(String mpriceConfValue) {
		this.mpriceConfValue = mpriceConfValue;
	}

	public BigDecimal getMpriceConfPrice() {
		return mpriceConfPrice;
	}

	public void setMpriceConfPrice(BigDecimal mpriceConfPrice) {
		this.mpriceConfPrice = mpriceConfPrice;
	}

	public BigDecimal getMpriceConfMprice() {
		return mpriceConfMprice;
	}

	public void setMpriceConfMprice(BigDecimal mpriceConfMprice) {
		this.mpriceConfMprice = mpriceConfMprice;
	}

	public BigDecimal getMpriceConfPricedef() {
		return mpriceConfPricedef;
	}

	public void setMpriceConfPricedef(BigDecimal mpriceConfPricedef) {
		this.mpriceConfPricedef = mpriceConfPricedef;
	}

	public BigDecimal getMpriceConfMpricedef() {
		return mpriceConfMpricedef;
	}

	public void setMpriceConfMpricedef(BigDecimal mpriceConfMpricedef) {
		this.mpriceConfMpricedef = mpriceConfMpricedef;
	}

	public BigDecimal getMpriceConfMpricedef1() {
		return mpriceConfMpricedef1;
	}

	public void setMpriceConfMpricedef1(BigDecimal mpriceConfMpricedef1) {
		this.mpriceConfMpricedef1 = mpriceConfMpricedef1;
	}

	public String getMpriceConfMpricedef1n() {
		return mpriceConfMpricedef1n;
	}

	public void setMpriceConfMpricedef1n(String mpriceConfMpricedef1n) {
		this.mpriceConfMpricedef1n = mpriceConfMpricedef1n;
	}

	public BigDecimal getMpriceConfMpricedef2() {
		return mpriceConfMpricedef2;
	}

	public void setMpriceConfMpricedef2(BigDecimal mpriceConfMpricedef2) {
		this.mpriceConfMpricedef2 = mpriceConfMpricedef2;
	}

	public String getMpriceConfMpricedef2n() {
		return mpriceConfMpricedef2n;
	}

	public void setMpriceConfMpricedef2n(String mpriceConfMpricedef2n) {
		this.mpriceConfMpricedef2n = mpriceConfMpricedef2n;
	}

	public BigDecimal getMpriceConfMpricedef3() {
		return mpriceConfMpricedef3;
	}

	public void setMpriceConfMpricedef3(BigDecimal mpriceConfMpricedef3) {
		this.mpriceConfMpricedef3 = mpriceConfMpricedef3;
	}

	public String getMpriceConfMpricedef3n() {
		return mpriceConfMpricedef3n;
	}

	public void setMpriceConfMpricedef3n(String mpriceConfMpricedef3n) {
		this.mpriceConfMpricedef3n = mpriceConfMpricedef3n;
	}

	public BigDecimal getMpriceConfMpricedef4() {
		return mpriceConfMpricedef4;
	}

	public void setMpriceConfMpricedef4(BigDecimal mpriceConfMpricedef4) {
		this.mpriceConfMpricedef4 = mpriceConfMpricedef4;
	}

	public String getMpriceConfMpricedef4n() {
		return mpriceConfMpricedef4n;
	}

	public void setMpriceConfMpricedef4n(String mpriceConfMpricedef4n) {
		this.mpriceConfMpricedef4n = mpriceConfMpricedef4n;
	}

	public BigDecimal getMpriceConfMpricedef5() {
		return mpriceConfMpricedef5;
	}

	public void setMpriceConfMpricedef5(BigDecimal mpriceConfMpricedef5) {
		this.mpriceConfMpricedef5 = mpriceConfMpricedef5;
	}

	public String getMpriceConfMpricedef5n() {
		return mpriceConfMpricedef5n;
	}

	public void setMpriceConfMpricedef5n(String mpriceConfMpricedef5n) {
		this.mpriceConfMpricedef5n = mpriceConfMpricedef5n;
	}

	public BigDecimal getMpriceConfMpricedef6() {
		return mpriceConfMpricedef6;
	}

	public void setMpriceConfMpricedef6(BigDecimal mpriceConfMpricedef6) {
		this.mpriceConfMpricedef6 = mpriceConfMpricedef6;
	}

	public String getMpriceConfMpricedef6n() {
		return mpriceConfMpricedef6n;
	}

	public void setMpriceConfMpricedef6n(String mpriceConfMpricedef6n) {
		this.mpriceConfMpricedef6n = mpriceConfMpricedef6n;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
