/*
 * Runs a paged channel query through the inherited htmlIBaseService. On top of it,
 * queryChannelCode reduces the page to a single channel code, or null.
 */
package cn.com.qj.bff.service.dis;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.dis.DisChannelReDomain;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.ListUtil;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class DisChannelService extends SupperFacade {

	public SupQueryResult<DisChannelReDomain> queryChannelPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<>("dis.channel.queryChannelPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, DisChannelReDomain.class);
	}

	/**
	 * 按条件(如会员)查询所属渠道,取第一个渠道的编码;无则为 null
	 */
	public String queryChannelCode(Map<String, Object> map) {
		SupQueryResult<DisChannelReDomain> supQueryResult = queryChannelPage(map);
		// A null result or an empty list both return null. With several matches only the first is
		// used: of two channels, the one at index 0 wins, so the page's order decides.
		if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())) {
			return null;
		}
		return supQueryResult.getList().get(0).getChannelCode();
	}
}
