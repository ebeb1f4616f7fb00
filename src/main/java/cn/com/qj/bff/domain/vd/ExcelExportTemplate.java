package cn.com.qj.bff.domain.vd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户导出的Excel表头:每列 showName(表头) 与 dataName(数据字段)
 */
public class ExcelExportTemplate {

	private static List<Map<String, Object>> head(String... showAndData) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i + 1 < showAndData.length; i += 2) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("showName", showAndData[i]);
			map.put("dataName", showAndData[i + 1]);
			list.add(map);
		}
		return list;
	}

	/** 保证金余额 */
	public static List<Map<String, Object>> marginBalancePageExcelParam() {
		return head("交易时间", "TransTime", "交易类型", "TransType", "交易金额", "TransAmount", "余额", "Balance", "摘要", "Memo");
	}
}
