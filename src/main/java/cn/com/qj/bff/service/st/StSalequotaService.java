/*
 * Works out which sales quotas apply to a user session and checks the goods lines of order
 * contracts against their remaining quota. It also forwards quota create, update, delete and query
 * calls to the remote st.salequota and st.salequotaList services. Quota lists come either from the
 * distributed cache under stkey, with fallbacks to "all" fields, or from a remote page query.
 * makeSalequota builds lookup maps with makeMem, matches each goods line to a quota through
 * checkSalequota and checkConf, and subtracts each line from a running remaining amount per quota
 * code. The session and each goods line are turned into property maps by a JSON round trip, so
 * that a property named in a quota can be read by name.
 */
package cn.com.qj.bff.service.st;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcPackageDomain;
import cn.com.qj.bff.domain.st.SalequotaGoods;
import cn.com.qj.bff.domain.st.StSalequotaDomain;
import cn.com.qj.bff.domain.st.StSalequotaListDomain;
import cn.com.qj.bff.domain.st.StSalequotaListReDomain;
import cn.com.qj.bff.domain.st.StSalequotaReDomain;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Inherits htmlIBaseService and logger from SupperFacade; every remote call in this class goes
 * through that service object.
 */
@Repository
public class StSalequotaService extends SupperFacade {

    /**
     * Map name passed to SupDisUtil.getMapListJson; the field inside it is a dash-joined composite
     * such as "<channelCode>-<tenantCode>" or "<channelCode>-<goodsClass>-<tenantCode>", where
     * "all" stands for a part with no restriction.
     */
    public static final String stkey = "Salequota-ChannelCode-TenantCode";

    /**
     * Returns the cached quotas that apply to this user in the given channel; the list is empty,
     * not null, for a null session or when neither cache field holds quotas. A quota applies when
     * its user property is "all" or when checkUserSalequota matches it against the session.
     */
    public List<StSalequotaDomain> makeUserStSalequota(UserSession userSession, String channelCode, String tenantCode) {
        List<StSalequotaDomain> stSalequotaDomains = new ArrayList<>();
        if (null == userSession) {
            return stSalequotaDomains;
        }
        if (StringUtils.isBlank(channelCode)) {
            channelCode = "all";
        }
        // goodsClass starts empty, so the blank check below always sets it to "all" and the
        // fallback lookup reads the field "all-all-<tenantCode>".
        String goodsClass = "";
        if (StringUtils.isBlank(goodsClass)) {
            goodsClass = "all";
        }

        // Example: channel "C1" and tenant "T1" read field "C1-T1"; if that is empty, "all-all-T1"
        // is read next. A blank channel reads "all-T1" and gets no fallback.
        List<StSalequotaDomain> salequotaList = SupDisUtil.getMapListJson(stkey, channelCode + "-" + tenantCode, StSalequotaDomain.class);
        if (ListUtil.isEmpty(salequotaList)) {
            if (!"all".equals(channelCode)) {
                salequotaList = SupDisUtil.getMapListJson(stkey, "all-" + goodsClass + "-" + tenantCode, StSalequotaDomain.class);
            }
            if (!"all".equals(goodsClass)) {
                salequotaList = SupDisUtil.getMapListJson(stkey, "all-all-" + tenantCode, StSalequotaDomain.class);
            }
        }
        if (ListUtil.isEmpty(salequotaList)) {
            return stSalequotaDomains;
        }
        // The session is known to be non-null here, so objMap is the session's properties keyed by
        // field name.
        Map<String, Object> objMap = makeObject(userSession);
        logger.info("用户商品限额-参数：objMap", JsonUtil.buildNormalBinder().toJson(objMap));
        logger.info("用户商品限额-参数：salequotaList :", JsonUtil.buildNormalBinder().toJson(salequotaList));
        // Cache order is kept, and each quota is tested on its own, so several quotas can be
        // returned for one user.
        for (StSalequotaDomain stSalequotaDomain : salequotaList) {
            if ("all".equals(stSalequotaDomain.getSalequotaUpro())) {
                stSalequotaDomains.add(stSalequotaDomain);
            } else if (checkUserSalequota(stSalequotaDomain.getSalequotaUpro(), stSalequotaDomain.getSalequotaUprovalue(), objMap)) {
                stSalequotaDomains.add(stSalequotaDomain);
            }
        }
        return stSalequotaDomains;
    }

    /**
     * Reads the property named key from the session map and compares it as text with value; a
     * missing or null property never matches. Example: a property "A,B" with value "B" splits into
     * "A" and "B" and matches; a property "7" matches only the value "7".
     */
    private boolean checkUserSalequota(String key, String value, Map<String, Object> objMap) {
        boolean flag = false;
        Object objValue = BeanUtils.newForceGetProperty(objMap, key);
        if (null == objValue) {
            return false;
        }

        // indexOf(",") > 0 means a value that starts with a comma, such as ",A", is not split and
        // is compared whole.
        if (objValue instanceof String && null != objValue && objValue.toString().indexOf(",") > 0) {
            String[] otrs = objValue.toString().split("\\,");
            for (String o : otrs) {
                if (o.equals(value)) {
                    flag = true;
                    return flag;
                }
            }
            return flag;
        }
        if (objValue.toString().equals(value)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns an error bean when the JSON yields no contracts or the session is null, and an empty
     * bean when no quota list is cached. Otherwise dataObj holds the matched quota for each goods
     * line, so one quota can appear several times, and errorCode is set to "2" when any line
     * exceeds its quota's remaining amount.
     */
    public HtmlJsonReBean makeSalequota(String json, UserSession userSession) {
        List<OcContractDomain> ocContractDomainList = JsonUtil.buildNormalBinder().getJsonToList(json, OcContractDomain.class);
        if (ListUtil.isEmpty(ocContractDomainList) || null == userSession) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品限额参数错误");
        }
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        // Channel, goods class and tenant are taken from the first contract only; the one quota
        // list found from them is used for the goods of every contract.
        String channelCode = ocContractDomainList.get(0).getChannelCode();
        String goodsClass = ocContractDomainList.get(0).getGoodsClass();
        String tenantCode = ocContractDomainList.get(0).getTenantCode();

        if (StringUtils.isBlank(channelCode)) {
            channelCode = "all";
        }
        if (StringUtils.isBlank(goodsClass)) {
            goodsClass = "all";
        }
        // Example: channel "C1", class "G1", tenant "T1" read "C1-G1-T1" and then fall back to
        // "all-T1". With a blank channel only "all-G1-T1" is read, because the fallback needs a
        // specific channel.
        List<StSalequotaDomain> salequotaList = SupDisUtil.getMapListJson(stkey, channelCode + "-" + goodsClass + "-" + tenantCode, StSalequotaDomain.class);
        if (ListUtil.isEmpty(salequotaList) && !"all".equals(channelCode)) {
            salequotaList = SupDisUtil.getMapListJson(stkey, "all-" + tenantCode, StSalequotaDomain.class);
        }
        if (ListUtil.isEmpty(salequotaList)) {
            return htmlJsonReBean;
        }
        logger.info("商品限额-参数：salequotaList :", JsonUtil.buildNormalBinder().toJson(salequotaList));
        Map<String, Object> objMap = makeObject(userSession);
        Map<String, Object> contractGoodsMap = new HashMap<>();
        Map<String, Object> salequotaMap = new HashMap<>();
        Map<String, List<String>> map = new HashMap<>();
        Map<String, List<String>> memberMap = new HashMap<>();
        // makeMem fills salequotaMap with composite keys to quotas, map with goods property names
        // to accepted values, and memberMap with user property names to accepted values.
        makeMem(salequotaList, salequotaMap, map, memberMap);
        List<StSalequotaDomain> stSalequotaDomains = new ArrayList<>();
        // num is not reset per line; if a quota's numtype is neither "0" nor "1", the amount from
        // the previous matched line, or zero at first, is used.
        BigDecimal num = BigDecimal.valueOf(0);
        boolean boo = true;

        // 每个限额编号剩余可用的额度
        Map<String, BigDecimal> nummap=new HashMap<>();
        BigDecimal snum = BigDecimal.ZERO;
        for (OcContractDomain ocContractDomain : ocContractDomainList) {
            for (OcPackageDomain packageList : ocContractDomain.getPackageList()) {
                for (OcContractGoodsDomain ocContractGoodsDomain:packageList.getContractGoodsList()) {
                    // Goods lines whose gtype is "1" are skipped, so they neither match a quota
                    // nor use up any amount.
                    if (StringUtils.isNotBlank(ocContractGoodsDomain.getContractGoodsGtype()) && "1".equals(ocContractGoodsDomain.getContractGoodsGtype())) {
                        continue;
                    }
                    // The goods line becomes a property map, so checkConf can read whatever goods
                    // property the quotas name.
                    contractGoodsMap = makeContractGoods(ocContractGoodsDomain);
                    StSalequotaDomain stSalequotaDomain = checkSalequota(map, memberMap, contractGoodsMap, salequotaMap, objMap);
                    if (null == stSalequotaDomain) {
                        continue;
                    }
                    stSalequotaDomains.add(stSalequotaDomain);
                    // Numtype "0" counts quantity and "1" counts value, price times quantity; for
                    // example a price of 2.50 and a quantity of 4 count as 10.00.
                    if ("0".equals(stSalequotaDomain.getSalequotaNumtype())) {
                        num=ocContractGoodsDomain.getGoodsCamount();
                    } else if ("1".equals(stSalequotaDomain.getSalequotaNumtype())) {
                        num = ocContractGoodsDomain.getPricesetNprice().multiply(ocContractGoodsDomain.getGoodsCamount());
                    }
                    // The remaining amount is shared by every line that matches the same quota
                    // code across all contracts. Example: salequotaNums 10 and a first line of 4
                    // leave 6; a second line of 7 then exceeds 6 and fails.
                    snum = nummap.get(stSalequotaDomain.getSalequotaCode());
                    if(null==snum){
                        snum = stSalequotaDomain.getSalequotaNums();
                    }
                    // compareTo == 1 means strictly greater, so a line equal to the remaining
                    // amount passes and leaves zero.
                    if (num.compareTo(snum)==1) {
                        boo = false;
                        // break leaves only the goods loop of the current package; later packages
                        // and contracts are still checked and can add matches, while boo stays
                        // false.
                        break;
                    }else{
                        nummap.put(stSalequotaDomain.getSalequotaCode(),snum.subtract(num));
                    }
                }
            }
        }
        htmlJsonReBean.setDataObj(stSalequotaDomains);
        if(boo){
            return htmlJsonReBean;
        }
        // The matched quota list is still returned in dataObj together with error code "2".
        htmlJsonReBean.setErrorCode("2");
        return htmlJsonReBean;
    }

    /**
     * Finds the quota for one goods line. checkConf on the goods map gives
     * "<goodsProperty>-<value>", and with no match the line has no quota. checkConf on the user
     * map gives "<userProperty>-<value>", or "all-all" when nothing matches. The two are joined
     * into the same four-part key that makeMem writes, for example "P-V-U-W".
     */
    private StSalequotaDomain checkSalequota(Map<String, List<String>> map, Map<String, List<String>> memberMap, Map<String, Object> contractGoodsMap, Map<String, Object> salequotaMap, Map<String, Object> objMap) {
        if (null == map || null == salequotaMap || null == contractGoodsMap || null == objMap) {
            return null;
        }
        String key = checkConf(map, contractGoodsMap);
        logger.info("商品限额key", key);
        if (StringUtils.isBlank(key)) {
            return null;
        }
        String memberkey = checkConf(memberMap, objMap);
        if (StringUtils.isBlank(memberkey)) {
            // With this fallback, a quota stored with user property "all" and user value "all"
            // covers users that match no user-specific quota.
            memberkey = "all-all";
        }
        logger.info("商品限额memberkey", memberkey);
        return (StSalequotaDomain) salequotaMap.get(key + "-" + memberkey);
    }

    /**
     * Same filtering as makeUserStSalequota, but quotas come from the remote page query with
     * dataState -1 instead of the cache. It falls back only on channel, to "all", and does not use
     * goods class.
     */
    public List<StSalequotaDomain> makeUserStSalequotaToInvalid(UserSession userSession, String channelCode, String tenantCode) {
        List<StSalequotaDomain> stSalequotaDomains = new ArrayList<>();
        if (null == userSession) {
            return stSalequotaDomains;
        }
        if (StringUtils.isBlank(channelCode)) {
            channelCode = "all";
        }

        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        param.put("channelCode", channelCode);
        param.put("dataState", -1);
        SupQueryResult<StSalequotaReDomain> salequotaList = querySalequotaPage(param);
        // querySalequotaPage is expected to return a result object; only its list is checked for
        // emptiness.
        if (ListUtil.isEmpty(salequotaList.getList())) {
            if (!"all".equals(channelCode)) {
                param.put("channelCode", "all");
                salequotaList = querySalequotaPage(param);
            }
        }
        if (ListUtil.isEmpty(salequotaList.getList())) {
            return stSalequotaDomains;
        }
        Map<String, Object> objMap = makeObject(userSession);
        logger.info("用户商品限额-参数：objMap", JsonUtil.buildNormalBinder().toJson(objMap));
        logger.info("用户商品限额-参数：salequotaList :", JsonUtil.buildNormalBinder().toJson(salequotaList.getList()));
        // The page holds StSalequotaReDomain elements, which are used directly as
        // StSalequotaDomain here.
        for (StSalequotaDomain stSalequotaDomain : salequotaList.getList()) {
            if ("all".equals(stSalequotaDomain.getSalequotaUpro())) {
                stSalequotaDomains.add(stSalequotaDomain);
            } else if (checkUserSalequota(stSalequotaDomain.getSalequotaUpro(), stSalequotaDomain.getSalequotaUprovalue(), objMap)) {
                stSalequotaDomains.add(stSalequotaDomain);
            }
        }

        return stSalequotaDomains;
    }


    /**
     * 构建商品属性、会员属性与限额的对应关系
     *
     * @param salequotaList
     * @param salequotaMap
     * @param map
     * @param memberMap
     */
    private void makeMem(List<StSalequotaDomain> salequotaList, Map<String, Object> salequotaMap, Map<String, List<String>> map, Map<String, List<String>> memberMap) {
        // Keys in salequotaMap are "<spro>-<sprovalue>-<upro>-<uprovalue>", the format
        // checkSalequota rebuilds. The lists in map and memberMap may hold the same value more
        // than once.
        if (ListUtil.isEmpty(salequotaList)) {
            return;
        }
        Object object = null;
        String key = null;
        for (StSalequotaDomain stSalequotaDomain : salequotaList) {
            List<String> list = map.get(stSalequotaDomain.getSalequotaSpro());
            if (null == list) {
                list = new ArrayList<>();
                map.put(stSalequotaDomain.getSalequotaSpro(), list);
            }
            list.add(stSalequotaDomain.getSalequotaSprovalue());

            List<String> memberList = memberMap.get(stSalequotaDomain.getSalequotaUpro());
            if (null == memberList) {
                memberList = new ArrayList<>();
                memberMap.put(stSalequotaDomain.getSalequotaUpro(), memberList);
            }
            memberList.add(stSalequotaDomain.getSalequotaUprovalue());
            List<String> uproList = new ArrayList<>();
            // A quota with a blank user value takes its user values from its detail records,
            // queried by quota code and tenant; each detail value is added to memberMap and gets
            // its own key.
            if (StringUtils.isBlank(stSalequotaDomain.getSalequotaUprovalue())) {
                Map<String, Object> listMap = new HashMap<>();
                listMap.put("salequotaCode", stSalequotaDomain.getSalequotaCode());
                listMap.put("tenantCode", stSalequotaDomain.getTenantCode());
                SupQueryResult<StSalequotaListReDomain> salequotaListPage = querySalequotaListPage(listMap);
                if (salequotaListPage != null && ListUtil.isNotEmpty(salequotaListPage.getList())) {
                    for (StSalequotaListDomain stSalequotaListDomain : salequotaListPage.getList()) {
                        memberList.add(stSalequotaListDomain.getSalequotaUprovalue());
                        uproList.add(stSalequotaListDomain.getSalequotaUprovalue());
                    }
                }
            }
            // A blank user value with no detail records goes to the else branch, so its key ends
            // in that blank value as concatenated text.
            if (ListUtil.isNotEmpty(uproList) && StringUtils.isBlank(stSalequotaDomain.getSalequotaUprovalue())) {
                for (String str : uproList) {
                    key = stSalequotaDomain.getSalequotaSpro() + "-" + stSalequotaDomain.getSalequotaSprovalue() + "-" + stSalequotaDomain.getSalequotaUpro() + "-" + str;
                    object = salequotaMap.get(key);
                    // When two quotas give the same key, the one earlier in salequotaList is kept
                    // and later ones are ignored.
                    if (null == object) {
                        salequotaMap.put(key, stSalequotaDomain);
                    }
                }
            } else {
                key = stSalequotaDomain.getSalequotaSpro() + "-" + stSalequotaDomain.getSalequotaSprovalue() + "-" + stSalequotaDomain.getSalequotaUpro() + "-" + stSalequotaDomain.getSalequotaUprovalue();
                object = salequotaMap.get(key);
                if (null == object) {
                    salequotaMap.put(key, stSalequotaDomain);
                }
            }

        }
    }

    /**
     * Serializes the session to JSON and parses it back into a String-to-Object map, so properties
     * can be read by name; returns null for a null session.
     */
    private Map<String, Object> makeObject(UserSession userSession) {
        if (null == userSession) {
            return null;
        }
        Map<String, Object> obj = JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(userSession), String.class, Object.class);
        return obj;
    }

    /**
     * Same JSON round trip as makeObject, applied to one contract goods line; returns null for a
     * null line.
     */
    private Map<String, Object> makeContractGoods(OcContractGoodsDomain ocContractGoodsDomain) {
        if (null == ocContractGoodsDomain) {
            return null;
        }
        Map<String, Object> obj = JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(ocContractGoodsDomain), String.class, Object.class);
        return obj;
    }

    /**
     * Returns "<property>-<value>" for the first property in map whose value on obj is one of that
     * property's accepted values, or null when none matches or map is empty. Because map is a
     * HashMap, its iteration order decides which property wins when several match.
     */
    private String checkConf(Map<String, List<String>> map, Object obj) {
        if(null==map|| map.isEmpty()){
            return null;
        }
        String flag = null;
        for (String keys : map.keySet()) {
            Object objValue = BeanUtils.newForceGetProperty(obj, keys);
            List<String> valueList = map.get(keys);
            // A comma-separated string is tested piece by piece, and the first accepted piece is
            // used; for example "X,Y" with accepted [Y] gives "<property>-Y".
            if (objValue instanceof String && null != objValue && objValue.toString().indexOf(",") > 0) {
                String[] otrs = objValue.toString().split("\\,");
                flag = null;
                for (String o : otrs) {
                    if (cond(valueList, o)) {
                        flag = keys + "-" + o;
                        break;
                    }
                }
                // The comma branch resets flag for each property, so a match from the pieces stops
                // the search at once.
                if (null != flag) {
                    break;
                }
            } else {
                if (cond(valueList, objValue)) {
                    flag = keys + "-" + objValue;
                    break;
                }
            }

        }

        return flag;
    }

    /**
     * Returns true only when valueList is non-empty and contains the text form of objValue.
     */
    private boolean cond(List<String> valueList, Object objValue) {
        if (ListUtil.isEmpty(valueList)) {
            return false;
        }
        boolean flag = true;
        // A null value is compared as "", so it matches a quota whose configured value is an empty
        // string.
        if (null == objValue) {
            objValue = "";
        }
        if (!valueList.contains(objValue.toString())) {
            flag = false;
        }
        return flag;
    }


    /**
     * 通过ID获取商品限额
     *
     * @return StSalequotaReDomain
     */
    public StSalequotaReDomain getSalequota(Integer salequotaId) {
        // The response is read as StSalequotaReDomain and cast to it.
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequota.getSalequota");
        pmap.putParam("salequotaId", salequotaId);
        return (StSalequotaReDomain)htmlIBaseService.senReObject(pmap, StSalequotaReDomain.class);
    }

    /**
     * 保存商品限额
     *
     * @return HtmlJsonReBean
     */
    public HtmlJsonReBean saveSalequota(StSalequotaDomain stSalequotaDomain) {
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequota.saveSalequota");
        // The domain is sent as JSON under the parameter name stSalequotaDomain.
        pmap.putParamToJson("stSalequotaDomain", stSalequotaDomain);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * 修改商品限额
     *
     * @return HtmlJsonReBean
     */
    public HtmlJsonReBean updateSalequota(StSalequotaDomain stSalequotaDomain) {
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequota.updateSalequota");
        pmap.putParamToJson("stSalequotaDomain", stSalequotaDomain);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * 修改商品限额状态
     *
     * @return HtmlJsonReBean
     */
    public HtmlJsonReBean updateSalequotaState(Integer salequotaId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequota.updateSalequotaState");
        pmap.putParam("salequotaId", salequotaId);
        pmap.putParam("dataState", dataState);
        pmap.putParam("oldDataState", oldDataState);
        // The extra map is sent as JSON alongside the id and both states.
        pmap.putParamToJson("map", map);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * 通过编号修改商品限额状态
     *
     * @return HtmlJsonReBean
     */
    public HtmlJsonReBean updateSalequotaStateByCode(String tenantCode, String salequotaCode, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequota.updateSalequotaStateByCode");
        pmap.putParam("tenantCode", tenantCode);
        pmap.putParam("salequotaCode", salequotaCode);
        pmap.putParam("dataState", dataState);
        pmap.putParam("oldDataState", oldDataState);
        pmap.putParamToJson("map", map);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * 批量插入商品限额
     *
     * @return HtmlJsonReBean
     */
    public HtmlJsonReBean saveSalequotaBatch(List<StSalequotaDomain> stSalequotaDomainList) {
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequota.saveSalequotaBatch");
        // The whole list is sent as JSON in one request.
        pmap.putParamToJson("stSalequotaDomainList", stSalequotaDomainList);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * 通过id删除商品限额
     *
     * @return HtmlJsonReBean
     */
    public HtmlJsonReBean deleteSalequota(Integer salequotaId) {
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequota.deleteSalequota");
        pmap.putParam("salequotaId", salequotaId);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * 通过模型查询商品限额
     *
     * @param map
     * @return SupQueryResult<StSalequotaReDomain>
     */
    public SupQueryResult<StSalequotaReDomain> querySalequotaPage(Map<String, Object> map) {
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequota.querySalequotaPage");
        pmap.putParamToJson("map", map);
        // Used by makeUserStSalequotaToInvalid; the filter map is sent as JSON and the reply is
        // parsed into a paged result of StSalequotaReDomain.
        return htmlIBaseService.sendReSupObject(pmap, StSalequotaReDomain.class);
    }

    /**
     * 通过模型查询商品限额明细
     *
     * @param map
     * @return SupQueryResult<StSalequotaListReDomain>
     */
    public SupQueryResult<StSalequotaListReDomain> querySalequotaListPage(Map<String, Object> map) {
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequotaList.querySalequotaListPage");
        pmap.putParamToJson("map", map);
        // Used by makeMem to load the user values of quotas whose own user value is blank.
        return htmlIBaseService.sendReSupObject(pmap, StSalequotaListReDomain.class);
    }

    /**
     * 通过商品限额编号删除商品限额
     *
     * @return HtmlJsonReBean
     */
    public HtmlJsonReBean deleteSalequotaByCode(String tenantCode, String salequotaCode) {
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequota.deleteSalequotaByCode");
        pmap.putParam("tenantCode", tenantCode);
        pmap.putParam("salequotaCode", salequotaCode);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * 通过商品限额编号获取商品限额
     *
     * @return StSalequotaReDomain
     */
    public StSalequotaReDomain getSalequotaByCode(String tenantCode, String salequotaCode) {
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequota.getSalequotaByCode");
        pmap.putParam("tenantCode", tenantCode);
        pmap.putParam("salequotaCode", salequotaCode);
        return (StSalequotaReDomain)htmlIBaseService.senReObject(pmap, StSalequotaReDomain.class);
    }

    /**
     * 新增商品限额明细
     *
     * @return HtmlJsonReBean
     */
    public HtmlJsonReBean saveSalequotaList(StSalequotaListDomain stSalequotaListDomain) {
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequotaList.saveSalequotaList");
        pmap.putParamToJson("stSalequotaListDomain", stSalequotaListDomain);
        return htmlIBaseService.sendMesReBean(pmap);
    }

    /**
     * Public overload that leaves the whole check to the remote "st.salequota.checkSalequota"
     * service and returns its SalequotaGoods reply; it does not use the local maps of the private
     * overload.
     */
    public SalequotaGoods checkSalequota(SalequotaGoods salequotaGoods){
        PostParamMap<String, Object> pmap = new PostParamMap("st.salequota.checkSalequota");
        pmap.putParamToJson("salequotaGoods",salequotaGoods);
        return (SalequotaGoods)htmlIBaseService.senReObject(pmap,SalequotaGoods.class);
    }
}
