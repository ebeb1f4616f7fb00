/*
 * Calls two rs.resource routes: one reads a goods record chosen by a caller-built map, and the
 * other sends a SKU quantity and weight update and returns the raw reply string.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class RsResourceService extends SupperFacade {

	public RsResourceGoodsReDomain getResourceGoodsReDomain(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resource.getResourceGoodsReDomain");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, RsResourceGoodsReDomain.class);
	}

	public String sendToupdateSkuNum(String skuNo, String goodsNum, String goodsWeight, String memberCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.resource.sendToupdateSkuNum");
		// Every argument, including goodsNum and goodsWeight, is a String, so no number parsing or
		// range check happens here, and sendMesReJson returns the reply unparsed.
		pmap.putParam("skuNo", skuNo);
		pmap.putParam("goodsNum", goodsNum);
		pmap.putParam("goodsWeight", goodsWeight);
		pmap.putParam("memberCode", memberCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendMesReJson(pmap);
	}
}
