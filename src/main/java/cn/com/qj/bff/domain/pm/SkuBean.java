/*
 * Describes one SKU for a promotion check: SKU and goods codes, brand and tree codes, member and
 * channel codes, a BigDecimal quantity, two String flags, a PmCheckBean, a list of
 * PmPromotionInDomain settings and a tenant.
 */
package cn.com.qj.bff.domain.pm;

import java.math.BigDecimal;
import java.util.List;

public class SkuBean {

	private String skuCode;
	private String skuNo;
	private String goodsCode;
	private String brandCode;
	/**
	 * classtreeCode and pntreeCode are the codes that the PromotionConstants comment names for
	 * range types 4 and 2, and skuNo is the one it names for type 5.
	 */
	private String classtreeCode;
	private String pntreeCode;
	private String memberCode;
	private String memberCcode;
	private String channelCode;
	/**
	 * goodsNum is BigDecimal and may be null; nothing here rejects a zero or negative quantity.
	 */
	private BigDecimal goodsNum;
	/**
	 * checkSku and checkBargain repeat flags also found on PmSkuBean and PmCheckBean; each copy is
	 * set on its own.
	 */
	private String checkSku;
	private String checkBargain;
	/**
	 * pmCheckBean and pmlist are stored by reference; the list starts null, and getPmlist returns
	 * that same list, so additions through it change this bean.
	 */
	private PmCheckBean pmCheckBean;
	private List<PmPromotionInDomain> pmlist;
	private String tenantCode;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getClasstreeCode() {
		return classtreeCode;
	}

	public void setClasstreeCode(String classtreeCode) {
		this.classtreeCode = classtreeCode;
	}

	public String getPntreeCode() {
		return pntreeCode;
	}

	public void setPntreeCode(String pntreeCode) {
		this.pntreeCode = pntreeCode;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberCcode() {
		return memberCcode;
	}

	public void setMemberCcode(String memberCcode) {
		this.memberCcode = memberCcode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public BigDecimal getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(BigDecimal goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getCheckSku() {
		return checkSku;
	}

	public void setCheckSku(String checkSku) {
		this.checkSku = checkSku;
	}

	public String getCheckBargain() {
		return checkBargain;
	}

	public void setCheckBargain(String checkBargain) {
		this.checkBargain = checkBargain;
	}

	public PmCheckBean getPmCheckBean() {
		return pmCheckBean;
	}

	public void setPmCheckBean(PmCheckBean pmCheckBean) {
		this.pmCheckBean = pmCheckBean;
	}

	public List<PmPromotionInDomain> getPmlist() {
		return pmlist;
	}

	public void setPmlist(List<PmPromotionInDomain> pmlist) {
		this.pmlist = pmlist;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
