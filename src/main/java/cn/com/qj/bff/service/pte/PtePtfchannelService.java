/*
 * Fetches the platform payment channel list from route pte.ptfchannel.queryPtfchannelReList and
 * returns it as a plain list rather than a page.
 */
package cn.com.qj.bff.service.pte;

import java.util.List;
import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.pte.PtePtfchannelReDomain;
import org.springframework.stereotype.Repository;

/**
 * 平台支付渠道
 */
@Repository
public class PtePtfchannelService extends SupperFacade {

	/** 渠道列表:map 带 fchannelPmodeCode、tenantCode、fchannelDr */
	public List<PtePtfchannelReDomain> queryPtfchannelReList(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pte.ptfchannel.queryPtfchannelReList");
		// The filter keys are set by the caller; none are added or checked here.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReList(pmap, PtePtfchannelReDomain.class);
	}
}
