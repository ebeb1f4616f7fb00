/*
 * Fetches one sale-quota detail record by tenant code and detail code through the inherited
 * htmlIBaseService, naming the remote method with the route string given to PostParamMap.
 */
package cn.com.qj.bff.service.st;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.st.StSalequotaListReDomain;

import org.springframework.stereotype.Repository;

@Repository
public class StSalequotaListService extends SupperFacade {

	/**
	 * 通过编号获取商品限额明细
	 *
	 * @return StSalequotaListReDomain
	 */
	public StSalequotaListReDomain getSalequotaListByCode(String tenantCode, String salequotaListCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("st.salequotaList.getSalequotaListByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("salequotaListCode", salequotaListCode);
		// The two codes travel as separate named parameters, and the reply is read back as a
		// single StSalequotaListReDomain.
		return htmlIBaseService.senReObject(pmap, StSalequotaListReDomain.class);
	}
}
