/*
 * Aggregates one scontract: its identifier and code, channel and mschannel pairs, member and
 * memberB pairs, user, company, depart and employee references, a set of BigDecimal quantity,
 * weight and money figures, and two lists, one of SkuDomain entries and one of
 * SpScontractGoodsDomain lines. Each getter returns the field itself and each setter replaces it,
 * with no checks, defaults or derived values. The header's goodsNum and goodsWeight are not
 * computed from the goods lines, so keeping them in step with spScontractGoodsDomainList is up to
 * whoever fills both.
 */
package cn.com.qj.bff.domain.sp;

import cn.com.qj.bff.domain.oc.SkuDomain;

import java.math.BigDecimal;
import java.util.List;

public class SpScontractDomain {
	/**
	 * Nullable Integer; unboxing an unset id into an int throws NullPointerException.
	 */
	private Integer scontractId;
	private String scontractCode;
	/**
	 * Code and name fields come in pairs such as channelCode and channelName, but each setter
	 * changes only its own field, so a pair can disagree.
	 */
	private String channelCode;
	private String channelName;
	private String mschannelCode;
	private String mschannelName;
	private String memberBcode;
	private String memberBname;
	private String memberCode;
	private String memberName;
	private String appmanageIcode;
	/**
	 * Stored as a plain String; nothing here parses or checks it as a URL.
	 */
	private String contractUserurl;
	private String contractDelcode;
	private String contractProperty;
	private String userCode;
	private String userName;
	private String companyCode;
	private String departCode;
	private String employeeCode;
	private String employeeName;
	/**
	 * BigDecimal figures such as this keep their scale, so 10.0 and 10.00 are unequal under equals
	 * while compareTo returns 0.
	 */
	private BigDecimal pricesetRefrice;
	/**
	 * For example, two goods lines with goodsNum 3 and 4 leave this field null until a caller sets
	 * it to 7 or any other value.
	 */
	private BigDecimal goodsNum;
	private BigDecimal goodsWeight;
	private BigDecimal dataBweight;
	/**
	 * contractInmoney and contractMoney are separate fields; neither is derived from the other or
	 * from the goods lines.
	 */
	private BigDecimal contractInmoney;
	private BigDecimal contractMoney;
	/**
	 * dataBnum, dataBmoney and dataBweight sit beside goodsNum and goodsWeight as independent
	 * values; none is computed here.
	 */
	private BigDecimal dataBnum;
	private BigDecimal dataBmoney;
	/**
	 * goodsLogmoney and goodsPmoney are stored as given and are not added into contractMoney by
	 * this class.
	 */
	private BigDecimal goodsLogmoney;
	private BigDecimal goodsPmoney;
	private String tenantCode;
	/**
	 * Despite its name, the list holds SkuDomain objects; the reference passed in is kept, so
	 * later changes to that list show here.
	 */
	private List<SkuDomain> giftSkuIdList;
	/**
	 * Goods lines typed as SpScontractGoodsDomain; each line carries its own scontractCode, which
	 * this class neither sets nor checks against its own.
	 */
	private List<SpScontractGoodsDomain> spScontractGoodsDomainList;

	public Integer getScontractId() {
		return scontractId;
	}

	public void setScontractId(Integer scontractId) {
		this.scontractId = scontractId;
	}

	public String getScontractCode() {
		return scontractCode;
	}

	public void setScontractCode(String scontractCode) {
		this.scontractCode = scontractCode;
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

	public String getAppmanageIcode() {
		return appmanageIcode;
	}

	public void setAppmanageIcode(String appmanageIcode) {
		this.appmanageIcode = appmanageIcode;
	}

	public String getContractUserurl() {
		return contractUserurl;
	}

	public void setContractUserurl(String contractUserurl) {
		this.contractUserurl = contractUserurl;
	}

	public String getContractDelcode() {
		return contractDelcode;
	}

	public void setContractDelcode(String contractDelcode) {
		this.contractDelcode = contractDelcode;
	}

	public String getContractProperty() {
		return contractProperty;
	}

	public void setContractProperty(String contractProperty) {
		this.contractProperty = contractProperty;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getDepartCode() {
		return departCode;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public BigDecimal getPricesetRefrice() {
		return pricesetRefrice;
	}

	public void setPricesetRefrice(BigDecimal pricesetRefrice) {
		this.pricesetRefrice = pricesetRefrice;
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

	public BigDecimal getDataBweight() {
		return dataBweight;
	}

	public void setDataBweight(BigDecimal dataBweight) {
		this.dataBweight = dataBweight;
	}

	public BigDecimal getContractInmoney() {
		return contractInmoney;
	}

	public void setContractInmoney(BigDecimal contractInmoney) {
		this.contractInmoney = contractInmoney;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}

	public BigDecimal getDataBnum() {
		return dataBnum;
	}

	public void setDataBnum(BigDecimal dataBnum) {
		this.dataBnum = dataBnum;
	}

	public BigDecimal getDataBmoney() {
		return dataBmoney;
	}

	public void setDataBmoney(BigDecimal dataBmoney) {
		this.dataBmoney = dataBmoney;
	}

	public BigDecimal getGoodsLogmoney() {
		return goodsLogmoney;
	}

	public void setGoodsLogmoney(BigDecimal goodsLogmoney) {
		this.goodsLogmoney = goodsLogmoney;
	}

	public BigDecimal getGoodsPmoney() {
		return goodsPmoney;
	}

	public void setGoodsPmoney(BigDecimal goodsPmoney) {
		this.goodsPmoney = goodsPmoney;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public List<SkuDomain> getGiftSkuIdList() {
		return giftSkuIdList;
	}

	/**
	 * Assigns the list reference directly; passing null clears it.
	 */
	public void setGiftSkuIdList(List<SkuDomain> giftSkuIdList) {
		this.giftSkuIdList = giftSkuIdList;
	}

	public List<SpScontractGoodsDomain> getSpScontractGoodsDomainList() {
		return spScontractGoodsDomainList;
	}

	public void setSpScontractGoodsDomainList(List<SpScontractGoodsDomain> spScontractGoodsDomainList) {
		this.spScontractGoodsDomainList = spScontractGoodsDomainList;
	}
}
