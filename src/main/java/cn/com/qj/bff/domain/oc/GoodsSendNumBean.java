/*
 * Mutable holder of five text keys and one decimal amount, with a getter and setter for each field
 * and no logic. Values are stored and returned as given, including null.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class GoodsSendNumBean {
	private String tenantCode;
	private String contractBillcode;
	private String contractGoodsCode;
	private String skuCode;
	private String skuNo;
	/**
	 * The only numeric field; as a BigDecimal it keeps exact decimals, but equals treats 5 and 5.0
	 * as different, so use compareTo to check values.
	 */
	private BigDecimal goodsSendNum;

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

	public String getContractGoodsCode() {
		return contractGoodsCode;
	}

	public void setContractGoodsCode(String contractGoodsCode) {
		this.contractGoodsCode = contractGoodsCode;
	}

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

	public BigDecimal getGoodsSendNum() {
		return goodsSendNum;
	}

	public void setGoodsSendNum(BigDecimal goodsSendNum) {
		this.goodsSendNum = goodsSendNum;
	}
}
