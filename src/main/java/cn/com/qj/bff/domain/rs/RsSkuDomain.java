/*
 * Holds one SKU as a flat mutable bean: its own id, code, number, name, barcode and remark, the
 * goods and SPU codes it belongs to, member and channel codes, BigDecimal quantities, weights and
 * prices, and nested lists of properties, files, relations and spec values. Each getter returns
 * its field and each setter overwrites it, with no checks or derived values, so every field is
 * null until set. It shares many property names with RsResourceGoodsDomain but does not inherit
 * from it, and RsSkuReDomain extends it.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;
import java.util.List;

/**
 * Because this class and RsResourceGoodsDomain are unrelated types, an SKU cannot be passed where
 * a goods bean is expected; moving data between them means copying property by property.
 */
public class RsSkuDomain {
	private String brandCode;
	private String channelCode;
	/**
	 * classtreeCode and the shop pair classtreeShopcode and classtreeShopname are independent;
	 * none is filled from another.
	 */
	private String classtreeCode;
	private String classtreeShopcode;
	private String classtreeShopname;
	private Integer dataOpbillstate;
	private String dataPic;
	/**
	 * goodsAhnum and goodsAhnum1 are two separate BigDecimal fields; nothing relates or sums them.
	 */
	private BigDecimal goodsAhnum;
	private BigDecimal goodsAhnum1;
	/**
	 * goodsCode and spuCode are stored as plain strings; nothing here checks that they match the
	 * goods or SPU the SKU is listed under.
	 */
	private String goodsCode;
	/**
	 * Quantity limits are not ordered or validated, so a goodsMinnum above goodsTopnum is stored
	 * as given.
	 */
	private BigDecimal goodsMinnum;
	private String goodsName;
	private String goodsNo;
	private BigDecimal goodsNum;
	/**
	 * goodsOneweight, goodsSupplyweight, goodsTopweight and goodsWeight are unrelated values with
	 * no unit field on this class; none is computed from goodsNum.
	 */
	private BigDecimal goodsOneweight;
	private BigDecimal goodsOrdnum;
	/**
	 * goodsSalesvolume and goodsOrdnum are plain stored values, not counters; nothing here
	 * increments them.
	 */
	private BigDecimal goodsSalesvolume;
	private BigDecimal goodsSupplynum;
	private BigDecimal goodsSupplyweight;
	private BigDecimal goodsTopnum;
	private BigDecimal goodsTopweight;
	private BigDecimal goodsWeight;
	/**
	 * liveState is a String rather than a boxed number like dataOpbillstate, so comparisons must
	 * use equals on text.
	 */
	private String liveState;
	/**
	 * memberBcode has no name partner on this class, unlike memberCcode with memberCname and
	 * memberCode with memberName.
	 */
	private String memberBcode;
	private String memberCcode;
	private String memberCname;
	private String memberCode;
	private String memberName;
	private String mschannelCode;
	/**
	 * Seven price fields including pricesetRefrice, each set on its own; BigDecimal equals also
	 * compares scale, so new BigDecimal("1.0") and new BigDecimal("1.00") are not equal though
	 * compareTo gives 0.
	 */
	private BigDecimal pricesetAsprice;
	private BigDecimal pricesetBaseprice;
	private BigDecimal pricesetInsideprice;
	private BigDecimal pricesetMakeprice;
	private BigDecimal pricesetNprice;
	private BigDecimal pricesetPrefprice;
	private BigDecimal pricesetRefrice;
	/**
	 * propertiesList and specList hold the same element types that the goods beans keep under
	 * rsPropertiesValueDomainList and rsSpecValueDomainList; a copy that matches by property name
	 * skips them.
	 */
	private List<RsPropertiesValueDomain> propertiesList;
	private List<RsGoodsFileDomain> rsGoodsFileDomainList;
	private List<RsGoodsRelDomain> rsGoodsRelDomainList;
	private String skuBarcode;
	private String skuCode;
	/**
	 * Boxed Integer, so an unset skuId is null and unboxing it throws NullPointerException.
	 */
	private Integer skuId;
	private String skuName;
	/**
	 * skuNo, skuCode, skuBarcode and skuId are separate identifiers with no uniqueness or
	 * consistency check here.
	 */
	private String skuNo;
	private String skuRemark;
	private List<RsSpecValueDomain> specList;
	private String spuCode;
	/**
	 * tenantCode is not pushed into the nested items; RsSpecValueDomain entries keep their own
	 * tenantCode.
	 */
	private String tenantCode;

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getClasstreeCode() {
		return classtreeCode;
	}

	public void setClasstreeCode(String classtreeCode) {
		this.classtreeCode = classtreeCode;
	}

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

	public Integer getDataOpbillstate() {
		return dataOpbillstate;
	}

	public void setDataOpbillstate(Integer dataOpbillstate) {
		this.dataOpbillstate = dataOpbillstate;
	}

	public String getDataPic() {
		return dataPic;
	}

	public void setDataPic(String dataPic) {
		this.dataPic = dataPic;
	}

	public BigDecimal getGoodsAhnum() {
		return goodsAhnum;
	}

	public void setGoodsAhnum(BigDecimal goodsAhnum) {
		this.goodsAhnum = goodsAhnum;
	}

	public BigDecimal getGoodsAhnum1() {
		return goodsAhnum1;
	}

	public void setGoodsAhnum1(BigDecimal goodsAhnum1) {
		this.goodsAhnum1 = goodsAhnum1;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public BigDecimal getGoodsMinnum() {
		return goodsMinnum;
	}

	public void setGoodsMinnum(BigDecimal goodsMinnum) {
		this.goodsMinnum = goodsMinnum;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getGoodsOneweight() {
		return goodsOneweight;
	}

	public void setGoodsOneweight(BigDecimal goodsOneweight) {
		this.goodsOneweight = goodsOneweight;
	}

	public BigDecimal getGoodsOrdnum() {
		return goodsOrdnum;
	}

	public void setGoodsOrdnum(BigDecimal goodsOrdnum) {
		this.goodsOrdnum = goodsOrdnum;
	}

	public BigDecimal getGoodsSalesvolume() {
		return goodsSalesvolume;
	}

	public void setGoodsSalesvolume(BigDecimal goodsSalesvolume) {
		this.goodsSalesvolume = goodsSalesvolume;
	}

	public BigDecimal getGoodsSupplynum() {
		return goodsSupplynum;
	}

	public void setGoodsSupplynum(BigDecimal goodsSupplynum) {
		this.goodsSupplynum = goodsSupplynum;
	}

	public BigDecimal getGoodsSupplyweight() {
		return goodsSupplyweight;
	}

	public void setGoodsSupplyweight(BigDecimal goodsSupplyweight) {
		this.goodsSupplyweight = goodsSupplyweight;
	}

	public BigDecimal getGoodsTopnum() {
		return goodsTopnum;
	}

	public void setGoodsTopnum(BigDecimal goodsTopnum) {
		this.goodsTopnum = goodsTopnum;
	}

	public BigDecimal getGoodsTopweight() {
		return goodsTopweight;
	}

	public void setGoodsTopweight(BigDecimal goodsTopweight) {
		this.goodsTopweight = goodsTopweight;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(BigDecimal goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public String getLiveState() {
		return liveState;
	}

	public void setLiveState(String liveState) {
		this.liveState = liveState;
	}

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getMemberCcode() {
		return memberCcode;
	}

	public void setMemberCcode(String memberCcode) {
		this.memberCcode = memberCcode;
	}

	public String getMemberCname() {
		return memberCname;
	}

	public void setMemberCname(String memberCname) {
		this.memberCname = memberCname;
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

	public String getMschannelCode() {
		return mschannelCode;
	}

	public void setMschannelCode(String mschannelCode) {
		this.mschannelCode = mschannelCode;
	}

	public BigDecimal getPricesetAsprice() {
		return pricesetAsprice;
	}

	public void setPricesetAsprice(BigDecimal pricesetAsprice) {
		this.pricesetAsprice = pricesetAsprice;
	}

	public BigDecimal getPricesetBaseprice() {
		return pricesetBaseprice;
	}

	public void setPricesetBaseprice(BigDecimal pricesetBaseprice) {
		this.pricesetBaseprice = pricesetBaseprice;
	}

	public BigDecimal getPricesetInsideprice() {
		return pricesetInsideprice;
	}

	public void setPricesetInsideprice(BigDecimal pricesetInsideprice) {
		this.pricesetInsideprice = pricesetInsideprice;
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

	public BigDecimal getPricesetPrefprice() {
		return pricesetPrefprice;
	}

	public void setPricesetPrefprice(BigDecimal pricesetPrefprice) {
		this.pricesetPrefprice = pricesetPrefprice;
	}

	public BigDecimal getPricesetRefrice() {
		return pricesetRefrice;
	}

	public void setPricesetRefrice(BigDecimal pricesetRefrice) {
		this.pricesetRefrice = pricesetRefrice;
	}

	/**
	 * Returns the live list, so changes through it alter this SKU's properties; the result is null
	 * until setPropertiesList is called.
	 */
	public List<RsPropertiesValueDomain> getPropertiesList() {
		return propertiesList;
	}

	public void setPropertiesList(List<RsPropertiesValueDomain> propertiesList) {
		this.propertiesList = propertiesList;
	}

	public List<RsGoodsFileDomain> getRsGoodsFileDomainList() {
		return rsGoodsFileDomainList;
	}

	public void setRsGoodsFileDomainList(List<RsGoodsFileDomain> rsGoodsFileDomainList) {
		this.rsGoodsFileDomainList = rsGoodsFileDomainList;
	}

	public List<RsGoodsRelDomain> getRsGoodsRelDomainList() {
		return rsGoodsRelDomainList;
	}

	public void setRsGoodsRelDomainList(List<RsGoodsRelDomain> rsGoodsRelDomainList) {
		this.rsGoodsRelDomainList = rsGoodsRelDomainList;
	}

	public String getSkuBarcode() {
		return skuBarcode;
	}

	public void setSkuBarcode(String skuBarcode) {
		this.skuBarcode = skuBarcode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	/**
	 * Returns null when never set; check before using it as an int.
	 */
	public Integer getSkuId() {
		return skuId;
	}

	public void setSkuId(Integer skuId) {
		this.skuId = skuId;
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

	public String getSkuRemark() {
		return skuRemark;
	}

	public void setSkuRemark(String skuRemark) {
		this.skuRemark = skuRemark;
	}

	public List<RsSpecValueDomain> getSpecList() {
		return specList;
	}

	/**
	 * Stores the caller's list object itself, so the caller's later edits to that list show up
	 * here.
	 */
	public void setSpecList(List<RsSpecValueDomain> specList) {
		this.specList = specList;
	}

	public String getSpuCode() {
		return spuCode;
	}

	public void setSpuCode(String spuCode) {
		this.spuCode = spuCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	/**
	 * Stores the argument as is, including null or an empty string.
	 */
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
