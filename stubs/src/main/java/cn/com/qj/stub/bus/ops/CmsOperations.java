/*
 * Part of the stand-in for the shop's back-end services (cms module, site content): the item list in its order
 * without the excluded items, reordering items, and publishing a floor.
 */
package cn.com.qj.stub.bus.ops;

import static cn.com.qj.stub.bus.HtmlIBaseService.decimal;
import static cn.com.qj.stub.bus.HtmlIBaseService.map;
import static cn.com.qj.stub.bus.HtmlIBaseService.pageOf;
import static cn.com.qj.stub.bus.HtmlIBaseService.same;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import cn.com.qj.stub.bus.BackEndOperations;
import cn.com.qj.stub.bus.HtmlIBaseService;

@Component
public class CmsOperations implements BackEndOperations {

	@Override
	public Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
		if ("cms.conttitle.queryContlistPage".equals(apiCode)) {
			return queryContlist(map(params.get("map")), backEnd);
		}
		if ("cms.conttitle.updateContlistOrder".equals(apiCode)) {
			return setOrder(backEnd, "contlistCode", params.get("contlistCode"), params.get("tenantCode"), params.get("contlistOrder"));
		}
		if ("cms.conttitle.updateContlistOrderById".equals(apiCode)) {
			Map<String, Object> map = map(params.get("map"));
			return setOrder(backEnd, "contlistId", map.get("contlistId"), map.get("tenantCode"), map.get("contlistOrder"));
		}
		if ("cms.conttitle.updateConttitleTreleaseByCode".equals(apiCode)) {
			return release(backEnd, params.get("tginfoMenuCode"), params.get("tenantCode"));
		}
		return null;
	}

	/** 栏目内容:条件筛选,去掉 contlistOpcodeNot 中的,按 CONTLIST_ORDER 排序后分页 */
	private Object queryContlist(Map<String, Object> filter, HtmlIBaseService backEnd) {
		Object page = filter.remove("page");
		Object rows = filter.remove("rows");
		List<String> not = Arrays.asList(String.valueOf(null == filter.get("contlistOpcodeNot") ? "" : filter.remove("contlistOpcodeNot")).split(","));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> contlist : backEnd.select("cms.contlist", filter)) {
			if (!not.contains(String.valueOf(contlist.get("contlistOpcode")))) {
				list.add(contlist);
			}
		}
		if (String.valueOf(filter.get("orderStr")).contains("CONTLIST_ORDER")) {
			Collections.sort(list, new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return decimal(a.get("contlistOrder")).compareTo(decimal(b.get("contlistOrder")));
				}
			});
		}
		return pageOf(list, page, rows);
	}

	private Object setOrder(HtmlIBaseService backEnd, String key, Object value, Object tenantCode, Object contlistOrder) {
		for (Map<String, Object> contlist : backEnd.table("cms.contlist")) {
			if (null != value && same(value, contlist.get(key)) && (null == tenantCode || same(tenantCode, contlist.get("tenantCode")))) {
				contlist.put("contlistOrder", decimal(contlistOrder).intValue());
				return NO_DATA;
			}
		}
		throw new Refusal("记录不存在");
	}

	/** 发布楼层:栏目及其内容的编辑值(xxxNow)成为发布的值 */
	private Object release(HtmlIBaseService backEnd, Object tginfoMenuCode, Object tenantCode) {
		int count = 0;
		for (Map<String, Object> conttitle : backEnd.table("cms.conttitle")) {
			if (null == tginfoMenuCode || !same(tginfoMenuCode, conttitle.get("tginfoMenuCode")) || !same(tenantCode, conttitle.get("tenantCode"))) {
				continue;
			}
			publish(conttitle, "conttitleName");
			for (Map<String, Object> contlist : backEnd.table("cms.contlist")) {
				if (same(conttitle.get("conttitleCode"), contlist.get("conttitleCode"))) {
					publish(contlist, "contlistName");
					publish(contlist, "contlistPicurl");
					publish(contlist, "contlistPrice");
				}
			}
			count++;
		}
		if (count == 0) {
			throw new Refusal("楼层没有栏目");
		}
		return String.valueOf(count);
	}

	private static void publish(Map<String, Object> record, String field) {
		Object now = record.get(field + "Now");
		if (null != now && !String.valueOf(now).trim().isEmpty()) {
			record.put(field, now);
		}
	}
}
