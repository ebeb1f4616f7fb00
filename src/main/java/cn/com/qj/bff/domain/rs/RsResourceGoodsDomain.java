/*
 * Holds one goods record as a flat mutable bean: code and name pairs for brand, channel, class
 * tree, freight template, member and warehouse, BigDecimal quantities, weights and prices, and
 * four nested lists of files, relations, SKUs and spec values. Every getter returns its field and
 * every setter overwrites it, with no checks, defaults or derived values, so each field stays null
 * until set. RsResourceGoodsReDomain extends it and RsResourceGoodsRtagReDomain extends that in
 * turn, so both inherit all of these properties.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;
import java.util.List;

/**
 * Property names seen by bean-based tools come from these getter and setter names, so renaming one
 * here also renames it for both subclasses.
 */
public class RsResourceGoodsDomain {
	/**
	 * Each code and its matching name are separate fields set on their own; nothing here keeps
	 * brandName in step with brandCode, and the same holds for every other code and name pair
	 * below.
	 */
	private String brandCode;
	private String brandName;
	private String channelCode;
	private String channelName;
	private String classtreeCode;
	private String classtreeName;
	/**
	 * Boxed Integer, so an unset state reads as null and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer dataOpbillstate;
	private String dataPic;
	private String freightTemCode;
	private String freightTemName;
	private String goodsCode;
	/**
	 * goodsId and goodsCode are independent identifiers; setting one leaves the other unchanged.
	 */
	private Integer goodsId;
	private String goodsMaterial;
	private String goodsName;
	private String goodsNo;
	/**
	 * BigDecimal equals compares scale as well as value: new BigDecimal("2.0").equals(new
	 * BigDecimal("2.00")) is false while compareTo returns 0, so compare quantities and prices
	 * with compareTo.
	 */
	private BigDecimal goodsNum;
	private String goodsOrigin;
	private String goodsPro;
	private String goodsProperty1;
	private String goodsProperty5;
	private String goodsRemark;
	private String goodsShowno;
	private String goodsSpec;
	private String goodsSpec1;
	/**
	 * Weights carry no unit of their own; partsnameWeightunit is a separate string and nothing
	 * here converts between units or checks goodsSupplyweight against goodsTopweight.
	 */
	private BigDecimal goodsSupplyweight;
	private BigDecimal goodsTopweight;
	private String goodsType;
	private BigDecimal goodsWeight;
	/**
	 * Three member roles are stored as code and name pairs (memberCcode with memberCname,
	 * memberMcode with memberMname, memberCode with memberName); none falls back to another when
	 * null.
	 */
	private String memberCcode;
	private String memberCname;
	private String memberCode;
	private String memberMcode;
	private String memberMname;
	private String memberName;
	private String partsnameName;
	private String partsnameWeightunit;
	private String pntreeCode;
	private String pntreeName;
	/**
	 * Six separate price fields; none is computed from another, so updating pricesetBaseprice
	 * leaves pricesetNprice and the rest as they were.
	 */
	private BigDecimal pricesetAsprice;
	private BigDecimal pricesetBaseprice;
	private BigDecimal pricesetInsideprice;
	private BigDecimal pricesetMakeprice;
	private BigDecimal pricesetNprice;
	private BigDecimal pricesetPrefprice;
	private String productareaName;
	/**
	 * The nested lists are stored by reference: the setters keep the caller's list object, so
	 * later changes the caller makes to it show up here, and each list is null, not empty, until
	 * set.
	 */
	private List<RsGoodsFileDomain> rsGoodsFileDomainList;
	private List<RsGoodsRelDomain> rsGoodsRelDomainList;
	private List<RsSkuDomain> rsSkuDomainList;
	private List<RsSpecValueDomain> rsSpecValueDomainList;
	/**
	 * A single skuNo kept beside rsSkuDomainList; nothing ties it to any entry in that list.
	 */
	private String skuNo;
	/**
	 * tenantCode is not copied into nested SKU or spec value items, which carry their own
	 * tenantCode fields.
	 */
	private String tenantCode;
	private String warehouseCode;
	private String warehouseName;

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getClasstreeCode() {
		return classtreeCode;
	}

	public void setClasstreeCode(String classtreeCode) {
		this.classtreeCode = classtreeCode;
	}

	public String getClasstreeName() {
		return classtreeName;
	}

	public void setClasstreeName(String classtreeName) {
		this.classtreeName = classtreeName;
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

	public String getFreightTemCode() {
		return freightTemCode;
	}

	public void setFreightTemCode(String freightTemCode) {
		this.freightTemCode = freightTemCode;
	}

	public String getFreightTemName() {
		return freightTemName;
	}

	public void setFreightTemName(String freightTemName) {
		this.freightTemName = freightTemName;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	/**
	 * Returns null when never set; check before unboxing to int.
	 */
	public Integer getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsMaterial() {
		return goodsMaterial;
	}

	public void setGoodsMaterial(String goodsMaterial) {
		this.goodsMaterial = goodsMaterial;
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

	/**
	 * Returns the stored instance; BigDecimal is immutable, so the caller cannot alter this field
	 * through it.
	 */
	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getGoodsOrigin() {
		return goodsOrigin;
	}

	public void setGoodsOrigin(String goodsOrigin) {
		this.goodsOrigin = goodsOrigin;
	}

	public String getGoodsPro() {
		return goodsPro;
	}

	public void setGoodsPro(String goodsPro) {
		this.goodsPro = goodsPro;
	}

	public String getGoodsProperty1() {
		return goodsProperty1;
	}

	public void setGoodsProperty1(String goodsProperty1) {
		this.goodsProperty1 = goodsProperty1;
	}

	public String getGoodsProperty5() {
		return goodsProperty5;
	}

	public void setGoodsProperty5(String goodsProperty5) {
		this.goodsProperty5 = goodsProperty5;
	}

	public String getGoodsRemark() {
		return goodsRemark;
	}

	public void setGoodsRemark(String goodsRemark) {
		this.goodsRemark = goodsRemark;
	}

	public String getGoodsShowno() {
		return goodsShowno;
	}

	public void setGoodsShowno(String goodsShowno) {
		this.goodsShowno = goodsShowno;
	}

	public String getGoodsSpec() {
		return goodsSpec;
	}

	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}

	public String getGoodsSpec1() {
		return goodsSpec1;
	}

	public void setGoodsSpec1(String goodsSpec1) {
		this.goodsSpec1 = goodsSpec1;
	}

	public BigDecimal getGoodsSupplyweight() {
		return goodsSupplyweight;
	}

	public void setGoodsSupplyweight(BigDecimal goodsSupplyweight) {
		this.goodsSupplyweight = goodsSupplyweight;
	}

	public BigDecimal getGoodsTopweight() {
		return goodsTopweight;
	}

	public void setGoodsTopweight(BigDecimal goodsTopweight) {
		this.goodsTopweight = goodsTopweight;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(BigDecimal goodsWeight) {
		this.goodsWeight = goodsWeight;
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

	public String getMemberMcode() {
		return memberMcode;
	}

	public void setMemberMcode(String memberMcode) {
		this.memberMcode = memberMcode;
	}

	public String getMemberMname() {
		return memberMname;
	}

	public void setMemberMname(String memberMname) {
		this.memberMname = memberMname;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getPartsnameName() {
		return partsnameName;
	}

	public void setPartsnameName(String partsnameName) {
		this.partsnameName = partsnameName;
	}

	public String getPartsnameWeightunit() {
		return partsnameWeightunit;
	}

	public void setPartsnameWeightunit(String partsnameWeightunit) {
		this.partsnameWeightunit = partsnameWeightunit;
	}

	public String getPntreeCode() {
		return pntreeCode;
	}

	public void setPntreeCode(String pntreeCode) {
		this.pntreeCode = pntreeCode;
	}

	public String getPntreeName() {
		return pntreeName;
	}

	public void setPntreeName(String pntreeName) {
		this.pntreeName = pntreeName;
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

	public String getProductareaName() {
		return productareaName;
	}

	public void setProductareaName(String productareaName) {
		this.productareaName = productareaName;
	}

	/**
	 * Returns the live list, so adding or removing entries through the result changes this
	 * object's contents directly.
	 */
	public List<RsGoodsFileDomain> getRsGoodsFileDomainList() {
		return rsGoodsFileDomainList;
	}

	/**
	 * Replaces the whole list; passing null leaves the field null and the previous list is no
	 * longer held.
	 */
	public void setRsGoodsFileDomainList(List<RsGoodsFileDomain> rsGoodsFileDomainList) {
		this.rsGoodsFileDomainList = rsGoodsFileDomainList;
	}

	public List<RsGoodsRelDomain> getRsGoodsRelDomainList() {
		return rsGoodsRelDomainList;
	}

	public void setRsGoodsRelDomainList(List<RsGoodsRelDomain> rsGoodsRelDomainList) {
		this.rsGoodsRelDomainList = rsGoodsRelDomainList;
	}

	public List<RsSkuDomain> getRsSkuDomainList() {
		return rsSkuDomainList;
	}

	/**
	 * Replaces the SKU list wholesale; skuNo is not updated to match.
	 */
	public void setRsSkuDomainList(List<RsSkuDomain> rsSkuDomainList) {
		this.rsSkuDomainList = rsSkuDomainList;
	}

	public List<RsSpecValueDomain> getRsSpecValueDomainList() {
		return rsSpecValueDomainList;
	}

	public void setRsSpecValueDomainList(List<RsSpecValueDomain> rsSpecValueDomainList) {
		this.rsSpecValueDomainList = rsSpecValueDomainList;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	/**
	 * Like every setter here it stores the argument as is, including null or an empty string,
	 * without trimming.
	 */
	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}
}
