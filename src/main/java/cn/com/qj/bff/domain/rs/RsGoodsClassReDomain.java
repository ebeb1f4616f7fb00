/*
 * Describes one goods class: its code and name, a full name, a goodsClassLast value and the parent
 * class code, all strings with plain accessors.
 */
package cn.com.qj.bff.domain.rs;

public class RsGoodsClassReDomain {
	private String fullName;
	private String goodsClassCode;
	private String goodsClassLast;
	private String goodsClassName;
	/**
	 * Points to the parent by code rather than by holding the parent object. Building a hierarchy
	 * therefore means looking up each parent by this code; unlike RsClasstreeReDomain, there is no
	 * child list.
	 */
	private String goodsClassParentcode;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getGoodsClassCode() {
		return goodsClassCode;
	}

	public void setGoodsClassCode(String goodsClassCode) {
		this.goodsClassCode = goodsClassCode;
	}

	public String getGoodsClassLast() {
		return goodsClassLast;
	}

	public void setGoodsClassLast(String goodsClassLast) {
		this.goodsClassLast = goodsClassLast;
	}

	public String getGoodsClassName() {
		return goodsClassName;
	}

	public void setGoodsClassName(String goodsClassName) {
		this.goodsClassName = goodsClassName;
	}

	public String getGoodsClassParentcode() {
		return goodsClassParentcode;
	}

	public void setGoodsClassParentcode(String goodsClassParentcode) {
		this.goodsClassParentcode = goodsClassParentcode;
	}
}
