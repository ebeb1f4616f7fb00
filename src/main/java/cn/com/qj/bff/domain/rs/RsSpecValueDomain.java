/*
 * Holds one spec value: specValueCode, Integer id, text and tenantCode, plus specCode and
 * specGroupCode strings, the same field names RsSpecOptionReDomain uses, with no lookup or check
 * behind them.
 */
package cn.com.qj.bff.domain.rs;

public class RsSpecValueDomain {
	private String specCode;
	private String specGroupCode;
	private String specValueCode;
	/**
	 * Boxed Integer, so an unset id reads as null; it is stored apart from specValueCode and
	 * nothing keeps the two in step.
	 */
	private Integer specValueId;
	private String specValueValue;
	private String tenantCode;

	public String getSpecCode() {
		return specCode;
	}

	public void setSpecCode(String specCode) {
		this.specCode = specCode;
	}

	public String getSpecGroupCode() {
		return specGroupCode;
	}

	public void setSpecGroupCode(String specGroupCode) {
		this.specGroupCode = specGroupCode;
	}

	public String getSpecValueCode() {
		return specValueCode;
	}

	public void setSpecValueCode(String specValueCode) {
		this.specValueCode = specValueCode;
	}

	public Integer getSpecValueId() {
		return specValueId;
	}

	public void setSpecValueId(Integer specValueId) {
		this.specValueId = specValueId;
	}

	public String getSpecValueValue() {
		return specValueValue;
	}

	public void setSpecValueValue(String specValueValue) {
		this.specValueValue = specValueValue;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
