/*
 * Serves the user credit-limit flow records (list entries with recharge data) over Spring MVC: a
 * batch save stamped with the request's tenant, a lookup by id, a paged query and two Excel export
 * paths. The paged query and the export endpoint both scope the query to the session user's pcode
 * and sort newest first. The paged query either hands the export to the inherited exportComExcel
 * with a template-chosen header or returns the page, adding each row's payment channel from
 * CpRechargeService. The export endpoint runs makeErrorExcel, exportExcel, saveExcel and saveFile
 * in turn: it builds an HSSF workbook, writes it to a temp file, reads the bytes back and uploads
 * them through the fm.file.saveFile router. makeExcelData overrides the parent's hook that turns a
 * JSON query result into row maps for the chosen template.
 */
package cn.com.qj.bff.controller.crp;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.util.ExportExcelUtlis;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cp.CpRechargeReDomain;
import cn.com.qj.bff.domain.crp.CrpUrechargelistDomain;
import cn.com.qj.bff.domain.crp.CrpUrechargelistReDomain;
import cn.com.qj.bff.domain.fm.FmFileDomainBean;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;
import cn.com.qj.bff.service.cp.CpRechargeService;
import cn.com.qj.bff.service.crp.CrpUrechargelistService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.file.FileBean;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.codec.Base64;
import com.yqbsoft.laser.service.tool.util.EmptyUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户信用额度流水请求处理器
 */
@Controller
@RequestMapping(value = "/web/crp/CrpUrechargelist", name = "用户信用额度流水")
public class CrpUrechargelistCon extends SpringmvnNewController {

    /**
     * Prefix for every log key written by this controller, so entries can be traced back to it.
     */
    private static String CODE = "crp.CrpUrechargelist.con";

    /**
     * Used to find the recharge record behind a flow row by its rechargeUrl and tenant, which
     * supplies the payment channel code.
     */
    @Autowired
    private CpRechargeService cpRechargeService;

    /**
     * Performs the save, get and paged query calls for the flow records themselves.
     */
    @Autowired
    private CrpUrechargelistService crpUrechargelistService;

    @Override
    protected String getContext() {
        return "CrpUrechargelist";
    }

    /**
     * 保存用户信用额度流水信息接口
     *
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "saveCrpUrechargelist.json", name = "保存用户信用额度流水记录")
    @ResponseBody
    public HtmlJsonReBean saveCrpUrechargelist(HttpServletRequest request, String paramStr) {
        // paramStr must be a JSON array of flow records. An empty array passes the null check and
        // goes on to the batch save.
        List<CrpUrechargelistDomain> crpUrechargelistDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, CrpUrechargelistDomain.class);

        // Only a parse result of null is rejected. The caller gets an error bean whose message is
        // the literal text "null".
        if (null == crpUrechargelistDomainList) {
            this.logger.error(CODE + ".saveCrpUrechargelist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        String tenantCode = this.getTenantCode(request);

        // Overwrites any tenantCode carried in the payload, so every item in the batch is saved
        // under the tenant of the current request.
        for (CrpUrechargelistDomain crpUrechargelistDomain : crpUrechargelistDomainList) {
            crpUrechargelistDomain.setTenantCode(tenantCode);
        }

        return this.crpUrechargelistService.saveCrpUrechargelistBatch(crpUrechargelistDomainList);
    }

    /**
     * 获取用户信用额度流水信息
     *
     * @param urechargelistId
     * @return
     */
    @RequestMapping(value = "getCrpUrechargelist.json", name = "获取用户信用额度流水信息")
    @ResponseBody
    public CrpUrechargelistReDomain getCrpUrechargelist(Integer urechargelistId) {
        // A missing id is answered with null rather than an error bean, so callers must handle an
        // empty body.
        if (StringUtils.isBlank(urechargelistId)) {
            this.logger.error(CODE + ".getCrpUrechargelist", "param is null");
            return null;
        }

        return crpUrechargelistService.getCrpUrechargelist(urechargelistId);
    }

    /**
     * 用户信用额度流水分页查询
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryCrpUrechargelistPage.json", name = "查询用户信用额度流水分页列表")
    @ResponseBody
    public SupQueryResult<CrpUrechargelistReDomain> queryCrpUrechargelistPage(HttpServletRequest request) {
        // The map is built from the request parameters. The order and fuzzy flags below are hints
        // for the query service.
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            //数据排序
            param.put("order", true);
            param.put("fuzzy", true);
        }
        UserSession userSession = this.getUserSession(request);

        // Without a session the caller gets an empty result instead of an error, so a logged-out
        // client sees no rows.
        if (null == userSession) {
            this.logger.error(CODE + ".queryCrpUrechargelistPage.userSession", "userSession is null");
            SupQueryResult<CrpUrechargelistReDomain> crpUrechargelistReDomainSupQueryResult1 = new SupQueryResult<CrpUrechargelistReDomain>();
            return crpUrechargelistReDomainSupQueryResult1;
        }
        //给当前登录用户账户
        param.put("userinfoCode", userSession.getUserPcode());
        // Newest records come first. Rows created at the same moment are ordered by descending id
        // so the paging stays stable.
        param.put("orderStr", "GMT_CREATE desc,URECHARGELIST_ID desc");
        // Boolean.valueOf accepts only "true", in any case. For example "TRUE" exports, while "1"
        // or "yes" fall back to a normal page query.
        String exportFlag = null != param && null != param.get("exportFlag") ? (String) param.get("exportFlag") : "false";
        Boolean flag = Boolean.valueOf(exportFlag);
        if (flag) {
            // Used when the client sends no excelTemplate. It has no branch of its own below, so
            // it gets the default CrpUrechargelistPageExcelParam header.
            String excelTemplate = "CrpUrechargeExport";

            if (!EmptyUtil.isEmpty(param.get("excelTemplate"))) {
                excelTemplate = param.get("excelTemplate").toString();
            }
            String fileName = "CrpUrechargelistPage";
            String userCode = null == userSession ? "" : userSession.getUserCode();
            Map<String, Object> infoMap = new HashMap<String, Object>();
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", fileName);
            // The template name picks the column header set. CrpUrechargeayd, Creditayd and
            // CrpUrechargelist each have their own header, and any other name gets the default
            // page header.
            if (StringUtils.isNotBlank(excelTemplate) && "CrpUrechargeayd".equals(excelTemplate)) {
                infoMap.put("headMap", ExcelExportTemplate.covertBalanceMsHeadExcelParam());
            } else if (StringUtils.isNotBlank(excelTemplate) && "Creditayd".equals(excelTemplate)) {
                infoMap.put("headMap", ExcelExportTemplate.covertCreditExcelParam());
            } else if (StringUtils.isNotBlank(excelTemplate) && "CrpUrechargelist".equals(excelTemplate)) {
                infoMap.put("headMap", ExcelExportTemplate.covertCrpUrechargelistParam());
            } else {
                infoMap.put("headMap", ExcelExportTemplate.CrpUrechargelistPageExcelParam());
            }
            try {
                // The export goes through the parent with the service router name and the
                // template. The template also chooses the branch in makeExcelData, so the header
                // and the row shaping must agree.
                this.exportComExcel(request, param, infoMap, "crp.send.queryCrpUrechargelistPage", excelTemplate);
            } catch (Exception e) {
                // Any export failure gives a null body. On success an empty result is returned,
                // and the rows are not in the response.
                this.logger.error(CODE + ".queryContractPageComes.exportExcel", "导出异常！", e);
                return null;
            }
            return new SupQueryResult<CrpUrechargelistReDomain>();
        }

        SupQueryResult<CrpUrechargelistReDomain> crpUrechargelistReDomainSupQueryResult = this.crpUrechargelistService.queryCrpUrechargelistPage(param);

        // An empty page is returned as is, which skips the channel lookups below.
        if (ListUtil.isEmpty(crpUrechargelistReDomainSupQueryResult.getList())) {
            return crpUrechargelistReDomainSupQueryResult;
        }

        // Each row that has a rechargeUrl costs one query to CpRechargeService, so a page of N
        // such rows makes N extra calls. Rows without a url keep an empty rechargeName9.
        for (CrpUrechargelistReDomain crpUrechargelistReDomain : crpUrechargelistReDomainSupQueryResult.getList()) {
            if (StringUtils.isBlank(crpUrechargelistReDomain.getRechargeUrl())) {
                continue;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("rechargeUrl", crpUrechargelistReDomain.getRechargeUrl());
            map.put("tenantCode", crpUrechargelistReDomain.getTenantCode());
            //获取支付方式
            SupQueryResult<CpRechargeReDomain> cpRechargeReDomainSupQueryResult = this.cpRechargeService.queryRechargePage(map);
            // Only the first matching recharge record is used. Its raw fchannelCode goes into
            // rechargeName9 without translation, unlike the Creditayd export.
            if (ListUtil.isNotEmpty(cpRechargeReDomainSupQueryResult.getList())) {
                // 赋予枚举值--支付方式
                crpUrechargelistReDomain.setRechargeName9(cpRechargeReDomainSupQueryResult.getList().get(0).getFchannelCode());
            }
        }
        return crpUrechargelistReDomainSupQueryResult;
    }

    /**
     * 用户信用额度流水导出
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryCrpUrechargelistExcel.json", name = "流水导出")
    @ResponseBody
    public HtmlJsonReBean queryCrpUrechargelistExcel(HttpServletRequest request, String fundType) {
        // Same parameter setup, session check and user scoping as the paged query. This endpoint
        // builds and uploads the file itself and does not go through exportComExcel.
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            //数据排序
            param.put("order", true);
            param.put("fuzzy", true);
        }
        UserSession userSession = this.getUserSession(request);

        if (null == userSession) {
            this.logger.error(CODE + ".queryCrpUrechargelistPage.userSession", "userSession is null");
            HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
            return htmlJsonReBean;
        }
        //给当前登录用户账户
        param.put("userinfoCode", userSession.getUserPcode());
        param.put("orderStr", "GMT_CREATE desc,URECHARGELIST_ID desc");
        String exportFlag = null != param && null != param.get("exportFlag") ? (String) param.get("exportFlag") : "false";
        // Only the rows this query returns are exported, so paging parameters in the request limit
        // the file.
        SupQueryResult<CrpUrechargelistReDomain> crpUrechargelistReDomainSupQueryResult = this.crpUrechargelistService.queryCrpUrechargelistPage(param);
        if (ListUtil.isNotEmpty(crpUrechargelistReDomainSupQueryResult.getList())) {
            // Serialising the domain list and reading it back turns each record into a map keyed
            // by property name. exportExcel looks up each cell by the header's dataName in that
            // map.
            List<Map<String, Object>> fromDataList = JsonUtil.buildNonNullBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(crpUrechargelistReDomainSupQueryResult.getList()), Object.class);
            // Defaults to the empty string when absent, so no template branch matches.
            String excelTemplate = null != param && null != param.get("excelTemplate") ? (String) param.get("excelTemplate") : "";
            String fileName = "CrpUrechargelistPage";
            String userCode = null == userSession ? "" : userSession.getUserCode();
            Map<String, Object> infoMap = new HashMap<String, Object>();
            // exportExcel needs a headMap. Only the CrpUrechargelist template supplies one here,
            // and for any other template exportExcel returns null, so the response wraps a null
            // file bean.
            if (StringUtils.isNotBlank(excelTemplate) && "CrpUrechargelist".equals(excelTemplate)) {
                infoMap.put("headMap", ExcelExportTemplate.covertCrpUrechargelistParam());
            }

            infoMap.put("userCode", userCode);
            infoMap.put("fileName", fileName);
            FmFileReDomainBean fmFileReDomainBean = null;
            try {
                // Exceptions from building or uploading the workbook give a null body. Failures
                // that exportExcel handles itself return null and end up inside the bean.
                fmFileReDomainBean = makeErrorExcel(request, infoMap, fromDataList);
            } catch (Exception e) {
                this.logger.error(CODE + ".queryContractGoodsPageBytenant.exportExcel", "导出异常！", e);
                return null;
            }
            return new HtmlJsonReBean(fmFileReDomainBean);
        }
        // With no rows an empty bean is returned and no file is made.
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        return htmlJsonReBean;
    }

    /**
     * 导出Excel
     *
     * @param request
     * @param infoMap
     * @param infoList
     */
    private FmFileReDomainBean makeErrorExcel(HttpServletRequest request,
                                              Map<String, Object> infoMap, List<Map<String, Object>> infoList) {

        this.getUserSession(request);

        // exportExcel reads tenantCode from this map and rejects the call if the map is empty. The
        // rows themselves are passed separately as infoList.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tenantCode", this.getTenantCode(request));
        param.put("infoList", infoList);
        this.logger.error(CODE + "====makeErrorExcel.infoMap=====", infoMap.toString() + "====makeErrorExcel.param=====" + param.toString());

        FmFileReDomainBean fmFileReDomainBean = this.exportExcel(request, param, infoMap, infoList);
        return fmFileReDomainBean;
    }

    /**
     * 导出excel--基础方法
     *
     * @param request
     * @param paramMap
     * @param infoMap
     * @return
     */
    public FmFileReDomainBean exportExcel(HttpServletRequest request, Map<String, Object> paramMap, Map<String, Object> infoMap, List<Map<String, Object>> fromDataList) {
        this.logger.error(CODE + "paramMap-_=+is", paramMap);
        // Both maps must be non-empty. Every early exit returns null, which callers wrap rather
        // than treat as an error.
        if (MapUtil.isEmpty(paramMap) || MapUtil.isEmpty(infoMap)) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel", "param is null");
            return null;
        }

        // May be null here. saveExcel then rejects a blank tenant, so no file is uploaded.
        String tenantCode = MapUtils.getString(paramMap, "tenantCode");

        if (null == infoMap.get("userCode")) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel", "userCode is null");
            return null;
        }
        String userCode = (String) infoMap.get("userCode");

        // The file name becomes the current date plus the given name, for example
        // "yyyyMMdd-CrpUrechargelistPage". A missing fileName leaves just the date and a dash.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long timeMillis = System.currentTimeMillis();
        String formatData = sdf.format(timeMillis);
        String fileName = null == infoMap.get("fileName") ? "" : (String) infoMap.get("fileName");
        fileName = formatData + "-" + fileName;

        ArrayList<String> excelHeader = new ArrayList<String>();
        Object headMap = infoMap.get("headMap");
        if (null == headMap) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel.headMap", " =:= " + infoMap);
            return null;
        }
        // headMap is turned into a list of maps through a JSON round trip. Each entry must carry
        // showName for the column title and dataName for the row key, and the list order fixes the
        // column order.
        List<Map<String, Object>> headMapList = JsonUtil.buildNormalBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(headMap), Object.class);
        if (ListUtil.isEmpty(headMapList)) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel.headMapList", " is null " + JsonUtil.buildNormalBinder().toJson(headMap));
            return null;
        }
        for (final Map<String, Object> map : headMapList) {
            String showName = map.get("showName").toString();
            excelHeader.add(showName);
        }
        // headers[i] is the title of column i, and the row loop below writes values in the same
        // order, so cells line up with their titles.
        String[] headers = excelHeader.toArray(new String[excelHeader.size()]);

        // 生成一个表格
        HSSFWorkbook hssfWB = new HSSFWorkbook();
        // The sheet is named after the dated file name.
        HSSFSheet sheet = hssfWB.createSheet(fileName);

        // 产生表格标题行
        HSSFRow row = sheet.createRow(0);
        // Row 0 is the title row. Each title cell gets its own style with a bold 10-point font.
        for (short i = 0; i < headers.length; i++) {
            HSSFCell cell = row.createCell(i);
            HSSFRichTextString text = new HSSFRichTextString(headers[i]);
            cell.setCellValue(text);
            HSSFCellStyle setBorder = hssfWB.createCellStyle();
            HSSFFont font = hssfWB.createFont();
            font.setFontName("仿宋_GB2312");
            font.setFontHeightInPoints((short) 10);//设置字体大小
            font.setBold(true);
            setBorder.setFont(font);
            cell.setCellStyle(setBorder);
        }

        int index = 0;
        int page = null == paramMap.get("page") ? 1 : Integer.valueOf(paramMap.get("page").toString()).intValue();  //第几页
        List<Object[]> dataList = new ArrayList<Object[]>();
        ArrayList<String> data = null;
        // Builds one String array per data row in header order. A missing key, a null value or the
        // text "null" becomes an empty cell, and so does a header entry with a blank dataName. For
        // example, a header with dataName "amount" gives "12.5" for {amount:12.5} and "" for {}.
        for (Map<String, Object> map : fromDataList) {
            data = new ArrayList<String>();
            for (Map<String, Object> map1 : headMapList) {
                String beanName = map1.get("dataName").toString();
                String value = "";
                if (StringUtils.isNotBlank(beanName)) {
                    value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName));
                    if ("null".equals(value)) {
                        value = "";
                    }
                }
                data.add(value);
            }
            Object[] array = data.toArray(new String[data.size()]);
            dataList.add(array);
        }
        try {
            // The sheet, the title row, the headers and the rows go to the utility with a
            // date-time pattern and start offset 0. Any failure there ends the export with null.
            ExportExcelUtlis.exportExcel(sheet, row, headers, dataList, "yyyy-MM-dd HH:mm:ss", index);
        } catch (Exception e) {
            this.logger.error("SpringmvnNewController.exportComExcel.exportExcel", "Exception");
            return null;
        }
        index += dataList.size();
        page++;

        this.logger.error("====SpringmvnNewController。time=====.t2", System.currentTimeMillis());

        String fileType = "xls";
        // The random UUID keeps concurrent exports of the same dated name from writing to the same
        // temp file.
        String tempPath = "/tmp/" + fileName + "-" + UUID.randomUUID() + "." + fileType;
        if (StringUtils.isBlank(tempPath)) {
            this.logger.error("SpringmvnNewController.exportComExcel.tempPath", tempPath);
            return null;
        }
        this.logger.error(CODE + "..exportComExcel.tempPath", tempPath);
        OutputStream outputStream = null;
        // On a write failure the partly written file is deleted before returning null. The finally
        // block closes the stream and ignores errors from close.
        try {
            outputStream = new FileOutputStream(tempPath);
            hssfWB.write(outputStream);
            outputStream.flush();
        } catch (IOException e) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel.close", e);
            new File(tempPath).delete();
            return null;
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        byte[] bytes = null;
        try {
            // The finally block deletes the temp file whether or not the read succeeds, so only
            // the bytes outlive this step.
            bytes = ExportExcelUtlis.InputStreamByteArray(tempPath);
        } catch (Exception e1) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel.InputStreamByteArray", e1);
            return null;
        } finally {
            new File(tempPath).delete();
        }
        // Uploads the bytes and returns the stored file bean, or null if saveExcel rejects its
        // input or the upload fails.
        FmFileReDomainBean fmFileReDomainBean = this.saveExcel(bytes, fileName, userCode, fileType, tenantCode);
        return fmFileReDomainBean;
    }

    /**
     * 保存文件
     *
     * @param bytes
     * @param fileName 不带点的文件名
     * @param userCode 用户编码
     * @param fileType 不带点的文件类型 例如excel 只为xls
     * @param tenantCode 租户码
     * @return
     */
    public FmFileReDomainBean saveExcel(byte[] bytes, String fileName, String userCode, String fileType, String tenantCode) {
        // Rejects null or empty bytes, a blank name or a blank tenant, and logs the byte count and
        // the other arguments.
        if (null == bytes || bytes.length <= 0 || StringUtils.isBlank(fileName) || StringUtils.isBlank(tenantCode)) {
            this.logger.error("SpringmvnNewController.exportComExcel.saveExcel", (null == bytes ? 0 : bytes.length) + "-" + fileName + "-" + userCode + "--" + fileType + "-" + tenantCode);
            return null;
        }
        // Carries the metadata and the raw bytes, while the FileBean below carries the Base64 form
        // actually sent for upload.
        FmFileReDomainBean fmFileReDomainBean = new FmFileReDomainBean();
        fmFileReDomainBean.setFileName(fileName);
        fmFileReDomainBean.setFileOwner(userCode);
        fmFileReDomainBean.setFileType("0");
        fmFileReDomainBean.setFileContext(bytes);

        FileBean file = new FileBean();
        //设置文件字节
        file.setBytes(Base64.encodeBase64(bytes));
        //设置文件类型
        file.setFileType(fileType);
        //文件名称
        file.setOriginalFilename(fileName);
        //设置文件大小
        file.setSize(1L);

        // Files from this export are stored under sort FILE_11.
        FmFileReDomainBean file_11 = this.saveFile(file, tenantCode, "FILE_11", fmFileReDomainBean);
        return file_11;
    }

    /**
     * 保存文件服务
     *
     * @param fileBean
     * @return
     */
    private FmFileReDomainBean saveFile(FileBean fileBean, String tenantCode, String fileSort, FmFileDomainBean FmFileDomainBeanBean) {
        // Both the metadata bean and the file are required. A blank fileSort is allowed and
        // becomes FILE_02 below.
        if (null == FmFileDomainBeanBean || null == fileBean) {
            this.logger.error("SpringmvnNewController.exportComExcel.saveFile", "param is null");
            return null;
        }

        FmFileReDomainBean fmFileReDomainBean = null;
        try {
            PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.file.saveFile");

            // These settings overwrite whatever the caller set: type "0", the sort, the tenant and
            // a root path of the tenant code plus "/".
            FmFileDomainBeanBean.setFileType("0");
            FmFileDomainBeanBean.setFileSort(StringUtils.isBlank(fileSort) ? "FILE_02" : fileSort);
            FmFileDomainBeanBean.setTenantCode(tenantCode);
            FmFileDomainBeanBean.setRootPath(tenantCode + "/");
            List<FileBean> fileBeanList = new ArrayList<FileBean>();
            fileBeanList.add(fileBean);

            pmap.putParamToJson("fmFileDomainBean", FmFileDomainBeanBean);
            pmap.putParamToJson("fileBeanList", fileBeanList);

            String key = "filePath";
            String settingType = "0";
            // Both beans are sent as JSON parameters of the fm.file.saveFile router, and the reply
            // is mapped onto FmFileReDomainBean.
            fmFileReDomainBean = this.htmlIBaseService.senReObject(pmap, FmFileReDomainBean.class);
            // The base path for file links is read from the DdFalgSetting-key cache map under
            // "tenant-0-filePath". If blank, the same key under the fixed prefix shown is tried.
            String httpPath = SupDisUtil.getMap("DdFalgSetting-key", tenantCode + "-" + settingType + "-" + key);
            if (StringUtils.isBlank(httpPath)) {
                httpPath = SupDisUtil.getMap("DdFalgSetting-key", "00000000-" + settingType + "-" + key);
            }
            // A relative fileUrl is joined to the base with the platform file separator, unless it
            // already starts with a slash or backslash. For example, base "b" with "x/y.xls" gives
            // "b/x/y.xls" on a system whose separator is "/", and "/x/y.xls" is joined with no
            // extra separator.
            String fileUrl = fmFileReDomainBean.getFileUrl();
            if (StringUtils.isNotBlank(fileUrl)) {
                String separator;
                separator = System.getProperties().getProperty("file.separator");
                if (fileUrl.startsWith("/") || fileUrl.startsWith("\\")) {
                    separator = "";
                }
                fmFileReDomainBean.setFileUrl(httpPath + separator + fileUrl);
            }
            // rootPath keeps the url as the file service returned it, before the base was added,
            // so callers have both forms.
            fmFileReDomainBean.setRootPath(fileUrl);
            return fmFileReDomainBean;
        } catch (Exception e) {
            this.logger.error("SpringmvnNewController.exportComExcel.saveFile", "Exception", e);
            return null;
        }
    }

    /**
     * excel数据整理
     *
     * @param json      JsonObject类型格式化数据
     * @param apiRouter 接口路由
     * @return
     */
    @Override
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
        // The JSON must parse as a SupQueryResult with a non-empty list. Otherwise null is
        // returned and nothing is exported.
        SupQueryResult supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
        this.logger.error(CODE + "-======makeExcelData.ssupQueryResult===========", (JsonUtil.buildNonDefaultBinder().toJson(supQueryResult)));
        if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())) {
            this.logger.error(CODE + ".makeExcelData.supQueryResult", " is null" + json);
            return null;
        }

        // The generic list elements are turned into typed flow records through a JSON round trip.
        List<CrpUrechargelistReDomain> crpUrechargelistReDomainList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().
                toJson(supQueryResult.getList()), CrpUrechargelistReDomain.class);
        if (ListUtil.isEmpty(crpUrechargelistReDomainList)) {
            this.logger.error(CODE + ".makeExcelData.crpUrechargelistReDomainList", " is null" + json);
            return null;
        }

        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        // CrpUrechargeExport and CrpUrechargeayd pass each record through as a map. Creditayd adds
        // and translates the payment channel, and CrpUrechargelist labels rechargeName5. Any other
        // template gives an empty list, not null.
        if ("CrpUrechargeExport".equals(excelTemplate)) {
            for (CrpUrechargelistReDomain crpUrechargelistReDomain : crpUrechargelistReDomainList) {
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(crpUrechargelistReDomain), String.class, Object.class);
                Map<String, Object> stringObjectMap = coverCrpUrechargeInfo(objectToMap, crpUrechargelistReDomain);
                this.logger.error(CODE + "-========stringObjectMap============", JsonUtil.buildNonDefaultBinder().toJson(stringObjectMap));
                mapList.add(stringObjectMap);
            }
        } else if (StringUtils.isNotBlank(excelTemplate) && excelTemplate.equals("Creditayd")) {
            for (CrpUrechargelistReDomain crpUrechargelistReDomain : crpUrechargelistReDomainList) {
                // Under Creditayd, rows without a rechargeUrl are left out of the export entirely,
                // whereas the paged query keeps them.
                if (StringUtils.isBlank(crpUrechargelistReDomain.getRechargeUrl())) {
                    continue;
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("rechargeUrl", crpUrechargelistReDomain.getRechargeUrl());
                map.put("tenantCode", crpUrechargelistReDomain.getTenantCode());
                //获取支付方式
                SupQueryResult<CpRechargeReDomain> cpRechargeReDomainSupQueryResult = this.cpRechargeService.queryRechargePage(map);
                // As in the paged query, the first recharge record's channel code is used. Here it
                // is then replaced by its readable label.
                if (ListUtil.isNotEmpty(cpRechargeReDomainSupQueryResult.getList())) {
                    // 赋予枚举值--支付方式
                    String fchannelCode = cpRechargeReDomainSupQueryResult.getList().get(0).getFchannelCode();
                    crpUrechargelistReDomain.setRechargeName9(fchannelCode);
                }
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(crpUrechargelistReDomain), String.class, Object.class);
                objectToMap = coverFchannelCode(objectToMap);
                mapList.add(objectToMap);
            }
        } else if (StringUtils.isNotBlank(excelTemplate) && excelTemplate.equals("CrpUrechargeayd")) {
            for (CrpUrechargelistReDomain crpUrechargelistReDomain : crpUrechargelistReDomainList) {
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(crpUrechargelistReDomain), String.class, Object.class);
                Map<String, Object> stringObjectMap = coverCrpUrechargeInfo(objectToMap, crpUrechargelistReDomain);
                this.logger.error(CODE + "-========stringObjectMap============", JsonUtil.buildNonDefaultBinder().toJson(stringObjectMap));
                mapList.add(stringObjectMap);
            }
        } else if ("CrpUrechargelist".equals(excelTemplate)) {
            for (CrpUrechargelistReDomain crpUrechargelistReDomain : crpUrechargelistReDomainList) {
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(crpUrechargelistReDomain), String.class, Object.class);
                Map<String, Object> stringObjectMap = coverCrpUrechargeInfoList(objectToMap, crpUrechargelistReDomain);
                this.logger.error(CODE + "-========stringObjectMap============", JsonUtil.buildNonDefaultBinder().toJson(stringObjectMap));
                mapList.add(stringObjectMap);
            }
        }


        return mapList;
    }

    /**
     * 支付方式的枚举值
     *
     * @return
     */
    protected Map<String, Object> coverFchannelCode(Map<String, Object> objectToMap) {
        // Runs only when rechargeName9 is present. The two known codes get their labels, any other
        // code gets the unknown-method label, and the same map is changed and returned.
        if (null != objectToMap.get("rechargeName9")) {
            String fchannelCode = objectToMap.get("rechargeName9").toString();
            if (fchannelCode.equals("ylwallet")) {
                objectToMap.put("rechargeName9", "银联钱包");
            } else if (fchannelCode.equals("ylcashier")) {
                objectToMap.put("rechargeName9", "银联网付通");
            } else {
                objectToMap.put("rechargeName9", "未知支付方式");
            }
        }
        return objectToMap;
    }

    /**
     * 充值流水excel导出数据组装
     *
     * @return
     */
    private Map<String, Object> coverCrpUrechargeInfo(Map<String, Object> map, CrpUrechargelistReDomain crpUrechargelistReDomain) {
        // Returns the map unchanged unless an argument is null. In that case null is added to the
        // export list as a row.
        if (null == map || null == crpUrechargelistReDomain) {
            return null;
        }

        return map;
    }

    /**
     * 充值流水excel导出数据组装
     *
     * @return
     */
    private Map<String, Object> coverCrpUrechargeInfoList(Map<String, Object> map, CrpUrechargelistReDomain crpUrechargelistReDomain) {
        if (null == map || null == crpUrechargelistReDomain) {
            return null;
        }
        // Only a rechargeName5 of exactly "1" is labelled half amount. Any other value, including
        // blank or null, is labelled full amount, so "0" and "" both give the full-amount label.
        if (StringUtils.isNotBlank(crpUrechargelistReDomain.getRechargeName5()) && crpUrechargelistReDomain.getRechargeName5().equals("1")) {
            map.put("rechargeName5", "半额");
        } else {
            map.put("rechargeName5", "全额");
        }
        return map;
    }

}
