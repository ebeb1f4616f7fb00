/*
 * Groups the goods lines of one shopping package with package-level totals, a deposit, a promotion
 * code and a list of PmCalcBean entries. The sum fields are plain stored values: nothing here adds
 * up shoppingGoodsList, so whoever fills the package must set sumMoney, sumNum, sumRefMoney and
 * sumWeight to match its lines. OcShoppingDomain holds a list of these packages.
 */
package cn.com.qj.bff.domain.oc;

import cn.com.qj.bff.domain.pm.PmCalcBean;
import java.math.BigDecimal;
import java.util.List;

public class OcShoppingpackgeDomain {
	private String channelCode;
	private BigDecimal deposit;
	private String pbCode;
	/**
	 * The list is stored and returned by reference, so the caller and this object share it.
	 */
	private List<PmCalcBean> pmCalcBeanList;
	private String promotionCode;
	private List<OcShoppingGoodsDomain> shoppingGoodsList;
	/**
	 * Totals are BigDecimal, kept at whatever scale the setter received; a null total stays null
	 * rather than defaulting to zero.
	 */
	private BigDecimal sumMoney;
	private BigDecimal sumNum;
	private BigDecimal sumRefMoney;
	private BigDecimal sumWeight;
	private String tenantCode;
	private String memberCode;
	private String memberName;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public BigDecimal getDeposit() {
		return deposit;
	}

	public void setDeposit(BigDecimal deposit) {
		this.deposit = deposit;
	}

	public String getPbCode() {
		return pbCode;
	}

	public void setPbCode(String pbCode) {
		this.pbCode = pbCode;
	}

	public List<PmCalcBean> getPmCalcBeanList() {
		return pmCalcBeanList;
	}

	public void setPmCalcBeanList(List<PmCalcBean> pmCalcBeanList) {
		this.pmCalcBeanList = pmCalcBeanList;
	}

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public List<OcShoppingGoodsDomain> getShoppingGoodsList() {
		return shoppingGoodsList;
	}

	public void setShoppingGoodsList(List<OcShoppingGoodsDomain> shoppingGoodsList) {
		this.shoppingGoodsList = shoppingGoodsList;
	}

	public BigDecimal getSumMoney() {
		return sumMoney;
	}

	public void setSumMoney(BigDecimal sumMoney) {
		this.sumMoney = sumMoney;
	}

	public BigDecimal getSumNum() {
		return sumNum;
	}

	public void setSumNum(BigDecimal sumNum) {
		this.sumNum = sumNum;
	}

	public BigDecimal getSumRefMoney() {
		return sumRefMoney;
	}

	public void setSumRefMoney(BigDecimal sumRefMoney) {
		this.sumRefMoney = sumRefMoney;
	}

	public BigDecimal getSumWeight() {
		return sumWeight;
	}

	public void setSumWeight(BigDecimal sumWeight) {
		this.sumWeight = sumWeight;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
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
}
