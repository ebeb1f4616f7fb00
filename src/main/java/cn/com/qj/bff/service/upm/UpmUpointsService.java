/*
 * Fronts the upm.upoints routes for user points: a member look-up, create, read, update and delete
 * of a points record, paged queries of records and of point flows, and a state change. The writes
 * hand back the HtmlJsonReBean reply without reading it, while the reads come back as typed domain
 * objects. Each call stands alone and goes through the inherited htmlIBaseService.
 */
package cn.com.qj.bff.service.upm;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.upm.MemberInfoDomain;
import cn.com.qj.bff.domain.upm.UpmUpointsDomain;
import cn.com.qj.bff.domain.upm.UpmUpointsListReDomain;
import cn.com.qj.bff.domain.upm.UpmUpointsReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

/**
 * 用户积分
 */
@Repository
public class UpmUpointsService extends SupperFacade {

	/** 会员积分(忠诚度系统),memberId 即用户的 userinfoOcode */
	public MemberInfoDomain getMemInfoByMemberID(String memberId, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("upm.upoints.getMemInfoByMemberID");
		pmap.putParam("memberId", memberId);
		pmap.putParam("tenantCode", tenantCode);
		// The member id and tenant code go as plain parameters, and the reply is read as one
		// MemberInfoDomain.
		return htmlIBaseService.senReObject(pmap, MemberInfoDomain.class);
	}

	public HtmlJsonReBean saveUpoints(UpmUpointsDomain upmUpointsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("upm.upoints.saveUpoints");
		// The whole domain object goes as one JSON parameter named upmUpointsDomain. Save and
		// update send the same shape and differ only in route.
		pmap.putParamToJson("upmUpointsDomain", upmUpointsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public UpmUpointsReDomain getUpoints(Integer upointsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("upm.upoints.getUpoints");
		// The Integer id is sent as it is, with no null check here, so a null id reaches the route
		// unchanged.
		pmap.putParam("upointsId", upointsId);
		return htmlIBaseService.senReObject(pmap, UpmUpointsReDomain.class);
	}

	public HtmlJsonReBean updateUpoints(UpmUpointsDomain upmUpointsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("upm.upoints.updateUpoints");
		// Sends the full object, not just the changed fields, so any field left unset in
		// upmUpointsDomain goes to the route as it stands.
		pmap.putParamToJson("upmUpointsDomain", upmUpointsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteUpoints(Integer upointsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("upm.upoints.deleteUpoints");
		// Delete carries only the id, and its HtmlJsonReBean reply is returned without being
		// checked.
		pmap.putParam("upointsId", upointsId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<UpmUpointsReDomain> queryUpointsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("upm.upoints.queryUpointsPage");
		// The condition map goes as a single JSON parameter, and results are read as
		// UpmUpointsReDomain.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, UpmUpointsReDomain.class);
	}

	/** 积分流水 */
	public SupQueryResult<UpmUpointsListReDomain> queryUpointsListPage(Map<String, Object> map) {
		// Point flows have their own route and are read as UpmUpointsListReDomain, not as the
		// points record type.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("upm.upoints.queryUpointsListPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, UpmUpointsListReDomain.class);
	}

	public HtmlJsonReBean updateUpointsState(Integer upointsId, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("upm.upoints.updateUpointsState");
		pmap.putParam("upointsId", upointsId);
		pmap.putParam("dataState", dataState);
		// The three Integer arguments share a type, so swapping dataState and oldDataState still
		// compiles; keep the order upointsId, dataState, oldDataState at call sites.
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
