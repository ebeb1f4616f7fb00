/*
 * Builds the column lists for two points exports. Each method passes title strings and field-name
 * strings to head as alternating pairs and returns what head builds.
 */
package cn.com.qj.bff.domain.upm;

import static cn.com.qj.bff.common.util.ExportExcelUtlis.head;

import java.util.List;
import java.util.Map;

/**
 * 积分导出表头:每列的标题(showName)和取值字段(dataName)
 */
public class ExcelExportTemplate {

	/** 积分余额 */
	public static List<Map<String, Object>> covertOrderPointsBalancExcelParam() {
		// Ten strings, so five columns in this order. Field names such as upointsNum and
		// memberCode match properties of UpmUpointsDomain.
		return head("会员编码", "memberCode", "会员名称", "memberName", "积分余额", "upointsNum",
				"开户时间", "contractValidate", "最近变动时间", "contractDepositdate");
	}

	/** 积分明细 */
	public static List<Map<String, Object>> covertOrderPointsDetailsExcelParam() {
		// Twelve strings give six columns. memberCode, memberName, contractBillcode,
		// upointsListNum, memo and gmtCreate all match property names in UpmUpointsListReDomain.
		return head("会员编码", "memberCode", "会员名称", "memberName", "订单号", "contractBillcode", "积分", "upointsListNum",
				"备注", "memo", "时间", "gmtCreate");
	}
}
