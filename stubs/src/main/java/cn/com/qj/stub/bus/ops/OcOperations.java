/*
 * Part of the stand-in for the shop's back-end services (oc module, the order service):
 * the look-up of one order by its number.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class OcOperations implements BackEndOperations {

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("oc.contract.getContractOneByCode".equals(apiCode) && params.get("map") instanceof Map) {
			return getContractOneByCode((Map<?, ?>) params.get("map"), backEnd);
		}
		return null;
	}

	/** 订单号与租户相符的订单(表 oc.contract),没有时无数据 */
	private Object getContractOneByCode(Map<?, ?> map, HtmlIBaseService backEnd) {
		for (Map<String, Object> contract : backEnd.table("oc.contract")) {
			if (null != map.get("contractBillcode") && same(map.get("contractBillcode"), contract.get("contractBillcode"))
					&& same(map.get("tenantCode"), contract.get("tenantCode"))) {
				return contract;
			}
		}
		return NO_DATA;
	}
}
