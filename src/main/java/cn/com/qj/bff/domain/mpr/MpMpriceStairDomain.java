/*
 * Holds one stair entry: a start bound, an end bound and two BigDecimal prices. It has no id, code
 * or tenant field, so it is tied to its MpMpriceDomain only by sitting in that record's
 * mpMpriceStairDomainList.
 */
package cn.com.qj.bff.domain.mpr;

import java.math.BigDecimal;

public class MpMpriceStairDomain {
	/**
	 * The setters do not check that start is below end; any pair of values is kept as given.
	 */
	private BigDecimal mpriceStairStart;
	private BigDecimal mpriceStairEnd;
	private BigDecimal mpriceStairPrice;
	private BigDecimal mpriceStairMprice;

	public BigDecimal getMpriceStairStart() {
		return mpriceStairStart;
	}

	public void setMpriceStairStart(BigDecimal mpriceStairStart) {
		this.mpriceStairStart = mpriceStairStart;
	}

	public BigDecimal getMpriceStairEnd() {
		return mpriceStairEnd;
	}

	public void setMpriceStairEnd(BigDecimal mpriceStairEnd) {
		this.mpriceStairEnd = mpriceStairEnd;
	}

	public BigDecimal getMpriceStairPrice() {
		return mpriceStairPrice;
	}

	public void setMpriceStairPrice(BigDecimal mpriceStairPrice) {
		this.mpriceStairPrice = mpriceStairPrice;
	}

	public BigDecimal getMpriceStairMprice() {
		return mpriceStairMprice;
	}

	public void setMpriceStairMprice(BigDecimal mpriceStairMprice) {
		this.mpriceStairMprice = mpriceStairMprice;
	}
}
