/*
 * Supplies a header definition for each Excel export by passing one flat list of strings to the
 * statically imported head helper, with header text and field name alternating. Each method is
 * static, takes no input and calls head afresh on every use, so callers pick a layout by method
 * name.
 */
package cn.com.qj.bff.domain.oc;

import static cn.com.qj.bff.common.util.ExportExcelUtlis.head;

import java.util.List;
import java.util.Map;

/**
 * 订单、退单、发货、对账导出的Excel表头:每列 showName(表头) 与 dataName(数据字段)
 */
public class ExcelExportTemplate {

	/** 订单商品列表 */
	public static List<Map<String, Object>> covertOrderHeadExcelParam() {
		// Eighteen strings make nine header/field pairs, starting with 订单号/contractBillcode. A new
		// column needs both strings added side by side so that later pairs keep their alignment.
		return head("订单号", "contractBillcode", "商品名称", "goodsName", "商品编号", "skuNo", "规格", "skuName", "数量", "goodsCamount",
				"单价", "contractGoodsPrice", "金额", "contractGoodsMoney", "买家", "memberBname", "卖家", "memberName");
	}

	/** 订单商品列表(ag) */
	public static List<Map<String, Object>> covertOrderNewHeadExcelParam() {
		// Adds the goodsCode, goodsNo and contractGoodsInmoney pairs to the previous layout,
		// twelve pairs in all.
		return head("订单号", "contractBillcode", "商品代码", "goodsCode", "商品编号", "goodsNo", "商品名称", "goodsName", "SKU编号", "skuNo",
				"规格", "skuName", "数量", "goodsCamount", "单价", "contractGoodsPrice", "金额", "contractGoodsMoney", "实付金额",
				"contractGoodsInmoney", "买家", "memberBname", "卖家", "memberName");
	}

	/** 订单列表(ag) */
	public static List<Map<String, Object>> covertOrderStrHeadExcelParam() {
		// The 卖家 column maps to memberCode here, while the two goods layouts above map it to
		// memberName.
		return head("订单号", "contractBillcode", "下单时间", "gmtCreate", "买家", "memberBname", "卖家", "memberCode", "渠道", "channelName",
				"商品数量", "goodsNum", "订单金额", "contractMoney", "实付金额", "contractInmoney", "状态", "dataState");
	}

	/** 订单列表(bp) */
	public static List<Map<String, Object>> covertScantlingOrderHeadExcelParam() {
		return head("订单号", "contractBillcode", "买家", "memberBname", "商品名称", "goodsName", "商品编号", "skuNo", "数量", "goodsCamount",
				"重量", "goodsCweight", "金额", "contractGoodsMoney");
	}

	/** 生产计划 */
	public static List<Map<String, Object>> covertScHeadExcelParam() {
		// Five pairs, all goods fields, ending with the goodsCweight column.
		return head("商品名称", "goodsName", "商品编号", "skuNo", "规格", "skuName", "数量", "goodsCamount", "重量", "goodsCweight");
	}

	/** 销售计划 */
	public static List<Map<String, Object>> covertXsHeadExcelParam() {
		return head("订单号", "contractBillcode", "买家", "memberBname", "商品名称", "goodsName", "商品编号", "skuNo", "数量", "goodsCamount",
				"金额", "contractGoodsMoney");
	}

	/** 零售商退单 */
	public static List<Map<String, Object>> covertOrderRetailerOutExcelParam() {
		return head("退单号", "refundCode", "原订单号", "contractBillcode", "申请时间", "contractValidate", "处理时间", "contractDepositdate",
				"买家", "memberBname", "退单类型", "refundType", "退款金额", "refundMoney", "状态", "dataState", "商品编号", "goodsNo",
				"商品名称", "goodsName", "退单说明", "refundMeo");
	}

	/** 平台退单 */
	public static List<Map<String, Object>> covertOrderPgOutExcelParam() {
		// Unlike the retailer refund layout, the two number columns map to the fields contract and
		// billcode, and the layout adds memberCname and refundUsertype pairs, thirteen pairs in
		// all.
		return head("单号", "contract", "dms单号", "billcode", "申请时间", "contractValidate", "处理时间", "contractDepositdate", "买家",
				"memberBname", "卖家", "memberCname", "申请方", "refundUsertype", "退单类型", "refundType", "退款金额", "refundMoney",
				"状态", "dataState", "商品编号", "goodsNo", "商品名称", "goodsName", "退单说明", "refundMeo");
	}

	/** 未提货发货单 */
	public static List<Map<String, Object>> sendgoodsNoTakeExcelParam() {
		return head("发货单号", "sendgoodsCode", "订单号", "contractBillcode", "客户", "memberName", "供应商", "goodsSupplierName", "仓库",
				"warehouseName", "订单金额", "contractMoney", "数量", "dataBnum", "已发数量", "contractSendnum", "已发金额",
				"contractSendnumMoney", "未提金额", "contractOremoney");
	}

	/** 导入购物车的错误商品 */
	public static List<Map<String, Object>> errorGoodsinfoHeadExcelParam() {
		return head("商品条码", "skuBarcode", "数量", "goodsNum", "错误原因", "memo");
	}

	/** 账单汇总 */
	public static List<Map<String, Object>> covertStatementConFlowHeadExcelParam() {
		// Passes the same six strings as covertStatementConDetailsFlowHeadExcelParam, so both
		// exports get identical columns, but changing one does not change the other.
		return head("用户代码", "userCode", "序号", "userattrOrder", "状态", "dataState");
	}

	/** 账单详情 */
	public static List<Map<String, Object>> covertStatementConDetailsFlowHeadExcelParam() {
		return head("用户代码", "userCode", "序号", "userattrOrder", "状态", "dataState");
	}

	/** 对账单 */
	public static List<Map<String, Object>> covertStatementFlowHeadExcelParam() {
		// Six pairs whose field names start with F and are passed in exactly the casing shown.
		return head("日期", "FDATE", "单据类型", "FBILLTYPENAME", "摘要", "FNOTE", "应收金额", "FCreditAmount", "收款金额", "FReceiveAmount",
				"余额", "FOccupyAmount");
	}
}
