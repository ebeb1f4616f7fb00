/*
 * Forwards outer-account requests to the vd.faccountOuter routes: account and flow pages, account
 * look-ups by member and type, wallet registration, recharge, withdrawal, balance and bill, cash
 * flow and monthly counts, and several calls into outside account systems. Each method packs its
 * inputs into a PostParamMap named after its route and sends it through the inherited
 * htmlIBaseService. Replies come in one of four forms: a typed SupQueryResult page, a typed List,
 * an HtmlJsonReBean whose dataObj the caller decodes, or a raw JSON string. No state is held, and
 * VdFaccountService reuses queryOuterFaccount.
 */
package cn.com.qj.bff.service.vd;

import java.util.List;
import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.vd.VdFaccountInfo;
import cn.com.qj.bff.domain.vd.VdFaccountOuterDtReDomain;
import cn.com.qj.bff.domain.vd.WalletDillDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import org.springframework.stereotype.Repository;

/**
 * 外部账户:账户、流水、银联钱包、外部客户账户系统
 */
@Repository
public class VdFaccountOuterService extends SupperFacade {

	public SupQueryResult<VdFaccountInfo> queryFaccountOuterPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.queryFaccountOuterPage");
		pmap.putParamToJson("map", map);
		// Accounts are read as VdFaccountInfo, the same type queryOuterFaccount and queryWalletPay
		// return, so callers can handle all three results alike.
		return htmlIBaseService.sendReSupObject(pmap, VdFaccountInfo.class);
	}

	/** 账户流水 */
	public SupQueryResult<VdFaccountOuterDtReDomain> queryFaccountOuterDtPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.queryFaccountOuterDtPage");
		pmap.putParamToJson("map", map);
		// Flow rows are read as VdFaccountOuterDtReDomain, which matches the available-and-freeze
		// query below.
		return htmlIBaseService.sendReSupObject(pmap, VdFaccountOuterDtReDomain.class);
	}

	/** 可用户与冻结户(availableOuterNo、freezeOuterNo)的流水 */
	public SupQueryResult<VdFaccountOuterDtReDomain> queryFaccountOuterDtAvailableAndFreezePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.queryFaccountOuterDtAvailableAndFreezePage");
		pmap.putParamToJson("map", map);
		// Differs from queryFaccountOuterDtPage only in its route string. The map is sent
		// unchanged, so any filtering to the two accounts happens at the route, not here.
		return htmlIBaseService.sendReSupObject(pmap, VdFaccountOuterDtReDomain.class);
	}

	/** 用户(账户的 merchantCode)某类型(会员类型 + 资金类型,如 101)的账户 */
	public List<VdFaccountInfo> queryOuterFaccount(String memberCode, String faccountType, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.queryOuterFaccount");
		// The memberCode argument is sent under the key merchantCode, so the route sees
		// merchantCode and never a memberCode parameter.
		pmap.putParam("merchantCode", memberCode);
		pmap.putParam("faccountType", faccountType);
		pmap.putParam("tenantCode", tenantCode);
		// The result is a List, and one member and type may yield more than one VdFaccountInfo.
		return htmlIBaseService.sendReList(pmap, VdFaccountInfo.class);
	}

	/** 钱包注册 */
	public HtmlJsonReBean saveWalletRegistration(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.saveWalletRegistration");
		// Registration, recharge and withdrawal each send the caller's map unchanged as one JSON
		// parameter. Every field the route needs must therefore be set by the caller.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 钱包充值 */
	public HtmlJsonReBean saveWalletRecharge(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.saveWalletRecharge");
		pmap.putParamToJson("map", map);
		// The HtmlJsonReBean reply is returned unread, so the caller decides whether the recharge
		// went through.
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 钱包提现 */
	public HtmlJsonReBean saveWalletWithdrawal(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.saveWalletWithdrawal");
		pmap.putParamToJson("map", map);
		// Like recharge, the reply is passed back without being inspected.
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 钱包余额 */
	public List<VdFaccountInfo> queryWalletPay(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.queryWalletPay");
		pmap.putParamToJson("map", map);
		// The balance comes back as a List of VdFaccountInfo, one entry for each account returned,
		// not as a single number.
		return htmlIBaseService.sendReList(pmap, VdFaccountInfo.class);
	}

	/** 钱包账单 */
	public SupQueryResult<WalletDillDomain> queryWalletBillInfo(String userPcode, String tenantCode, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.queryWalletBillInfo");
		pmap.putParam("userPcode", userPcode);
		pmap.putParam("tenantCode", tenantCode);
		// Mixes both parameter styles: userPcode and tenantCode go as plain parameters and the map
		// as JSON. If the map also holds a tenantCode, both values reach the route side by side.
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, WalletDillDomain.class);
	}

	/** 外部系统保证金流水,dataObj 为 {"Result":{"Data":[...]}} 的 JSON */
	public HtmlJsonReBean queryCashFlow(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.queryCashFlow");
		pmap.putParamToJson("map", map);
		// The payload sits inside the HtmlJsonReBean, and this method does not parse it.
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 按月统计账户资金,返回 JSON */
	public String countOrderMountByMouth(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.countOrderMountByMouth");
		pmap.putParamToJson("map", map);
		// Unlike the other calls, the reply comes back as raw JSON text from sendMesReJson, so no
		// typed parsing happens here.
		return htmlIBaseService.sendMesReJson(pmap);
	}

	/** 更新用户的授信还款账户 */
	public HtmlJsonReBean updateCrpRechargeAccount(String tenantCode, String userinfoOcode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.updateCrpRechargeAccount");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("userinfoOcode", userinfoOcode);
		// Only the tenant and userinfoOcode are sent, so the route picks which account becomes the
		// repayment account.
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 外部客户账户,jsonStr 为 {"data":[{"custAccountId":...}]},dataObj 为 JSON 列表 */
	public HtmlJsonReBean queryUserAccount(String jsonStr, String tenantCode, String faccountType) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.queryUserAccount");
		// jsonStr goes as a plain string parameter rather than through putParamToJson, so the
		// caller must pass JSON text that is already built.
		pmap.putParam("jsonStr", jsonStr);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("faccountType", faccountType);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 外部系统余额,dataObj 为 JSON 列表 */
	public HtmlJsonReBean queryUserByBalance(String userinfoOcode, String tenantCode, String faccountType) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.queryUserByBalance");
		pmap.putParam("userinfoOcode", userinfoOcode);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("faccountType", faccountType);
		// queryUserByBalance and queryUserByCredit send identical parameters and differ only in
		// route and in the shape of dataObj.
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 外部系统授信,dataObj 为 JSON 对象 */
	public HtmlJsonReBean queryUserByCredit(String userinfoOcode, String tenantCode, String faccountType) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.queryUserByCredit");
		pmap.putParam("userinfoOcode", userinfoOcode);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("faccountType", faccountType);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 外部客户账户接口 */
	public HtmlJsonReBean getUserAccInfo(String tenantCode, String faccountType, String jsonStr) {
		// Sends the same three parameters as queryUserAccount but takes them in a different order
		// (tenantCode, faccountType, jsonStr), so call sites must follow this method's order.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("vd.faccountOuter.getUserAccInfo");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("faccountType", faccountType);
		pmap.putParam("jsonStr", jsonStr);
		return htmlIBaseService.sendMesReBean(pmap);
	}
}
