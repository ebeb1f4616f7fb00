/*
 * Plain holder for order and store statistics: money totals, averages, discounts, order counts and
 * store counts. Most figures come as a whole value plus a Sup and a NotSup split. Each field is
 * read and written only through its own getter and setter, with no computation, validation or link
 * between fields, so whatever fills an instance must keep a whole and its splits consistent. An
 * unset boxed field reads as null, while an unset primitive double field reads as 0.0.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class ContractStatisticsDomain {
	/**
	 * Primitive, unlike averagePrice and averageSupPrice beside it, so an instance never given
	 * this value reports 0.0 rather than null, and a reader cannot tell unset from zero.
	 */
	private double averageNotSupPrice;
	private Double averagePrice;
	private Double averageSupPrice;
	private Integer buyBackNotSupStore;
	private Integer buyBackStore;
	/**
	 * Primitive double, so it defaults to 0.0; the class does not derive it from buyBackStore or
	 * storeNum, it only keeps what was set.
	 */
	private double buyBackStoreProportion;
	private Integer buyBackSupStore;
	/**
	 * The only money field held as Double. The other money fields are BigDecimal, so combining
	 * them needs an explicit conversion, and this one carries binary floating-point rounding.
	 */
	private Double contractAllMoney;
	/**
	 * BigDecimal equals compares scale as well as value, so 60 and 60.00 are not equal; compare
	 * these money fields with compareTo.
	 */
	private BigDecimal contractMoney;
	private BigDecimal contractNotSupMoney;
	private BigDecimal contractSupMoney;
	private BigDecimal discountNotSupPrice;
	private BigDecimal discountPrice;
	private BigDecimal discountSupPrice;
	private Integer distributionNotSupValid;
	private Integer distributionSupValid;
	private Integer distributionValid;
	/**
	 * Grouped with givSup and givNotSup; its accessors are named getGIV and setGIV.
	 */
	private BigDecimal gIV;
	private BigDecimal givNotSup;
	private BigDecimal givSup;
	private BigDecimal orderNotSupMoney;
	private Integer orderNotSupNum;
	private Integer orderNum;
	private BigDecimal orderSupMoney;
	private Integer orderSupNum;
	private Integer singleStoreNotSupNum;
	private Integer singleStoreNum;
	private double singleStoreProportion;
	private Integer singleStoreSupNum;
	/**
	 * Stored independently; nothing here checks it against singleStoreNum, buyBackStore or their
	 * splits.
	 */
	private Integer storeNum;

	public double getAverageNotSupPrice() {
		return averageNotSupPrice;
	}

	/**
	 * Takes a primitive double, so passing a null Double here throws a NullPointerException during
	 * unboxing, whereas the boxed setters such as setAveragePrice accept null.
	 */
	public void setAverageNotSupPrice(double averageNotSupPrice) {
		this.averageNotSupPrice = averageNotSupPrice;
	}

	public Double getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(Double averagePrice) {
		this.averagePrice = averagePrice;
	}

	public Double getAverageSupPrice() {
		return averageSupPrice;
	}

	public void setAverageSupPrice(Double averageSupPrice) {
		this.averageSupPrice = averageSupPrice;
	}

	public Integer getBuyBackNotSupStore() {
		return buyBackNotSupStore;
	}

	public void setBuyBackNotSupStore(Integer buyBackNotSupStore) {
		this.buyBackNotSupStore = buyBackNotSupStore;
	}

	public Integer getBuyBackStore() {
		return buyBackStore;
	}

	public void setBuyBackStore(Integer buyBackStore) {
		this.buyBackStore = buyBackStore;
	}

	public double getBuyBackStoreProportion() {
		return buyBackStoreProportion;
	}

	/**
	 * Primitive parameter, so the same null-unboxing rule applies as for setAverageNotSupPrice.
	 */
	public void setBuyBackStoreProportion(double buyBackStoreProportion) {
		this.buyBackStoreProportion = buyBackStoreProportion;
	}

	public Integer getBuyBackSupStore() {
		return buyBackSupStore;
	}

	public void setBuyBackSupStore(Integer buyBackSupStore) {
		this.buyBackSupStore = buyBackSupStore;
	}

	public Double getContractAllMoney() {
		return contractAllMoney;
	}

	public void setContractAllMoney(Double contractAllMoney) {
		this.contractAllMoney = contractAllMoney;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}

	public BigDecimal getContractNotSupMoney() {
		return contractNotSupMoney;
	}

	public void setContractNotSupMoney(BigDecimal contractNotSupMoney) {
		this.contractNotSupMoney = contractNotSupMoney;
	}

	public BigDecimal getContractSupMoney() {
		return contractSupMoney;
	}

	public void setContractSupMoney(BigDecimal contractSupMoney) {
		this.contractSupMoney = contractSupMoney;
	}

	public BigDecimal getDiscountNotSupPrice() {
		return discountNotSupPrice;
	}

	public void setDiscountNotSupPrice(BigDecimal discountNotSupPrice) {
		this.discountNotSupPrice = discountNotSupPrice;
	}

	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(BigDecimal discountPrice) {
		this.discountPrice = discountPrice;
	}

	public BigDecimal getDiscountSupPrice() {
		return discountSupPrice;
	}

	public void setDiscountSupPrice(BigDecimal discountSupPrice) {
		this.discountSupPrice = discountSupPrice;
	}

	public Integer getDistributionNotSupValid() {
		return distributionNotSupValid;
	}

	public void setDistributionNotSupValid(Integer distributionNotSupValid) {
		this.distributionNotSupValid = distributionNotSupValid;
	}

	public Integer getDistributionSupValid() {
		return distributionSupValid;
	}

	public void setDistributionSupValid(Integer distributionSupValid) {
		this.distributionSupValid = distributionSupValid;
	}

	public Integer getDistributionValid() {
		return distributionValid;
	}

	public void setDistributionValid(Integer distributionValid) {
		this.distributionValid = distributionValid;
	}

	public BigDecimal getGIV() {
		return gIV;
	}

	public void setGIV(BigDecimal gIV) {
		this.gIV = gIV;
	}

	public BigDecimal getGivNotSup() {
		return givNotSup;
	}

	public void setGivNotSup(BigDecimal givNotSup) {
		this.givNotSup = givNotSup;
	}

	public BigDecimal getGivSup() {
		return givSup;
	}

	public void setGivSup(BigDecimal givSup) {
		this.givSup = givSup;
	}

	public BigDecimal getOrderNotSupMoney() {
		return orderNotSupMoney;
	}

	public void setOrderNotSupMoney(BigDecimal orderNotSupMoney) {
		this.orderNotSupMoney = orderNotSupMoney;
	}

	public Integer getOrderNotSupNum() {
		return orderNotSupNum;
	}

	public void setOrderNotSupNum(Integer orderNotSupNum) {
		this.orderNotSupNum = orderNotSupNum;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public BigDecimal getOrderSupMoney() {
		return orderSupMoney;
	}

	public void setOrderSupMoney(BigDecimal orderSupMoney) {
		this.orderSupMoney = orderSupMoney;
	}

	public Integer getOrderSupNum() {
		return orderSupNum;
	}

	public void setOrderSupNum(Integer orderSupNum) {
		this.orderSupNum = orderSupNum;
	}

	public Integer getSingleStoreNotSupNum() {
		return singleStoreNotSupNum;
	}

	public void setSingleStoreNotSupNum(Integer singleStoreNotSupNum) {
		this.singleStoreNotSupNum = singleStoreNotSupNum;
	}

	public Integer getSingleStoreNum() {
		return singleStoreNum;
	}

	public void setSingleStoreNum(Integer singleStoreNum) {
		this.singleStoreNum = singleStoreNum;
	}

	public double getSingleStoreProportion() {
		return singleStoreProportion;
	}

	/**
	 * Primitive parameter as well: a null Double argument fails on unboxing instead of clearing
	 * the value.
	 */
	public void setSingleStoreProportion(double singleStoreProportion) {
		this.singleStoreProportion = singleStoreProportion;
	}

	public Integer getSingleStoreSupNum() {
		return singleStoreSupNum;
	}

	public void setSingleStoreSupNum(Integer singleStoreSupNum) {
		this.singleStoreSupNum = singleStoreSupNum;
	}

	public Integer getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(Integer storeNum) {
		this.storeNum = storeNum;
	}
}
