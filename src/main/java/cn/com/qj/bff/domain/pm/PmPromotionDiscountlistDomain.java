/*
 * Identifies one goods and SKU entry by a goods code, two SKU strings and three ppdl-prefixed
 * strings, all nullable and unvalidated.
 */
package cn.com.qj.bff.domain.pm;

public class PmPromotionDiscountlistDomain {

	private String goodsCode;
	private String skuNo;
	private String skuShowno;
	private String ppdlOpname;
	/**
	 * ppdlOpurl and ppdlOpurl3 are separate fields; setting one leaves the other unchanged.
	 */
	private String ppdlOpurl;
	private String ppdlOpurl3;

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getSkuNo() {
		return skuNo;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getSkuShowno() {
		return skuShowno;
	}

	public void setSkuShowno(String skuShowno) {
		this.skuShowno = skuShowno;
	}

	public String getPpdlOpname() {
		return ppdlOpname;
	}

	public void setPpdlOpname(String ppdlOpname) {
		this.ppdlOpname = ppdlOpname;
	}

	public String getPpdlOpurl() {
		return ppdlOpurl;
	}

	public void setPpdlOpurl(String ppdlOpurl) {
		this.ppdlOpurl = ppdlOpurl;
	}

	public String getPpdlOpurl3() {
		return ppdlOpurl3;
	}

	public void setPpdlOpurl3(String ppdlOpurl3) {
		this.ppdlOpurl3 = ppdlOpurl3;
	}
}
