/*
 * Describes one file attached to goods: the goods code, file code, numeric id, name, sort, type,
 * URL, SKU code and tenant. RsGoodsFileReDomain extends it unchanged, and EditSkuDomain holds
 * lists of it.
 */
package cn.com.qj.bff.domain.rs;

public class RsGoodsFileDomain {
	private String goodsCode;
	private String goodsFileCode;
	private Integer goodsFileId;
	private String goodsFileName;
	/**
	 * goodsFileSort is a String here and in RsGoodsFilesortReDomain, so sorting by it compares
	 * text: "10" comes before "9".
	 */
	private String goodsFileSort;
	private String goodsFileType;
	private String goodsFileUrl;
	/**
	 * A file can carry both a goodsCode and a skuCode; nothing here requires either one.
	 */
	private String skuCode;
	private String tenantCode;

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getGoodsFileCode() {
		return goodsFileCode;
	}

	public void setGoodsFileCode(String goodsFileCode) {
		this.goodsFileCode = goodsFileCode;
	}

	public Integer getGoodsFileId() {
		return goodsFileId;
	}

	public void setGoodsFileId(Integer goodsFileId) {
		this.goodsFileId = goodsFileId;
	}

	public String getGoodsFileName() {
		return goodsFileName;
	}

	public void setGoodsFileName(String goodsFileName) {
		this.goodsFileName = goodsFileName;
	}

	public String getGoodsFileSort() {
		return goodsFileSort;
	}

	public void setGoodsFileSort(String goodsFileSort) {
		this.goodsFileSort = goodsFileSort;
	}

	public String getGoodsFileType() {
		return goodsFileType;
	}

	public void setGoodsFileType(String goodsFileType) {
		this.goodsFileType = goodsFileType;
	}

	public String getGoodsFileUrl() {
		return goodsFileUrl;
	}

	public void setGoodsFileUrl(String goodsFileUrl) {
		this.goodsFileUrl = goodsFileUrl;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
