/*
 * Each pay entry point, whether whole order, one instalment or a batch, first works out an unpaid
 * amount through getUnpaid and then calls makePay. makePay records a trade through
 * PtePtradeService and returns a PayInfo; any blank input, rejected state or failed save yields
 * null instead. Batch paying and splitBatchSettl both read the batch through queryBatchUnpaid, so
 * they see the same contracts in the same order only while nothing changes between the two calls.
 * getPayChannel and queryChannel share queryChannelList, and getPayChannel pairs non-bank channels
 * with the member's accounts from getVd. Only constants are held, so calls share no state.
 */
package cn.com.qj.bff.service.pay;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcContractSettlDomain;
import cn.com.qj.bff.domain.oc.OcContractSubReDomain;
import cn.com.qj.bff.domain.oc.OcContractSublistDomain;
import cn.com.qj.bff.domain.pay.PayChannel;
import cn.com.qj.bff.domain.pay.PayInfo;
import cn.com.qj.bff.domain.pte.PtePtfchannelReDomain;
import cn.com.qj.bff.domain.pte.PtePtradeReDomain;
import cn.com.qj.bff.domain.vd.VdFaccountInfo;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.pte.PtePtfchannelService;
import cn.com.qj.bff.service.pte.PtePtradeService;
import cn.com.qj.bff.service.vd.VdFaccountService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 支付:下支付单、列出支付方式、保存订单的结算行和分次支付明细。
 * 支付单在这里只建成未支付(dataState 0);支付结果由支付服务回写,这里从不把支付单或订单记为已付。
 */
@Repository
public class PayService extends SupperFacade {

	/**
	 * Prefix for every log key written by this class.
	 */
	private static final String CODE = "pay.PayService";
	/** 订单已取消 */
	private static final Integer STATE_CANCEL = -1;
	/** 订单已支付 */
	private static final Integer STATE_PAID = 2;
	/** 全额支付 */
	private static final String BLANCE_FULL = "0";
	/** 分次支付 */
	private static final String BLANCE_SUB = "2";

	/**
	 * Reads contracts and settlement lines and saves settlement lines.
	 */
	@Autowired
	private OcContractService ocContractService;
	/**
	 * Persists the unpaid trade built in makePay.
	 */
	@Autowired
	private PtePtradeService ptePtradeService;
	/**
	 * Lists the pay channels behind queryChannelList.
	 */
	@Autowired
	private PtePtfchannelService ptePtfchannelService;
	/**
	 * Supplies the member's accounts that non-bank channels need in getPayChannel.
	 */
	@Autowired
	private VdFaccountService vdFaccountService;

	/**
	 * 整单支付:按订单未付金额(实付金额减已付金额)下支付单
	 */
	public PayInfo savePay(Map<String, Object> envmap, String userPcode, String contractBillcode, String oauthEnvCode, String tenantCode) {
		// oauthEnvCode is not checked; it is passed on as the trade's pay mode even when blank.
		if (StringUtils.isBlank(userPcode) || StringUtils.isBlank(contractBillcode) || StringUtils.isBlank(tenantCode)) {
			logger.error(CODE + ".savePay.param", contractBillcode);
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("contractBillcode", contractBillcode);
		map.put("tenantCode", tenantCode);
		OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(map);
		if (null == ocContractReDomain) {
			logger.error(CODE + ".savePay.ocContractReDomain", map);
			return null;
		}
		// Cancelled or paid contracts, and contracts with nothing left to pay, give null. For
		// example, inmoney null, money 100 and paymoney 30 give 70.
		BigDecimal amount = getUnpaid(ocContractReDomain.getDataState(), ocContractReDomain.getContractInmoney(),
				ocContractReDomain.getContractMoney(), ocContractReDomain.getContractPaymoney());
		if (null == amount) {
			logger.error(CODE + ".savePay.amount", contractBillcode + ":" + ocContractReDomain.getDataState());
			return null;
		}
		// For a whole order the contract code is both business order number and business order,
		// and the payee is the contract's memberCode.
		return makePay(envmap, userPcode, contractBillcode, contractBillcode, ocContractReDomain.getMemberCode(), amount,
				BLANCE_FULL, oauthEnvCode, tenantCode);
	}

	/**
	 * 分次支付:按分次(contractSubCode)的金额 contractSubMoney 下支付单
	 */
	public PayInfo saveSubPay(Map<String, Object> envmap, String userPcode, String contractBillcode, String contractSubCode,
			String oauthEnvCode, String tenantCode) {
		if (StringUtils.isBlank(userPcode) || StringUtils.isBlank(contractBillcode) || StringUtils.isBlank(contractSubCode)
				|| StringUtils.isBlank(tenantCode)) {
			logger.error(CODE + ".saveSubPay.param", contractBillcode + "-" + contractSubCode);
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("contractBillcode", contractBillcode);
		map.put("tenantCode", tenantCode);
		OcContractReDomain ocContractReDomain = ocContractService.getContractByCode(map);
		// Only cancellation is rejected at contract level. Whether the instalment is payable is
		// decided from the instalment's own state below.
		if (null == ocContractReDomain || STATE_CANCEL.equals(ocContractReDomain.getDataState())) {
			logger.error(CODE + ".saveSubPay.ocContractReDomain", map);
			return null;
		}
		// The instalment is read as a raw map, so its fields are taken by key and converted with
		// toInteger and toMoney, which accept numbers or numeric strings.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractSub.getContractSubByCode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("contractBillcode", contractBillcode);
		pmap.putParam("contractSubCode", contractSubCode);
		@SuppressWarnings("unchecked")
		Map<String, Object> sub = htmlIBaseService.senReObject(pmap, Map.class);
		if (null == sub) {
			logger.error(CODE + ".saveSubPay.sub", contractSubCode);
			return null;
		}
		// Only contractSubMoney counts and nothing already paid is subtracted. An instalment in
		// state 0 with 50 gives 50, while state 2 or -1 gives null.
		BigDecimal amount = getUnpaid(toInteger(sub.get("dataState")), toMoney(sub.get("contractSubMoney")), null, null);
		if (null == amount) {
			logger.error(CODE + ".saveSubPay.amount", sub);
			return null;
		}
		// The business order number stays the contract code while the business order becomes the
		// instalment code.
		return makePay(envmap, userPcode, contractBillcode, contractSubCode, ocContractReDomain.getMemberCode(), amount,
				BLANCE_SUB, oauthEnvCode, tenantCode);
	}

	/**
	 * 批量支付:批次号(contractBbillcode)下所有未付订单的未付金额合在一张支付单
	 */
	public PayInfo saveBatchPay(Map<String, Object> envmap, String userPcode, String contractBbillcode, String oauthEnvCode,
			String tenantCode) {
		if (StringUtils.isBlank(userPcode) || StringUtils.isBlank(contractBbillcode) || StringUtils.isBlank(tenantCode)) {
			logger.error(CODE + ".saveBatchPay.param", contractBbillcode);
			return null;
		}
		// Sums the unpaid amounts in batch order. With unpaid contracts A 30 and B 20 the total is
		// 50 and the business order number becomes "A,B".
		BigDecimal amount = BigDecimal.ZERO;
		String merchantCode = null;
		List<String> contractBillcodes = new ArrayList<String>();
		for (Map.Entry<OcContractReDomain, BigDecimal> unpaid : queryBatchUnpaid(contractBbillcode, tenantCode).entrySet()) {
			amount = amount.add(unpaid.getValue());
			contractBillcodes.add(unpaid.getKey().getContractBillcode());
			// The payee is the first unpaid contract's member; the other contracts' members are
			// not compared with it.
			if (null == merchantCode) {
				merchantCode = unpaid.getKey().getMemberCode();
			}
		}
		// No unpaid contract leaves the total at zero, and that is rejected.
		if (BigDecimal.ZERO.compareTo(amount) >= 0) {
			logger.error(CODE + ".saveBatchPay.amount", contractBbillcode);
			return null;
		}
		// 业务单号为所付的订单号(逗号分隔),业务单为批次号
		return makePay(envmap, userPcode, String.join(",", contractBillcodes), contractBbillcode, merchantCode, amount, BLANCE_FULL,
				oauthEnvCode, tenantCode);
	}

	/**
	 * 批量支付的结算行分到批次的各订单:按订单顺序,每个订单从支付方式中依次取其未付金额
	 */
	public Map<OcContractReDomain, List<OcContractSettlDomain>> splitBatchSettl(List<OcContractSettlDomain> settllist,
			String contractBbillcode, String tenantCode) {
		// A linked map keeps the batch order, so settlement amounts are handed out to contracts in
		// the same sequence saveBatchPay used for the total.
		Map<OcContractReDomain, List<OcContractSettlDomain>> batch = new LinkedHashMap<OcContractReDomain, List<OcContractSettlDomain>>();
		int i = 0;
		// settllist must not be null. An empty list leaves nothing to hand out, and every contract
		// gets an empty list.
		BigDecimal left = settllist.isEmpty() ? BigDecimal.ZERO : settllist.get(0).getContractSettlPmoney();
		// Example: settlement lines VD 40 and CAS 60 with unpaid A 30 and B 70 give A one VD line
		// of 30, and B one VD line of 10 and one CAS line of 60.
		for (Map.Entry<OcContractReDomain, BigDecimal> unpaid : queryBatchUnpaid(contractBbillcode, tenantCode).entrySet()) {
			List<OcContractSettlDomain> list = new ArrayList<OcContractSettlDomain>();
			// The loop ends when the contract is covered or the settlement lines run out. If the
			// lines sum to less than the batch, later contracts get less than they owe or nothing.
			for (BigDecimal rest = unpaid.getValue(); rest.signum() > 0 && i < settllist.size();) {
				BigDecimal money = rest.min(left);
				OcContractSettlDomain settl = new OcContractSettlDomain();
				// Each piece copies the source line's properties. If copying fails the piece is
				// still added, carrying only the two amounts set below.
				try {
					BeanUtils.copyAllPropertys(settl, settllist.get(i));
				} catch (Exception e) {
					logger.error(CODE + ".splitBatchSettl.e", e);
				}
				settl.setContractSettlGmoney(money);
				settl.setContractSettlPmoney(money);
				list.add(settl);
				rest = rest.subtract(money);
				left = left.subtract(money);
				// Moves to the next settlement line once the current one is used up. After the
				// last line `left` stays at zero and the loop condition stops further pieces.
				if (left.signum() <= 0 && ++i < settllist.size()) {
					left = settllist.get(i).getContractSettlPmoney();
				}
			}
			batch.put(unpaid.getKey(), list);
		}
		return batch;
	}

	/**
	 * 批次号(contractBbillcode)下未付的订单及其未付金额,按订单顺序
	 */
	private Map<OcContractReDomain, BigDecimal> queryBatchUnpaid(String contractBbillcode, String tenantCode) {
		Map<OcContractReDomain, BigDecimal> batch = new LinkedHashMap<OcContractReDomain, BigDecimal>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("contractBbillcode", contractBbillcode);
		map.put("tenantCode", tenantCode);
		// Queries by batch number and tenant. An empty or missing result gives an empty map, not
		// null.
		SupQueryResult<OcContractReDomain> result = ocContractService.queryContractPage(map);
		if (null == result || ListUtil.isEmpty(result.getList())) {
			logger.error(CODE + ".queryBatchUnpaid.list", map);
			return batch;
		}
		for (OcContractReDomain contract : result.getList()) {
			// 只算本批次的订单
			if (null == contract || !contractBbillcode.equals(contract.getContractBbillcode())) {
				continue;
			}
			BigDecimal unpaid = getUnpaid(contract.getDataState(), contract.getContractInmoney(), contract.getContractMoney(),
					contract.getContractPaymoney());
			// Cancelled, paid or fully paid contracts are left out, so the map holds only
			// contracts with a positive remainder.
			if (null != unpaid) {
				batch.put(contract, unpaid);
			}
		}
		return batch;
	}

	/**
	 * 用户可用的支付方式:银行类渠道都列出;其他渠道(余额、授信、保证金等)只在用户有该渠道类型(fchannelType)的账户时列出,并带上账户信息
	 */
	public List<PayChannel> getPayChannel(UserSession userSession, String fchannelPmodeCode, String tenantCode, String fchannelDr,
			String tginfoCode, String channelCode, String proappCode, String userOcode) {
		// tginfoCode, channelCode, proappCode and userOcode do not affect the result.
		if (null == userSession || StringUtils.isBlank(userSession.getUserPcode()) || StringUtils.isBlank(fchannelPmodeCode)
				|| StringUtils.isBlank(tenantCode) || StringUtils.isBlank(fchannelDr)) {
			return null;
		}
		String memberCode = userSession.getUserPcode();
		List<PtePtfchannelReDomain> qlist = queryChannelList(fchannelPmodeCode, tenantCode, fchannelDr);
		if (ListUtil.isEmpty(qlist)) {
			return null;
		}
		// 基本户:个人 101,企业 201
		String faccountType = "2".equals(memberCode.substring(0, 1)) ? "201" : "101";
		// The member's basic account is loaded first and kept for the whole loop. Accounts of
		// other types are merged in as channels need them.
		Map<String, VdFaccountInfo> account = getVd(memberCode, tenantCode, faccountType);
		List<PayChannel> channelList = new ArrayList<PayChannel>();
		for (PtePtfchannelReDomain ptePtfchannelReDomain : qlist) {
			// Bank channels are always listed and skip the account checks.
			if (!"BANK".equals(ptePtfchannelReDomain.getDicActorCode())) {
				// A channel of another account type is listed only if the member holds such an
				// account.
				if (!faccountType.equals(ptePtfchannelReDomain.getFchannelType())) {
					Map<String, VdFaccountInfo> naccount = getVd(memberCode, tenantCode, ptePtfchannelReDomain.getFchannelType());
					if (naccount.isEmpty()) {
						continue;
					}
					account.putAll(naccount);
				}
				// Also drops channels of the basic type when the member has no basic account.
				if (!account.containsKey(ptePtfchannelReDomain.getFchannelType())) {
					continue;
				}
			}
			PayChannel payChannel = new PayChannel();
			try {
				// Channel properties are copied first and account properties second, so same-named
				// account properties win. A copy failure leaves the channel out.
				BeanUtils.copyAllPropertys(payChannel, ptePtfchannelReDomain);
				VdFaccountInfo vdFaccountInfo = account.get(ptePtfchannelReDomain.getFchannelType());
				if (!"BANK".equals(ptePtfchannelReDomain.getDicActorCode()) && null != vdFaccountInfo) {
					BeanUtils.copyAllPropertys(payChannel, vdFaccountInfo);
				}
			} catch (Exception e) {
				logger.error(CODE + ".getPayChannel.e", e);
				continue;
			}
			channelList.add(payChannel);
		}
		return channelList;
	}

	/**
	 * 支付渠道,按渠道编码(fchannelCode)
	 */
	public Map<String, PtePtfchannelReDomain> queryChannel(String fchannelPmodeCode, String tenantCode, String fchannelDr,
			UserSession userSession, String tginfoCode, String channelCode, String proappCode) {
		// A channel list that cannot be loaded gives null rather than an empty map.
		List<PtePtfchannelReDomain> list = queryChannelList(fchannelPmodeCode, tenantCode, fchannelDr);
		if (ListUtil.isEmpty(list)) {
			return null;
		}
		Map<String, PtePtfchannelReDomain> channelMap = new HashMap<String, PtePtfchannelReDomain>();
		for (PtePtfchannelReDomain ptePtfchannelReDomain : list) {
			// Keyed by fchannelCode. When two channels share a code, the later one in the list is
			// kept.
			channelMap.put(ptePtfchannelReDomain.getFchannelCode(), ptePtfchannelReDomain);
		}
		return channelMap;
	}

	/**
	 * 订单当前的分次
	 */
	public OcContractSubReDomain getContractSub(String tenantCode, String contractBillcode) {
		// Blank codes give null without a remote call.
		if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(contractBillcode)) {
			return null;
		}
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractSub.getContractSubByBillcode");
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("contractBillcode", contractBillcode);
		return htmlIBaseService.senReObject(pmap, OcContractSubReDomain.class);
	}

	/**
	 * 保存分次支付明细
	 */
	public HtmlJsonReBean saveContractSublistBatch(List<OcContractSublistDomain> ocContractSublistDomainList) {
		// An empty or null list returns an error bean without a remote call.
		if (ListUtil.isEmpty(ocContractSublistDomainList)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "list is null");
		}
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contractSublist.saveContractSublistBatch");
		pmap.putParamToJson("ocContractSublistDomainList", ocContractSublistDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * 订单已有的结算行,按结算方式(contractSettlBlance:VD/CRP/BZJ/CAS)
	 */
	public Map<String, OcContractSettlDomain> queryContractSettl(String contractBillcode, String tenantCode) {
		Map<String, OcContractSettlDomain> settlMap = new HashMap<String, OcContractSettlDomain>();
		// Never returns null. Blank codes or no rows give an empty map.
		if (StringUtils.isBlank(contractBillcode) || StringUtils.isBlank(tenantCode)) {
			return settlMap;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("contractBillcode", contractBillcode);
		map.put("tenantCode", tenantCode);
		SupQueryResult<OcContractSettlDomain> result = ocContractService.queryContractSettlPage(map);
		if (null == result || ListUtil.isEmpty(result.getList())) {
			return settlMap;
		}
		for (OcContractSettlDomain ocContractSettlDomain : result.getList()) {
			// Rows without a settlement type or for another contract code are skipped. Two rows of
			// the same type keep the later one.
			if (null != ocContractSettlDomain && StringUtils.isNotBlank(ocContractSettlDomain.getContractSettlBlance())
					&& contractBillcode.equals(ocContractSettlDomain.getContractBillcode())) {
				settlMap.put(ocContractSettlDomain.getContractSettlBlance(), ocContractSettlDomain);
			}
		}
		return settlMap;
	}

	/**
	 * 保存结算行:已有的(带 contractSettlId)修改,其余新增
	 */
	public HtmlJsonReBean saveContractSettlBatch(List<OcContractSettlDomain> ocContractSettlDomainList) {
		if (ListUtil.isEmpty(ocContractSettlDomainList)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "list is null");
		}
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		// Each line is saved by its own call. A failure is logged and the loop goes on, and lines
		// already saved stay saved.
		for (OcContractSettlDomain ocContractSettlDomain : ocContractSettlDomainList) {
			HtmlJsonReBean re = null == ocContractSettlDomain.getContractSettlId()
					? ocContractService.saveContractSettl(ocContractSettlDomain)
					: ocContractService.updateContractSettl(ocContractSettlDomain);
			if (null == re || !re.isSuccess()) {
				logger.error(CODE + ".saveContractSettlBatch", ocContractSettlDomain.getContractBillcode());
				// The result is the last failure's bean, or a generic error bean when the service
				// gave no reply. When nothing fails, the freshly constructed bean is returned.
				htmlJsonReBean = null == re ? new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "save failed") : re;
			}
		}
		return htmlJsonReBean;
	}

	/**
	 * 下支付单(未支付),返回支付单信息
	 */
	private PayInfo makePay(Map<String, Object> envmap, String userPcode, String businessOrderno, String businessOrder,
			String merchantCode, BigDecimal amount, String contractBlance, String oauthEnvCode, String tenantCode) {
		PtePtradeReDomain ptePtradeReDomain = new PtePtradeReDomain();
		// Every call gets a new sequence number. The returned PayInfo carries this locally
		// generated number, not anything read from the save reply.
		ptePtradeReDomain.setPtradeSeqno(makeSeqno());
		ptePtradeReDomain.setBusinessOrderno(businessOrderno);
		ptePtradeReDomain.setBusinessOrder(businessOrder);
		ptePtradeReDomain.setOpuserCode(userPcode);
		ptePtradeReDomain.setMerchantCode(merchantCode);
		ptePtradeReDomain.setOrderOamount(amount);
		// The trade's pay mode is taken from oauthEnvCode.
		ptePtradeReDomain.setFchannelPmodeCode(oauthEnvCode);
		ptePtradeReDomain.setEnvmap(envmap);
		ptePtradeReDomain.setTenantCode(tenantCode);
		ptePtradeReDomain.setDataState(0);
		HtmlJsonReBean htmlJsonReBean = ptePtradeService.savePtrade(ptePtradeReDomain);
		// A missing reply is logged with the business order, a failed one with its message, and
		// either gives null so no PayInfo is issued.
		if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess()) {
			logger.error(CODE + ".makePay.savePtrade", null == htmlJsonReBean ? businessOrder : htmlJsonReBean.getMsg());
			return null;
		}
		PayInfo payInfo = new PayInfo();
		payInfo.setPtradeSeqno(ptePtradeReDomain.getPtradeSeqno());
		payInfo.setBusinessOrderno(businessOrderno);
		payInfo.setBusinessOrder(businessOrder);
		payInfo.setContractBlance(contractBlance);
		payInfo.setOrderAmount(amount);
		return payInfo;
	}

	/**
	 * 未付金额:已取消、已支付或无可付金额时为 null
	 */
	private BigDecimal getUnpaid(Integer dataState, BigDecimal inmoney, BigDecimal money, BigDecimal paymoney) {
		// Cancelled (-1) and paid (2) both end here. Any other state, including null, goes on to
		// the amount check.
		if (STATE_CANCEL.equals(dataState) || STATE_PAID.equals(dataState)) {
			return null;
		}
		// inmoney takes precedence over money, and paymoney is subtracted only when present.
		BigDecimal amount = null == inmoney ? money : inmoney;
		if (null == amount) {
			return null;
		}
		if (null != paymoney) {
			amount = amount.subtract(paymoney);
		}
		// Zero or negative remainders give null. For example, inmoney 100 with paymoney 100 leaves
		// 0, which is treated as nothing to pay.
		return BigDecimal.ZERO.compareTo(amount) < 0 ? amount : null;
	}

	private List<PtePtfchannelReDomain> queryChannelList(String fchannelPmodeCode, String tenantCode, String fchannelDr) {
		// Blank inputs give null without a query. An empty result is logged but still returned as
		// is.
		if (StringUtils.isBlank(fchannelPmodeCode) || StringUtils.isBlank(tenantCode) || StringUtils.isBlank(fchannelDr)) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fchannelPmodeCode", fchannelPmodeCode);
		map.put("tenantCode", tenantCode);
		map.put("fchannelDr", fchannelDr);
		List<PtePtfchannelReDomain> list = ptePtfchannelService.queryPtfchannelReList(map);
		if (ListUtil.isEmpty(list)) {
			logger.error(CODE + ".queryChannelList.null", map);
		}
		return list;
	}

	/**
	 * 用户某类型的账户,按账户类型
	 */
	private Map<String, VdFaccountInfo> getVd(String memberCode, String tenantCode, String faccountType) {
		Map<String, VdFaccountInfo> account = new HashMap<String, VdFaccountInfo>();
		// A blank type gives an empty map, which getPayChannel reads as no account of that type.
		if (StringUtils.isBlank(faccountType)) {
			return account;
		}
		List<VdFaccountInfo> vdList = vdFaccountService.queryOuterFaccount(memberCode, faccountType, tenantCode);
		if (ListUtil.isEmpty(vdList)) {
			return account;
		}
		for (VdFaccountInfo vdFaccountInfo : vdList) {
			// At most one account per type is kept. With several of the same type, the last in the
			// list wins.
			if (faccountType.equals(vdFaccountInfo.getFaccountType())) {
				account.put(vdFaccountInfo.getFaccountType(), vdFaccountInfo);
			}
		}
		return account;
	}

	/** 支付流水号:时间到毫秒加 4 位随机数 */
	private static String makeSeqno() {
		// A new formatter is made on each call, since SimpleDateFormat is not thread-safe. The
		// result is 17 digits of local time to the millisecond plus 4 zero-padded random digits,
		// so a random 42 ends in "0042".
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
				+ String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
	}

	private static BigDecimal toMoney(Object value) {
		// Accepts numbers or strings. Null or blank gives null, and surrounding spaces are
		// trimmed, so " 12.50 " becomes 12.50.
		if (null == value || StringUtils.isBlank(String.valueOf(value))) {
			return null;
		}
		try {
			return new BigDecimal(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			// Non-numeric text gives null rather than an exception, which callers treat as a
			// missing amount.
			return null;
		}
	}

	private static Integer toInteger(Object value) {
		BigDecimal number = toMoney(value);
		// Any fraction is dropped, so "2.9" becomes 2.
		return null == number ? null : number.intValue();
	}
}
