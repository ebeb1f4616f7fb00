/*
 * Part of the stand-in for the shop's back-end services (org module, organisation):
 * the employee of a user (getEmpByUserCode), read from the employees (org.employee).
 */
package cn.com.qj.stub.bus.ops;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import com.yqbsoft.laser.service.tool.util.StringUtils;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class OrgOperations implements BackEndOperations {

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("org.company.getEmpByUserCode".equals(apiCode)) {
			return empByUserCode(params, backEnd);
		}
		return null;
	}

	/** 用户的员工(所属公司给出时须相同),无则无数据 */
	private Object empByUserCode(Map<String, Object> params, HtmlIBaseService backEnd) {
		if (StringUtils.isBlank(params.get("userCode"))) {
			return NO_DATA;
		}
		Map<String, Object> filter = new LinkedHashMap<String, Object>();
		filter.put("userCode", params.get("userCode"));
		filter.put("tenantCode", params.get("tenantCode"));
		filter.put("companyCode", params.get("companyCode"));
		List<Map<String, Object>> employees = backEnd.select("org.employee", filter);
		return employees.isEmpty() ? NO_DATA : employees.get(0);
	}
}
