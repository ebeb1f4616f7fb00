/*
 * Flat record for one footprint entry. It holds an Integer id and a code, the owning userinfoCode,
 * goods and SKU codes, a goods name, a picture string and a tenant code. Its only members are
 * getters and setters.
 */
package cn.com.qj.bff.domain.um;

/** 足迹:用户看过的商品 */
public class UmFootprintReDomain {

	/**
	 * footprintId is a boxed Integer, so getFootprintId returns null rather than 0 when it was
	 * never set.
	 */
	private Integer footprintId;
	private String footprintCode;
	private String userinfoCode;
	/**
	 * goodsCode and skuCode are kept side by side with no check that the SKU belongs to the goods.
	 * The skuCode name matches the one in GoodsDomain.
	 */
	private String goodsCode;
	private String skuCode;
	private String goodsName;
	private String dataPic;
	private String tenantCode;

	public Integer getFootprintId() {
		return footprintId;
	}

	public void setFootprintId(Integer footprintId) {
		this.footprintId = footprintId;
	}

	public String getFootprintCode() {
		return footprintCode;
	}

	public void setFootprintCode(String footprintCode) {
		this.footprintCode = footprintCode;
	}

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getDataPic() {
		return dataPic;
	}

	public void setDataPic(String dataPic) {
		this.dataPic = dataPic;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
