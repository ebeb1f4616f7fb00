package cn.com.qj.bff.domain.reb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 返利导出表头:每列的标题(showName)和取值字段(dataName)
 */
public class RebExcelExportTemplate {

	/** 返利流水 */
	public static List<Map<String, Object>> covertRebHeadExcelParam() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(column("会员编码", "memberCode"));
		list.add(column("会员名称", "memberName"));
		list.add(column("订单号", "contractBillcode"));
		list.add(column("返利金额", "upointsListNum"));
		list.add(column("备注", "memo"));
		list.add(column("时间", "gmtCreate"));
		return list;
	}

	private static Map<String, Object> column(String showName, String dataName) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("showName", showName);
		map.put("dataName", dataName);
		return map;
	}
}
