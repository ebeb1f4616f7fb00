/*
 * Holds one MpMpriceDomain record: an id, a code, a type and other String attributes, a version
 * number, a channel code, four BigDecimal prices, a start and end date and a tenant code. It also
 * holds the MpMpriceConfDomain, MpMpriceMemDomain and MpMpriceStairDomain entries attached to it.
 * The accessors only store and return references, so callers fill the child lists and the record
 * travels as one object.
 */
package cn.com.qj.bff.domain.mpr;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class MpMpriceDomain {
	private Integer mpriceId;
	private String mpriceCode;
	private String mpriceType;
	private String mpricePro;
	private String mpriceSync;
	/**
	 * An Integer, so it is null until set, and the bean never increments it itself.
	 */
	private Integer mpriceVer;
	private String mpriceOpcode;
	private String mpriceOpcode1;
	private String channelCode;
	/**
	 * These four BigDecimal prices have counterparts with Conf in their names on
	 * MpMpriceConfDomain, which the bean neither copies nor compares.
	 */
	private BigDecimal mpricePrice;
	private BigDecimal mpriceMprice;
	private BigDecimal mpricePricedef;
	private BigDecimal mpriceMpricedef;
	/**
	 * java.util.Date is mutable, and the getter and setter pass the same instance, so changing a
	 * returned date changes the record. The setters also accept an end date before the start date.
	 */
	private Date mpriceSydate;
	private Date mpriceEydate;
	private String tenantCode;
	/**
	 * This list and the single mpMpriceConfDomain below are independent fields: setting one leaves
	 * the other unchanged, and a list set here is kept by reference.
	 */
	private List<MpMpriceConfDomain> mpMpriceConfDomainList;
	private MpMpriceConfDomain mpMpriceConfDomain;
	/**
	 * Null until set rather than an empty list, so readers must check for null before iterating.
	 */
	private List<MpMpriceMemDomain> mpMpriceMemDomainList;
	private List<MpMpriceStairDomain> mpMpriceStairDomainList;

	public Integer getMpriceId() {
		return mpriceId;
	}

	public void setMpriceId(Integer mpriceId) {
		this.mpriceId = mpriceId;
	}

	public String getMpriceCode() {
		return mpriceCode;
	}

	public void setMpriceCode(String mpriceCode) {
		this.mpriceCode = mpriceCode;
	}

	public String getMpriceType() {
		return mpriceType;
	}

	public void setMpriceType(String mpriceType) {
		this.mpriceType = mpriceType;
	}

	public String getMpricePro() {
		return mpricePro;
	}

	public void setMpricePro(String mpricePro) {
		this.mpricePro = mpricePro;
	}

	public String getMpriceSync() {
		return mpriceSync;
	}

	public void setMpriceSync(String mpriceSync) {
		this.mpriceSync = mpriceSync;
	}

	public Integer getMpriceVer() {
		return mpriceVer;
	}

	public void setMpriceVer(Integer mpriceVer) {
		this.mpriceVer = mpriceVer;
	}

	public String getMpriceOpcode() {
		return mpriceOpcode;
	}

	public void setMpriceOpcode(String mpriceOpcode) {
		this.mpriceOpcode = mpriceOpcode;
	}

	public String getMpriceOpcode1() {
		return mpriceOpcode1;
	}

	public void setMpriceOpcode1(String mpriceOpcode1) {
		this.mpriceOpcode1 = mpriceOpcode1;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public BigDecimal getMpricePrice() {
		return mpricePrice;
	}

	public void setMpricePrice(BigDecimal mpricePrice) {
		this.mpricePrice = mpricePrice;
	}

	public BigDecimal getMpriceMprice() {
		return mpriceMprice;
	}

	public void setMpriceMprice(BigDecimal mpriceMprice) {
		this.mpriceMprice = mpriceMprice;
	}

	public BigDecimal getMpricePricedef() {
		return mpricePricedef;
	}

	public void setMpricePricedef(BigDecimal mpricePricedef) {
		this.mpricePricedef = mpricePricedef;
	}

	public BigDecimal getMpriceMpricedef() {
		return mpriceMpricedef;
	}

	public void setMpriceMpricedef(BigDecimal mpriceMpricedef) {
		this.mpriceMpricedef = mpriceMpricedef;
	}

	public Date getMpriceSydate() {
		return mpriceSydate;
	}

	public void setMpriceSydate(Date mpriceSydate) {
		this.mpriceSydate = mpriceSydate;
	}

	public Date getMpriceEydate() {
		return mpriceEydate;
	}

	public void setMpriceEydate(Date mpriceEydate) {
		this.mpriceEydate = mpriceEydate;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public List<MpMpriceConfDomain> getMpMpriceConfDomainList() {
		return mpMpriceConfDomainList;
	}

	public void setMpMpriceConfDomainList(List<MpMpriceConfDomain> mpMpriceConfDomainList) {
		this.mpMpriceConfDomainList = mpMpriceConfDomainList;
	}

	public MpMpriceConfDomain getMpMpriceConfDomain() {
		return mpMpriceConfDomain;
	}

	public void setMpMpriceConfDomain(MpMpriceConfDomain mpMpriceConfDomain) {
		this.mpMpriceConfDomain = mpMpriceConfDomain;
	}

	public List<MpMpriceMemDomain> getMpMpriceMemDomainList() {
		return mpMpriceMemDomainList;
	}

	public void setMpMpriceMemDomainList(List<MpMpriceMemDomain> mpMpriceMemDomainList) {
		this.mpMpriceMemDomainList = mpMpriceMemDomainList;
	}

	public List<MpMpriceStairDomain> getMpMpriceStairDomainList() {
		return mpMpriceStairDomainList;
	}

	public void setMpMpriceStairDomainList(List<MpMpriceStairDomain> mpMpriceStairDomainList) {
		this.mpMpriceStairDomainList = mpMpriceStairDomainList;
	}
}
