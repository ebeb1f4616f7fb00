/*
 * Sends organisation-company requests to remote org.company services through the inherited
 * htmlIBaseService. They are a paged company query, whose filter map goes as one JSON parameter,
 * and an employee lookup that returns a single OrgUserBean.
 */
package cn.com.qj.bff.service.org;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.domain.org.OrgCompanyReDomain;
import cn.com.qj.bff.domain.org.OrgUserBean;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class OrgCompanyService extends SupperFacade {

	public SupQueryResult<OrgCompanyReDomain> queryCompanyPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("org.company.queryCompanyPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OrgCompanyReDomain.class);
	}

	/**
	 * User, company and tenant codes go as plain parameters and are not checked for blank before
	 * sending.
	 */
	public OrgUserBean getEmpByUserCode(String userCode, String companyCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("org.company.getEmpByUserCode");
		pmap.putParam("userCode", userCode);
		pmap.putParam("companyCode", companyCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.senReObject(pmap, OrgUserBean.class);
	}
}
