/*
 * Exposes one paged query. The caller's filter map goes in as JSON under the key map, is sent
 * under cp.withdraw.queryWithdrawPage through the inherited htmlIBaseService, and returns a
 * SupQueryResult of CpWithdrawReDomain as received.
 */
package cn.com.qj.bff.service.cp;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.cp.CpWithdrawReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

/**
 * 提现
 */
@Repository
public class CpWithdrawService extends SupperFacade {

	public SupQueryResult<CpWithdrawReDomain> queryWithdrawPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("cp.withdraw.queryWithdrawPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, CpWithdrawReDomain.class);
	}
}
