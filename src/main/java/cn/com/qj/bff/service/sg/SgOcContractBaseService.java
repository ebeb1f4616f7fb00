/*
 * Sends one SgSendgoodsDomain through putParamToJson to the
 * sg.ocContractBase.sendSaveSplitSendgoods code and returns the outcome as an HtmlJsonReBean. It
 * uses this code rather than the sg.sendgoods ones.
 */
package cn.com.qj.bff.service.sg;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.sg.SgSendgoodsDomain;

import org.springframework.stereotype.Repository;

@Repository
public class SgOcContractBaseService extends SupperFacade {

	public HtmlJsonReBean sendSaveSplitSendgoods(SgSendgoodsDomain sgSendgoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("sg.ocContractBase.sendSaveSplitSendgoods");
		pmap.putParamToJson("sgSendgoodsDomain", sgSendgoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
