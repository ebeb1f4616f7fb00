/*
 * Holds one target entry as six independent strings, including a promotion code, a type and a
 * target code; pptlType is text here, while PmPromotionInDomain keeps targetType as an Integer.
 */
package cn.com.qj.bff.domain.pm;

public class PmPromotionTargetlistDomain {

	private String promotionCode;
	private String pptlType;
	private String pprlTerm;
	private String targetCode;
	/**
	 * userCode and targetCode are separate, and nothing here requires either one to be set.
	 */
	private String userCode;
	private String tenantCode;

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getPptlType() {
		return pptlType;
	}

	public void setPptlType(String pptlType) {
		this.pptlType = pptlType;
	}

	public String getPprlTerm() {
		return pprlTerm;
	}

	public void setPprlTerm(String pprlTerm) {
		this.pprlTerm = pprlTerm;
	}

	public String getTargetCode() {
		return targetCode;
	}

	public void setTargetCode(String targetCode) {
		this.targetCode = targetCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
