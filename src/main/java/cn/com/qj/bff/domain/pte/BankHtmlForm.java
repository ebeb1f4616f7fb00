/*
 * Holds a trade sequence number, a business order, an HTML string and a map of request values,
 * each set and read through plain accessors with no checks. The request map is stored by
 * reference, so later changes the caller makes to it show through getRequestData.
 */
package cn.com.qj.bff.domain.pte;

import java.util.Map;

/**
 * 支付网关表单或请求数据
 */
public class BankHtmlForm {
	private String ptradeSeqno;
	private String businessOrder;
	private String htmlStr;
	private Map<String, Object> requestData;

	public String getPtradeSeqno() {
		return ptradeSeqno;
	}

	public void setPtradeSeqno(String ptradeSeqno) {
		this.ptradeSeqno = ptradeSeqno;
	}

	public String getBusinessOrder() {
		return businessOrder;
	}

	public void setBusinessOrder(String businessOrder) {
		this.businessOrder = businessOrder;
	}

	public String getHtmlStr() {
		return htmlStr;
	}

	public void setHtmlStr(String htmlStr) {
		this.htmlStr = htmlStr;
	}

	public Map<String, Object> getRequestData() {
		return requestData;
	}

	public void setRequestData(Map<String, Object> requestData) {
		this.requestData = requestData;
	}
}
