/*
 * Links one brand, by code and name, to a class tree code and a channel code. The brand properties
 * share names with RsBrandReDomain, and classtreeCode shares its name with RsClasstreeReDomain.
 * There is no inheritance between these beans; they match only by property name.
 */
package cn.com.qj.bff.domain.rs;

public class RsBrandRelationReDomain {
	private String brandCode;
	private String brandName;
	private String classtreeCode;
	private String channelCode;

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getClasstreeCode() {
		return classtreeCode;
	}

	public void setClasstreeCode(String classtreeCode) {
		this.classtreeCode = classtreeCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
}
