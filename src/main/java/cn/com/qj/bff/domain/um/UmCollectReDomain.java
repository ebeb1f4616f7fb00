/*
 * Flat record for a user's collect entry. It holds an Integer id and a code, the owning
 * userinfoCode, a goodsType, a collectOpcode, a name and picture for the entry, and a tenant code.
 * There is no logic beyond the getters and setters, and every field is null until its setter runs.
 */
package cn.com.qj.bff.domain.um;

/** 收藏:用户收藏的商品或店铺 */
public class UmCollectReDomain {

	/**
	 * collectId is a boxed Integer, so getCollectId returns null rather than 0 when it was never
	 * set.
	 */
	private Integer collectId;
	private String collectCode;
	private String userinfoCode;
	private String goodsType;
	/**
	 * collectOpcode and goodsType are stored as given. Nothing here checks that they agree with
	 * each other.
	 */
	private String collectOpcode;
	private String collectName;
	/**
	 * collectPic is an opaque string; the class does not check its format.
	 */
	private String collectPic;
	private String tenantCode;

	public Integer getCollectId() {
		return collectId;
	}

	public void setCollectId(Integer collectId) {
		this.collectId = collectId;
	}

	public String getCollectCode() {
		return collectCode;
	}

	public void setCollectCode(String collectCode) {
		this.collectCode = collectCode;
	}

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getCollectOpcode() {
		return collectOpcode;
	}

	public void setCollectOpcode(String collectOpcode) {
		this.collectOpcode = collectOpcode;
	}

	public String getCollectName() {
		return collectName;
	}

	public void setCollectName(String collectName) {
		this.collectName = collectName;
	}

	public String getCollectPic() {
		return collectPic;
	}

	public void setCollectPic(String collectPic) {
		this.collectPic = collectPic;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
