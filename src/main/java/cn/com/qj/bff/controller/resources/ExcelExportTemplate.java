/*
 * Static builders of Excel header definitions for goods and SKU exports. Each method passes
 * alternating pairs of header text and source field name to ExportExcelUtlis.head, in column
 * order, and returns its result.
 */
package cn.com.qj.bff.controller.resources;

import static cn.com.qj.bff.common.util.ExportExcelUtlis.head;

import java.util.List;
import java.util.Map;

/**
 * 商品、货品导出的Excel表头:每列 showName(表头) 与 dataName(数据字段)
 */
public class ExcelExportTemplate {

	/** 商品(货品)列表 */
	public static List<Map<String, Object>> covertGoodsExcelParam() {
		// Example: the pair "商品名称", "goodsName" defines the first column, headed 商品名称 and filled
		// from goodsName.
		return head("商品名称", "goodsName", "商品编号", "goodsNo", "货品编号", "skuNo", "规格", "skuName", "分类", "classtreeName",
				"品牌", "brandName", "销售价", "pricesetNprice", "库存", "goodsNum", "标品", "goodsSp", "图片", "dataPic", "上下架", "dataOpbillstate");
	}

	/** 品牌商品(inFoPgGoods) */
	public static List<Map<String, Object>> covertOrderUserInFoPgGoodsHeadExcelParam() {
		return head("商品名称", "goodsName", "货品编号", "skuNo", "规格", "skuName", "品牌", "brandName", "所属商家", "memberName",
				"销售价", "pricesetNprice", "库存", "goodsNum", "可售", "dataState", "上下架", "dataOpbillstate");
	}

	/** 品牌商品(pgEGoods) */
	public static List<Map<String, Object>> covertOrderPgEGoodsExcelParam() {
		return head("商品名称", "goodsName", "货品编号", "skuNo", "规格", "skuName", "所属商家", "memberName", "销售价", "pricesetNprice",
				"库存", "goodsNum", "图片", "dataPic", "上下架", "dataOpbillstate");
	}

	/** 零售商商品(retailerGoods) */
	public static List<Map<String, Object>> covertOrderRetailerGoodsExcelParam() {
		return head("商品名称", "goodsName", "货品编号", "skuNo", "规格", "skuName", "零售商", "memberName", "销售价", "pricesetNprice",
				"库存", "goodsNum", "上下架", "dataOpbillstate");
	}
}
