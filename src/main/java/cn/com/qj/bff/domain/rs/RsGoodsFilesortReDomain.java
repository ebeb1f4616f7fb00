/*
 * Describes one file sort: its code, a name, and a goodsFileMinnum count held as a boxed Integer
 * that is null until set. The sort code has the same property name as RsGoodsFileDomain's
 * goodsFileSort.
 */
package cn.com.qj.bff.domain.rs;

public class RsGoodsFilesortReDomain {
	private Integer goodsFileMinnum;
	private String goodsFileSort;
	private String goodsFilesortName;

	public Integer getGoodsFileMinnum() {
		return goodsFileMinnum;
	}

	public void setGoodsFileMinnum(Integer goodsFileMinnum) {
		this.goodsFileMinnum = goodsFileMinnum;
	}

	public String getGoodsFileSort() {
		return goodsFileSort;
	}

	public void setGoodsFileSort(String goodsFileSort) {
		this.goodsFileSort = goodsFileSort;
	}

	public String getGoodsFilesortName() {
		return goodsFilesortName;
	}

	public void setGoodsFilesortName(String goodsFilesortName) {
		this.goodsFilesortName = goodsFilesortName;
	}
}
