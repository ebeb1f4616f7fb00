/*
 * Forwards refund queries, refund-goods state changes, refund completion and channel SKU lookups
 * to remote oc.refund services. Each method names the remote code in a PostParamMap, adds objects
 * as JSON and plain codes as parameters, and sends it through the inherited htmlIBaseService. The
 * send method it picks decides what comes back: a paged result, a status bean or one decoded
 * object. No state is kept between calls.
 */
package cn.com.qj.bff.service.oc;

import java.util.List;
import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcRefundDomain;
import cn.com.qj.bff.domain.oc.OcRefundGoodsAuBean;
import cn.com.qj.bff.domain.oc.OcRefundReDomain;
import cn.com.qj.bff.domain.oc.RsSkuReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

@Repository
public class OcRefundService extends SupperFacade {

	public SupQueryResult<OcRefundReDomain> queryRefundReDomainPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.refund.queryRefundReDomainPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcRefundReDomain.class);
	}

	/**
	 * The whole list goes as one JSON parameter, so the batch travels in a single request.
	 */
	public HtmlJsonReBean sendUpdateRefundGoodsStateByCode(List<OcRefundGoodsAuBean> ocRefundGoodsAuBeanList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.refund.sendUpdateRefundGoodsStateByCode");
		pmap.putParamToJson("ocRefundGoodsAuBeanList", ocRefundGoodsAuBeanList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendSaveRefundOk(OcRefundDomain ocRefundDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.refund.sendSaveRefundOk");
		pmap.putParamToJson("ocRefundDomain", ocRefundDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The five codes go as separate plain parameters and are not checked for blank here. The reply
	 * is decoded into the RsSkuReDomain of the domain.oc package.
	 */
	public RsSkuReDomain getChannelSkuBySkuNo(String skuNo, String memberCode, String memberCcode, String channelCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.refund.getChannelSkuBySkuNo");
		pmap.putParam("skuNo", skuNo);
		pmap.putParam("memberCode", memberCode);
		pmap.putParam("memberCcode", memberCcode);
		pmap.putParam("channelCode", channelCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, RsSkuReDomain.class);
	}
}
