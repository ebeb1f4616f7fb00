/*
 * Maps each order kind to a two-digit string code, which getCode reads back.
 */
package cn.com.qj.bff.domain.oc;

/**
 * 订单类型
 */
public enum ContractType {
	/** 普通订单 */
	CON("00"),
	/** 简易(工程)订单 */
	PROJECT("01"),
	/** 礼包兑换 */
	GIFTEX("02"),
	/** 礼包购买 */
	GIFT("03"),
	/** 充值订单 */
	Recharge("04");

	private final String code;

	private ContractType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
