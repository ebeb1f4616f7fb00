/*
 * Each of the three static methods passes alternating header-label and data-field pairs to head,
 * which gives the column layout for one marketing export.
 */
package cn.com.qj.bff.domain.pm;

import static cn.com.qj.bff.common.util.ExportExcelUtlis.head;

import java.util.List;
import java.util.Map;

/**
 * 营销导出的Excel表头:每列 showName(表头) 与 dataName(数据字段)
 */
public class ExcelExportTemplate {

	/** 分销商活动明细列表:每条优惠一行 */
	public static List<Map<String, Object>> covertreActiveDetailedExcelParam() {
		// Seven pairs: the six columns of covertreActiveExcelParam in the same order, followed by
		// 优惠/discName. Changing a shared column therefore means editing both methods.
		return head("活动编码", "promotionCode", "活动名称", "promotionName", "活动类型", "promotionInType", "开始时间", "promotionBegintime",
				"结束时间", "promotionEndtime", "状态", "dataState", "优惠", "discName");
	}

	/** 分销商活动列表 */
	public static List<Map<String, Object>> covertreActiveExcelParam() {
		return head("活动编码", "promotionCode", "活动名称", "promotionName", "活动类型", "promotionInType", "开始时间", "promotionBegintime",
				"结束时间", "promotionEndtime", "状态", "dataState");
	}

	/** 红包订单列表 */
	public static List<Map<String, Object>> covertPromotionEnvelopeExcelParam() {
		// Same six-column shape as the activity list, except that the third column is
		// 发布商家/memberName instead of the activity type.
		return head("红包编码", "promotionCode", "红包名称", "promotionName", "发布商家", "memberName", "开始时间", "promotionBegintime",
				"结束时间", "promotionEndtime", "状态", "dataState");
	}
}
