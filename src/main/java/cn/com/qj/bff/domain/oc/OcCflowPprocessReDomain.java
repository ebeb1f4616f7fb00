/*
 * Mutable holder of five text fields, read and written through plain accessors; nothing here
 * parses, validates or relates them to each other.
 */
package cn.com.qj.bff.domain.oc;

public class OcCflowPprocessReDomain {
	private String contractBillcode;
	private String cflowNodeCode;
	private String cflowNodeName;
	private String cflowPprocessRemark;
	/**
	 * Stored as a String rather than a date type, so no format is enforced here. Ordering by this
	 * field compares text, not time, so "9" sorts after "10".
	 */
	private String gmtCreate;

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getCflowNodeCode() {
		return cflowNodeCode;
	}

	public void setCflowNodeCode(String cflowNodeCode) {
		this.cflowNodeCode = cflowNodeCode;
	}

	public String getCflowNodeName() {
		return cflowNodeName;
	}

	public void setCflowNodeName(String cflowNodeName) {
		this.cflowNodeName = cflowNodeName;
	}

	public String getCflowPprocessRemark() {
		return cflowPprocessRemark;
	}

	public void setCflowPprocessRemark(String cflowPprocessRemark) {
		this.cflowPprocessRemark = cflowPprocessRemark;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
}
