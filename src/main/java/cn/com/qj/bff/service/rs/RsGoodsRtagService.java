/*
 * Sends one stock lookup to route rs.goodsRtag.stockGetNewStockById with tenant, SKU numbers and
 * area as plain strings, and returns the status bean.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import org.springframework.stereotype.Repository;

@Repository
public class RsGoodsRtagService extends SupperFacade {

	public HtmlJsonReBean stockGetNewStockById(String tenantCode, String skuNums, String area) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.goodsRtag.stockGetNewStockById");
		pmap.putParam("tenantCode", tenantCode);
		// skuNums is a single string whose format is set by the caller.
		pmap.putParam("skuNums", skuNums);
		pmap.putParam("area", area);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
