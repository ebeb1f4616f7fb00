/*
 * Groups one trade sequence number with a list of PtePtradeParticipantDomain entries, a tenant
 * code and a channel mode string. The list is stored by reference and may be null or empty;
 * iterating a list that was never set throws NullPointerException.
 */
package cn.com.qj.bff.domain.pte;

import java.util.List;

/**
 * 支付确认:支付流水及其参与方
 */
public class PtradeBean {
	private String ptradeSeqno;
	private List<PtePtradeParticipantDomain> partList;
	private String tenantCode;
	private String fchannelMode;

	public String getPtradeSeqno() {
		return ptradeSeqno;
	}

	public void setPtradeSeqno(String ptradeSeqno) {
		this.ptradeSeqno = ptradeSeqno;
	}

	public List<PtePtradeParticipantDomain> getPartList() {
		return partList;
	}

	public void setPartList(List<PtePtradeParticipantDomain> partList) {
		this.partList = partList;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getFchannelMode() {
		return fchannelMode;
	}

	public void setFchannelMode(String fchannelMode) {
		this.fchannelMode = fchannelMode;
	}
}
