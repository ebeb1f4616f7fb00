/*
 * Column definitions for credit exports. Each method passes alternating header and field pairs to
 * head, so the order of the arguments is the column order in the sheet.
 */
package cn.com.qj.bff.controller.crp;

import static cn.com.qj.bff.common.util.ExportExcelUtlis.head;

import java.util.List;
import java.util.Map;

/**
 * 授信导出的Excel表头:每列 showName(表头) 与 dataName(数据字段)
 */
public class ExcelExportTemplate {

	/** 授信账单流水:列同授信流水 */
	public static List<Map<String, Object>> covertBalanceMsHeadExcelParam() {
		// Delegates, so the bill-flow export always has the same columns as the credit-flow
		// export.
		return covertCrpUrechargelistParam();
	}

	/** 信用额度(申请与额度) */
	public static List<Map<String, Object>> covertHeadExcelParam() {
		return head("用户编码", "userinfoCode", "用户名称", "userinfoName", "类型", "rechargeType", "状态", "dataState", "申请额度", "rechargeMoney",
				"总额度", "rechargeAllmoney", "剩余额度", "rechargeSmoney", "冻结额度", "frozenQuota", "时间", "gmtCreate");
	}

	/** 授信还款 */
	public static List<Map<String, Object>> covertCreditExcelParam() {
		return head("时间", "gmtCreate", "单号", "rechargeUrl", "金额", "rechargeMoney", "支付方式", "rechargeName9");
	}

	/** 授信流水 */
	public static List<Map<String, Object>> covertCrpUrechargelistParam() {
		return head("时间", "gmtCreate", "用户", "userinfoName", "单号", "rechargeUrl", "金额", "rechargeMoney", "额度", "rechargeName5");
	}

	/** 授信流水(默认) */
	public static List<Map<String, Object>> CrpUrechargelistPageExcelParam() {
		// Same as covertCrpUrechargelistParam but with a user code column after the time, giving
		// six columns in all.
		return head("时间", "gmtCreate", "用户编码", "userinfoCode", "用户", "userinfoName", "单号", "rechargeUrl", "金额", "rechargeMoney",
				"额度", "rechargeName5");
	}
}
