package cn.com.qj.bff.controller.order;
import cn.com.qj.bff.domain.oc.ContractStatisticsDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoQuaReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.um.UmUserinfoQuaService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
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

/**
 * <p>
 * 用户端订单服务
 * </p>
 */
@Controller
@RequestMapping(value = "/web/oc/contract", name = "用户端订单服务")
public class ContractCon extends ContractComCon {

    // 日志编码前缀
    private static String CODE = "oc.contract.con";

    @Autowired
    private UmUserinfoQuaService umUserinfoQuaService;

    /**
     * 查询当前商户下的用户数量
     *
     * @param request HttpServletRequest
     * @param paramMap 查询参数
     * @return 用户数量
     */
    public int queryStoreNum(HttpServletRequest request, Map paramMap) {
        Map storeMap = new HashMap<>();
        storeMap.put("userinfoParentCode", getMerchantCode(request));
        storeMap.put("tenantCode", getTenantCode(request));
        storeMap.put("gmtCreateQstart", paramMap.get("gmtCreateQstart"));
        storeMap.put("gmtCreateQend", paramMap.get("gmtCreateQend"));
        List<UmUserinfoReDomainBean> storeList = ocContractService.queryUserinfoPage(storeMap).getList();
        if (ListUtil.isNotEmpty(storeList)) {
            logger.error(CODE + ".queryOcTatal", "allOcList is null====>paramMap is" + paramMap);
            int storeNum = storeList.size();
            return storeNum;
        }
        return 0;
    }

    /**
     * 按供应商/非供应商累加计数或金额
     *
     * @return 包含 supObj 与 notSupObj 的结果
     */
    public Map<String, Object> checkSup(Object supObj, Object notSupObj, String condition, String memberBcode,
            Object num) {
        boolean flag = true;
        if (!memberBcode.equals("10000210370767")) {
            flag = false;
        }
        logger.info(CODE + ".checkSup",
                "supObj is" + supObj + "notSupObj is" + notSupObj + "condition is" + condition + "memberBcode is"
                + memberBcode + "num is" + num);
        if ("int".equals(condition)) {
            if (flag) {
                int supObj1 = (Integer) supObj;
                supObj1++;
                supObj = supObj1;
            } else {
                int notSupObj1 = (Integer) notSupObj;
                notSupObj1++;
                notSupObj = notSupObj1;
            }
        }
        if ("BigDecimal".equals(condition)) {
            BigDecimal num1 = (BigDecimal) num;
            if (flag) {
                BigDecimal supObj1 = (BigDecimal) supObj;
                supObj = supObj1.add(num1);
            } else {
                BigDecimal notSupObj1 = (BigDecimal) notSupObj;
                notSupObj = notSupObj1.add(num1);
            }
        }
        logger.info(CODE + ".checkSup.result", "supObj is" + supObj + "notSupObj is" + notSupObj);
        Map map = new HashMap<>();
        map.put("notSupObj", notSupObj);
        map.put("supObj", supObj);
        return map;
    }

    /**
     * 获取订单列表查询
     *
     * @param request HttpServletRequest
     * @return SupQueryResult
     */
    @RequestMapping(value = "queryContractPagesRate.json", name = "查询订单列表更改国内汇率金额")
    @ResponseBody
    public SupQueryResult<OcContractReDomain> queryContract(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        StringBuilder sb = new StringBuilder();
        if (param.get("departCode") != null) {
            SupQueryResult<UmUserinfoQuaReDomain> user = umUserinfoQuaService.queryUserinfoQuaPage(getQueryMapParam("userinfoQuaVaule1,tenantCode",param.get("departCode"),getTenantCode(request)));
            List<UmUserinfoQuaReDomain> umUserinfoQuaReDomains = user.getList();
            for (UmUserinfoQuaReDomain umUserinfoQuaReDomain : umUserinfoQuaReDomains) {
                sb.append(umUserinfoQuaReDomain.getUserinfoCode() + ",");
            }
            param.put("memberBcode", sb);
            logger.info(CODE + "user", JsonUtil.buildNormalBinder().toJson(user));
        }
        logger.info("SB" + JsonUtil.buildNonEmptyBinder().toJson(sb));
        param.remove("departCode");
        SupQueryResult<OcContractReDomain> supQueryResult =queryContractPageCom(request,null,param);


        if(supQueryResult == null) {
            logger.error(CODE + ".queryContractPagesRate", "ocContractReDomainSupQueryResult为空");
            return supQueryResult;
        }
        List<OcContractReDomain> ocContractReDomains = supQueryResult.getList();
        for (OcContractReDomain oc : ocContractReDomains) {
            if (StringUtils.isNotBlank(oc.getPricesetCurrency()) && oc.getContractMoney() != null) {
                BigDecimal bigDecimal = new BigDecimal(oc.getPricesetCurrency());
                BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(oc.getContractMoney()));
                BigDecimal bigDecimal3 = bigDecimal.multiply(bigDecimal2);
                oc.setContractMoney(bigDecimal3);
            }
        }
        return supQueryResult;
    }

    /**
     * 平台查询报表数据
     *
     * @param request HttpServletRequest
     * @return 报表计算数据
     */
    @RequestMapping(value = "queryOcTatalPlatShow.json", name = "条件查询报表数据直播-平台")
    @ResponseBody
    public SupQueryResult<ContractStatisticsDomain> queryOcTatalPlatShow(HttpServletRequest request) {
        Map<String, Object> paramMap = assemMapParam(request);

        // 获取所有订单集合
        SupQueryResult<OcContractReDomain> ocContractReDomainSupQueryResult = ocContractService.queryOcDataTotal(paramMap);
        List<OcContractReDomain> allOcList = ocContractReDomainSupQueryResult.getList();
        if (ListUtil.isEmpty(allOcList)) {
            logger.error(CODE + ".queryOcTatal", "allOcList is null====>paramMap is" + paramMap);
            return null;
        }
        logger.info(CODE + ".queryOcTatal", "allOcList is "+allOcList);
        int storeNum = 0;
        Map storeMap = new HashMap<>();
        storeMap.put("userinfoParentCode", getMerchantCode(request));
        storeMap.put("tenantCode", getTenantCode(request));
        storeMap.put("gmtCreateQstart",paramMap.get("gmtCreateQstart"));
        storeMap.put("gmtCreateQend",paramMap.get("gmtCreateQend"));
        // 查询用户总数
        List<UmUserinfoReDomainBean> storeList = ocContractService.queryUserinfoPage(storeMap).getList();
        if (ListUtil.isNotEmpty(storeList)) {
            logger.error(CODE + ".queryOcTatal", "allOcList is null====>paramMap is" + paramMap);
            storeNum = storeList.size();
        }
        logger.info(CODE + ".queryOcTatal", "storeList is"+storeList);
        // SKU集合
        List skuNoList = new ArrayList();
        List skuNoNotSupList =new ArrayList();
        List skuNoSupList = new ArrayList();
        // 购买客户单独购买
        List singleStoreList = new ArrayList();

        BigDecimal orderMoney = new BigDecimal(0);// 客户订单总额
        int orderNum = 0;                         //客户订单总额笔数
        BigDecimal discountPrice = new BigDecimal(0);// 优惠总额
        BigDecimal contractMoney = new BigDecimal(0);// 订单总金额
        BigDecimal GIV = new BigDecimal(0);     //商品金额统计：商品数量*商品金额
        int singleStoreNum=0;          //单独购买客户数
        int buyBackStore = 0;             //回购客户数量

        int singleStoreSupNum =0;       //单独购买客户数:供应商
        int singleStoreNotSupNum=0;    //单独购买客户数:非供应商
        int buyBackSupStore=0;          //回购客户数量:供应商
        int buyBackNotSupStore=0;     ///回购客户数量:非供应商
        BigDecimal givSup = new BigDecimal(0);   //商品金额统计： 供应商
        BigDecimal givNotSup = new BigDecimal(0); //商品金额统计： 非供应商
        BigDecimal orderSupMoney = new BigDecimal(0); //客户订单总额:供应商
        BigDecimal orderNotSupMoney = new BigDecimal(0); //客户订单总额:非供应商
        BigDecimal discountSupPrice= new BigDecimal(0); //优惠总额 ：供应商
        BigDecimal discountNotSupPrice= new BigDecimal(0); //优惠总额 :非供应商
        BigDecimal contractSupMoney= new BigDecimal(0); //订单总金额 :供应商
        BigDecimal contractNotSupMoney= new BigDecimal(0); //订单总金额 : 非供应商
        int orderSupNum = 0;    //客户订单总量笔数： 供应商
        int orderNotSupNum = 0; //客户订单总量笔数：非供应商

        // 系统编码（memberCcode）：10000210370767 ,供应商。不等于10000210370767，非供应商。

        for (OcContractReDomain ocContractReDomain : allOcList) {
            for (OcContractGoodsDomain ocContractGoodsDomain : ocContractReDomain.getGoodsList()) {
                orderMoney = orderMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());
                if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                    orderSupMoney =orderSupMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());
                }else{
                    orderNotSupMoney =orderNotSupMoney.add(ocContractGoodsDomain.getContractGoodsInmoney());
                }
                BigDecimal subtract = ocContractGoodsDomain.getPricesetNprice().subtract(ocContractGoodsDomain.getContractGoodsMoney());
                discountPrice = subtract.multiply(ocContractGoodsDomain.getGoodsNum());
                if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                    discountSupPrice=subtract.multiply(ocContractGoodsDomain.getGoodsNum());
                }else{
                    discountNotSupPrice=subtract.multiply(ocContractGoodsDomain.getGoodsNum());
                }
                GIV = ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney());
                if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                    givSup=ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney());
                }else{
                    givNotSup=ocContractGoodsDomain.getGoodsNum().multiply(ocContractGoodsDomain.getContractGoodsMoney());
                }
                // 单独购买客户：按客户去重
                String memberBcode = ocContractGoodsDomain.getMemberBcode();
                if (!singleStoreList.contains(memberBcode)) {
                    singleStoreList.add(memberBcode);
                    if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                        singleStoreSupNum++;
                    }else{
                        singleStoreNotSupNum++;
                    }
                    singleStoreNum++;
                }
                //回购客户数量
                if (singleStoreList.contains(memberBcode)) {
                    buyBackStore++;
                    if (ocContractReDomain.getMemberCcode().equals("10000210370767")) {
                        buyBackSupStore++;
                    } else {
                        buyBackNotSupStore++;
                    }
                }
                //SKU:去重
                if (!skuNoList.contains(ocContractGoodsDomain.getSkuNo())) {
                    skuNoList.add(ocContractGoodsDomain.getSkuNo());
                    if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                        skuNoSupList.add(ocContractGoodsDomain.getSkuNo());
                    }else{
                        skuNoNotSupList.add(ocContractGoodsDomain.getSkuNo());
                    }
                }
                contractMoney = contractMoney.add(ocContractGoodsDomain.getContractGoodsMoney());

                if( ocContractGoodsDomain.getMemberCcode()!= null && ocContractGoodsDomain.getMemberCcode().equals("10000210370767")){
                    contractSupMoney=contractSupMoney.add(ocContractGoodsDomain.getContractGoodsMoney());
                }else{
                    contractNotSupMoney=contractNotSupMoney.add(ocContractGoodsDomain.getContractGoodsMoney());
                }
            }
            orderNum++;
            if( ocContractReDomain.getMemberCcode()!= null && ocContractReDomain.getMemberCcode().equals("10000210370767")){
                orderSupNum++;
            }else{
                orderNotSupNum++;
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
        // 供应商/非供应商 客户均价
        if(orderSupNum!=0){
            contractStatisticsDomain.setAverageSupPrice(contractSupMoney.divide(new BigDecimal(orderSupNum),2).doubleValue());
        }else{
            contractStatisticsDomain.setAverageSupPrice(0d);
        }
        if(orderNotSupNum!=0){
            contractStatisticsDomain.setAverageNotSupPrice(contractNotSupMoney.divide(new BigDecimal(orderNotSupNum),2).doubleValue());
        }else{
            contractStatisticsDomain.setAverageNotSupPrice(0d);
        }
        // 单独购买客户占比
        if (singleStoreNum != 0 & storeNum != 0) {
            contractStatisticsDomain.setSingleStoreProportion(singleStoreNum/storeNum);
        } else {
            contractStatisticsDomain.setSingleStoreProportion(0);
        }
        // 回购客户占比
        if (buyBackStore != 0 & storeNum != 0) {
            contractStatisticsDomain.setBuyBackStoreProportion(buyBackStore/storeNum);
        } else {
            contractStatisticsDomain.setBuyBackStoreProportion(0);
        }
        // 客户均价
        if (orderNum != 0) {
            contractStatisticsDomain.setAveragePrice(contractMoney.divide(new BigDecimal(orderNum), 2).doubleValue());
        } else {
            contractStatisticsDomain.setAveragePrice(0D);
        }
        contractStatisticsDomain.setDistributionValid(skuNoList.size());
        contractStatisticsDomain.setContractAllMoney(orderMoney.doubleValue());
        List resultList = new ArrayList<ContractStatisticsDomain>();
        resultList.add(contractStatisticsDomain);
        SupQueryResult supQueryResult=new SupQueryResult();
        supQueryResult.setList(resultList);
        return supQueryResult;
    }

}
