/*
 * Calls the reb.upoints remote routes to save, read, update, delete and page user points records,
 * to page their flow entries, and to change a record's state. Whole records go through
 * putParamToJson as RebUpointsDomain and ids go through putParam. Every reply is read by the
 * inherited htmlIBaseService, and nothing is kept between calls.
 */
package cn.com.qj.bff.service.reb;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.reb.RebUpointsDomain;
import cn.com.qj.bff.domain.reb.RebUpointsListReDomain;
import cn.com.qj.bff.domain.reb.RebUpointsReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

/**
 * 用户返利
 */
@Repository
public class RebUpointsService extends SupperFacade {

	public HtmlJsonReBean saveUpoints(RebUpointsDomain rebUpointsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("reb.upoints.saveUpoints");
		pmap.putParamToJson("rebUpointsDomain", rebUpointsDomain);
		// Save and update return only the status bean, not the stored record, so getUpoints is the
		// way to read back the stored values.
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public RebUpointsReDomain getUpoints(Integer upointsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("reb.upoints.getUpoints");
		// Reads one record by its numeric id, and senReObject converts the reply to
		// RebUpointsReDomain.
		pmap.putParam("upointsId", upointsId);
		return htmlIBaseService.senReObject(pmap, RebUpointsReDomain.class);
	}

	public HtmlJsonReBean updateUpoints(RebUpointsDomain rebUpointsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("reb.upoints.updateUpoints");
		pmap.putParamToJson("rebUpointsDomain", rebUpointsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteUpoints(Integer upointsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("reb.upoints.deleteUpoints");
		pmap.putParam("upointsId", upointsId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<RebUpointsReDomain> queryUpointsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("reb.upoints.queryUpointsPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RebUpointsReDomain.class);
	}

	/** 返利流水 */
	public SupQueryResult<RebUpointsListReDomain> queryUpointsListPage(Map<String, Object> map) {
		// Takes the same filter-map form as queryUpointsPage, but the rows come back as
		// RebUpointsListReDomain.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("reb.upoints.queryUpointsListPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, RebUpointsListReDomain.class);
	}

	public HtmlJsonReBean updateUpointsState(Integer upointsId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("reb.upoints.updateUpointsState");
		// The target dataState and the expected current oldDataState travel as separate
		// parameters, with any extra fields in map. The remote route decides how the pair is
		// checked.
		pmap.putParam("upointsId", upointsId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
