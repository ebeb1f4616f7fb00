/*
 * Holds one refund record as a mutable bean that extends BaseDomain. It adds refund codes, texts
 * and amount, channel, company, department and member code and name pairs, receipt contact
 * strings, three dates, file entries as maps and a list of OcRefundGoodsDomain lines. All
 * accessors store and return fields as given, with no validation or defaults. It has every
 * property of OcRefundBean except refundZip, and its goods list has a different name and element
 * type, so a name-based property copy from the bean leaves both of those behind.
 */
package cn.com.qj.bff.domain.oc;

import com.yqbsoft.laser.service.suppercore.supper.BaseDomain;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OcRefundDomain extends BaseDomain {
	/**
	 * When instances are serialized, Java serialization matches them to this class by this id;
	 * changing it makes data written under the old id fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String addressCode;
	/**
	 * channelCode and channelName, companyCode and companyShortname, and departCode and
	 * departShortname are separate fields with independent setters, so nothing keeps a name
	 * matched to its code.
	 */
	private String channelCode;
	private String channelName;
	private String companyCode;
	private String companyShortname;
	private String contractBillcode;
	/**
	 * contractDepositdate, gmtCreate and gmtModified are mutable java.util.Date objects, and each
	 * getter returns the stored object itself, so calling setTime on a result changes this record;
	 * copy the Date before editing it.
	 */
	private Date contractDepositdate;
	private String contractNbbillcode;
	/**
	 * Kept as text, while OcRefundGoodsDomain holds an Integer dataState, so moving a state
	 * between the two classes needs an explicit conversion.
	 */
	private String dataStatestr;
	private String departCode;
	private String departShortname;
	private Date gmtCreate;
	private Date gmtModified;
	/**
	 * goodsReceiptArrdess, goodsReceiptMem and goodsReceiptPhone are free strings; the setters
	 * apply no format or length check.
	 */
	private String goodsReceiptArrdess;
	private String goodsReceiptMem;
	private String goodsReceiptPhone;
	/**
	 * memberBcode with memberBname and memberCcode with memberCname are two code and name pairs,
	 * each field settable on its own, so a code and its name can disagree if only one is updated.
	 */
	private String memberBcode;
	private String memberBname;
	private String memberCcode;
	private String memberCname;
	/**
	 * Each entry is an untyped Map<String, Object> whose keys nothing here checks; the list itself
	 * is stored and returned by reference.
	 */
	private List<Map<String, Object>> ocRefundFileDomainList;
	/**
	 * The list is shared by reference with whoever set or read it, so edits through either side
	 * show up in this record; null is kept as given.
	 */
	private List<OcRefundGoodsDomain> ocRefundGoodsDomainList;
	private String refundCode;
	private String refundEx;
	private String refundMeo;
	/**
	 * Nothing in this class ties refundMoney to the refundGoodsAmt values of the lines in
	 * ocRefundGoodsDomainList; any agreement between them rests on the code that fills both.
	 */
	private BigDecimal refundMoney;
	private String refundNcode;
	private String refundType;
	private String refundUsertype;
	private String tenantCode;

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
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

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyShortname() {
		return companyShortname;
	}

	public void setCompanyShortname(String companyShortname) {
		this.companyShortname = companyShortname;
	}

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public Date getContractDepositdate() {
		return contractDepositdate;
	}

	public void setContractDepositdate(Date contractDepositdate) {
		this.contractDepositdate = contractDepositdate;
	}

	public String getContractNbbillcode() {
		return contractNbbillcode;
	}

	public void setContractNbbillcode(String contractNbbillcode) {
		this.contractNbbillcode = contractNbbillcode;
	}

	public String getDataStatestr() {
		return dataStatestr;
	}

	public void setDataStatestr(String dataStatestr) {
		this.dataStatestr = dataStatestr;
	}

	public String getDepartCode() {
		return departCode;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public String getDepartShortname() {
		return departShortname;
	}

	public void setDepartShortname(String departShortname) {
		this.departShortname = departShortname;
	}

	public Date getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(Date gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public Date getGmtModified() {
		return gmtModified;
	}

	public void setGmtModified(Date gmtModified) {
		this.gmtModified = gmtModified;
	}

	public String getGoodsReceiptArrdess() {
		return goodsReceiptArrdess;
	}

	public void setGoodsReceiptArrdess(String goodsReceiptArrdess) {
		this.goodsReceiptArrdess = goodsReceiptArrdess;
	}

	public String getGoodsReceiptMem() {
		return goodsReceiptMem;
	}

	public void setGoodsReceiptMem(String goodsReceiptMem) {
		this.goodsReceiptMem = goodsReceiptMem;
	}

	public String getGoodsReceiptPhone() {
		return goodsReceiptPhone;
	}

	public void setGoodsReceiptPhone(String goodsReceiptPhone) {
		this.goodsReceiptPhone = goodsReceiptPhone;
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

	public String getMemberCname() {
		return memberCname;
	}

	public void setMemberCname(String memberCname) {
		this.memberCname = memberCname;
	}

	public List<Map<String, Object>> getOcRefundFileDomainList() {
		return ocRefundFileDomainList;
	}

	public void setOcRefundFileDomainList(List<Map<String, Object>> ocRefundFileDomainList) {
		this.ocRefundFileDomainList = ocRefundFileDomainList;
	}

	public List<OcRefundGoodsDomain> getOcRefundGoodsDomainList() {
		return ocRefundGoodsDomainList;
	}

	public void setOcRefundGoodsDomainList(List<OcRefundGoodsDomain> ocRefundGoodsDomainList) {
		this.ocRefundGoodsDomainList = ocRefundGoodsDomainList;
	}

	public String getRefundCode() {
		return refundCode;
	}

	public void setRefundCode(String refundCode) {
		this.refundCode = refundCode;
	}

	public String getRefundEx() {
		return refundEx;
	}

	public void setRefundEx(String refundEx) {
		this.refundEx = refundEx;
	}

	public String getRefundMeo() {
		return refundMeo;
	}

	public void setRefundMeo(String refundMeo) {
		this.refundMeo = refundMeo;
	}

	public BigDecimal getRefundMoney() {
		return refundMoney;
	}

	public void setRefundMoney(BigDecimal refundMoney) {
		this.refundMoney = refundMoney;
	}

	public String getRefundNcode() {
		return refundNcode;
	}

	public void setRefundNcode(String refundNcode) {
		this.refundNcode = refundNcode;
	}

	public String getRefundType() {
		return refundType;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public String getRefundUsertype() {
		return refundUsertype;
	}

	public void setRefundUsertype(String refundUsertype) {
		this.refundUsertype = refundUsertype;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
