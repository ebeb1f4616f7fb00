/*
 * Reads goods-class data from the rs.goodsClass routes: a flat list of strings under a parent
 * code, and a filtered page of class records.
 */
package cn.com.qj.bff.service.rs;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.rs.RsGoodsClassReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class RsGoodsClassService extends SupperFacade {

	public List<String> getGoodsClassAllByPcode(String goodsClassParentcode, String goodsClassType, String channelCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.goodsClass.getGoodsClassAllByPcode");
		pmap.putParam("goodsClassParentcode", goodsClassParentcode);
		pmap.putParam("goodsClassType", goodsClassType);
		pmap.putParam("channelCode", channelCode);
		pmap.putParam("tenantCode", tenantCode);
		// Replies are read with String.class, so each element is a bare string rather than a class
		// record. All four filters travel as separate plain parameters.
		return htmlIBaseService.sendReList(pmap, String.class);
	}

	public SupQueryResult<RsGoodsClassReDomain> queryGoodsClassPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("rs.goodsClass.queryGoodsClassPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RsGoodsClassReDomain.class);
	}
}
