/*
 * Pages through member account records by sending a caller-built condition map to the
 * vd.memberAccount.queryMemberAccountPage route and reading the reply as a SupQueryResult of
 * VdMemberAccountReDomain.
 */
package cn.com.qj.bff.service.vd;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.vd.VdMemberAccountReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

/**
 * 会员账户
 */
@Repository
public class VdMemberAccountService extends SupperFacade {

	public SupQueryResult<VdMemberAccountReDomain> queryMemberAccountPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.memberAccount.queryMemberAccountPage");
		// The whole map goes as one parameter named map, and no tenant or paging keys are added
		// here.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, VdMemberAccountReDomain.class);
	}
}
