package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.core.util.HtmlUtil;
import cn.com.qj.bff.domain.cms.CmsDoclistReDomainBean;
import cn.com.qj.bff.domain.inf.InfInfuencerDisReDomain;
import cn.com.qj.bff.domain.inf.InfInfuencerReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.rs.EditDomain;
import cn.com.qj.bff.domain.rs.RsGoodsClassReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.service.cms.CmsDoclistService;
import cn.com.qj.bff.service.pm.PmPromotionService;
import com.yqbsoft.laser.service.suppercore.transformer.SupPageTools;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * Description: 商品基础服务
 * </p>
 *
 */
@RequestMapping(value = "/web/rs/resourceBase", name = "商品基础服务")
@Controller
public class ResourceBaseCon extends ResourceComCon{
    private static String CODE = "rs.resourceBase.con";

    @Autowired
    private  CmsDoclistService cmsDoclistService;
    @Autowired
    private PmPromotionService pmPromotionService;

    public HtmlJsonReBean goodsExport(HttpServletRequest request, HttpServletResponse response,String goodsOrigin) {
        // 输出Excel文件
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("资源列表");
        sheet.setDefaultRowHeight((short) (16 * 32));
        sheet.setDefaultColumnWidth(25);
        // 标题
        HSSFRow row = sheet.createRow(0);
        HSSFCellStyle style = wb.createCellStyle();
        HSSFFont font = wb.createFont();
        font.setFontName("宋体");
        font.setFontHeightInPoints((short) 14);
        style.setFont(font);
        HSSFCell cell = row.createCell(0);
        cell.setCellValue("商品名称");
        cell.setCellStyle(style);
        cell = row.createCell(1);
        cell.setCellValue("买家名称");
        cell.setCellStyle(style);
        cell = row.createCell(2);
        cell.setCellValue("资源号");
        cell.setCellStyle(style);
        cell = row.createCell(3);
        cell.setCellValue("牌号/规格");
        cell.setCellStyle(style);
        cell = row.createCell(4);
        cell.setCellValue("底价");
        cell.setCellStyle(style);
        cell = row.createCell(5);
        cell.setCellValue("仓库");
        cell.setCellStyle(style);
        cell = row.createCell(6);
        cell.setCellValue("数量");
        cell.setCellStyle(style);
        cell = row.createCell(7);
        cell.setCellValue("分类");
        cell.setCellStyle(style);
        cell = row.createCell(8);
        cell.setCellValue("状态");
        cell.setCellStyle(style);
        cell = row.createCell(9);
        cell.setCellValue("简要说明");
        cell.setCellStyle(style);
        cell = row.createCell(10);
        cell.setCellValue("上传日期");
        cell.setCellStyle(style);
        Map<String, Object> map = assemMapParam(request);
        map.put("goodsOrigin", goodsOrigin);
        map.put("validFlag", true);
        map.put("order", true);
        map.put("fuzzy", true);
        SupQueryResult<RsResourceGoodsReDomain> rsResourceGoodsReDomainSupQueryResult = rsResourceGoodsService.queryResourceGoodsPage(map);
        if (null == rsResourceGoodsReDomainSupQueryResult) {
            return null;
        }
        int i = 0;
        HSSFCellStyle hssfCellStyleDate = wb.createCellStyle();
        HSSFDataFormat df = wb.createDataFormat();
        hssfCellStyleDate.setDataFormat(df.getFormat("yyyy-MM-dd HH:mm:ss"));
        hssfCellStyleDate.setFont(font);

        for (RsResourceGoodsReDomain rsResourceGoodsDomain : rsResourceGoodsReDomainSupQueryResult.getList()) {
            i++;
            row = sheet.createRow(i);
            HSSFCell cell10 = row.createCell(0);
            HSSFCell cell11 = row.createCell(1);
            HSSFCell cell12 = row.createCell(2);
            HSSFCell cell13 = row.createCell(3);
            HSSFCell cell14 = row.createCell(4);
            HSSFCell cell15 = row.createCell(5);
            HSSFCell cell16 = row.createCell(6);
            HSSFCell cell17 = row.createCell(7);
            HSSFCell cell18 = row.createCell(8);
            HSSFCell cell19 = row.createCell(9);
            HSSFCell cell110 = row.createCell(10);
            cell10.setCellValue(rsResourceGoodsDomain.getGoodsName());
            cell11.setCellValue(rsResourceGoodsDomain.getMemberCname());
            cell12.setCellValue(rsResourceGoodsDomain.getGoodsNo());
            cell13.setCellValue(rsResourceGoodsDomain.getGoodsProperty5());
            cell14.setCellValue(rsResourceGoodsDomain.getPricesetNprice().toString());
            cell15.setCellValue(rsResourceGoodsDomain.getWarehouseName());
            cell16.setCellValue(rsResourceGoodsDomain.getGoodsSupplyweight().toString()+rsResourceGoodsDomain.getPartsnameWeightunit());
            cell17.setCellValue(rsResourceGoodsDomain.getClasstreeName());
            String ginfoName = "";
            if (StringUtils.isBlank(rsResourceGoodsDomain.getGinfoCode())) {
                ginfoName = "新增";
            } else if (rsResourceGoodsDomain.getGinfoCode().equals("Occupy")) {
                ginfoName = "占用";
            } else if (rsResourceGoodsDomain.getGinfoCode().equals("Deal")) {
                ginfoName = "已成交";
            }
            cell18.setCellValue(ginfoName);
            cell19.setCellValue(rsResourceGoodsDomain.getGoodsRemark());
            Date gmtCreate = rsResourceGoodsDomain.getGmtCreate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            cell110.setCellValue(sdf.format(gmtCreate));
            cell10.setCellStyle(style);
            cell11.setCellStyle(style);
            cell12.setCellStyle(style);
            cell13.setCellStyle(style);
            cell14.setCellStyle(style);
            cell15.setCellStyle(style);
            cell16.setCellStyle(style);
            cell17.setCellStyle(style);
            cell18.setCellStyle(style);
            cell19.setCellStyle(style);
            cell110.setCellStyle(hssfCellStyleDate);
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = simpleDateFormat.format(new Date());
            String filename = "导出结果(" + dateStr + ").xls";
            response.setHeader("Content-Type", "application/vnd.ms-excel;charset=UTF-8");// 设置头
            response.setHeader("Content-Disposition", "attachment;filename=" + filename);// 设置文件名
            OutputStream out = response.getOutputStream();
            wb.write(out);
            out.close();

        } catch (IOException e) {
            logger.error(CODE + ".saveUserinfoAndVdExcel.json", e);
        }
        return new HtmlJsonReBean("操作成功");
    }

    @RequestMapping(value = "updateGoodsExamine.json", name = "平台直播审核")
    @ResponseBody
    public HtmlJsonReBean updateGoodsExamine(HttpServletRequest request) {
        Map<String, Object> map = assemMapParam(request);
        logger.info("==", map.toString());
        return rsResourceGoodsService.sendUpdateChannelQuwey(map);
    }

    @RequestMapping(value = "updateGoodsExamineStr.json", name = "分销商平台直播审核")
    @ResponseBody
    public HtmlJsonReBean updateGoodsExamineStr(HttpServletRequest request) {
        Map<String, Object> map = assemMapParam(request);
        logger.info("==", map.toString());
        return rsResourceGoodsService.sendUpdateChannelQuwey(map);

    }
    @RequestMapping(value = "queryRsSkuAllPageToDistributorStr.json", name = "添加商品列表(分销端)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuAllPageToDistributorStr(HttpServletRequest request) {
        Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
        return queryRsSkuPageForPlat(request,"0,20",map,null);
    }
    @RequestMapping(value = "queryRsSkuAllPageToDistributor.json", name = "添加商品列表(平台)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuAllPageToDistributor(HttpServletRequest request) {
        Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
        return queryRsSkuPageForPlat(request,"0,20",map,null);
    }
    /**
     * 组合商品授权查询
     * @param request
     * @return
     */
    protected Map<String, Object> getTMemberCodeForCombinationGoods(HttpServletRequest request) {
        Map<String, Object> result = HtmlUtil.tranMap(request.getParameterMap());
        setMap(result, request);
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return result;
        }

        result.put("memberCode",userSession.getDepartCode());
        result.put("tenantCode",getTenantCode(request));
        return result;
    }

    @RequestMapping(value = "queryInfoByEdit.json", name = "查询信息(编辑器)")
    @ResponseBody
    public SupQueryResult<EditDomain> queryInfoByEdit(HttpServletRequest request) {
        Map<String,Object> resultMap = assemMapParam(request);
        if (!resultMap.containsKey("tenantCode")){
            resultMap.put("tenantCode",getTenantCode(request));
        }
        if (!resultMap.containsKey("memberCode")){
            resultMap.put("memberCode",getMerchantCode(request));
        }
        String type = String.valueOf(resultMap.get("type"));
        if (StringUtils.isEmpty(type)){
            logger.error(CODE + ".queryInfoByEdit.","type is null");
            return new SupQueryResult<>();
        }
        //页面上展示
        List<EditDomain> editDomainList = new ArrayList<>();

        EditDomain editDomain = null;
        SupPageTools supPageTools=null;

        //商品分类
        if ("classify".equals(type)){

            if (!resultMap.containsKey("channelCode") && StringUtils.isEmpty(String.valueOf(resultMap.get("channelCode")))){
                String channel = getChannelByMem(getMerchantCode(request),request);
                logger.info(CODE + ".queryInfoByEdit","channel is "+channel);
                String[] split = channel.split(",");
                resultMap.put("channelCode",split[0]);
            }

            resultMap.put("goodsClassLast","0");
            resultMap.put("goodsClassType","0");
            SupQueryResult<RsGoodsClassReDomain> goodsClassSupQueryResult = rsGoodsClassService.queryGoodsClassPage(resultMap);
            if (null == goodsClassSupQueryResult || ListUtil.isEmpty(goodsClassSupQueryResult.getList())){
                logger.info(CODE + ".queryInfoByEdit.","goodsClassSupQueryResult is null map is"+resultMap);
                return new SupQueryResult<>();
            }
            supPageTools = goodsClassSupQueryResult.getPageTools();
            for (RsGoodsClassReDomain rsGoodsClassReDomain : goodsClassSupQueryResult.getList()){

                editDomain = new EditDomain();
                editDomain.setTitle(null == rsGoodsClassReDomain.getFullName()? rsGoodsClassReDomain.getGoodsClassName():rsGoodsClassReDomain.getFullName());

                Map idMap = new HashMap();
                idMap.put("goodsShopCodeStr",rsGoodsClassReDomain.getGoodsClassCode());
                editDomain.setId(JsonUtil.buildNormalBinder().toJson(idMap));
                editDomainList.add(editDomain);
            }
        }

        //商品
        if(type.equals("sku")){
            if (null != resultMap){
                resultMap.put("order",true);
                resultMap.put("fuzzy",true);
                resultMap.put("validFlag",true);
                resultMap.put("goodsType","00");
            }

            if (!resultMap.containsKey("channelCode")){
                String channel = getChannelByMem(getMerchantCode(request),request);
                logger.info(CODE + ".queryInfoByEdit","channel is "+channel);
                String[] split = channel.split(",");
                resultMap.put("channelCode",split[0]);
            }
            SupQueryResult<RsSkuReDomain> supQueryResult = rsSkuService.querySkuOnePage(resultMap);
            if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())){
                logger.info(CODE + ".queryInfoByEdit.sku","null "+resultMap);
                return new SupQueryResult<>();
            }
            supPageTools = supQueryResult.getPageTools();
            List<RsSkuReDomain> list = supQueryResult.getList();
            logger.info(CODE + ".queryInfoByEdit.","list is "+list);

            for (RsSkuReDomain rsSkuReDomain : list){
                editDomain = new EditDomain();
                editDomain.setTitle(rsSkuReDomain.getGoodsName());
                Map idMap = new HashMap();
                idMap.put("skuNo",rsSkuReDomain.getSkuNo());
                editDomain.setId(JsonUtil.buildNormalBinder().toJson(idMap));
                editDomain.setSrc(rsSkuReDomain.getDataPic());
                editDomainList.add(editDomain);
            }

        }

        //促销
        if ("promotion".equals(type)){
            List<EditDomain> editDomainPmList = queryEditorPromotionPage(request,supPageTools);
            editDomainList.addAll(editDomainPmList);
        }

        //直播
        if ("live".equals(type)){
            Map liveMap = new HashMap();
            liveMap.put("infuencerState",1);

            String memberCode = String.valueOf(resultMap.get("memberCode"));
            if (StringUtils.isBlank(memberCode)){
                memberCode = getMerchantCode(request);
            }
            liveMap.put("infuencerDisValue",memberCode);
            liveMap.put("order",true);
            liveMap.put("tenantCode",resultMap.get("tenantCode"));
            logger.error(CODE + ".queryInfoByEdit.liveMap",liveMap.toString());
            SupQueryResult<InfInfuencerDisReDomain> infSupQueryResult = rsSkuService.queryInfuencerDisPage(liveMap);
            List<InfInfuencerDisReDomain> list = infSupQueryResult.getList();
            if (ListUtil.isEmpty(list)){
                logger.error(CODE + ".queryInfoByEdit.live","null "+resultMap);
                return new SupQueryResult<>();
            }
            supPageTools = infSupQueryResult.getPageTools();
            Map infMap = null;
            for (InfInfuencerDisReDomain infInfuencerDisReDomain : list){
                infMap = new HashMap();
                infMap.put("infuencerCode",infInfuencerDisReDomain.getInfuencerCode());
                infMap.put("tenantCode",infInfuencerDisReDomain.getTenantCode());

                SupQueryResult<InfInfuencerReDomain> supQueryResult = rsSkuService.queryInfuencerPage(infMap);

                if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList()) ){
                    logger.error(CODE + ".queryInfoByEdit.supQueryResult",infMap.toString());
                    continue;
                }

                InfInfuencerReDomain infInfuencerReDomain = supQueryResult.getList().get(0);

                editDomain = new EditDomain();
                editDomain.setTitle(infInfuencerDisReDomain.getInfuencerName());
                Map idMap = new HashMap();
                idMap.put("room_id",infInfuencerDisReDomain.getInfuencerCode());
                editDomain.setId(JsonUtil.buildNormalBinder().toJson(idMap));
                editDomain.setSrc(infInfuencerReDomain.getInfuencerUrl());
                editDomainList.add(editDomain);
            }
        }

        //文章
        if ("article".equals(type)){
            if (null != resultMap){
                resultMap.put("order",true);
                resultMap.put("fuzzy",true);
            }
            SupQueryResult<CmsDoclistReDomainBean> result = cmsDoclistService.queryDoclistPage(resultMap);
            List<CmsDoclistReDomainBean> list = result.getList();
            if (ListUtil.isEmpty(list)){
                logger.error(CODE + ".queryInfoByEdit.article","null "+resultMap);
                return new SupQueryResult<>();
            }
            supPageTools = result.getPageTools();
            Map idMap = new HashMap();
            for (CmsDoclistReDomainBean cmsDoclistReDomainBean : list){
                editDomain = new EditDomain();
                editDomain.setTitle(cmsDoclistReDomainBean.getDoclistTitle());
                idMap.put("doclistId",cmsDoclistReDomainBean.getDoclistId());
                editDomain.setId(JsonUtil.buildNormalBinder().toJson(idMap));
                editDomain.setSrc(null);
                editDomainList.add(editDomain);
            }
        }
        SupQueryResult supQueryResult = new SupQueryResult();
        supQueryResult.setPageTools(supPageTools);
        supQueryResult.setList(editDomainList);
        return supQueryResult;
    }

    /**
     * 查询促销
     * @param request
     * @param supPageTools
     * @return
     */
    public List<EditDomain> queryEditorPromotionPage(HttpServletRequest request, SupPageTools supPageTools){
        Map<String, Object> param = this.assemMapParam(request);

        if(null != param){
            param.put("order", true);
        }
        param.put("goodsClass", "B2B");
        param.put("dataStateStr","1,4");
        EditDomain editDomain = null;

        List<EditDomain> editList =new ArrayList<>();
        SupQueryResult<PmPromotionReDomain> pmPromotionReDomainSupQueryResult = pmPromotionService.queryPromotionPage(param);
        if(null != pmPromotionReDomainSupQueryResult && ListUtil.isNotEmpty(pmPromotionReDomainSupQueryResult.getList())){
            for (PmPromotionReDomain pmPromotionReDomain : pmPromotionReDomainSupQueryResult.getList()) {

                editDomain = new EditDomain();
                editDomain.setTitle(pmPromotionReDomain.getPromotionName());
                Map idMap = new HashMap();
                idMap.put("promotionCode",pmPromotionReDomain.getPromotionCode());
                editDomain.setId(JsonUtil.buildNormalBinder().toJson(idMap));
                editDomain.setSrc(pmPromotionReDomain.getPromotionUrl());
                editList.add(editDomain);
            }

        }
        supPageTools =pmPromotionReDomainSupQueryResult.getPageTools();

        return editList;

    }

}
