package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcContractGoodsDomain {
	private String contractBillcode;
	private String appmanageIcode;
	private String contractGoodsCode;
	private String contractGoodsGtype;
	private BigDecimal contractGoodsInmoney;
	private BigDecimal contractGoodsMoney;
	private BigDecimal contractGoodsPrice;
	private BigDecimal contractGoodsRefnum;
	private BigDecimal contractGoodsSendnum;
	private BigDecimal contractMoneys;
	private BigDecimal contractOremoney;
	private String contractPaydate;
	private BigDecimal contractSendnumMoney;
	private BigDecimal goodsAhnum;
	private BigDecimal goodsAhweight;
	private BigDecimal goodsCamount;
	private String goodsClass;
	private String goodsCode;
	private BigDecimal goodsCweight;
	private BigDecimal goodsMinnum;
	private String goodsName;
	private String goodsNo;
	private BigDecimal goodsNum;
	private BigDecimal goodsNumSumBefore;
	private BigDecimal goodsNumSumNo;
	private BigDecimal goodsSendNumSum;
	private BigDecimal goodsSendNumSumNo;
	private Integer goodsState;
	private String goodsType;
	private String memberBcode;
	private String memberBname;
	private String memberCcode;
	private String memberCode;
	private String memberName;
	private BigDecimal pricesetNprice;
	private String skuCode;
	private String skuName;
	private String skuNo;
	private String tenantCode;

	public String getAppmanageIcode() {
		return appmanageIcode;
	}

	public void setAppmanageIcode(String appmanageIcode) {
		this.appmanageIcode = appmanageIcode;
	}

	public String getContractGoodsCode() {
		return contractGoodsCode;
	}

	public void setContractGoodsCode(String contractGoodsCode) {
		this.contractGoodsCode = contractGoodsCode;
	}

	public String getContractGoodsGtype() {
		return contractGoodsGtype;
	}

	public void setContractGoodsGtype(String contractGoodsGtype) {
		this.contractGoodsGtype = contractGoodsGtype;
	}

	public BigDecimal getContractGoodsInmoney() {
		return contractGoodsInmoney;
	}

	public void setContractGoodsInmoney(BigDecimal contractGoodsInmoney) {
		this.contractGoodsInmoney = contractGoodsInmoney;
	}

	public BigDecimal getContractGoodsMoney() {
		return contractGoodsMoney;
	}

	public void setContractGoodsMoney(BigDecimal contractGoodsMoney) {
		this.contractGoodsMoney = contractGoodsMoney;
	}

	public BigDecimal getContractGoodsPrice() {
		return contractGoodsPrice;
	}

	public void setContractGoodsPrice(BigDecimal contractGoodsPrice) {
		this.contractGoodsPrice = contractGoodsPrice;
	}

	public BigDecimal getContractGoodsRefnum() {
		return contractGoodsRefnum;
	}

	public void setContractGoodsRefnum(BigDecimal contractGoodsRefnum) {
		this.contractGoodsRefnum = contractGoodsRefnum;
	}

	public BigDecimal getContractGoodsSendnum() {
		return contractGoodsSendnum;
	}

	public void setContractGoodsSendnum(BigDecimal contractGoodsSendnum) {
		this.contractGoodsSendnum = contractGoodsSendnum;
	}

	public BigDecimal getContractMoneys() {
		return contractMoneys;
	}

	public void setContractMoneys(BigDecimal contractMoneys) {
		this.contractMoneys = contractMoneys;
	}

	public BigDecimal getContractOremoney() {
		return contractOremoney;
	}

	public void setContractOremoney(BigDecimal contractOremoney) {
		this.contractOremoney = contractOremoney;
	}

	public String getContractPaydate() {
		return contractPaydate;
	}

	public void setContractPaydate(String contractPaydate) {
		this.contractPaydate = contractPaydate;
	}

	public BigDecimal getContractSendnumMoney() {
		return contractSendnumMoney;
	}

	public void setContractSendnumMoney(BigDecimal contractSendnumMoney) {
		this.contractSendnumMoney = contractSendnumMoney;
	}

	public BigDecimal getGoodsAhnum() {
		return goodsAhnum;
	}

	public void setGoodsAhnum(BigDecimal goodsAhnum) {
		this.goodsAhnum = goodsAhnum;
	}

	public BigDecimal getGoodsAhweight() {
		return goodsAhweight;
	}

	public void setGoodsAhweight(BigDecimal goodsAhweight) {
		this.goodsAhweight = goodsAhweight;
	}

	public BigDecimal getGoodsCamount() {
		return goodsCamount;
	}

	public void setGoodsCamount(BigDecimal goodsCamount) {
		this.goodsCamount = goodsCamount;
	}

	public String getGoodsClass() {
		return goodsClass;
	}

	public void setGoodsClass(String goodsClass) {
		this.goodsClass = goodsClass;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public BigDecimal getGoodsCweight() {
		return goodsCweight;
	}

	public void setGoodsCweight(BigDecimal goodsCweight) {
		this.goodsCweight = goodsCweight;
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

	public BigDecimal getGoodsNumSumBefore() {
		return goodsNumSumBefore;
	}

	public void setGoodsNumSumBefore(BigDecimal goodsNumSumBefore) {
		this.goodsNumSumBefore = goodsNumSumBefore;
	}

	public BigDecimal getGoodsNumSumNo() {
		return goodsNumSumNo;
	}

	public void setGoodsNumSumNo(BigDecimal goodsNumSumNo) {
		this.goodsNumSumNo = goodsNumSumNo;
	}

	public BigDecimal getGoodsSendNumSum() {
		return goodsSendNumSum;
	}

	public void setGoodsSendNumSum(BigDecimal goodsSendNumSum) {
		this.goodsSendNumSum = goodsSendNumSum;
	}

	public BigDecimal getGoodsSendNumSumNo() {
		return goodsSendNumSumNo;
	}

	public void setGoodsSendNumSumNo(BigDecimal goodsSendNumSumNo) {
		this.goodsSendNumSumNo = goodsSendNumSumNo;
	}

	public Integer getGoodsState() {
		return goodsState;
	}

	public void setGoodsState(Integer goodsState) {
		this.goodsState = goodsState;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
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

	public String getMemberCcode() {
		return memberCcode;
	}

	public void setMemberCcode(String memberCcode) {
		this.memberCcode = memberCcode;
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

	public BigDecimal getPricesetNprice() {
		return pricesetNprice;
	}

	public void setPricesetNprice(BigDecimal pricesetNprice) {
		this.pricesetNprice = pricesetNprice;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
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

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}
}
