/*
 * Describes one discount: a name, an Integer type, an amount with start and end bounds, and a list
 * of PmPromotionDiscountlistDomain entries.
 */
package cn.com.qj.bff.domain.pm;

import java.math.BigDecimal;
import java.util.List;

public class PmPromotionDiscountDomain {

	private String discName;
	/**
	 * discType is a boxed Integer, so it may be null, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer discType;
	private BigDecimal discAmount;
	/**
	 * discStart and discEnd are stored independently; nothing here keeps the start below the end.
	 */
	private BigDecimal discStart;
	private BigDecimal discEnd;
	/**
	 * The list reference is stored and returned as is, so the setter's caller and every getter
	 * caller share one mutable list.
	 */
	private List<PmPromotionDiscountlistDomain> pmPromotionDiscountlistList;

	public String getDiscName() {
		return discName;
	}

	public void setDiscName(String discName) {
		this.discName = discName;
	}

	public Integer getDiscType() {
		return discType;
	}

	public void setDiscType(Integer discType) {
		this.discType = discType;
	}

	public BigDecimal getDiscAmount() {
		return discAmount;
	}

	public void setDiscAmount(BigDecimal discAmount) {
		this.discAmount = discAmount;
	}

	public BigDecimal getDiscStart() {
		return discStart;
	}

	public void setDiscStart(BigDecimal discStart) {
		this.discStart = discStart;
	}

	public BigDecimal getDiscEnd() {
		return discEnd;
	}

	public void setDiscEnd(BigDecimal discEnd) {
		this.discEnd = discEnd;
	}

	public List<PmPromotionDiscountlistDomain> getPmPromotionDiscountlistList() {
		return pmPromotionDiscountlistList;
	}

	public void setPmPromotionDiscountlistList(List<PmPromotionDiscountlistDomain> pmPromotionDiscountlistList) {
		this.pmPromotionDiscountlistList = pmPromotionDiscountlistList;
	}
}
