/*
 * Describes one goods line of an scontract: scontractCode, sku and goods codes and numbers,
 * channelCode, the memberB pair, BigDecimal price, amount, weight and supply figures, two Integer
 * states and tenantCode. SpScontractDomain keeps a list of these. Accessors appear in a different
 * order from the fields, but each still maps one-to-one to its field with no conversion or checks.
 */
package cn.com.qj.bff.domain.sp;

import java.math.BigDecimal;

public class SpScontractGoodsDomain {
	private Integer scontractGoodsId;
	/**
	 * Nothing ties this value to the owning SpScontractDomain's code; a line moved between lists
	 * keeps whatever code it was given.
	 */
	private String scontractCode;
	/**
	 * skuNo and skuCode, like goodsNo and goodsCode, are distinct fields set separately, so one
	 * may be filled while the other stays null.
	 */
	private String skuNo;
	private String goodsNo;
	private String channelCode;
	private String skuCode;
	private String goodsCode;
	private String goodsName;
	private String memberBcode;
	private String memberBname;
	/**
	 * No total is derived: a contractGoodsPrice of 8 with a goodsNum of 5 does not produce 40
	 * anywhere in this class.
	 */
	private BigDecimal contractGoodsPrice;
	/**
	 * goodsCamount and goodsCweight sit beside goodsNum and goodsWeight as independent BigDecimal
	 * values with no enforced relation.
	 */
	private BigDecimal goodsCamount;
	private BigDecimal goodsCweight;
	private BigDecimal goodsNum;
	private BigDecimal goodsWeight;
	/**
	 * pricesetNprice and pricesetRefrice are stored side by side; neither setter reads or adjusts
	 * the other or contractGoodsPrice.
	 */
	private BigDecimal pricesetNprice;
	private BigDecimal pricesetRefrice;
	/**
	 * goodsSupplynum and goodsOrdnum have no bound against goodsNum here, so a value larger than
	 * goodsNum is stored as is.
	 */
	private BigDecimal goodsSupplynum;
	private BigDecimal goodsOrdnum;
	/**
	 * dataState and dataOpbillstate are nullable Integers set independently; no allowed values are
	 * checked.
	 */
	private Integer dataState;
	private Integer dataOpbillstate;
	private String tenantCode;

	public Integer getScontractGoodsId() {
		return scontractGoodsId;
	}

	public void setScontractGoodsId(Integer scontractGoodsId) {
		this.scontractGoodsId = scontractGoodsId;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getMemberBcode() {
		return memberBcode;
	}

	public void setMemberBcode(String memberBcode) {
		this.memberBcode = memberBcode;
	}

	public String getMemberBname() {
		return memberBname;
	}

	public void setMemberBname(String memberBname) {
		this.memberBname = memberBname;
	}

	public BigDecimal getContractGoodsPrice() {
		return contractGoodsPrice;
	}

	public void setContractGoodsPrice(BigDecimal contractGoodsPrice) {
		this.contractGoodsPrice = contractGoodsPrice;
	}

	public BigDecimal getGoodsCamount() {
		return goodsCamount;
	}

	public void setGoodsCamount(BigDecimal goodsCamount) {
		this.goodsCamount = goodsCamount;
	}

	public BigDecimal getGoodsCweight() {
		return goodsCweight;
	}

	public void setGoodsCweight(BigDecimal goodsCweight) {
		this.goodsCweight = goodsCweight;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public BigDecimal getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(BigDecimal goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}

	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}

	public BigDecimal getPricesetRefrice() {
		return pricesetRefrice;
	}

	public void setPricesetRefrice(BigDecimal pricesetRefrice) {
		this.pricesetRefrice = pricesetRefrice;
	}

	public BigDecimal getGoodsSupplynum() {
		return goodsSupplynum;
	}

	public void setGoodsSupplynum(BigDecimal goodsSupplynum) {
		this.goodsSupplynum = goodsSupplynum;
	}

	public BigDecimal getGoodsOrdnum() {
		return goodsOrdnum;
	}

	public void setGoodsOrdnum(BigDecimal goodsOrdnum) {
		this.goodsOrdnum = goodsOrdnum;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public Integer getDataOpbillstate() {
		return dataOpbillstate;
	}

	public void setDataOpbillstate(Integer dataOpbillstate) {
		this.dataOpbillstate = dataOpbillstate;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getScontractCode() {
		return scontractCode;
	}

	public void setScontractCode(String scontractCode) {
		this.scontractCode = scontractCode;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
}
