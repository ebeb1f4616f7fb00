package cn.com.qj.bff.controller.order;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.core.util.HtmlUtil;
import cn.com.qj.bff.domain.oc.OcContractEditDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.um.UmUserattrDomainBean;
import cn.com.qj.bff.domain.um.UmUserattrReDomainBean;
import cn.com.qj.bff.service.co.CoCordersendService;
import cn.com.qj.bff.service.um.UserattrService;

import com.alibaba.fastjson.JSONObject;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringEscapeUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/oc/contract", name = "用户端订单服务")
public class ContractCon extends ContractComCon {
	private static String CODE = "oc.contract.con";

	@Autowired
	private CoCordersendService coCordersendService;

	@Autowired
	private UserattrService userattrService;

	/**
	 * 查询当前门店是否有未支付运费订单
	 */
	@RequestMapping(value = "checkStoreFreightSettings.json", name = "检查当前门店是否有未支付运费订单")
	@ResponseBody
	public HtmlJsonReBean checkStoreFreightSettings(HttpServletRequest request) {
		Map<String, Object> param = assemMapBuyParam(request);
		param.put("contractType", "50");
		param.put("dataState", "1");
		SupQueryResult<OcContractReDomain> ocContractFreightSettingsPage = getOcContractReDomainSupQueryResult(request,param);
		logger.error("=====check运费===ocContractFreightSettingsPage=====", JsonUtil.buildNormalBinder().toJson(ocContractFreightSettingsPage));
		if(ListUtil.isNotEmpty(ocContractFreightSettingsPage.getList())){
			return new HtmlJsonReBean("error", "有运费订单待付款");
		}
		return new HtmlJsonReBean("success");
	}

	/**
	 * 查询当前门店是否有未支付订单
	 */
	@RequestMapping(value = "checkStoreOrderContract.json", name = "检查当前门店是否有未支付订单")
	@ResponseBody
	public HtmlJsonReBean checkStoreOrderContract(HttpServletRequest request) {
		Map<String, Object> param = assemMapBuyParam(request);
		param.put("contractType", "00,80");
		param.put("dataState", "1");
		SupQueryResult<OcContractReDomain> ocContractPage = getOcContractReDomainSupQueryResult(request,param);
		logger.error("=====check运费===ocContractFreightSettingsPage=====", JsonUtil.buildNormalBinder().toJson(ocContractPage));
		if(ListUtil.isNotEmpty(ocContractPage.getList())){
			return new HtmlJsonReBean("error", "您有未支付的订单，请前往查看！");
		}
		return new HtmlJsonReBean("success");
	}


	/**
	 * 从缓存中读取租户的标志设置值
	 */
	public static String getContractType(String tenantCode, String flagSettingType, String flagSettingCode) {
		if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType) || StringUtils.isBlank(flagSettingCode)) {
			return null;
		}
		String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);
		return SupDisUtil.getMap("DdFalgSetting-key", field);
	}

	/**
	 * 订单修改记录批量新增接口
	 */
	@RequestMapping(value = "saveContractEditBatch.json", name = "订单修改记录批量新增")
	@ResponseBody
	public HtmlJsonReBean saveContractEditBatch(HttpServletRequest request, String paramStr) {
		// 判空
		if (StringUtils.isBlank(paramStr)) {
			logger.error(CODE + ".saveContractEditBatch","paramStr is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		// 字符转换
		List<OcContractEditDomain> ocContractEditDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, OcContractEditDomain.class);
		if (ListUtil.isEmpty(ocContractEditDomainList)) {
			logger.error(CODE + ".saveContractEditBatch.list",paramStr);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}
		return ocContractService.sendSaveContractEditBatch(ocContractEditDomainList);
	}

	/**
	 * 客户对账单查询接口
	 */
	@RequestMapping(value = "queryStatement.json", name = "客户对账单查询接口")
	@ResponseBody
	public HtmlJsonReBean queryStatement(HttpServletRequest request, String paramStr) {
		// 参数转换
		Map<String, Object> paramMap = this.assemMapParam(request);
		if (null == paramMap) {
			logger.error(CODE + ".queryStatement", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
		}
		String fileName = (String) paramMap.getOrDefault("fileName", null);
		if (StringUtils.isBlank(fileName)) {
			fileName = "accountStatementList";
		}
		String exportFlag = (String) paramMap.getOrDefault("exportFlag", "false");
		Boolean flag = Boolean.valueOf(exportFlag);
		String exportPdfFlag = (String) paramMap.getOrDefault("exportFlagPdf", "false");
		Boolean pdfFlag = Boolean.valueOf(exportPdfFlag);
		Map<String, Object> messageMap = new HashMap<>();
		if(flag || pdfFlag){
			String excelTemplate = "StatementExport";
			try {
				String fcreditAmountNum = "";
				String freceiveAmountNum = "";
				String foccupyAmountNum = "";
				String  balance = "";
				String end = "";
				List<Map<String, Object>> mapList = new ArrayList<>();
				HtmlJsonReBean htmlJsonReBean = coCordersendService.queryStatement(paramMap);
				logger.info(this.CODE + ".excelExportGoods.exportExcel.htmlJsonReBean :" + JsonUtil.buildNormalBinder().toJson(htmlJsonReBean));
				if (null != htmlJsonReBean ) {
					//序列化
					String toJson = JsonUtil.buildNormalBinder().toJson(htmlJsonReBean.getDataObj());
					toJson = toJson.replace("\"{", "{");
					toJson = toJson.replace("}\"", "}");
					toJson = StringEscapeUtils.unescapeJava(toJson);
					//反序列化
					Map<String, Object> jsonToMap = JsonUtil.buildNormalBinder().getJsonToMap(toJson,String.class, Object.class);
					if(null != jsonToMap){
						fcreditAmountNum = String.valueOf(jsonToMap.getOrDefault("fcreditAmountNum", ""));
						freceiveAmountNum = String.valueOf(jsonToMap.getOrDefault("freceiveAmountNum", ""));
						foccupyAmountNum = String.valueOf(jsonToMap.getOrDefault("foccupyAmountNum", ""));
						balance = String.valueOf(jsonToMap.getOrDefault("balance", ""));
						end = String.valueOf(jsonToMap.getOrDefault("end", ""));
						if(jsonToMap.containsKey("list")){
							Object list = jsonToMap.get("list");
							List<Map<String, Object>> jsonToList = JsonUtil.buildNormalBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(list), Object.class);
							mapList = jsonToList;
						}
					}
				}
				paramMap.put("exportFlag", "falg");

				Map<String, Object> mergeMap = new HashMap<>();
				mergeMap.put("FDATE", "合计");
				mergeMap.put("FBILLTYPENAME", "合并");
				mergeMap.put("FNOTE", "合并");
				mergeMap.put("FCreditAmount", fcreditAmountNum);
				mergeMap.put("FReceiveAmount", freceiveAmountNum);
				mergeMap.put("FOccupyAmount", end);
				mapList.add(mergeMap);

				Map<String, Object> mergeMap1 = new HashMap<>();
				mergeMap1.put("FDATE", "本期金额");
				mergeMap1.put("FBILLTYPENAME", "合并");
				mergeMap1.put("FNOTE", "合并");
				mergeMap1.put("FCreditAmount", "合并");
				mergeMap1.put("FReceiveAmount", balance);
				mergeMap1.put("FOccupyAmount", "合并");
				mapList.add(mergeMap1);

				logger.info(this.CODE + ".excelExportGoods.exportExcel :" + JsonUtil.buildNormalBinder().toJson(mapList));
				if(pdfFlag){
					this.exportCustomPdfByData(request, fileName, excelTemplate, mapList);
				}else {
					this.exportCustomExcelByData(request, fileName, excelTemplate, mapList);
				}
			} catch (Exception e) {
				logger.error(this.CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
			}
		}else {
			return coCordersendService.queryStatement(paramMap);
		}
		return null;
	}

	/**
	 * 查询用户日期账单
	 */
	@RequestMapping(value = "queryUserDateBill.json", name = "查询用户日期账单")
	@ResponseBody
	public SupQueryResult<UmUserattrReDomainBean> queryUserDateBill(HttpServletRequest request) {
		Map<String, Object> paramMap = HtmlUtil.tranMap(request.getParameterMap());
		if(null != paramMap){
			// 开启排序
			paramMap.put("order", true);
			// 模糊查询
			paramMap.put("fuzzy", true);

			String fileName = (String) paramMap.getOrDefault("fileName", null);
			if (StringUtils.isBlank(fileName)) {
				fileName = "DateBill";
			}
			String exportFlag = (String) paramMap.getOrDefault("exportFlag", "false");
			Boolean flag = Boolean.valueOf(exportFlag);
			Map<String, Object> messageMap = new HashMap<>();
			if (flag) {
				String falg = (String) paramMap.getOrDefault("falg", "false");
				Boolean valueOf = Boolean.valueOf(falg);
				SupQueryResult<UmUserattrReDomainBean> supQueryResult = null;
				if (valueOf) {
					String excelTemplate = "DateBillExportSum";
					try {
						List<UmUserattrReDomainBean> userDateBillConList = getUserDateBillCon(paramMap);
						List<Map<String, Object>> mapList = userDateBillConList.stream().filter(e -> null != e).map(e -> {
							String dataStateStr = "未确认";
							Integer dataState = e.getDataState();
							if(null != dataState && 0 != dataState){
								dataStateStr = "已确认";
							}
							Map<String, Object> returnMap = (Map<String, Object>)JSONObject.parseObject(JSONObject.toJSONString(e), Map.class);
							returnMap.put("dataState", dataStateStr);
							return returnMap;
						}).collect(Collectors.toList());
						logger.info(this.CODE + ".excelExportGoods.exportExcel :" + mapList);
						paramMap.put("exportFlag", "falg");
						this.exportExcelByData(request, fileName, excelTemplate, mapList);
					} catch (Exception e) {
						logger.error(this.CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
					}
				} else {
					supQueryResult = userattrService.queryUserattrPage(paramMap);

					List<UmUserattrReDomainBean> list = supQueryResult.getList();

					String excelTemplate = "DateBillExport";
					try {
						List<Map<String, Object>> mapList = list.stream().filter(e -> null != e).map(e -> {
							String dataStateStr = "未确认";
							Integer dataState = e.getDataState();
							if(null != dataState && 0 != dataState){
								dataStateStr = "已确认";
							}
							Map<String, Object> returnMap = (Map<String, Object>)JSONObject.parseObject(JSONObject.toJSONString(e), Map.class);
							returnMap.put("dataState", dataStateStr);
							return returnMap;
						}).collect(Collectors.toList());
						logger.info(this.CODE + ".excelExportGoods.exportExcel :" + mapList);
						this.exportExcelByData(request, fileName, excelTemplate, mapList);
					} catch (Exception e) {
						logger.error(this.CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
					}
				}
			} else {
				if(paramMap.containsKey("falg")){
					String falg = (String) paramMap.getOrDefault("falg", "false");
					Boolean valueOf = Boolean.valueOf(falg);
					if (valueOf) {
						List<UmUserattrReDomainBean> resultList = getUserDateBillCon(paramMap);
						SupQueryResult<UmUserattrReDomainBean> supQueryResult = new SupQueryResult<>();
						supQueryResult.setList(resultList);
						return supQueryResult;
					}else {
						return userattrService.queryUserattrPage(paramMap);
					}
				}
				return userattrService.queryUserattrPage(paramMap);
			}
		}else {
			logger.error(this.CODE + ".queryUserDateBill", "paramMap is null");
		}
		return null;
	}

	private List<UmUserattrReDomainBean> getUserDateBillCon(Map<String, Object> paramMap) {
		List<UmUserattrReDomainBean> resultList = new ArrayList<>();
		List<UmUserattrReDomainBean> userattrList = userattrService.queryUserattrList(paramMap);
		Map<String, List<UmUserattrReDomainBean>> listMap = new HashMap<>(); 
		if(null != userattrList && userattrList.size() > 0){
			listMap = userattrList.stream().filter(e -> null != e.getUserCode()).collect(Collectors.groupingBy(UmUserattrDomainBean::getUserCode));
		}
		for (UmUserattrReDomainBean bean : userattrList) {
			if(null == bean.getUserCode() || !listMap.containsKey(bean.getUserCode()) || null == listMap.get(bean.getUserCode())){
				continue;
			}
			bean.setUserattrOrder(listMap.get(bean.getUserCode()).size());
			resultList.add(bean);
			listMap.put(bean.getUserCode(), null);
		}
		return resultList;
	}
}
