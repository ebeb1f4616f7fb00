/*
 * Pairs a property name with one value's code, Integer id and text as a mutable bean; each field
 * is null until its setter runs, and nothing checks or links the four.
 */
package cn.com.qj.bff.domain.rs;

public class RsPropertiesValueDomain {
	private String propertiesName;
	private String propertiesValueCode;
	/**
	 * Boxed, so an unset id reads as null and unboxing it into an int throws NullPointerException.
	 */
	private Integer propertiesValueId;
	private String propertiesValueValue;

	public String getPropertiesName() {
		return propertiesName;
	}

	public void setPropertiesName(String propertiesName) {
		this.propertiesName = propertiesName;
	}

	public String getPropertiesValueCode() {
		return propertiesValueCode;
	}

	public void setPropertiesValueCode(String propertiesValueCode) {
		this.propertiesValueCode = propertiesValueCode;
	}

	public Integer getPropertiesValueId() {
		return propertiesValueId;
	}

	public void setPropertiesValueId(Integer propertiesValueId) {
		this.propertiesValueId = propertiesValueId;
	}

	public String getPropertiesValueValue() {
		return propertiesValueValue;
	}

	public void setPropertiesValueValue(String propertiesValueValue) {
		this.propertiesValueValue = propertiesValueValue;
	}
}
