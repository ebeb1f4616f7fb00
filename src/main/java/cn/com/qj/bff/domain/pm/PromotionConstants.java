/*
 * Integer constants for target and range type codes, all public static final and shared across the
 * package.
 */
package cn.com.qj.bff.domain.pm;

public class PromotionConstants {

	// 营销对象:所有用户
	public static final Integer TARGET_TYPE_0 = 0;
	// 营销范围:0全站 2类目树(pntreeCode) 3品牌 4分类树(classtreeCode) 5商品(skuNo)
	public static final Integer RANGE_TYPE_0 = 0;
	/**
	 * All six values lie in the range that Integer.valueOf caches, yet equals is still the
	 * comparison to use against boxed Integer fields.
	 */
	public static final Integer RANGE_TYPE_1 = 1;
	public static final Integer RANGE_TYPE_2 = 2;
	public static final Integer RANGE_TYPE_3 = 3;
	public static final Integer RANGE_TYPE_4 = 4;
	public static final Integer RANGE_TYPE_5 = 5;
}
