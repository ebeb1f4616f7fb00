/*
 * Builds column lists for four account exports. Each method passes title strings and field-name
 * strings to head as alternating pairs, in column order.
 */
package cn.com.qj.bff.domain.vd;

import static cn.com.qj.bff.common.util.ExportExcelUtlis.head;

import java.util.List;
import java.util.Map;

/**
 * 账户导出的Excel表头:每列 showName(表头) 与 dataName(数据字段)
 */
public class ExcelExportTemplate {

	/** 保证金余额 */
	public static List<Map<String, Object>> marginBalancePageExcelParam() {
		// Ten strings give five columns. These field names start with capitals (TransTime,
		// Balance), unlike the camelCase names in the other lists, and are passed exactly as
		// written.
		return head("交易时间", "TransTime", "交易类型", "TransType", "交易金额", "TransAmount", "余额", "Balance", "摘要", "Memo");
	}

	/** 余额明细 */
	public static List<Map<String, Object>> payBalanceDetailsPageExcelParam() {
		// Sixteen strings give eight columns. This is the only list here with a businessType
		// column.
		return head("时间", "gmtCreate", "账户", "faccountOuterNo", "业务类型", "businessType", "单号", "businessOrderno", "收支", "orderDc",
				"金额", "orderAmount", "变动前余额", "faccountBfamount", "摘要", "paymentOrderMemo");
	}

	/** 保证金明细 */
	public static List<Map<String, Object>> depositDetailsPageExcelParam() {
		// Fourteen strings give seven columns. Here orderDc sits under a different title than the
		// one it has in the other two lists, so the same field appears with two different headers.
		return head("时间", "gmtCreate", "账户", "faccountOuterNo", "订单类型", "orderDc", "单号", "businessOrderno", "金额", "orderAmount",
				"变动前余额", "faccountBfamount", "摘要", "paymentOrderMemo");
	}

	/** 账单流水 */
	public static List<Map<String, Object>> covertBalanceMsHeadExcelParam() {
		// Fourteen strings give seven columns. These are the same fields as the balance detail
		// list, without businessType.
		return head("时间", "gmtCreate", "账户", "faccountOuterNo", "单号", "businessOrderno", "收支", "orderDc", "金额", "orderAmount",
				"变动前余额", "faccountBfamount", "摘要", "paymentOrderMemo");
	}
}
