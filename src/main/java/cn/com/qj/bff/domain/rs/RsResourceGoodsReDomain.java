/*
 * Extends the goods bean with shop class tree code and name, a data state, creation and other
 * dates, minimum, supply and top quantities, one more price, sale channel and SPU codes, and three
 * more nested lists for shops, warehouses and property values. Like its parent it only stores and
 * returns values, and RsResourceGoodsRtagReDomain builds on it.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class RsResourceGoodsReDomain extends RsResourceGoodsDomain {
	private String classtreeShopcode;
	private String classtreeShopname;
	/**
	 * dataState is a separate field from the inherited dataOpbillstate; setting one does not touch
	 * the other.
	 */
	private Integer dataState;
	private String ginfoCode;
	/**
	 * java.util.Date is mutable and the getters return the stored instance, so calling setTime on
	 * the returned object changes this record's date too.
	 */
	private Date gmtCreate;
	/**
	 * No check keeps goodsMinnum at or below goodsTopnum, or goodsSupplynum between them; for
	 * example a min of 5 and a top of 3 are stored as given.
	 */
	private BigDecimal goodsMinnum;
	private Date goodsOdate;
	private String goodsProperty;
	private BigDecimal goodsSupplynum;
	private BigDecimal goodsTopnum;
	private String goodsWebremark;
	private Integer isShow;
	private String mschannelCode;
	private String mschannelName;
	/**
	 * pricesetRefrice sits beside the six inherited price fields and, like them, is never derived
	 * from the others.
	 */
	private BigDecimal pricesetRefrice;
	private List<RsGoodsShopDomain> rsGoodsShopDomainList;
	private List<RsGoodsWhDomain> rsGoodsWhDomainList;
	/**
	 * Property values use the RsPropertiesValueDomain type that RsSkuDomain holds as
	 * propertiesList; the different property names mean a copy that matches by name will not carry
	 * one into the other.
	 */
	private List<RsPropertiesValueDomain> rsPropertiesValueDomainList;
	/**
	 * saleChannel, mschannelCode and the inherited channelCode are three unrelated fields with no
	 * fallback between them.
	 */
	private String saleChannel;
	private String spuCode;

	public String getClasstreeShopcode() {
		return classtreeShopcode;
	}

	public void setClasstreeShopcode(String classtreeShopcode) {
		this.classtreeShopcode = classtreeShopcode;
	}

	public String getClasstreeShopname() {
		return classtreeShopname;
	}

	public void setClasstreeShopname(String classtreeShopname) {
		this.classtreeShopname = classtreeShopname;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getGinfoCode() {
		return ginfoCode;
	}

	public void setGinfoCode(String ginfoCode) {
		this.ginfoCode = ginfoCode;
	}

	public Date getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(Date gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public BigDecimal getGoodsMinnum() {
		return goodsMinnum;
	}

	public void setGoodsMinnum(BigDecimal goodsMinnum) {
		this.goodsMinnum = goodsMinnum;
	}

	public Date getGoodsOdate() {
		return goodsOdate;
	}

	public void setGoodsOdate(Date goodsOdate) {
		this.goodsOdate = goodsOdate;
	}

	public String getGoodsProperty() {
		return goodsProperty;
	}

	public void setGoodsProperty(String goodsProperty) {
		this.goodsProperty = goodsProperty;
	}

	public BigDecimal getGoodsSupplynum() {
		return goodsSupplynum;
	}

	public void setGoodsSupplynum(BigDecimal goodsSupplynum) {
		this.goodsSupplynum = goodsSupplynum;
	}

	public BigDecimal getGoodsTopnum() {
		return goodsTopnum;
	}

	public void setGoodsTopnum(BigDecimal goodsTopnum) {
		this.goodsTopnum = goodsTopnum;
	}

	public String getGoodsWebremark() {
		return goodsWebremark;
	}

	public void setGoodsWebremark(String goodsWebremark) {
		this.goodsWebremark = goodsWebremark;
	}

	public Integer getIsShow() {
		return isShow;
	}

	public void setIsShow(Integer isShow) {
		this.isShow = isShow;
	}

	public String getMschannelCode() {
		return mschannelCode;
	}

	public void setMschannelCode(String mschannelCode) {
		this.mschannelCode = mschannelCode;
	}

	public String getMschannelName() {
		return mschannelName;
	}

	public void setMschannelName(String mschannelName) {
		this.mschannelName = mschannelName;
	}

	public BigDecimal getPricesetRefrice() {
		return pricesetRefrice;
	}

	public void setPricesetRefrice(BigDecimal pricesetRefrice) {
		this.pricesetRefrice = pricesetRefrice;
	}

	/**
	 * Returns the live list or null; check for null before iterating.
	 */
	public List<RsGoodsShopDomain> getRsGoodsShopDomainList() {
		return rsGoodsShopDomainList;
	}

	public void setRsGoodsShopDomainList(List<RsGoodsShopDomain> rsGoodsShopDomainList) {
		this.rsGoodsShopDomainList = rsGoodsShopDomainList;
	}

	public List<RsGoodsWhDomain> getRsGoodsWhDomainList() {
		return rsGoodsWhDomainList;
	}

	public void setRsGoodsWhDomainList(List<RsGoodsWhDomain> rsGoodsWhDomainList) {
		this.rsGoodsWhDomainList = rsGoodsWhDomainList;
	}

	public List<RsPropertiesValueDomain> getRsPropertiesValueDomainList() {
		return rsPropertiesValueDomainList;
	}

	public void setRsPropertiesValueDomainList(List<RsPropertiesValueDomain> rsPropertiesValueDomainList) {
		this.rsPropertiesValueDomainList = rsPropertiesValueDomainList;
	}

	public String getSaleChannel() {
		return saleChannel;
	}

	public void setSaleChannel(String saleChannel) {
		this.saleChannel = saleChannel;
	}

	public String getSpuCode() {
		return spuCode;
	}

	public void setSpuCode(String spuCode) {
		this.spuCode = spuCode;
	}
}
