/*
 * Reads sendgoods log data remotely in two ways. A paged query sends the caller's filter map and
 * returns SgSendgoodsLogReDomain rows. A lookup by sendgoodsCode within tenantCode returns a
 * single SgSendgoodsLogDomain.
 */
package cn.com.qj.bff.service.sg;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.sg.SgSendgoodsLogDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsLogReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class SgSendgoodsLogService extends SupperFacade {

	public SupQueryResult<SgSendgoodsLogReDomain> querySendgoodsLogPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoodsLog.querySendgoodsLogPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, SgSendgoodsLogReDomain.class);
	}

	/**
	 * Unlike the page query, this returns the plain domain type rather than the Re variant, and
	 * both keys go as plain params.
	 */
	public SgSendgoodsLogDomain querySendgoodsLogBySendCode(String sendgoodsCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.sendgoodsLog.querySendgoodsLogBySendCode");
		pmap.putParam("sendgoodsCode", sendgoodsCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, SgSendgoodsLogDomain.class);
	}
}
