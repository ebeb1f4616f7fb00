package cn.com.qj.bff.domain.upm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分导出表头:每列的标题(showName)和取值字段(dataName)
 */
public class ExcelExportTemplate {

	/** 积分余额 */
	public static List<Map<String, Object>> covertOrderPointsBalancExcelParam() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(column("会员编码", "memberCode"));
		list.add(column("会员名称", "memberName"));
		list.add(column("积分余额", "upointsNum"));
		list.add(column("开户时间", "contractValidate"));
		list.add(column("最近变动时间", "contractDepositdate"));
		return list;
	}

	/** 积分明细 */
	public static List<Map<String, Object>> covertOrderPointsDetailsExcelParam() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(column("会员编码", "memberCode"));
		list.add(column("会员名称", "memberName"));
		list.add(column("订单号", "contractBillcode"));
		list.add(column("积分", "upointsListNum"));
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
