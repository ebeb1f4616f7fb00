/*
 * Turns JSON refund requests into refund domains, hands them to the refund service, and exports
 * refund lists as spreadsheet row maps. saveRefund parses and checks the request, then calls
 * makeRefundGoodsList to build one refund goods line per requested item. Each line is resolved
 * against its source order: the co order when refundZip is "1", otherwise the contract, where
 * promotion money is also split per line. Lookup helpers set null quantities to zero on the
 * fetched order objects in place, and later steps rely on those defaults. For exports,
 * queryOcRefundPage starts the export, and makeExcelData turns the query JSON into rows using
 * template-specific label converters.
 */
package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.co.CoCorderGoodsDomain;
import cn.com.qj.bff.domain.co.CoCorderGoodsReDomain;
import cn.com.qj.bff.domain.co.CoCorderReDomain;
import cn.com.qj.bff.domain.oc.ExcelExportTemplate;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcContractPmGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcRefundBean;
import cn.com.qj.bff.domain.oc.OcRefundDomain;
import cn.com.qj.bff.domain.oc.OcRefundGoodsAuBean;
import cn.com.qj.bff.domain.oc.OcRefundGoodsBean;
import cn.com.qj.bff.domain.oc.OcRefundGoodsDomain;
import cn.com.qj.bff.domain.oc.OcRefundPmGoodsDomain;
import cn.com.qj.bff.domain.oc.OcRefundReDomain;
import cn.com.qj.bff.domain.oc.RsSkuReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsGoodsDomain;
import cn.com.qj.bff.service.co.CoCorderService;
import cn.com.qj.bff.service.oc.OcContractPmGoodsService;
import cn.com.qj.bff.service.oc.OcContractService;
import cn.com.qj.bff.service.oc.OcRefgoodsService;
import cn.com.qj.bff.service.oc.OcRefundService;
import cn.com.qj.bff.service.sg.SgSendgoodsService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.DateUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 合同/售后
 */
public class RefundClsCommon extends SpringmvnNewController {
	   /**
	    * Prefix for every log key in this class; the copy-failure branches also return it as the
	    * error code.
	    */
	   private static final String CODE = "oc.refundclscommon.con";
	/**
	 * 售后对象
	 */
	@Autowired
	public OcRefundService ocRefundService;
	/**
	 * 发货单子类商品
	 */
	@Autowired
	public SgSendgoodsService sgSendgoodsService;
	/**
	 * 合同对象
	 */
	@Autowired
	public OcContractService ocContractService;
	/**
	 * 合同促销子类商品
	 */
	@Autowired
	public OcContractPmGoodsService ocContractPmGoodsService;
	/**
	 * co对象
	 */
	@Autowired
	public CoCorderService coCorderService;

	/**
	 * 商品对象
	 */
	@Autowired
	private OcRefgoodsService ocRefgoodsService;

	@Override
	protected String getContext() {
		return "refundclscommon";
	}

	/**
	 * 查询订单商品列表
	 */
	public SupQueryResult<OcContractGoodsReDomain> queryContractGoodsPageCom(HttpServletRequest request, Map<String, Object> param) {
		// The request is not used; the caller's map goes to the service unchanged, and the next
		// two query methods work the same way.
		return ocContractService.queryContractGoodsPage(param);
	}

	/**
	 * 查询发货单商品列表
	 */
	public SupQueryResult<SgSendgoodsGoodsDomain> querySendGoodsPageCom(HttpServletRequest request, Map<String, Object> param) {
		return sgSendgoodsService.querySgSendgoodsRefundPageReDomain(param);
	}
	/**
	 * 合作商品查询
	 * @param request
	 * @param param
	 * @return
	 */
	public SupQueryResult<CoCorderGoodsDomain> queryCoOrderGoodsPage(HttpServletRequest request, Map<String, Object> param) {
		return coCorderService.queryCorderGoodsRefundPage(param);
	}

	/**
	 * 查询退款单
	 *
	 * @param request
	 * @return
	 */
	public SupQueryResult<OcRefundReDomain> queryRefund(HttpServletRequest request) {
		// Member parameters come from the request; the ordering and fuzzy flags are added only
		// when a map was built, and a null map is still passed on.
		Map<String, Object> param = assemMapMemberParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return ocRefundService.queryRefundReDomainPage(param);
	}

	/**
	 * 校验退货数量，商品列表为空或存在退货数量为0时返回true
	 *
	 * @param ocRefundBean
	 * @return
	 */
	public boolean makeReGoodsNum(OcRefundBean ocRefundBean) {
		// Returns true for a null or empty list and for any line whose refund quantity is zero,
		// and saveRefund rejects the request on true; refundGoodsNum must be non-null on every
		// line.
		List<OcRefundGoodsBean> ocRefundGoodsBeanList = ocRefundBean.getOcRefundGoodsBeanList();
		if(ListUtil.isEmpty(ocRefundGoodsBeanList)){
			logger.error(CODE+".makeReGoodsNum.ocRefundGoodsBeanList.null");
			return true;
		}
		for (OcRefundGoodsBean ocRefundGoodsBean : ocRefundGoodsBeanList) {
			// compareTo ignores scale, so 0, 0.0 and 0.00 all count as zero; BigDecimal.equals
			// would treat them as different.
			if (ocRefundGoodsBean.getRefundGoodsNum().compareTo(new BigDecimal(0)) == 0) {
				logger.error(CODE+"makeReGoodsNum.num.0", ocRefundBean.getContractBillcode());
				return true;
			}
		}
		return false;
	}

	/**
	 * 修改退货商品状态
	 *
	 * @param request
	 * @param params
	 * @param flag
	 * @return
	 */
	public HtmlJsonReBean auRefund(HttpServletRequest request, String params, boolean flag) {

	    // 参数为空
		if (null == params) {
			// params must be a JSON array of OcRefundGoodsAuBean objects; the service checks and
			// applies the state change and its reply is returned as is.
			logger.error(CODE+".auRefund.params", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}

		// 将json串转为bean
		List<OcRefundGoodsAuBean> ocRefundGoodsAuBeanList = JsonUtil.buildNormalBinder().getJsonToList(params, OcRefundGoodsAuBean.class);
		// JSON that parses to no beans gets the message 参数为空1, which differs from the reply for
		// null params.
		if (ListUtil.isEmpty(ocRefundGoodsAuBeanList)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空1");
		}

		// 调用服务的核验、修改方法
		return ocRefundService.sendUpdateRefundGoodsStateByCode(ocRefundGoodsAuBeanList);
	}

	/**
	 * 退单提交接口
	 *
	 * @param request
	 * @param params
	 * @return
	 */
	public HtmlJsonReBean saveRefund(HttpServletRequest request, String params, String refundUsertype) {
		// 1.是否有必要的值
		if (null == params) {
			// Checks run in this order: null params, parse, empty goods list, missing refundMoney,
			// zero quantity; the first failure returns an error bean without calling any service.
			logger.error(CODE+".params", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		OcRefundBean ocRefundBean = JsonUtil.buildNormalBinder().getJsonToObject(params, OcRefundBean.class);

		if (null == ocRefundBean || null == ocRefundBean.getOcRefundGoodsBeanList() || ocRefundBean.getOcRefundGoodsBeanList().isEmpty()) {
			logger.error(CODE+".saveRefund", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}

		// refundMoney is the only header amount that is required; the error text is just the field
		// name.
		if(null == ocRefundBean.getRefundMoney()){
			logger.error(CODE+".saveRefund.refundMoney", "refundMoney is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "refundMoney");
		}

		// Because the goods list is known to be non-empty here, this rejects only when some line
		// asks to refund zero items.
		if(makeReGoodsNum(ocRefundBean)){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "已申请，无需重复申请");
		}

		OcRefundDomain ocRefundDomain = new OcRefundDomain();
		try {
			// Copies every same-named property from the bean; a failure returns CODE plus
			// ".ocContractDomain.ex" as the error code with the exception message.
			BeanUtils.copyAllPropertys(ocRefundDomain, ocRefundBean);
		} catch (Exception e) {
			logger.error(CODE+".ocContractDomain.ex", e);
			return new HtmlJsonReBean(CODE+".ocContractDomain.ex", e.getMessage());
		}

		try {
			// These explicit setters run after the bulk copy, so they win; refundUsertype comes
			// from the caller's argument, not from the JSON.
			ocRefundDomain.setRefundUsertype(refundUsertype);
			ocRefundDomain.setRefundCode(ocRefundBean.getRefundCode());
            ocRefundDomain.setRefundType(ocRefundBean.getRefundType());
            ocRefundDomain.setRefundMoney(ocRefundBean.getRefundMoney());
            ocRefundDomain.setRefundEx(ocRefundBean.getRefundEx());
			ocRefundDomain.setRefundMeo(ocRefundBean.getRefundMeo());
			ocRefundDomain.setAddressCode(ocRefundBean.getAddressCode());
			ocRefundDomain.setOcRefundFileDomainList(ocRefundBean.getOcRefundFileDomainList());
			// makeRefundGoodsList throws on a missing goods line, too few remaining items or a
			// fractional count, for example 商品数量不足; the catch below returns that message under
			// CODE plus ".saveRefund.ex".
			ocRefundDomain.setOcRefundGoodsDomainList(makeRefundGoodsList(ocRefundBean.getOcRefundGoodsBeanList(), getTenantCode(request), ocRefundBean));
			// 收货人、电话和详细地址置空
			ocRefundDomain.setGoodsReceiptMem("");
			ocRefundDomain.setGoodsReceiptPhone("");
			ocRefundDomain.setGoodsReceiptArrdess("");
			// Every refund saved here starts with this fixed state string.
			ocRefundDomain.setDataStatestr("61");
			// The tenant code is read from the request, the same value used for the order lookups
			// above.
			ocRefundDomain.setTenantCode(getTenantCode(request));
			// Header member, channel, department and company values are copied from the first
			// refund line only; later lines are not compared with it, and a null list from
			// makeRefundGoodsList skips this block.
			if(ListUtil.isNotEmpty(ocRefundDomain.getOcRefundGoodsDomainList())){
				OcRefundGoodsDomain ocRefundGoodsDomain = ocRefundDomain.getOcRefundGoodsDomainList().get(0);
				// 取第一个退单商品的会员、渠道、部门和公司信息
				ocRefundDomain.setMemberCcode(ocRefundGoodsDomain.getMemberCcode());
				ocRefundDomain.setMemberCname(ocRefundGoodsDomain.getMemberCname());
				ocRefundDomain.setMemberBcode(ocRefundGoodsDomain.getMemberBcode());
				ocRefundDomain.setMemberBname(ocRefundGoodsDomain.getMemberBname());
				ocRefundDomain.setChannelCode(ocRefundGoodsDomain.getChannelCode());
				ocRefundDomain.setChannelName(ocRefundGoodsDomain.getChannelName());
				ocRefundDomain.setDepartCode(ocRefundGoodsDomain.getDepartCode());
				ocRefundDomain.setDepartShortname(ocRefundGoodsDomain.getDepartShortname());
				ocRefundDomain.setCompanyCode(ocRefundGoodsDomain.getCompanyCode());
				ocRefundDomain.setCompanyShortname(ocRefundGoodsDomain.getCompanyShortname());
			}
		} catch (Exception e) {
			logger.error(CODE+".saveRefund.ex", e);
			return new HtmlJsonReBean(CODE+".saveRefund.ex", e.getMessage());
		}
		// The built domain goes to the refund service, and its reply is the method's result.
		return ocRefundService.sendSaveRefundOk(ocRefundDomain);
	}

	/**
	 * 根据合同编号查询合同主表信息和合同商品子表信息
	 *
	 * @param ocRefundGoodsBean
	 * @return
	 */

	public OcContractReDomain makeContract(OcRefundGoodsBean ocRefundGoodsBean, String tenantCode) {
		// Looks up the contract header and its goods list by bill code and tenant; returns null
		// when the bean is null or nothing is found.
		if (null == ocRefundGoodsBean) {
			return null;
		}

		// 根据 合同编号查询合同主表信息和合同商品子表信息
		Map<String, Object> map = new HashMap<>();
		map.put("contractBillcode", ocRefundGoodsBean.getContractBillcode());
		map.put("tenantCode", tenantCode);
		OcContractReDomain ocContractDomain = ocContractService.getContractByCode(map);
		if (null == ocContractDomain) {
			return null;
		}
		return ocContractDomain;
	}

	public Map<String, List<OcContractPmGoodsReDomain>> makePm(OcRefundGoodsBean ocRefundGoodsBean, String tenantCode) {
		// Fetches every promotion row of the line's contract and groups them by contract goods
		// code; returns null when the bean is null or there are no rows.
		if (null == ocRefundGoodsBean) {
			return null;
		}
		// 获取合同下促销子信息
		Map<String, List<OcContractPmGoodsReDomain>> contractGoodsPmMap = null;
		Map<String, Object> map = new HashMap<>();
		map.put("tenantCode", tenantCode);
		map.put("contractBillcode",ocRefundGoodsBean.getContractBillcode());
		SupQueryResult<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainSupQueryResult = ocContractPmGoodsService.queryContractPmGoodsPage(map);
		// The map is built only when rows exist, so callers must accept null and test it with
		// MapUtil.isNotEmpty.
		if(   ListUtil.isNotEmpty(ocContractPmGoodsReDomainSupQueryResult.getList()) ){
			contractGoodsPmMap = contractPmGoodsMap( ocContractPmGoodsReDomainSupQueryResult.getList());
		}
		return contractGoodsPmMap;
	}

	public List<OcRefundGoodsDomain> makeRefundGoodsList(List<OcRefundGoodsBean> ocRefundGoodsList, String tenantCode, OcRefundBean ocRefundBean) throws Exception {

	    // 参数为空
		if (null == ocRefundGoodsList || null == ocRefundBean) {
			logger.error(CODE+".makeRefundGoodsList.ocRefundGoodsList", "param is null");
			return null;
		}
		String refundZip = ocRefundBean.getRefundZip();
		List<OcRefundGoodsDomain> ocRefundGoodsDomainList = new ArrayList<>();
		// Only the exact value "1" selects the co order path; blank or any other value takes the
		// contract path below.
		if(StringUtils.isNotBlank(refundZip) && StringUtils.equals(refundZip,"1")){
			for (OcRefundGoodsBean refundGoodsList : ocRefundGoodsList) {
				//1.获取合同主信息
				CoCorderReDomain coCorderDomain = makeCoContract(refundGoodsList,tenantCode);
				//2.合同下商品信息
				Map<String, CoCorderGoodsDomain> contractGoodsMap = coContractGoodsMap(coCorderDomain.getCoCorderGoodsReDomainList());
				CoCorderGoodsDomain coCorderGoodsDomain = contractGoodsMap.get(refundGoodsList.getContractGoodsCode());
				// A request line with no matching goods in its order fails the whole refund with
				// 商品为空.
				if (null == coCorderGoodsDomain) {
					throw new Exception("商品为空");
				}
				// 已经退的数量
				if (null == coCorderGoodsDomain.getContractGoodsRefnum()) {
					coCorderGoodsDomain.setContractGoodsRefnum(BigDecimal.ZERO);
				}
				if (null == refundGoodsList.getGoodsCamount()) {
					refundGoodsList.setGoodsCamount(BigDecimal.ZERO);
				}
				// isIntegerValue accepts 2.00 but rejects 2.50, which throws 商品数量不能为小数; the null
				// default above means a missing count passes as zero.
				if (null != refundGoodsList.getGoodsCamount() && !isIntegerValue(refundGoodsList.getGoodsCamount())) {
					throw new Exception("商品数量不能为小数");
				}
				OcRefundGoodsDomain refundGoodsDomain = new OcRefundGoodsDomain();
				try {
					// The goods line is copied first and the request values are set afterwards, so
					// request fields overwrite same-named copied ones; a copy failure returns null
					// for the whole list.
					BeanUtils.copyAllPropertys(refundGoodsDomain, coCorderGoodsDomain);
				} catch (Exception e) {
					logger.error(CODE+".refundGoodsList.ex", e);
					return null;
				}
				// goodsName is filled from goodsRemark, which the copy took from the co order
				// goods line.
				refundGoodsDomain.setGoodsName(refundGoodsDomain.getGoodsRemark());
				refundGoodsDomain.setTenantCode(tenantCode);
				refundGoodsDomain.setGoodsCamount(refundGoodsList.getGoodsCamount());
				refundGoodsDomain.setGoodsCweight(refundGoodsList.getGoodsCweight());
				refundGoodsDomain.setContractGoodsCode(refundGoodsList.getContractGoodsCode());
				refundGoodsDomain.setContractBillcode(refundGoodsList.getContractBillcode());
				// 每个商品提交的时候，会生成 refundCode，这个编码确认唯一一个退单商品
				refundGoodsDomain.setRefundCode(refundGoodsList.getRefundCode());
				// 商品金额
				refundGoodsDomain.setRefundGoodsAmt(refundGoodsList.getRefundGoodsAmt());
				// 商品说明
				refundGoodsDomain.setRefundEx(refundGoodsList.getRefundEx());
				// 备注
				refundGoodsDomain.setRefundMeo(refundGoodsList.getRefundMeo());
				//商家
				refundGoodsDomain.setMemberBcode(coCorderDomain.getMemberBcode());
				refundGoodsDomain.setMemberBname(coCorderDomain.getMemberBname());
				// 礼包编码
				refundGoodsDomain.setPackageCode(refundGoodsList.getPackageCode());
				// 礼包名称
				refundGoodsDomain.setPackageName(refundGoodsList.getPackageName());
				// 渠道信息
				refundGoodsDomain.setChannelCode(coCorderDomain.getChannelCode());
				refundGoodsDomain.setChannelName(coCorderDomain.getChannelName());

				refundGoodsDomain.setDepartCode(coCorderDomain.getDepartCode());
				refundGoodsDomain.setDepartShortname(coCorderDomain.getDepartShortname());

				refundGoodsDomain.setCompanyCode(coCorderDomain.getCompanyCode());

				refundGoodsDomain.setDataPicpath(refundGoodsList.getDataPicpath());
				refundGoodsDomain.setCompanyShortname(coCorderDomain.getCompanyShortname());

				//处理仓库信息start
				if(StringUtils.isNotBlank(refundGoodsList.getWarehouseCode())){
					refundGoodsDomain.setWarehouseCode(refundGoodsList.getWarehouseCode());
				}
				if(StringUtils.isNotBlank(refundGoodsList.getWarehouseName())){
					refundGoodsDomain.setWarehouseName(refundGoodsList.getWarehouseName());
				}
				// A non-blank skuNo replaces all four code fields together, even when the other
				// three request values are blank.
				if(StringUtils.isNotBlank(refundGoodsList.getSkuNo())){
					refundGoodsDomain.setSkuNo(refundGoodsList.getSkuNo());
					refundGoodsDomain.setSkuShowno(refundGoodsList.getSkuShowno());
					refundGoodsDomain.setGoodsNo(refundGoodsList.getGoodsNo());
					refundGoodsDomain.setGoodsShowno(refundGoodsList.getGoodsShowno());
				}
				//处理仓库信息end

				//联系人信息,商品维度
				refundGoodsDomain.setMemberContact(refundGoodsList.getMemberContact());
				refundGoodsDomain.setMemberContactQq(refundGoodsList.getMemberContactQq());
				refundGoodsDomain.setMemberContactPhone(refundGoodsList.getMemberContactPhone());
				// 重量
				refundGoodsDomain.setRefundGoodsWeight(refundGoodsList.getRefundGoodsWeight());
				// 数量
				refundGoodsDomain.setRefundGoodsNum(refundGoodsList.getRefundGoodsNum());
				refundGoodsDomain.setRefundGoodsType(refundGoodsList.getRefundGoodsType());
				// Below, the unit price is the refund amount divided by refundGoodsNum at two
				// decimals, rounding up: 10.00 over 3 is 3.3333, which becomes 3.34. saveRefund
				// has already rejected zero counts, so the division cannot be by zero there. A
				// fresh refund goods code is also generated, and the goods type is fixed to "0".
				refundGoodsDomain.setRefundGoodsOldcode(refundGoodsList.getRefundGoodsOldcode());
				// 每一个退单商品的单价
				BigDecimal refundGoodsPrice = refundGoodsList.getRefundGoodsAmt().divide(refundGoodsList.getRefundGoodsNum(),2,BigDecimal.ROUND_UP).setScale(2,BigDecimal.ROUND_HALF_UP);
				//返现地区编码
				refundGoodsDomain.setAreaCode(refundGoodsList.getAreaCode());
				//单价
				refundGoodsDomain.setRefundGoodsPrice(refundGoodsPrice);
				// 生成退单商品编码
				refundGoodsDomain.setRefundGoodsCode(getNo());

				// 商品类型固定为0
				refundGoodsDomain.setContractGoodsGtype("0");

				// Lines are appended in request order; the header fill in saveRefund reads the
				// first one.
				ocRefundGoodsDomainList.add(refundGoodsDomain);
			}
		}else{
			for (OcRefundGoodsBean refundGoodsList : ocRefundGoodsList) {
				//1.获取合同主信息
				OcContractReDomain ocContractDomain = makeContract(refundGoodsList,tenantCode);
				//2.合同下商品信息
				Map<String, OcContractGoodsDomain> contractGoodsMap = contractGoodsMap(ocContractDomain.getGoodsList());
				// The contract goods map is keyed by contractGoodsCode, the same code the request
				// line carries.
				OcContractGoodsDomain ocContractGoods = contractGoodsMap.get(refundGoodsList.getContractGoodsCode());
				if (null == ocContractGoods) {
					// A line with no matching contract goods fails the whole refund with 商品为空.
					throw new Exception("商品为空");
				}
				// 合同订单促销
				Map<String, List<OcContractPmGoodsReDomain>> contractGoodsPmMap = makePm(refundGoodsList, tenantCode);
				//如果传过来的商家商品编码与合同商品的不一致
				if (null != refundGoodsList.getSkuNo() && null != ocContractGoods.getSkuNo() && !refundGoodsList.getSkuNo().equals(ocContractGoods.getSkuNo())) {
					// 根据商品编码查询渠道商品，覆盖合同商品信息
					RsSkuReDomain rsSkuReDomain = ocRefundService.getChannelSkuBySkuNo(refundGoodsList.getSkuNo(),
							ocContractDomain.getMemberCode(), ocContractDomain.getMemberCcode(),
							ocContractDomain.getChannelCode(), ocContractDomain.getTenantCode());
					// When the requested skuNo differs from the contract's, a channel SKU must
					// exist for that code and the contract's member, channel and tenant, or the
					// refund fails with 渠道商品为空.
					if(null == rsSkuReDomain){
						throw new Exception("渠道商品为空");
					}
					try {
						// Overwrites same-named fields of the fetched contract goods object in
						// place; the checks and the copy below read the changed object.
						BeanUtils.copyAllPropertys(ocContractGoods,rsSkuReDomain);
					} catch (Exception e) {
						logger.error(CODE+".refundGoodsList.ex", e);
						return null;
					}
				}

				// 已经退的数量
				if (null == ocContractGoods.getContractGoodsRefnum()) {
					// Missing refunded or bought counts become zero, so the remaining-quantity
					// subtraction below never sees null.
					ocContractGoods.setContractGoodsRefnum(BigDecimal.ZERO);
				}
				// 购买数量
				if (null == ocContractGoods.getGoodsCamount()) {
					ocContractGoods.setGoodsCamount(BigDecimal.ZERO);
				}
				if (null == refundGoodsList.getGoodsCamount()) {
					refundGoodsList.setGoodsCamount(BigDecimal.ZERO);
				}

				// Remaining equals bought minus already refunded: with 5 bought and 3 refunded, 2
				// remain, so asking for 3 throws 商品数量不足. The requested goodsCamount is compared
				// here, not refundGoodsNum.
				if (refundGoodsList.getGoodsCamount().compareTo(ocContractGoods.getGoodsCamount().subtract(ocContractGoods.getContractGoodsRefnum())) > 0) {
					throw new Exception("商品数量不足");
				}

				// The fraction check runs after the quantity check, so 2.5 against 2 remaining
				// reports 商品数量不足 first.
				if (null != refundGoodsList.getGoodsCamount() && !isIntegerValue(refundGoodsList.getGoodsCamount())) {
					throw new Exception("商品数量不能为小数");
				}
				OcRefundGoodsDomain refundGoodsDomain = new OcRefundGoodsDomain();
				try {
					// Contract goods fields are copied first and the request values set afterwards
					// override them; a copy failure returns null for the whole list.
					BeanUtils.copyAllPropertys(refundGoodsDomain, ocContractGoods);
				} catch (Exception e) {
					logger.error(CODE+".refundGoodsList.ex", e);
					return null;
				}
				refundGoodsDomain.setTenantCode(tenantCode);
				refundGoodsDomain.setGoodsCamount(refundGoodsList.getGoodsCamount());
				refundGoodsDomain.setGoodsCweight(refundGoodsList.getGoodsCweight());
				refundGoodsDomain.setContractGoodsCode(refundGoodsList.getContractGoodsCode());
				refundGoodsDomain.setContractBillcode(refundGoodsList.getContractBillcode());
				// 每个商品提交的时候，会生成 refundCode，这个编码确认唯一一个退单商品
				refundGoodsDomain.setRefundCode(refundGoodsList.getRefundCode());
				// 商品金额
				refundGoodsDomain.setRefundGoodsAmt(refundGoodsList.getRefundGoodsAmt());
				// 商品说明
				refundGoodsDomain.setRefundEx(refundGoodsList.getRefundEx());
				// 备注
				refundGoodsDomain.setRefundMeo(refundGoodsList.getRefundMeo());
				//商家
				refundGoodsDomain.setMemberBcode(ocContractGoods.getMemberBcode());
				// Merchant values come from the contract goods line, while the channel, department
				// and company values below come from the contract header.
				refundGoodsDomain.setMemberBname(ocContractGoods.getMemberBname());
				// 礼包编码
				refundGoodsDomain.setPackageCode(refundGoodsList.getPackageCode());
				// 礼包名称
				refundGoodsDomain.setPackageName(refundGoodsList.getPackageName());
				// 渠道信息
				refundGoodsDomain.setChannelCode(ocContractDomain.getChannelCode());
				refundGoodsDomain.setChannelName(ocContractDomain.getChannelName());

				refundGoodsDomain.setDepartCode(ocContractDomain.getDepartCode());
				refundGoodsDomain.setDepartShortname(ocContractDomain.getDepartShortname());

				refundGoodsDomain.setCompanyCode(ocContractDomain.getCompanyCode());

				refundGoodsDomain.setDataPicpath(refundGoodsList.getDataPicpath());
				refundGoodsDomain.setCompanyShortname(ocContractDomain.getCompanyShortname());

				//处理仓库信息start
				if(StringUtils.isNotBlank(refundGoodsList.getWarehouseCode())){
					// As in the co path, warehouse and SKU codes are replaced only when the
					// request supplies a non-blank value.
					refundGoodsDomain.setWarehouseCode(refundGoodsList.getWarehouseCode());
				}
				if(StringUtils.isNotBlank(refundGoodsList.getWarehouseName())){
					refundGoodsDomain.setWarehouseName(refundGoodsList.getWarehouseName());
				}
				if(StringUtils.isNotBlank(refundGoodsList.getSkuNo())){
					refundGoodsDomain.setSkuNo(refundGoodsList.getSkuNo());
					refundGoodsDomain.setSkuShowno(refundGoodsList.getSkuShowno());
					refundGoodsDomain.setGoodsNo(refundGoodsList.getGoodsNo());
					refundGoodsDomain.setGoodsShowno(refundGoodsList.getGoodsShowno());
				}
				//处理仓库信息end

				//联系人信息,商品维度
				refundGoodsDomain.setMemberContact(refundGoodsList.getMemberContact());
				refundGoodsDomain.setMemberContactQq(refundGoodsList.getMemberContactQq());
				refundGoodsDomain.setMemberContactPhone(refundGoodsList.getMemberContactPhone());
				// 重量
				refundGoodsDomain.setRefundGoodsWeight(refundGoodsList.getRefundGoodsWeight());
				// 数量
				refundGoodsDomain.setRefundGoodsNum(refundGoodsList.getRefundGoodsNum());
				refundGoodsDomain.setRefundGoodsType(refundGoodsList.getRefundGoodsType());
				refundGoodsDomain.setRefundGoodsOldcode(refundGoodsList.getRefundGoodsOldcode());
				// 每一个退单商品的单价
				BigDecimal refundGoodsPrice = refundGoodsList.getRefundGoodsAmt().divide(refundGoodsList.getRefundGoodsNum(),2,BigDecimal.ROUND_UP).setScale(2,BigDecimal.ROUND_HALF_UP);


				// 促销信息（在这个订单下，检索对应商品编码，下的促销）
				if(MapUtil.isNotEmpty(contractGoodsPmMap)){
					// Only promotion rows grouped under this line's contract goods code are
					// apportioned.
					List<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainList = contractGoodsPmMap.get(refundGoodsList.getContractGoodsCode());
					if(ListUtil.isNotEmpty(ocContractPmGoodsReDomainList)){
						List<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainList1 = new ArrayList<>();
						// Each promotion row fetched for the contract is updated in place with
						// this refund's share and count before being converted.
						for (OcContractPmGoodsReDomain ocContractPmGoodsReDomain : ocContractPmGoodsReDomainList){

							// 退货的数量 = 本次退货数量 + 已经退货的数量
							if(null == ocContractGoods.getContractGoodsRefnum()){
								ocContractGoods.setContractGoodsRefnum(BigDecimal.ZERO);
							}
							// 这次准备退的总数量
							BigDecimal sumStr = refundGoodsDomain.getRefundGoodsNum().add(ocContractGoods.getContractGoodsRefnum());

							// When this refund plus the earlier refunds equals the bought count,
							// the share is the promotion money minus what was already returned;
							// otherwise it is the per-unit share times this refund's count. With
							// 10.00 over 3 units the per-unit share is 3.33. Refunding 1 gives
							// 3.33, and a later refund of the last 2 gives 10.00 minus 3.33, which
							// is 6.67. So the parts add up to the full 10.00.
							BigDecimal sum = BigDecimal.ZERO;
							// 如果退货的总数 = 购买的数量，则促销金额减去已经退的部分
							if( sumStr.compareTo(ocContractGoods.getGoodsCamount()) == 0){
								// 已经退的促销金额
								BigDecimal sum1 = ocContractPmGoodsReDomain.getContractPmgoodsPmoney().divide(ocContractPmGoodsReDomain.getGoodsCamount(),2, BigDecimal.ROUND_HALF_UP)
										.multiply(ocContractGoods.getContractGoodsRefnum()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
								// 减去已经退的
								BigDecimal sum2 = ocContractPmGoodsReDomain.getContractPmgoodsPmoney().subtract(sum1);
								sum = sum2;
							} else {
								// 按单件促销金额乘以本次退货数量
								sum = ocContractPmGoodsReDomain.getContractPmgoodsPmoney().divide(ocContractPmGoodsReDomain.getGoodsCamount(),2, BigDecimal.ROUND_HALF_UP)
										.multiply(refundGoodsDomain.getRefundGoodsNum()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
							}


							// 真实退款金额
							ocContractPmGoodsReDomain.setContractPmgoodsRepmoney(sum);
							// 退单促销数量
							ocContractPmGoodsReDomain.setContractGoodsRefnum(refundGoodsDomain.getRefundGoodsNum());

							// The updated rows are converted into refund promotion lines below and
							// attached to this refund goods line.
							ocContractPmGoodsReDomainList1.add(ocContractPmGoodsReDomain);
						}
						// 把明细挂在商品下插入数据库
						List<OcRefundPmGoodsDomain> ocRefundPmGoodsDomainList = ocRefundPmGoods(ocContractPmGoodsReDomainList1);
						// 给商品下插入促销子表
						refundGoodsDomain.setOcRefundPmGoodsDomainList(ocRefundPmGoodsDomainList);
					}
				}
				//返现地区编码
				refundGoodsDomain.setAreaCode(refundGoodsList.getAreaCode());
				//单价
				refundGoodsDomain.setRefundGoodsPrice(refundGoodsPrice);
				// 生成退单商品编码
				refundGoodsDomain.setRefundGoodsCode(getNo());

				// Lines without matching promotions are added without a promotion list.
				ocRefundGoodsDomainList.add(refundGoodsDomain);
			}
		}
		// The list is empty only when the input list was empty.
		return ocRefundGoodsDomainList;
	}
	private Map<String, CoCorderGoodsDomain> coContractGoodsMap(List<CoCorderGoodsReDomain> coCorderGoodsReDomainList){
		// Indexes co order goods by corderGoodsCode and sets null refunded or bought counts to
		// zero on the fetched objects; a repeated code keeps the last entry, and an empty list
		// gives null.
		if(ListUtil.isEmpty(coCorderGoodsReDomainList)){
			logger.error(CODE+".coContractGoodsMap.goodsList", "param is null");
			return null;
		}
		Map<String, CoCorderGoodsDomain> map = new HashMap<>();
		for (CoCorderGoodsReDomain contractGoodsDomain : coCorderGoodsReDomainList) {
			if (null == contractGoodsDomain.getContractGoodsRefnum()) {
				contractGoodsDomain.setContractGoodsRefnum(BigDecimal.ZERO);
			}
			if (null == contractGoodsDomain.getGoodsCamount()) {
				contractGoodsDomain.setGoodsCamount(BigDecimal.ZERO);
			}
			map.put(contractGoodsDomain.getCorderGoodsCode(), contractGoodsDomain);
		}
		return map;
	}
	/**
	 * 根据合同编号查询合同主表信息和合同商品子表信息
	 * @param ocRefundGoodsBean
	 * @param tenantCode
	 * @return
	 */
	private CoCorderReDomain makeCoContract(OcRefundGoodsBean ocRefundGoodsBean, String tenantCode) {
		// Queries co orders by bill code and tenant and keeps only the first row; returns null
		// when the bean is null or there are no rows.
		if (null == ocRefundGoodsBean) {
			return null;
		}
		//1.合同主信息
		// 根据 合同编号查询合同主表信息和合同商品子表信息
		Map<String, Object> map = new HashMap<>();
		map.put("contractBillcode", ocRefundGoodsBean.getContractBillcode());
		map.put("tenantCode", tenantCode);
		SupQueryResult<CoCorderReDomain> corderPage = coCorderService.queryCorderPage(map);
		if(null == corderPage || ListUtil.isEmpty(corderPage.getList())){
			return null;
		}
		return corderPage.getList().get(0);
	}

	/**
	 * 生成退单商品编码
	 *
	 * @return
	 */
	private String getNo() {
		// The code is "LP", then the date as yyMMdd, then a single number.
		String no = "LP";
		Date date = new Date();
		no += DateUtil.getDateString(date, "yyMMdd");
		// The right side is evaluated first, so the random 0 to 999 is added to the millisecond
		// count rather than appended: a count ending in 000 plus 42 is written ending in 042.
		no += date.getTime() + (int) (Math.random() * 1000);
		return no;
	}


	/**
	 * 生成分组合同促销子信息(合同商品编码作为key)
	 *
	 * @param goodsPmList
	 * @return
	 */
	public Map<String, List<OcContractPmGoodsReDomain>> contractPmGoodsMap(List<OcContractPmGoodsReDomain> goodsPmList) {
		// Groups promotion rows by contract goods code and skips rows with a blank code; rows keep
		// their input order within each group, and an empty input gives null.
		if (ListUtil.isEmpty(goodsPmList)) {
			logger.error(CODE+".contractPmGoodsMap", "param is null");
			return null;
		}
		Map<String, List<OcContractPmGoodsReDomain>> map = new HashMap<>();
		for (OcContractPmGoodsReDomain ocContractPmGoodsReDomain : goodsPmList) {
			if (StringUtils.isNotBlank(ocContractPmGoodsReDomain.getContractGoodsCode())) {
				List<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainList = map.get(ocContractPmGoodsReDomain.getContractGoodsCode());
				if (null == ocContractPmGoodsReDomainList) {
					ocContractPmGoodsReDomainList = new ArrayList<>();
					map.put(ocContractPmGoodsReDomain.getContractGoodsCode(), ocContractPmGoodsReDomainList);
				}
				ocContractPmGoodsReDomainList.add(ocContractPmGoodsReDomain);
			}
		}
		return map;
	}

	/**
	 * 合同促销商品明细转为退单促销商品明细
	 *
	 * @param ocContractPmGoodsReDomainList
	 * @return
	 */
	public List<OcRefundPmGoodsDomain> ocRefundPmGoods(List<OcContractPmGoodsReDomain> ocContractPmGoodsReDomainList) {
		// Copies each contract promotion row into a refund promotion row and carries over the
		// refund money computed in makeRefundGoodsList; one failed copy makes the whole result
		// null.
		if (ListUtil.isEmpty(ocContractPmGoodsReDomainList)) {
			logger.error(CODE+".ocRefundPmGoods", "param is null");
			return null;
		}
		List<OcRefundPmGoodsDomain> ocRefundPmGoodsDomainList = new ArrayList<>();
		for (OcContractPmGoodsReDomain ocContractPmGoodsReDomain : ocContractPmGoodsReDomainList) {
			OcRefundPmGoodsDomain ocRefundPmGoodsDomain = new OcRefundPmGoodsDomain();

			try {
				BeanUtils.copyAllPropertys(ocRefundPmGoodsDomain, ocContractPmGoodsReDomain);
			} catch (Exception e) {
				logger.error(CODE+".refundGoodsList.ex", e);
				return null;
			}
			ocRefundPmGoodsDomain.setRefundPmgoodsRepmoney(ocContractPmGoodsReDomain.getContractPmgoodsRepmoney());
			ocRefundPmGoodsDomainList.add(ocRefundPmGoodsDomain);
		}
		return ocRefundPmGoodsDomainList;
	}

	/**
	 * 判断bigDecimal是不是小数，如果不是，就是整数
	 *
	 * @param bd
	 * @return
	 */
	public static boolean isIntegerValue(BigDecimal bd) {
		// toBigIntegerExact throws ArithmeticException only for a nonzero fractional part, so 3.00
		// gives true and 3.50 gives false; bd must be non-null, since only ArithmeticException is
		// caught.
		boolean ret;
		try {
			bd.toBigIntegerExact();
			ret = true;
		} catch (ArithmeticException ex) {
			ret = false;
		}
		return ret;
	}

	/**
	 * 生成合同商品子信息(商品编码作为key)
	 *
	 * @param goodsList
	 * @return
	 */
	public Map<String, OcContractGoodsDomain> contractGoodsMap(List<OcContractGoodsDomain> goodsList) {
		// Indexes contract goods by contractGoodsCode and zero-fills null refunded or bought
		// counts in place; a repeated code keeps the last entry, and an empty list gives null.
		if (ListUtil.isEmpty(goodsList)) {
			logger.error(CODE+".contractGoodsMap.goodsList", "param is null");
			return null;
		}
		Map<String, OcContractGoodsDomain> map = new HashMap<>();
		for (OcContractGoodsDomain ocContractGoodsDomain : goodsList) {
			if (null == ocContractGoodsDomain.getContractGoodsRefnum()) {
				ocContractGoodsDomain.setContractGoodsRefnum(BigDecimal.ZERO);
			}
			if (null == ocContractGoodsDomain.getGoodsCamount()) {
				ocContractGoodsDomain.setGoodsCamount(BigDecimal.ZERO);
			}
			map.put(ocContractGoodsDomain.getContractGoodsCode(), ocContractGoodsDomain);
		}
		return map;
	}

	/**
	 * 查询退款单列表
	 *
	 * @param request
	 * @param fileName  文件名
	 * @return
	 */
	protected SupQueryResult<OcRefundReDomain> queryOcRefundPage(HttpServletRequest request, String fileName, Map<String, Object> param) {
		// A missing exportFlag counts as "false"; Boolean.valueOf is true only for "true",
		// ignoring case.
		String exportFlag = null != param && null != param.get("exportFlag") ?  (String)param.get("exportFlag") : "false";
		String excelTemplate = null != param && null != param.get("excelTemplate") ? (String) param.get("excelTemplate"): "";
		Boolean flag = Boolean.valueOf(exportFlag);
		// The export branch returns null whether the export succeeds or fails, so callers get page
		// data only from the plain query branch.
		if (flag) {
			if (StringUtils.isBlank(fileName)) {
				fileName = "订单列表";
			}
			UserSession userSession = this.getUserSession(request);

			String userCode = null == userSession ? "" : userSession.getUserCode();
			Map<String, Object> infoMap = new HashMap<>();
			// A header map is added only for retailerOut and pgOut; other template names go on
			// without one.
			if("retailerOut".equals(excelTemplate)){
				infoMap.put("headMap", ExcelExportTemplate.covertOrderRetailerOutExcelParam());
			}else if("pgOut".equals(excelTemplate)){
				infoMap.put("headMap", ExcelExportTemplate.covertOrderPgOutExcelParam());
			}
			infoMap.put("userCode", userCode);
			infoMap.put("fileName", fileName);

			try {

				// The template name passed here is also the name makeExcelData branches on, and
				// the route names the refund page query.
				this.exportComExcel(request, param, infoMap, "oc.refund.queryRefundReDomainPage",excelTemplate);
				return null;
			} catch (Exception e) {
				logger.error(CODE + ".queryContractPageComes.exportExcel", "导出异常！", e);
				return null;
			}
		} else {
			// Without the export flag the parameters go straight to the refund page query.
			return ocRefundService.queryRefundReDomainPage(param);
		}
	}

	/**
	 * 生成导出的 excel
	 */
	@Override
	protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
		// The JSON is first read as an untyped result, and its list is then serialised again and
		// read back as OcRefundReDomain objects.
		SupQueryResult supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
		if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())) {
			logger.error(CODE+".makeExcelData.supQueryResult", " is null" + json);
			return null;
		}


		List<OcRefundReDomain> ocRefundReDomainList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()), OcRefundReDomain.class);
		if (ListUtil.isEmpty(ocRefundReDomainList)) {
			logger.error(CODE+".makeExcelData.ocRefundReDomainList", " is null" + json);
			return null;
		}

		logger.info(CODE+".makeExcelData.ocRefundReDomainList.param", json);
		List<Map<String, Object>> mapList = new ArrayList<>();
		// For retailerOut, each refund goods line becomes a row with goods code and name, merged
		// with the converted refund fields.
		if("retailerOut".equals(excelTemplate)) {
			for (OcRefundReDomain oc : ocRefundReDomainList) {

				List<OcRefundGoodsDomain> refundGoodsDomainList = oc.getOcRefundGoodsList();
				boolean flag = false;
				if (ListUtil.isNotEmpty(refundGoodsDomainList)) {
					for (OcRefundGoodsDomain ocRefundGoodsDomain : refundGoodsDomainList) {
						Map<String, Object> objectDetailToMap = covertMapWtite(ocRefundGoodsDomain);
						if (flag == false) {
							Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc), String.class, Object.class);
							Map<String, Object> stringObjectMap = coverRetailerOutState(objectToMap);
							if("0".equals(oc.getDataState().toString())){
								stringObjectMap.put("dataState", "待审核");
							}
							// putAll runs after the goods fields are set, so refund fields with
							// the same keys replace them in the row.
							objectDetailToMap.putAll(stringObjectMap);
						}
						mapList.add(objectDetailToMap);

					}
				} else {
					// A refund with no goods lines still gives one row of converted header fields.
					Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc), String.class, Object.class);
					Map<String, Object> stringObjectMap = coverRetailerOutState(objectToMap);
					mapList.add(stringObjectMap);
				}
			}
		}else if("pgOut".equals(excelTemplate)){
			for (OcRefundReDomain oc : ocRefundReDomainList) {

				// For pgOut, header fields are merged only into a refund's first goods row; later
				// rows hold just the goods code and name.
				List<OcRefundGoodsDomain> ocRefundGoodsList = oc.getOcRefundGoodsList();
				boolean flag = false;
				if (ListUtil.isNotEmpty(ocRefundGoodsList)) {
					for (OcRefundGoodsDomain ocRefundGoodsDomain : ocRefundGoodsList) {
						Map<String, Object> objectDetailToMap = covertMapWtite(ocRefundGoodsDomain);
						if (flag == false) {
							Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc), String.class, Object.class);
							Map<String, Object> stringObjectMap = coverOrderStatePg(objectToMap);
							objectDetailToMap.putAll(stringObjectMap);
							flag = true;
						}
						mapList.add(objectDetailToMap);
					}
				} else {
					Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc), String.class, Object.class);
					Map<String, Object> stringObjectMap = coverOrderStatePg(objectToMap);
					mapList.add(stringObjectMap);
				}
			}
		}else if("ClaimDetailsExport".equals(excelTemplate)){
			// For ClaimDetailsExport, each refund gives one row filled from its first goods line,
			// so every refund here must have at least one goods line.
			for (OcRefundReDomain oc : ocRefundReDomainList) {
				Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc), String.class, Object.class);
				Map<String, Object> stringObjectMap = coverClaimDetails(objectToMap,oc);
				mapList.add(stringObjectMap);
			}
		}else if("refundOrderExport".equals(excelTemplate)){
			// For refundOrderExport, each refund gives one row with its goods quantities and
			// amounts added.
			for (OcRefundReDomain oc : ocRefundReDomainList) {
				Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(oc), String.class, Object.class);
				Map<String, Object> stringObjectMap = coverRefundOrderState(objectToMap,oc);
				mapList.add(stringObjectMap);
			}
		}
		// An unrecognised template name gives an empty list, not null.
		return mapList;
	}

	private Map<String, Object> coverClaimDetails(Map<String, Object> objectToMap,OcRefundReDomain oc) {

		// Only the first goods line is used, and its dataState, gmtCreate and gmtModified replace
		// the header's values in the row.
		OcRefundGoodsDomain ocRefundGoodsDomain = oc.getOcRefundGoodsList().get(0);

		objectToMap.put("refundGoodsCode",ocRefundGoodsDomain.getRefundGoodsCode());
		objectToMap.put("refundCode",ocRefundGoodsDomain.getRefundCode());
		objectToMap.put("goodsNo",ocRefundGoodsDomain.getGoodsNo());
		objectToMap.put("goodsName",ocRefundGoodsDomain.getGoodsName());
		objectToMap.put("refundGoodsNum",ocRefundGoodsDomain.getRefundGoodsNum());
		objectToMap.put("refundGoodsNum1",ocRefundGoodsDomain.getRefundGoodsNum1());
		objectToMap.put("refundGoodsType",ocRefundGoodsDomain.getRefundGoodsType());
		objectToMap.put("refundEx",ocRefundGoodsDomain.getRefundEx());
		objectToMap.put("dataState",ocRefundGoodsDomain.getDataState());
		objectToMap.put("warehouseName",ocRefundGoodsDomain.getWarehouseName());
		objectToMap.put("gmtCreate",ocRefundGoodsDomain.getGmtCreate());
		objectToMap.put("gmtModified",ocRefundGoodsDomain.getGmtModified());
		objectToMap.put("packageName",ocRefundGoodsDomain.getPackageName());
		objectToMap.put("packageCode",ocRefundGoodsDomain.getPackageCode());

		return objectToMap;

	}

	protected Map<String, Object> covertMapWtite(OcRefundGoodsDomain ocRefundGoodsDomain) {
		// Rows carry only the goods code and name; header fields are merged in by the caller.
		Map<String, Object> orderMaps = new HashMap<>();
		orderMaps.put("goodsNo", ocRefundGoodsDomain.getGoodsNo());
		orderMaps.put("goodsName", ocRefundGoodsDomain.getGoodsName());
		return orderMaps;
	}

	protected Map<String,Object> coverPgOutState(Map<String, Object> map) {

		// A missing contractDepositdate falls back to gmtModified, and contractValidate always
		// takes gmtCreate.
		if (null == map.get("contractDepositdate")) {
			map.put("contractDepositdate", map.get("gmtModified"));
		}
		map.put("contractValidate", map.get("gmtCreate"));

		// A missing state becomes 8888, which hits the default label 未知状态:null; a non-numeric
		// value throws NumberFormatException.
		Integer dataState = null == map.get("dataState") ? 8888 : Integer.valueOf(map.get("dataState").toString());
		switch (dataState) {
			case -1:
				map.put("dataState", "已取消");
				break;
			case 0:
				map.put("dataState", "处理中");
				break;
			case 1:
				map.put("dataState", "待付款");
				break;
			case 2:
				map.put("dataState", "待处理");
				break;
			case 3:
				map.put("dataState", "待收货");
				break;
			case 4:
				map.put("dataState", "已完成");
				break;
			default:
				map.put("dataState", "未知状态:" + map.get("dataState"));
		}

		return map;
	}
	/**
	 * Replaces the numeric state, the initiator type and the refund type code with display labels;
	 * the map is changed in place and returned.
	 */
	protected Map<String,Object> coverRetailerOutState(Map<String, Object> map) {

		if (null == map.get("contractDepositdate")) {
			map.put("contractDepositdate", map.get("gmtModified"));
		}
		map.put("contractValidate", map.get("gmtCreate"));

		Integer dataState = null == map.get("dataState") ? 8888 : Integer.valueOf(map.get("dataState").toString());
		switch (dataState) {
			case -1:
				map.put("dataState", "撤销申请");
				break;
			case 0:
				map.put("dataState", "待审核");
				break;
			case 1:
				map.put("dataState", "审核通过");
				break;
			case 2:
				map.put("dataState", "待收货");
				break;
			case 3:
				map.put("dataState", "待退单");
				break;
			case 4:
				map.put("dataState", "系统处理中");
				break;
			case 5:
				map.put("dataState", "商家拒绝申请");
				break;
			case 6:
				map.put("dataState", "商家拒绝收货");
				break;
			case 7:
				map.put("dataState", "待退单");
				break;
			case 8:
				map.put("dataState", "完成");
				break;
			case 9:
				map.put("dataState", "系统处理中");
				break;
			default:
				map.put("dataState", "未知状态:" + map.get("dataState"));
		}

		// Initiator type: 0, 1 and 2 get labels, and a missing value goes through 8888 to the
		// unknown label.
		Integer refundUsertype = null == map.get("refundUsertype") ? 8888 : Integer.valueOf(map.get("refundUsertype").toString());
		switch (refundUsertype) {
			case 0:
				map.put("refundUsertype", "用户");
				break;
			case 1:
				map.put("refundUsertype", "平台");
				break;
			case 2:
				map.put("refundUsertype", "商家");
				break;
			default:
				map.put("refundUsertype", "未知状态:" + map.get("refundUsertype"));
		}

		// A missing type becomes the string "8888", which matches no case and gets the unknown
		// label.
		String refundType =  String.valueOf(null == map.get("refundType") ? 8888 : map.get("refundType").toString());
		switch (refundType) {
			case "B01":
				map.put("refundType", "仅退款");
				break;
			case "B02":
				map.put("refundType", "退货退款");
				break;
			case "B04":
				map.put("refundType", "仅退货");
				break;
			case "B05":
				map.put("refundType", "退积分");
				break;
			default:
				map.put("refundType", "未知状态:"+ map.get("refundType"));
		}
		return map;
	}

	/**
	 * Also builds two combined text columns; a missing code is printed as the word null inside
	 * them.
	 */
	protected Map<String,Object> coverOrderStatePg(Map<String, Object> map) {

		if (null == map.get("contractDepositdate")) {
			map.put("contractDepositdate", map.get("gmtModified"));
		}
		map.put("contractValidate", map.get("gmtCreate"));
		String tdh = "退单号：";
		String tdhs = "原订单号：";
		String dmst = "dms退单编码：";
		String dmsd = "dms原订单号：";
		String contract = tdh+map.get("refundCode")+tdhs+map.get("contractBillcode");
		map.put("contract",contract);

		String billcode = dmst+map.get("refundNcode")+dmsd+map.get("contractNbbillcode");
		map.put("billcode",billcode);
		// State 7 has no case here, so it gets the unknown label.
		Integer dataState = null == map.get("dataState") ? 8888 : Integer.valueOf(map.get("dataState").toString());
		switch (dataState) {
			case -1:
				map.put("dataState", "撤销申请");
				break;
			case 0:
				map.put("dataState", "待审核");
				break;
			case 1:
				map.put("dataState", "审核通过");
				break;
			case 2:
				map.put("dataState", "待收货");
				break;
			case 3:
				map.put("dataState", "待退款");
				break;
			case 4:
				map.put("dataState", "系统处理中");
				break;
			case 5:
				map.put("dataState", "商家拒绝申请");
				break;
			case 6:
				map.put("dataState", "商家拒绝收货");
				break;

			case 8:
				map.put("dataState", "完成");
				break;
			default:
				map.put("dataState", "未知状态:" + map.get("dataState"));
		}

		Integer refundUsertype = null == map.get("refundUsertype") ? 8888 : Integer.valueOf(map.get("refundUsertype").toString());
		switch (refundUsertype) {
			case 0:
				map.put("refundUsertype", "用户");
				break;
			case 1:
				map.put("refundUsertype", "平台");
				break;
			case 2:
				map.put("refundUsertype", "商家");
				break;
			default:
				map.put("refundUsertype", "未知状态:" + map.get("refundUsertype"));
		}

		// Only B01 and B02 have labels in this converter; every other code gets the unknown label.
		String refundType =  String.valueOf(null == map.get("refundType") ? 8888 : map.get("refundType").toString());
		switch (refundType) {
			case "B01":
				map.put("refundType", "仅退货");
				break;
			case "B02":
				map.put("refundType", "退货退款");
				break;
			default:
				map.put("refundType", "未知状态:"+ map.get("refundType"));
		}

		return map;
	}

	protected Map<String,Object> coverRefundOrderState(Map<String, Object> map,OcRefundReDomain ocRefund) {

		// Each goods line rewrites the same keys, so the row ends up with the values of the last
		// line.
		BigDecimal contractRefundMoney = BigDecimal.ZERO;
		BigDecimal refundMoney = BigDecimal.ZERO;
		Integer dataState = ocRefund.getDataState();
		if (ListUtil.isNotEmpty(ocRefund.getOcRefundGoodsList())) {
			for (OcRefundGoodsDomain refundGoods : ocRefund.getOcRefundGoodsList()) {
				if (null == refundGoods.getGoodsCamount()) {
					refundGoods.setGoodsCamount(BigDecimal.ZERO);
				}
				if (null == refundGoods.getPricesetNprice()) {
					refundGoods.setPricesetNprice(BigDecimal.ZERO);
				}

				if (null == refundGoods.getGoodsCamount()) {
					refundGoods.setGoodsCamount(BigDecimal.ZERO);
				}
				if (null == refundGoods.getRefundGoodsNum()) {
					refundGoods.setRefundGoodsNum(BigDecimal.ZERO);
				}
				// Both amounts use the net price: at 12.50, with 4 bought and 2 refunded,
				// contractRefundMoney is 50.00 and refundMoney1 is 25.00.
				contractRefundMoney = refundGoods.getPricesetNprice().multiply(refundGoods.getGoodsCamount());
				refundMoney = refundGoods.getPricesetNprice().multiply(refundGoods.getRefundGoodsNum());


				map.put("contractGoodsSendnum1",refundGoods.getContractGoodsSendnum1());
				map.put("refundGoodsNum1",refundGoods.getRefundGoodsNum1());

				map.put("goodsCamount",refundGoods.getGoodsCamount());
				map.put("contractRefundMoney",contractRefundMoney);
				// Refund count and refund money are shown only once the state is 1 or higher.
				if (dataState >= 1) {
					map.put("refundGoodsNum",refundGoods.getRefundGoodsNum());
					map.put("refundMoney1",refundMoney);
				}
			}
		}
		String memberCname = null == map.get("memberCname") ? "" : String.valueOf(map.get("memberCname").toString());
		// States 3 to 6 all show 退款中; state 7 and any other unlisted state show unknow plus the
		// number.
		switch (dataState) {
			case -1:
				map.put("dataState", "已拒绝");
				break;
			case 0:
				map.put("dataState", "待审核");
				break;
			case 1:
				map.put("dataState", "待退货");
				break;
			case 2:
				map.put("dataState", "待退款");
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				map.put("dataState", "退款中");
				break;

			case 8:
				map.put("dataState", "完成");
				break;
			default:
				map.put("dataState", "unknow:" + dataState);
		}
		return map;
	}



}
