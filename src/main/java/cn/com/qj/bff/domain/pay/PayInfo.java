/*
 * Describes a payment order: a trade sequence number, the business order number and a
 * businessOrder string, a balance field, the total order amount and the payment channels offered
 * for it. Values are only stored, and nothing here checks that the channel amounts add up to
 * orderAmount.
 */
package cn.com.qj.bff.domain.pay;

import java.math.BigDecimal;
import java.util.List;

/**
 * 支付单
 */
public class PayInfo {
	private String ptradeSeqno;
	private String businessOrderno;
	private String businessOrder;
	private String contractBlance;
	private BigDecimal orderAmount;
	/**
	 * The list is returned by reference, so a caller that adds channels through the getter changes
	 * this payment order.
	 */
	private List<PayChannel> payChannelList;

	public String getPtradeSeqno() {
		return ptradeSeqno;
	}

	public void setPtradeSeqno(String ptradeSeqno) {
		this.ptradeSeqno = ptradeSeqno;
	}

	public String getBusinessOrderno() {
		return businessOrderno;
	}

	public void setBusinessOrderno(String businessOrderno) {
		this.businessOrderno = businessOrderno;
	}

	public String getBusinessOrder() {
		return businessOrder;
	}

	public void setBusinessOrder(String businessOrder) {
		this.businessOrder = businessOrder;
	}

	public String getContractBlance() {
		return contractBlance;
	}

	public void setContractBlance(String contractBlance) {
		this.contractBlance = contractBlance;
	}

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	public List<PayChannel> getPayChannelList() {
		return payChannelList;
	}

	public void setPayChannelList(List<PayChannel> payChannelList) {
		this.payChannelList = payChannelList;
	}
}
