/*
 * Plain data holder with a private field and a public getter and setter for each, and no checks,
 * defaults or logic: setters store whatever they get, null included. Its Integer fields are boxed,
 * so an unset value reads null, not 0. It also carries conttitleCode, conttitleType and
 * tginfoMenuCode, names that CmsConttitleDomain has too; nothing here keeps them in step.
 */
package cn.com.qj.bff.domain.cms;

/**
 * It overrides neither equals nor hashCode, so two instances holding the same codes are still
 * different keys in a HashMap.
 */
public class CmsContlistDomain {
	/**
	 * Starts null until set; unboxing it into an int while null throws NullPointerException.
	 */
	private Integer contlistId;
	private String contlistCode;
	private String contlistName;
	private String contlistOpcode;
	private String contlistPicurl;
	private Integer contlistOrder;
	private String conttitleCode;
	private String conttitleType;
	private String tginfoMenuCode;
	private String memberCode;
	private String userCode;
	private String tenantCode;
	/**
	 * An Integer, so a null state and 0 are distinct values.
	 */
	private Integer dataState;

	public Integer getContlistId() {
		return contlistId;
	}

	public void setContlistId(Integer contlistId) {
		this.contlistId = contlistId;
	}

	public String getContlistCode() {
		return contlistCode;
	}

	public void setContlistCode(String contlistCode) {
		this.contlistCode = contlistCode;
	}

	public String getContlistName() {
		return contlistName;
	}

	public void setContlistName(String contlistName) {
		this.contlistName = contlistName;
	}

	public String getContlistOpcode() {
		return contlistOpcode;
	}

	public void setContlistOpcode(String contlistOpcode) {
		this.contlistOpcode = contlistOpcode;
	}

	public String getContlistPicurl() {
		return contlistPicurl;
	}

	public void setContlistPicurl(String contlistPicurl) {
		this.contlistPicurl = contlistPicurl;
	}

	public Integer getContlistOrder() {
		return contlistOrder;
	}

	public void setContlistOrder(Integer contlistOrder) {
		this.contlistOrder = contlistOrder;
	}

	public String getConttitleCode() {
		return conttitleCode;
	}

	public void setConttitleCode(String conttitleCode) {
		this.conttitleCode = conttitleCode;
	}

	public String getConttitleType() {
		return conttitleType;
	}

	public void setConttitleType(String conttitleType) {
		this.conttitleType = conttitleType;
	}

	public String getTginfoMenuCode() {
		return tginfoMenuCode;
	}

	public void setTginfoMenuCode(String tginfoMenuCode) {
		this.tginfoMenuCode = tginfoMenuCode;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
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

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
