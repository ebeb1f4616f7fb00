package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.sg.SgSendgoodsReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoQuaReDomain;
import cn.com.qj.bff.service.pm.PmPromotionRangelistService;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.sg.SgSendgoodsService;
import cn.com.qj.bff.service.um.UmUserinfoQuaService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.EmptyUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/oc/contract", name = "用户端订单服务")
public class ContractCon extends ContractComCon {

    private static String CODE="oc.contract.con";

    @Autowired
    private UmUserinfoQuaService umUserinfoQuaService;
    @Autowired private SgSendgoodsService sgSendgoodsService;
   @Autowired private PmPromotionRangelistService pmPromotionRangelistService;
   @Autowired private PmPromotionService pmPromotionService;


    /**
     * 运费订单列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractPageForFreight.json", name = "运费订单分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractPageForFreight(HttpServletRequest request) {

        Map<String,Object> param = assemMapBuyParam(request);
        param.put("contractType","50");
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
            String excelTemplate ="contractPageForFreight";
            if(!EmptyUtil.isEmpty(param.get("excelTemplate"))){
                excelTemplate =param.get("excelTemplate")+"";
            }
            param.put("excelTemplate",excelTemplate);
            param.put("childFlag",true);//获取商品
        }

        String fileName = "contractPageForFreight";
        logger.info(CODE+".queryOcContractPageForService", "param is" + param);
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = queryContractPageCom(request, fileName, param);
        //计算运费
        if (ocContractReDomainSupQueryResult != null && ListUtil.isNotEmpty(ocContractReDomainSupQueryResult.getList())) {
            ocContractReDomainSupQueryResult.getList().stream().forEach(contract -> {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userinfoCode", contract.getMemberBcode());
                map.put("userinfoQuaKey", "FreightSettings");
                map.put("tenantCode",contract.getTenantCode());
                SupQueryResult<UmUserinfoQuaReDomain> userinfoQua = umUserinfoQuaService.queryUserinfoQuaPage(map);
                logger.info(CODE+".userinfoQua"+JsonUtil.buildNonDefaultBinder().toJson(userinfoQua),"map is"+map);
                if (userinfoQua != null && ListUtil.isNotEmpty(userinfoQua.getList())) {
                    UmUserinfoQuaReDomain umUserinfoQuaReDomain = userinfoQua.getList().get(0);
                    //运费设置
                    BigDecimal freightMax=new BigDecimal(umUserinfoQuaReDomain.getUserinfoQuaVaule1());
                   contract.setFreightSettings(umUserinfoQuaReDomain.getUserinfoQuaVaule());
                    if (freightMax.compareTo(contract.getDataBmoney()) == 1) {
                        BigDecimal freightValue = new BigDecimal(umUserinfoQuaReDomain.getUserinfoQuaVaule());
                        contract.setGoodsLogmoney(contract.getDataBmoney().multiply(freightValue).divide(new BigDecimal(100)));
                    }

                }
            });
        }
        return ocContractReDomainSupQueryResult;
    }
    /**
     * 获取运费订单详情
     * @param request
     * @return
     */
    @RequestMapping(value="getContractByCodeForFreight.json", name="获取运费订单详情")
    @ResponseBody
    public OcContractReDomain getContractByCodeForFreight(HttpServletRequest request){
        Map<String, Object> param = getMemberBcodeQueryMapParams(request);
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        OcContractReDomain ocContractReDomain = getContractByCodeCom(request, param);
        logger.error(CODE+"======ocContractReDomain======",JsonUtil.buildNonDefaultBinder().toJson(ocContractReDomain));
        if (null == ocContractReDomain) {
            return null;
        }
        List<SgSendgoodsReDomain> sgSendgoodsReDomainList = new ArrayList<>();
        for (OcContractGoodsDomain goods :ocContractReDomain.getGoodsList()){
            if (StringUtils.isNotBlank(goods.getGoodsCode())){
                Map<String, Object> map = new HashMap<>();
                map.put("sendgoodsCode",goods.getGoodsCode());
                map.put("tenantCode",getTenantCode(request));
                logger.error(CODE+"======getContractByCodeForFreight.map======"+map.toString());
                SupQueryResult<SgSendgoodsReDomain> sgSendgoodsReDomain = sgSendgoodsService.querySendgoodsReDomainPage(map);
                logger.error(CODE+"======getContractByCodeForFreight======",JsonUtil.buildNonDefaultBinder().toJson(sgSendgoodsReDomain));
                if (ListUtil.isNotEmpty(sgSendgoodsReDomain.getList())){
                    sgSendgoodsReDomainList.addAll(sgSendgoodsReDomain.getList());
                    ocContractReDomain.setSgSendgoodsReDomainList(sgSendgoodsReDomainList);
                }
            }
        }

        if (!userSession.getUserPcode().equals(ocContractReDomain.getMemberBcode())) {
            return null;
        }
        return ocContractReDomain;
    }


    /**
     * 预售订单列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractPagePreSale.json", name = "预售订单分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractPagePreSale(HttpServletRequest request) {

        Map<String,Object> param = assemMapBuyParam(request);
        param.put("contractType","80");
         SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = getOcContractReDomainSupQueryResult(request, param);
        return ocContractReDomainSupQueryResult;
    }

    /**
     * 预售转正式订单列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractPagePreSaleOfficial.json", name = "预售转正式订单分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractPagePreSaleOfficial(HttpServletRequest request) {

        Map<String,Object> param = assemMapBuyParam(request);
        param.put("contractType","85,86");
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = getOcContractReDomainSupQueryResult(request, param);
        return ocContractReDomainSupQueryResult;
    }

    /**
     * 预售订单跟踪报表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOcContractPagePreSales.json", name = "预售订单跟踪报表分页列表")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryOcContractPagePreSales(HttpServletRequest request) {

        Map<String, Object> ocParam = assemMapBuyParam(request);
        ocParam.put("contractType", "80");
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = getOcContractReDomainSupQueryResult(request, ocParam);
        if (ocContractReDomainSupQueryResult != null && ListUtil.isNotEmpty(ocContractReDomainSupQueryResult.getList())) {
            for (OcContractReDomain ocContractReDomain : ocContractReDomainSupQueryResult.getList()){
                BigDecimal contractMoneyNo = BigDecimal.ZERO;//未付款
                BigDecimal contractMoneys =BigDecimal.ZERO; //付款总额
                BigDecimal goodsNumSumBefore = BigDecimal.ZERO;//待付款(审核前）数量
                BigDecimal goodsSendNumSumNo =BigDecimal.ZERO; //待发货（审核后）数量
                BigDecimal goodsSendNumSum =BigDecimal.ZERO; //已发数量
                BigDecimal goodsNumSumNo =BigDecimal.ZERO;//待发数量
                BigDecimal contractPmoneyNo =BigDecimal.ZERO;//未返利
                BigDecimal contractPmoney =BigDecimal.ZERO;//总返利
                if(ListUtil.isNotEmpty(ocContractReDomain.getGoodsList())){
                    for (OcContractGoodsDomain ocContractGoodsDomain: ocContractReDomain.getGoodsList()) {
                        if(null ==ocContractGoodsDomain.getContractGoodsSendnum()){
                            ocContractGoodsDomain.setContractGoodsSendnum(BigDecimal.ZERO);
                        }
                         contractMoneys =contractMoneys.add(ocContractGoodsDomain.getContractGoodsPrice().multiply(ocContractGoodsDomain.getContractGoodsSendnum()));
                        BigDecimal goodsCamount = ocContractGoodsDomain.getGoodsCamount().subtract(ocContractGoodsDomain.getContractGoodsSendnum());
                        contractMoneyNo = contractMoneyNo.add(ocContractGoodsDomain.getContractGoodsPrice().multiply(goodsCamount));
                    }
                }
                ocParam.put("contractType", "85,86,67");
                ocParam.put("childFlag",true);//获取商品
                ocParam.put("contractBbillcode", ocContractReDomain.getContractBillcode());
                ocParam.remove("contractBillcode");
                SupQueryResult<OcContractReDomain> ocContractResult = getOcContractReDomainSupQueryResult(request, ocParam);
                logger.error("预售转正式订单====", JsonUtil.buildNormalBinder().toJson(ocContractResult));
                if (ocContractResult != null && ListUtil.isNotEmpty(ocContractResult.getList())) {
                        for (OcContractReDomain contractReDomain :ocContractResult.getList()){
                            if (contractReDomain.getContractPayamoney() != null){
                                contractPmoney = contractPmoney .add(contractReDomain.getContractPayamoney());
                            }
                            //已恢复、已失效、已创建
                            if ((contractReDomain.getDataState().intValue() == 1 || contractReDomain.getDataState().compareTo(1) == 0) || (contractReDomain.getDataState().compareTo(-1) == 0 || contractReDomain.getDataState().compareTo(-1) == 0)){
                                if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                    for (OcContractGoodsDomain contractGoodsDomain :contractReDomain.getGoodsList()){
                                        goodsNumSumBefore = goodsNumSumBefore.add(contractGoodsDomain.getGoodsCamount());
                                    }
                                }
                                logger.error("已批待付款数量===="+contractReDomain.getDataState(),goodsNumSumBefore+"===="+contractMoneys);
                            }
                            //已审核
                            if (contractReDomain.getDataState().intValue() == 2 || contractReDomain.getDataState().compareTo(2) == 0){
                                if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                    for (OcContractGoodsDomain contractGoodsDomain :contractReDomain.getGoodsList()){
                                        goodsSendNumSumNo = goodsSendNumSumNo.add(contractGoodsDomain.getGoodsCamount());
                                    }
                                }
                                logger.error("已批待发货数量===="+contractReDomain.getDataState(),goodsSendNumSumNo+"===="+contractMoneys);
                            }
                            //已发货、已完成
                            if (contractReDomain.getDataState().intValue() == 3 || contractReDomain.getDataState().intValue() ==4 || contractReDomain.getDataState().compareTo(3) == 0 || contractReDomain.getDataState().compareTo(4) == 0){
                                if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                    for (OcContractGoodsDomain contractGoodsDomain :contractReDomain.getGoodsList()){
                                        goodsSendNumSum = goodsSendNumSum.add(contractGoodsDomain.getContractGoodsSendnum());
                                    }
                                }
                                logger.error("已发数量===="+contractReDomain.getDataState(),goodsSendNumSum+"===="+contractMoneys);
                            }
                        }
                }
                //累计未返利
                if (ocContractReDomain.getContractPayamoney() != null){
                    contractPmoneyNo = contractPmoneyNo.add(ocContractReDomain.getContractPayamoney().subtract(contractPmoney));
                }
                //累计待发货数量=报表查询数量-未付款数量-待发货数量-已发货数量
                goodsNumSumNo = goodsNumSumNo.add(ocContractReDomain.getGoodsNum().subtract(goodsNumSumBefore).subtract(goodsSendNumSumNo)
                        .subtract(goodsSendNumSum));
                ocContractReDomain.setGoodsNumSumBefore(goodsNumSumBefore);//未付款（待付款）数量
                ocContractReDomain.setGoodsSendNumSumNo(goodsSendNumSumNo);//待发货（审核后）数量
                ocContractReDomain.setGoodsSendNumSum(goodsSendNumSum);//已发数量
                ocContractReDomain.setGoodsNumSumNo(goodsNumSumNo);//累积待发数量
                ocContractReDomain.setContractMoneyNo(contractMoneyNo);//累积未付款
                ocContractReDomain.setContractMoneys(contractMoneys);//累积付款总额（所有付款方式已结、未结）
                ocContractReDomain.setContractPmoneyNo(contractPmoneyNo);//累积未返利
                ocContractReDomain.setContractPmoney(contractPmoney);//累积返利总额（所有已付款可获返利）
                if(StringUtils.isNotBlank(ocContractReDomain.getGoodsSupplierCode())){
                    PmPromotionReDomain promotionByCode = pmPromotionService.getPromotionByCode(getTenantCode(request),ocContractReDomain.getGoodsSupplierCode());
                    if(promotionByCode!=null){
                        ocContractReDomain.setInvUrl(promotionByCode.getPromotionActcode());
                    }
                }
            }
        }
        return ocContractReDomainSupQueryResult;
    }

    @RequestMapping(value="getContractByCodeYs.json", name="查询预售订单详情")
    @ResponseBody
    public OcContractReDomain getContractByCodeYs(HttpServletRequest request, String contractBillcode) {
        //查询母单
        if(StringUtils.isBlank(contractBillcode)){
            return null;
        }
        Map<String, Object> param = getMemberBcodeQueryMapParams(request);
        param.put("contractBillcode", contractBillcode);
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        OcContractReDomain ocContractReDomain = getContractByCodeCom(request, param);
        if (null == ocContractReDomain) {
            return null;
        }
        if (!userSession.getUserPcode().equals(ocContractReDomain.getMemberBcode())) {
            return null;
        }
        logger.error("getContractByCodeYs.ocContractReDomain====", JsonUtil.buildNormalBinder().toJson(ocContractReDomain));

        for (OcContractGoodsDomain ocContractGoodsReDomain: ocContractReDomain.getGoodsList()) {
            BigDecimal contractMoneys =BigDecimal.ZERO; //付款总额
            BigDecimal goodsNumSumBefore = BigDecimal.ZERO;//未付款数量
            BigDecimal goodsSendNumSumNo =BigDecimal.ZERO; //待发货数量
            BigDecimal goodsSendNumSum =BigDecimal.ZERO; //已发数量
            BigDecimal goodsNumSumNo =BigDecimal.ZERO;//累积待发数量
            if(ListUtil.isNotEmpty(ocContractReDomain.getGoodsList())){
                for (OcContractGoodsDomain ocContractGoodsDomain: ocContractReDomain.getGoodsList()) {
                    if(null ==ocContractGoodsDomain.getContractGoodsSendnum()){
                        ocContractGoodsDomain.setContractGoodsSendnum(BigDecimal.ZERO);
                    }
                   contractMoneys =contractMoneys.add(ocContractGoodsDomain.getContractGoodsPrice().multiply(ocContractGoodsDomain.getContractGoodsSendnum()));
                   BigDecimal goodsCamount = ocContractGoodsDomain.getGoodsCamount().subtract(ocContractGoodsDomain.getContractGoodsSendnum());
                   goodsNumSumNo = goodsNumSumNo.add(goodsCamount);
                }
            }

                param.put("contractType", "85,86,67");
                param.put("contractBbillcode", ocContractReDomain.getContractBillcode());
                param.remove("contractBillcode");
                SupQueryResult<OcContractReDomain> ocContractResult = getOcContractReDomainSupQueryResult(request, param);
                logger.error("getContractByCodeYs.ocContractResult====", JsonUtil.buildNormalBinder().toJson(ocContractResult));
                if(ocContractResult !=null && ListUtil.isNotEmpty(ocContractResult.getList())){
                        for (OcContractReDomain contractReDomain :ocContractResult.getList()){
                            if(ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                for (OcContractGoodsDomain ocContractGoodsDomain :contractReDomain.getGoodsList()){
                                    logger.error("getContractByCodeYs.ocContractGoodsDomain====",ocContractGoodsDomain.getSkuNo()+"======="+ocContractGoodsReDomain.getSkuNo());
                                    if(ocContractGoodsDomain.getSkuNo().equals(ocContractGoodsReDomain.getSkuNo())){
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("tenantCode",contractReDomain.getTenantCode());
                                        map.put("promotionCode",ocContractReDomain.getGoodsSupplierCode());
                                        map.put("rangeCode",ocContractGoodsDomain.getSkuNo());
                                        SupQueryResult<PmPromotionRangelistReDomain> rangelistPage = pmPromotionRangelistService.queryPromotionRangelistPage(map);
                                        logger.error("getContractByCodeYs.rangelistPage===="+map.toString(),JsonUtil.buildNonDefaultBinder().toJson(rangelistPage));
                                        if(rangelistPage !=null && ListUtil.isNotEmpty(rangelistPage.getList())){
                                            ocContractGoodsReDomain.setContractPaydate(rangelistPage.getList().get(0).getPprlOpcode());
                                        }
                                        //已恢复、已失效、已创建
                                        if ((contractReDomain.getDataState().intValue() == 1 || contractReDomain.getDataState().compareTo(1) == 0) || (contractReDomain.getDataState().compareTo(-1) == 0 || contractReDomain.getDataState().compareTo(-1) == 0)){
                                            if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                                goodsNumSumBefore = goodsNumSumBefore.add(ocContractGoodsDomain.getGoodsCamount());
                                                logger.error("getContractByCodeYs.已批待付款数量===="+contractReDomain.getDataState(),goodsNumSumBefore+"========"+contractMoneys);
                                            }
                                        }
                                        //已审核
                                        if (contractReDomain.getDataState().intValue() == 2 || contractReDomain.getDataState().compareTo(2) == 0){
                                            if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                                goodsSendNumSumNo = goodsSendNumSumNo.add(ocContractGoodsDomain.getGoodsCamount());
                                            }
                                            logger.error("getContractByCodeYs.已批待发货数量===="+contractReDomain.getDataState(),goodsNumSumBefore+"========"+contractMoneys);
                                        }
                                        //已发货、已完成
                                        if (contractReDomain.getDataState().intValue() == 3 || contractReDomain.getDataState().intValue() ==4 || contractReDomain.getDataState().compareTo(3) == 0|| contractReDomain.getDataState().compareTo(4) == 0){
                                            if (ListUtil.isNotEmpty(contractReDomain.getGoodsList())){
                                                goodsSendNumSum = goodsSendNumSum.add(ocContractGoodsDomain.getContractGoodsSendnum());
                                            }
                                            logger.error("getContractByCodeYs.已批已发货数量===="+contractReDomain.getDataState(),goodsNumSumBefore+"========"+contractMoneys);
                                        }
                                    }
                                }
                            }
                        }
                ocContractGoodsReDomain.setGoodsNumSumBefore(goodsNumSumBefore);//未付款（待付款）数量
                ocContractGoodsReDomain.setGoodsSendNumSumNo(goodsSendNumSumNo);//待发货（审核后）数量
                ocContractGoodsReDomain.setGoodsSendNumSum(goodsSendNumSum);//已发数量
                ocContractGoodsReDomain.setGoodsNumSumNo(goodsNumSumNo);//累积待发数量
                ocContractGoodsReDomain.setContractMoneys(contractMoneys);//累积付款总额（所有付款方式已结，未结）
                } else {
                    //无正式订单时全部待发
                    ocContractGoodsReDomain.setGoodsNumSumNo(ocContractGoodsReDomain.getGoodsCamount());
                }
            }

        return ocContractReDomain;
    }
}
