package cn.com.qj.bff.controller.order;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.ContractStatisticsDomain;
import cn.com.qj.bff.domain.oc.ContractType;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/oc/contract", name = "用户端订单服务")
public class ContractCon extends ContractComCon {

    private static String CODE = "oc.contract.con";

    @SuppressWarnings("rawtypes")
    @RequestMapping(value = "queryOcTatalRetailShow.json", name = "条件查询报表数据直播-平台")
    @ResponseBody
    public SupQueryResult<ContractStatisticsDomain> queryOcTatalRetailShow(HttpServletRequest request) {
        Map<String, Object> paramMap = this.assemMapParam(request);
        paramMap.put("memberMcode",this.getMerchantCode(request));
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = ocContractService.queryOcDataTotal(paramMap);
        List<OcContractReDomain> allOcList = ocContractReDomainSupQueryResult.getList();
        if(ListUtil.isEmpty(allOcList)) {
        	logger.error(CODE+".queryOcTatal", "allOcList is null====>paramMap is"+ paramMap);
            return null;
        }
        logger.info(CODE+".queryOcTatal", "allOcList is " + allOcList);
        //得到所有的门店数量
        int storeNum = 0;
        Map storeMap = new HashMap();
        storeMap.put("userinfoParentCode",this.getMerchantCode(request));
        storeMap.put("tenantCode",this.getTenantCode(request));
        storeMap.put("gmtCreateQstart",paramMap.get("gmtCreateQstart"));
        storeMap.put("gmtCreateQend",paramMap.get("gmtCreateQend"));
        List<UmUserinfoReDomainBean> storeList = ocContractService.queryUserinfoPage(storeMap).getList();
        if(ListUtil.isNotEmpty(storeList)) {
        	logger.error(CODE+".queryOcTatal", "allOcList is null====>paramMap is"+ paramMap);
            storeNum = storeList.size();
        }
        logger.info(CODE+".queryOcTatal", "storeList is" + storeList);

        //商品数量
        
        //100-有效商品数量
        List skuNoList = new ArrayList<String>();
        //101-平台商品
        List skuNoNotSupList = new ArrayList<String>();
        //101-自营商品
        List skuNoSupList = new ArrayList<String>();
        //1-单品店(所有)
        List singleStoreList = new ArrayList<String>();
        //2-订货总金额(所有)
        BigDecimal orderMoney = new BigDecimal(0);
        //订单数(所有)
        int orderNum = 0;
        //4-优惠总金额(所有)
        BigDecimal discountPrice = new BigDecimal(0);
        // 5-订货金额(所有)
        BigDecimal contractMoney = new BigDecimal(0);
        // 6-gmv(所有)
        BigDecimal GIV = new BigDecimal(0);
        // 7-单品店数量(所有)
        int singleStoreNum = 0;
        // 8-重复购买门店数量(所有)
        int buyBackStore = 0;

        int singleStoreSupNum = 0;          // 7-单品店数量(自营)
        int singleStoreNotSupNum = 0;          // 7-单品店数量(平台)
        int buyBackSupStore =0;            // 8-重复购买门店数量(自营)
        int buyBackNotSupStore = 0;             // 9-重复购买门店数量(平台)

        BigDecimal givSup = new BigDecimal(0);
        BigDecimal givNotSup = new BigDecimal(0);


        //订单总金额
        BigDecimal orderSupMoney = new BigDecimal(0);//自营
        BigDecimal orderNotSupMoney = new BigDecimal(0);//平台

        // 4-优惠总金额
        BigDecimal discountSupPrice = new BigDecimal(0); //自营
        BigDecimal discountNotSupPrice = new BigDecimal(0); //平台

        //订货金额
        BigDecimal contractSupMoney = new BigDecimal(0); //自营
        BigDecimal contractNotSupMoney = new BigDecimal(0); //平台

        //订单数
        int orderSupNum = 0;//自营
        int orderNotSupNum=0;//平台

        for (OcContractReDomain ocContractReDomain : allOcList) {
            for(OcContractGoodsDomain ocContractGoodsDomain:ocContractReDomain.getGoodsList()){
                //计算订单总价格
                orderMoney=orderMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());

                if(ocContractReDomain.getMemberCcode().equals("10000210370767")){

                    orderSupMoney = orderMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());//自营
                }else{
                    orderNotSupMoney = orderMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());//平台

                }

                //计算优惠总金额
                BigDecimal subtract = ocContractGoodsDomain.getPricesetNprice().subtract(ocContractGoodsDomain.getContractGoodsMoney());
                discountPrice = subtract.multiply(ocContractGoodsDomain.getGoodsNum());
                if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                    discountSupPrice = subtract.multiply(ocContractGoodsDomain.getGoodsNum());

                }else {
                    discountNotSupPrice = subtract.multiply(ocContractGoodsDomain.getGoodsNum());

                }

                //计算gmv
                 GIV = ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney());
                if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                     givSup = ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney());

                }else {
                     givNotSup = ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney());

                }

                //单品店数量
                String memberBcode = ocContractGoodsDomain.getMemberBcode();
                if (!singleStoreList.contains(memberBcode)) {
                    singleStoreList.add(memberBcode);
                    if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                        singleStoreSupNum = singleStoreSupNum+1;
                    }else{
                        singleStoreNotSupNum= singleStoreNotSupNum+1;

                    }
                    singleStoreNum = singleStoreNum+1;
                }
                //重复购买门店数量
                if(singleStoreList.contains(memberBcode)){
                    buyBackStore=buyBackStore+1;
                    if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                        buyBackSupStore = buyBackSupStore+1;
                    }else{
                        buyBackNotSupStore = buyBackNotSupStore+1;
                    }

                }

                //100-有效商品数量
                if(!skuNoList.contains(ocContractGoodsDomain.getSkuNo())){
                    skuNoList.add(ocContractGoodsDomain.getSkuNo());
                 if(ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                     skuNoSupList.add(ocContractGoodsDomain.getSkuNo());
                 }else{
                     skuNoNotSupList.add(ocContractGoodsDomain.getSkuNo());//平台

                 }
                }
                //订货金额
                contractMoney=contractMoney.add(ocContractGoodsDomain.getContractGoodsMoney());
                if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                    contractSupMoney= contractMoney.add(ocContractGoodsDomain.getContractGoodsMoney());//自营
                }else{
                    contractNotSupMoney= contractMoney.add(ocContractGoodsDomain.getContractGoodsMoney());//平台

                }
            }
            //订单数
            orderNum++;
            if(ocContractReDomain.getMemberCcode().equals("10000210370767")){
                orderSupNum = orderSupNum+1;
            }else{
                orderNotSupNum = orderNotSupNum+1;

            }
        }
        ContractStatisticsDomain contractStatisticsDomain = new ContractStatisticsDomain();
        contractStatisticsDomain.setBuyBackStore(buyBackStore);
        contractStatisticsDomain.setStoreNum(storeNum);
        contractStatisticsDomain.setSingleStoreNum(singleStoreNum);
        contractStatisticsDomain.setGIV(GIV);
        contractStatisticsDomain.setDiscountPrice(discountPrice);
        contractStatisticsDomain.setContractMoney(contractMoney);
        contractStatisticsDomain.setOrderNum(orderNum);
        contractStatisticsDomain.setSingleStoreSupNum(singleStoreSupNum);
        contractStatisticsDomain.setSingleStoreNotSupNum(singleStoreNotSupNum);
        contractStatisticsDomain.setBuyBackSupStore(buyBackSupStore);
        contractStatisticsDomain.setBuyBackNotSupStore(buyBackNotSupStore);
        contractStatisticsDomain.setGivSup(givSup);
        contractStatisticsDomain.setGivNotSup(givNotSup);
        contractStatisticsDomain.setOrderSupMoney(orderSupMoney);
        contractStatisticsDomain.setOrderNotSupMoney(orderNotSupMoney);
        contractStatisticsDomain.setContractSupMoney(contractSupMoney);
        contractStatisticsDomain.setContractNotSupMoney(contractNotSupMoney);
        contractStatisticsDomain.setOrderSupNum(orderSupNum);
        contractStatisticsDomain.setOrderNotSupNum(orderNotSupNum);
        contractStatisticsDomain.setSingleStoreSupNum(singleStoreSupNum);
        contractStatisticsDomain.setAverageNotSupPrice(singleStoreNotSupNum);
        contractStatisticsDomain.setBuyBackSupStore(buyBackSupStore);
        contractStatisticsDomain.setBuyBackNotSupStore(buyBackNotSupStore);
        contractStatisticsDomain.setOrderSupMoney(orderSupMoney);
        contractStatisticsDomain.setOrderNotSupMoney(orderNotSupMoney);
        contractStatisticsDomain.setDiscountSupPrice(discountSupPrice);
        contractStatisticsDomain.setDiscountNotSupPrice(discountNotSupPrice);
        contractStatisticsDomain.setContractSupMoney(contractSupMoney);
        contractStatisticsDomain.setContractNotSupMoney(contractNotSupMoney);
        if(orderSupNum !=0){
            contractStatisticsDomain.setAverageSupPrice(contractSupMoney.divide(new BigDecimal(orderSupNum),2).doubleValue());

        }else {
            contractStatisticsDomain.setAverageSupPrice(Double.valueOf(0));

        }

        if(orderNotSupNum !=0){
            contractStatisticsDomain.setAverageNotSupPrice(contractNotSupMoney.divide(new BigDecimal(orderNotSupNum),2).doubleValue());

        }else{
            contractStatisticsDomain.setAverageNotSupPrice(Double.valueOf(0));
        }

        if (singleStoreNum != 0 &storeNum !=0) {
            contractStatisticsDomain.setSingleStoreProportion(singleStoreNum / storeNum);
        }else{
            contractStatisticsDomain.setSingleStoreProportion(0);
        }

        if (buyBackStore != 0 &storeNum !=0) {
            contractStatisticsDomain.setBuyBackStoreProportion(buyBackStore/storeNum);

        }else{
            contractStatisticsDomain.setBuyBackStoreProportion(0);
        }

        if(orderNum !=0){
            contractStatisticsDomain.setAveragePrice(contractMoney.divide(new BigDecimal(orderNum),2).doubleValue());

        }else {
            contractStatisticsDomain.setAveragePrice(Double.valueOf(0));

        }

        contractStatisticsDomain.setDistributionValid(skuNoList.size());
        contractStatisticsDomain.setContractAllMoney(orderMoney.doubleValue());
        List resultList = new ArrayList();
        resultList.add(contractStatisticsDomain);
        SupQueryResult supQueryResult = new SupQueryResult();
        supQueryResult.setList(resultList);
        return supQueryResult;
    }

    @SuppressWarnings("rawtypes")
    @RequestMapping(value = "queryOcTatalPlat.json", name = "条件查询报表数据-平台")
    @ResponseBody
    public SupQueryResult<ContractStatisticsDomain> queryOcTatalPlat(HttpServletRequest request) {
        Map<String, Object> paramMap = this.assemMapParam(request);
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = ocContractService.queryOcDataTotal(paramMap);
        List<OcContractReDomain> allOcList = ocContractReDomainSupQueryResult.getList();
        if(ListUtil.isEmpty(allOcList)) {
            logger.error(CODE+".queryOcTatal", "allOcList is null====>paramMap is"+paramMap);
            return null;
        }
        logger.info(CODE+".queryOcTatal", "allOcList is " + allOcList);
        //得到所有的门店数量
        int storeNum = 0;
        Map storeMap = new HashMap();
        storeMap.put("userinfoParentCode",this.getMerchantCode(request));
        storeMap.put("tenantCode",this.getTenantCode(request));
        storeMap.put("gmtCreateQstart",paramMap.get("gmtCreateQstart"));
        storeMap.put("gmtCreateQend",paramMap.get("gmtCreateQend"));
        List<UmUserinfoReDomainBean> storeList = ocContractService.queryUserinfoPage(storeMap).getList();
        if(ListUtil.isNotEmpty(storeList)) {
            logger.error(CODE+".queryOcTatal", "allOcList is null====>paramMap is"+paramMap);
            storeNum = storeList.size();
        }
        logger.info(CODE+".queryOcTatal", "storeList is" + storeList);

        //商品数量
        List skuNoList = new ArrayList<String>();//100-有效商品数量
        Map singleStoreMap = new HashMap();//1-单品店(所有)
        BigDecimal orderMoney = new BigDecimal(0); //2-订货总金额(所有)
        int orderNum = 0;             //订单数(所有)
        BigDecimal discountPrice = new BigDecimal(0);    // 4-优惠总金额(所有)
        BigDecimal contractMoney = new BigDecimal(0);    // 5-订货金额(所有)
        BigDecimal GIV = new BigDecimal(0);                 // 6-gmv(所有)
        int singleStoreNum = 0;          // 7-单品店数量(所有)
        int buyBackStore =0;            // 8-重复购买门店数量(所有)

        for (OcContractReDomain ocContractReDomain : allOcList) {
            for(OcContractGoodsDomain ocContractGoodsDomain:ocContractReDomain.getGoodsList()){
                //计算订单总价格
                orderMoney=orderMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());
                //计算优惠总金额
                BigDecimal subtract = ocContractGoodsDomain.getPricesetNprice().subtract(ocContractGoodsDomain.getContractGoodsMoney());
                discountPrice = subtract.multiply(ocContractGoodsDomain.getGoodsNum());
                //计算gmv
                GIV = ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney());

                //单品店数量
                String memberBcode = ocContractGoodsDomain.getMemberBcode();
                //重复购买门店数量
                if(singleStoreMap.containsKey(memberBcode)&&singleStoreMap.get(memberBcode).equals("0")){
                    buyBackStore= buyBackStore+1;
                    singleStoreMap.put(memberBcode,"1");
                }
                if (!singleStoreMap.containsKey(memberBcode)) {
                    singleStoreMap.put(memberBcode,"0");
                    singleStoreNum = singleStoreNum+1;
                }
                //100-有效商品数量
                if(!skuNoList.contains(ocContractGoodsDomain.getSkuNo())){
                    skuNoList.add(ocContractGoodsDomain.getSkuNo());
                }
                //订货金额
                contractMoney=contractMoney.add(ocContractGoodsDomain.getContractGoodsMoney());
            }
            //订单数(所有)
            orderNum=orderNum+1;
        }
        ContractStatisticsDomain contractStatisticsDomain = new ContractStatisticsDomain();
        contractStatisticsDomain.setBuyBackStore(buyBackStore);
        contractStatisticsDomain.setStoreNum(storeNum);
        contractStatisticsDomain.setSingleStoreNum(singleStoreNum);
        contractStatisticsDomain.setGIV(GIV);
        contractStatisticsDomain.setDiscountPrice(discountPrice);
        contractStatisticsDomain.setContractMoney(contractMoney.setScale(2, BigDecimal.ROUND_HALF_UP));
        contractStatisticsDomain.setOrderNum(orderNum);
        if (singleStoreNum != 0 &storeNum != 0) {
            contractStatisticsDomain.setSingleStoreProportion(singleStoreNum / storeNum);
        }else{
            contractStatisticsDomain.setSingleStoreProportion(0);
        }
        if (buyBackStore != 0 &storeNum != 0) {
            contractStatisticsDomain.setBuyBackStoreProportion(buyBackStore / storeNum);
        }else{
            contractStatisticsDomain.setBuyBackStoreProportion(0);
        }
        BigDecimal divide = contractMoney.divide(new BigDecimal(orderNum),2);
        contractStatisticsDomain.setAveragePrice(divide.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        contractStatisticsDomain.setDistributionValid(skuNoList.size());
        contractStatisticsDomain.setContractAllMoney(orderMoney.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        List resultList = new ArrayList();
        resultList.add(contractStatisticsDomain);
        SupQueryResult supQueryResult = new SupQueryResult();
        supQueryResult.setList(resultList);
        return supQueryResult;
    }

    /**
     * 增加订单服务配置
     */
    @RequestMapping(value = "saveContractpc.json", name = "增加订单服务配置汇率")
    @ResponseBody
    public HtmlJsonReBean saveContractpc(HttpServletRequest request, String orderDomainStr) {
        logger.error(CODE+"saveContract.json----------", orderDomainStr + "                 参数");
        HtmlJsonReBean htmlJsonReBean = this.createOrderpc(request, orderDomainStr, ContractType.CON.getCode());
        return htmlJsonReBean;
    }

    /**
     * 查询订单汇总(金额)
     */
    @RequestMapping(value = "queryOcMoneyTotal.json", name = "订单数据金额统计")
    @ResponseBody
    public HtmlJsonReBean queryOcMoneyTotal(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        param.put("memberMcode", this.getMerchantCode(request));
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy",true);
        }
        return ocContractService.queryOcMoneyTotal(param);
    }

    /**
     * 买家查询订单服务分页列表汇率换算
     */
    @RequestMapping(value = "queryContractPageCRule.json", name = "买家查询订单服务分页列表汇率换算")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContractPageCRule(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapBuyParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy",true);
        }
        logger.info(CODE, "--------------------"+param.toString());
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult =  this.queryContractPageCom(request, null, param);
        ocContractReDomainSupQueryResult.getList();
        for (OcContractReDomain oc:ocContractReDomainSupQueryResult.getList()
        ) {
            if (StringUtils.isNotBlank(oc.getPricesetCurrency())){

                BigDecimal bigDecimal = new BigDecimal(oc.getPricesetCurrency());
                BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(oc.getContractMoney()));
                BigDecimal multiply = bigDecimal.multiply(bigDecimal2);
                oc.setContractMoney(multiply);
            }
        }

        return ocContractReDomainSupQueryResult;
    }

    /**
     * 查询订单商品汇总(金额)
     */
    @RequestMapping(value = "queryOcGoodsMoneyTotal.json", name = "订单商品金额数据统计")
    @ResponseBody
    public HtmlJsonReBean queryOcGoodsMoneyTotal(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        param.put("memberMcode", this.getMerchantCode(request));
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy",true);
        }
        return ocContractService.queryOcGoodsMoneyTotal(param);
    }

}
