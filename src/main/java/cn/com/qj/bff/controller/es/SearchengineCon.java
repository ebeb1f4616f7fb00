/*
 * Web controller that turns a request's parameter map into an exact-match SKU search. Non-blank
 * skuNo, goodsPro and channelCodeStr values each become one keyword filter, and page and rows are
 * normalized to at least 1 and 10. The search runs for the request's tenant with biz type sku, and
 * the hits and total are wrapped in a SupQueryResult with paging info. getDecimal is the shared,
 * lenient number parser used for paging.
 */
package cn.com.qj.bff.controller.es;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

import cn.com.qj.bff.domain.es.AccurateQueryDomain;
import cn.com.qj.bff.domain.es.ReturnBean;
import cn.com.qj.bff.domain.es.SearchDomain;
import cn.com.qj.bff.service.es.SearchengineService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.transformer.SupPageTools;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.StringUtils;

/**
 * 搜索引擎:按条件查商品(SKU)
 */
@Controller
@RequestMapping(value = "/web/es/searchengine", name = "搜索引擎")
public class SearchengineCon extends SpringmvcController {

	@Autowired
	private SearchengineService searchengineService;

	@Override
	protected String getContext() {
		return "searchengine";
	}

	/**
	 * 按 skuNo、goodsPro、channelCodeStr(逗号分隔)精确查 SKU,page/rows 分页
	 */
	public SupQueryResult<Map<String, Object>> find(HttpServletRequest request, Map<String, Object> map) {
		// A null map returns an empty result without calling the search service.
		SupQueryResult<Map<String, Object>> queryResult = new SupQueryResult<Map<String, Object>>();
		if (null == map) {
			return queryResult;
		}
		List<AccurateQueryDomain> accurateQueryList = new ArrayList<AccurateQueryDomain>();
		// Each call adds a filter only when its value is present, so an empty map searches the
		// tenant's SKUs with no filter. The request key channelCodeStr maps to the index field
		// channelCode.keyword.
		addAccurate(accurateQueryList, "skuNo.keyword", map.get("skuNo"));
		addAccurate(accurateQueryList, "goodsPro.keyword", map.get("goodsPro"));
		addAccurate(accurateQueryList, "channelCode.keyword", map.get("channelCodeStr"));
		SearchDomain searchDomain = new SearchDomain();
		searchDomain.setBizType("sku");
		searchDomain.setTenantCode(getTenantCode(request));
		searchDomain.setAccurateQueryList(accurateQueryList);
		// Paging values may arrive as numbers or strings. "abc" or a missing value parses to 0 and
		// falls back to the default, and "2.7" truncates to 2.
		int page = getDecimal(map.get("page")).intValue();
		int rows = getDecimal(map.get("rows")).intValue();
		Map<String, Object> pageMap = new HashMap<String, Object>();
		pageMap.put("page", page > 0 ? page : 1);
		pageMap.put("rows", rows > 0 ? rows : 10);
		searchDomain.setPageMap(pageMap);
		ReturnBean returnBean = searchengineService.find(searchDomain);
		// A null reply from the search service gives an empty result with no page tools.
		if (null == returnBean) {
			return queryResult;
		}
		queryResult.setList(returnBean.getSourcelist());
		SupPageTools supPageTools = new SupPageTools();
		supPageTools.setRecordCount(returnBean.getCount());
		// Page size and number are read back from pageMap, so the page tools report the defaults
		// actually used, not the raw request values.
		supPageTools.setPageSize((Integer) pageMap.get("rows"));
		supPageTools.setPageNo((Integer) pageMap.get("page"));
		queryResult.setPageTools(supPageTools);
		queryResult.setTotal(returnBean.getCount());
		return queryResult;
	}

	private void addAccurate(List<AccurateQueryDomain> accurateQueryList, String field, Object value) {
		// Null or blank values add no filter, which leaves that field unconstrained.
		if (null == value || StringUtils.isBlank(value.toString())) {
			return;
		}
		AccurateQueryDomain accurateQueryDomain = new AccurateQueryDomain();
		accurateQueryDomain.setAccurateField(field);
		// Values are split on commas but not trimmed: "A, B" yields "A" and " B", and "A,,B"
		// yields an empty middle value.
		accurateQueryDomain.setAccurateFieldValues(Arrays.asList(value.toString().split(",")));
		accurateQueryList.add(accurateQueryDomain);
	}

	/** 数字、字符串或空转为金额,空或非数字为0 */
	public static BigDecimal getDecimal(Object value) {
		// Null and non-numeric text give zero, a BigDecimal is returned as is, and any other
		// object goes through its trimmed toString. An Integer 5 becomes 5, and " 12.50 " becomes
		// 12.50.
		if (null == value) {
			return BigDecimal.ZERO;
		}
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		try {
			return new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}
}
