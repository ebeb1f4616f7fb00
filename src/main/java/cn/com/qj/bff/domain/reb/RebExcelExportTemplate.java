/*
 * Defines the rebate-flow export columns as six title/field pairs passed to head in order; each
 * field name is a property of RebUpointsListReDomain.
 */
package cn.com.qj.bff.domain.reb;

import static cn.com.qj.bff.common.util.ExportExcelUtlis.head;

import java.util.List;
import java.util.Map;

/**
 * 返利导出表头:每列的标题(showName)和取值字段(dataName)
 */
public class RebExcelExportTemplate {

	/** 返利流水 */
	public static List<Map<String, Object>> covertRebHeadExcelParam() {
		return head("会员编码", "memberCode", "会员名称", "memberName", "订单号", "contractBillcode", "返利金额", "upointsListNum",
				"备注", "memo", "时间", "gmtCreate");
	}
}
