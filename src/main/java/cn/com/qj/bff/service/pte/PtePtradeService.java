/*
 * Sends payment-record calls to three pte.ptrade routes: saving a record, reading one back through
 * a caller-built map, and submitting a PtradeBean that yields a BankHtmlForm. Each method builds a
 * PostParamMap named for its route and reads the reply through the inherited htmlIBaseService,
 * which is the only state the methods share.
 */
package cn.com.qj.bff.service.pte;

import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pte.BankHtmlForm;
import cn.com.qj.bff.domain.pte.PtePtradeReDomain;
import cn.com.qj.bff.domain.pte.PtradeBean;
import org.springframework.stereotype.Repository;

/**
 * 支付流水
 */
@Repository
public class PtePtradeService extends SupperFacade {

	/** 保存支付流水(未支付) */
	public HtmlJsonReBean savePtrade(PtePtradeReDomain ptePtradeDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pte.ptrade.savePtrade");
		pmap.putParamToJson("ptePtradeDomain", ptePtradeDomain);
		// Returns only the status bean from sendMesReBean, not the stored record.
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 按流水号取支付流水:map 带 ptradeSeqno、tenantCode */
	public PtePtradeReDomain getPtradeByCode(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pte.ptrade.getPtradeByCode");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, PtePtradeReDomain.class);
	}

	/** 提交支付方式,返回网关表单或请求数据 */
	public BankHtmlForm sendParticipantByPtrade(PtradeBean ptradeBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("pte.ptrade.sendParticipantByPtrade");
		pmap.putParamToJson("ptradeBean", ptradeBean);
		// The reply is read straight into BankHtmlForm through senReObject.
		return htmlIBaseService.senReObject(pmap, BankHtmlForm.class);
	}
}
