/*
 * Describes an order request: contract type and property, payment-related codes, a balance field,
 * the channel, the receiver's memo and phone, and a list of PackageDomain entries that each hold
 * contract goods for one member. It only stores values; no method checks that the fields agree
 * with each other or with the packages, and every field is null until set.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;
import java.util.List;

public class OrderDomain {
	private String contractProperty;
	private String channelCode;
	private String channelName;
	/**
	 * Kept as text, unlike the BigDecimal contractInmoney next to it, so arithmetic on it needs a
	 * conversion first.
	 */
	private String contractBlance;
	private BigDecimal contractInmoney;
	/**
	 * contractPmode and contractPumode are two separate fields with near-identical names; setting
	 * one does not affect the other.
	 */
	private String contractPmode;
	private String contractPumode;
	private String contractNbillcode;
	private String contractType;
	private String contractTypepro;
	private String goodsReceiptMem;
	private String goodsReceiptPhone;
	/**
	 * The getter returns the stored list itself, so packages added through it become part of this
	 * order.
	 */
	private List<PackageDomain> packageList;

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

	public String getContractBlance() {
		return contractBlance;
	}

	public void setContractBlance(String contractBlance) {
		this.contractBlance = contractBlance;
	}

	public BigDecimal getContractInmoney() {
		return contractInmoney;
	}

	public void setContractInmoney(BigDecimal contractInmoney) {
		this.contractInmoney = contractInmoney;
	}

	public String getContractPmode() {
		return contractPmode;
	}

	public void setContractPmode(String contractPmode) {
		this.contractPmode = contractPmode;
	}

	public String getContractPumode() {
		return contractPumode;
	}

	public void setContractPumode(String contractPumode) {
		this.contractPumode = contractPumode;
	}

	public String getContractNbillcode() {
		return contractNbillcode;
	}

	public void setContractNbillcode(String contractNbillcode) {
		this.contractNbillcode = contractNbillcode;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getContractTypepro() {
		return contractTypepro;
	}

	public void setContractTypepro(String contractTypepro) {
		this.contractTypepro = contractTypepro;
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

	public List<PackageDomain> getPackageList() {
		return packageList;
	}

	public void setPackageList(List<PackageDomain> packageList) {
		this.packageList = packageList;
	}

	public String getContractProperty() {
		return contractProperty;
	}

	public void setContractProperty(String contractProperty) {
		this.contractProperty = contractProperty;
	}
}
