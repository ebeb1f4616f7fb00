/*
 * Holds one property row of a promotion: the promotion code, a promotionProCol key, two value
 * strings and the tenant code, all kept as text.
 */
package cn.com.qj.bff.domain.pm;

public class PmPromotionProReDomain {

	private String promotionCode;
	private String promotionProCol;
	/**
	 * All values are Strings, so numbers or dates arrive unparsed; promotionProValue and
	 * promotionProValue1 are set and read independently, and either may be null.
	 */
	private String promotionProValue;
	private String promotionProValue1;
	private String tenantCode;

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getPromotionProCol() {
		return promotionProCol;
	}

	public void setPromotionProCol(String promotionProCol) {
		this.promotionProCol = promotionProCol;
	}

	public String getPromotionProValue() {
		return promotionProValue;
	}

	public void setPromotionProValue(String promotionProValue) {
		this.promotionProValue = promotionProValue;
	}

	public String getPromotionProValue1() {
		return promotionProValue1;
	}

	public void setPromotionProValue1(String promotionProValue1) {
		this.promotionProValue1 = promotionProValue1;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
