package cn.com.qj.bff.domain.oc;

public class OcShoppingReDomain extends OcShoppingDomain {
	private String channelCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
}
