/*
 * Wraps three channel calls: save, paged query and delete by id. Each one builds a PostParamMap
 * for its fm.fchannel code and passes it to htmlIBaseService. Save and delete return the
 * HtmlJsonReBean status reply. The page query maps its rows to FmFchannelReDomainBean inside a
 * SupQueryResult.
 */
package cn.com.qj.bff.service.fm;

import java.util.Map;

import org.springframework.stereotype.Repository;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.fm.FmFchannelDomainBean;
import cn.com.qj.bff.domain.fm.FmFchannelReDomainBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

@Repository
public class FchannelService extends SupperFacade {

	public HtmlJsonReBean saveFchannel(FmFchannelDomainBean fmFchannelDomainBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.fchannel.saveFchannel");
		pmap.putParamToJson("fmFchannelDomainBean", fmFchannelDomainBean);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<FmFchannelReDomainBean> queryFchannelPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.fchannel.queryFchannelPage");
		// All query criteria travel as one JSON parameter named map.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, FmFchannelReDomainBean.class);
	}

	public HtmlJsonReBean deleteFchannel(Integer fchannelId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.fchannel.deleteFchannel");
		// The id goes as a plain parameter, not as JSON.
		pmap.putParam("fchannelId", fchannelId);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
