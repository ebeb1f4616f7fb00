/*
 * Forwards search-engine requests through htmlIBaseService. find runs a free search and returns a
 * ReturnBean; the two lookups take docId, type and tenantCode and return one SKU or one goods
 * record. find reads the raw JSON reply itself so that it can accept two reply shapes, while the
 * lookups leave the mapping to senReObject. No state is kept between calls.
 */
package cn.com.qj.bff.service.es;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.es.ReturnBean;
import cn.com.qj.bff.domain.es.SearchDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;

import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class SearchengineService extends SupperFacade {

	public ReturnBean find(SearchDomain searchDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("es.searchengine.find");
		pmap.putParamToJson("searchDomain", searchDomain);
		String json = htmlIBaseService.sendMesReJson(pmap);
		// A blank reply, or one that is not a JSON object (for example a JSON array), gives null
		// and is never parsed.
		if (StringUtils.isBlank(json) || !json.trim().startsWith("{")) {
			return null;
		}
		Map<String, Object> map = JsonUtil.buildNormalBinder().getJsonToMap(json, String.class, Object.class);
		// A null map is treated like a blank reply.
		if (null == map) {
			return null;
		}
		// 答复为查询页 {list,total} 时转成 ReturnBean
		if (!map.containsKey("sourcelist") && map.get("list") instanceof List) {
			ReturnBean returnBean = new ReturnBean();
			// The list entry is written back to JSON and read again, so sourcelist becomes a List
			// of Object.
			returnBean.setSourcelist(JsonUtil.buildNormalBinder().getJsonToListByMap(
					JsonUtil.buildNormalBinder().toJson(map.get("list")), Object.class));
			// count takes total when it is present and otherwise the list size; e.g. {list:[a,b]}
			// gives 2, and {list:[a,b],total:57} gives 57.
			returnBean.setCount(null == map.get("total") ? returnBean.getSourcelist().size()
					: Integer.valueOf(map.get("total").toString()));
			return returnBean;
		}
		// Any other object, including one that already carries sourcelist, is bound directly to
		// ReturnBean.
		return JsonUtil.buildNormalBinder().getJsonToObject(json, ReturnBean.class);
	}

	public RsSkuReDomain findByCodeReSku(String docId, String type, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("es.searchengine.findByCodeReSku");
		pmap.putParam("docId", docId);
		pmap.putParam("type", type);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, RsSkuReDomain.class);
	}

	public RsResourceGoodsReDomain findBySkuCodeReGoods(String docId, String type, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("es.searchengine.findBySkuCodeReGoods");
		pmap.putParam("docId", docId);
		pmap.putParam("type", type);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, RsResourceGoodsReDomain.class);
	}
}
