/*
 * Exercises the resource-goods web endpoints under URL end to end against the in-memory backEnd
 * tables that BffTestBase supplies, checking both the JSON answers and the stored rows. Most tests
 * build a goods payload with goods(), publish it through save(), then read it back with get(),
 * list() or the table lookups goodsRecord(), skuState() and backEndSku(). seed() writes rows
 * straight into a named table for lookups the endpoints need. Some tests also put values into the
 * SupDisUtil cache before the call that reads them. Each test starts with the tables and session
 * that the base class provides.
 */
package cn.com.qj.bff.controller.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

public class ResourceGoodsConTest extends BffTestBase {

	/**
	 * Prefix joined to every endpoint name. The trailing slash is needed because the endpoint
	 * names are appended without one.
	 */
	private static final String URL = "/web/rs/resourceGoods/";

	/** 一个商品,各货号一个SKU(价格 10),都带图片 */
	private static String goods(String goodsNo, String name, String... skuNos) {
		// Builds the payload as raw JSON text, so skuNos must not contain quotes. A call with no
		// skuNos gives an empty rsSkuDomainList.
		StringBuilder skus = new StringBuilder();
		for (String skuNo : skuNos) {
			// Writes a comma only before the second and later SKUs. For goods("T100", "Tea",
			// "T100-1", "T100-2") this gives two SKU objects split by a single comma, each priced
			// 10 with stock 5 and a picture named after its skuNo.
			skus.append(skus.length() > 0 ? "," : "").append("{\"skuNo\":\"").append(skuNo).append("\",\"skuName\":\"").append(skuNo)
					.append("\",\"pricesetNprice\":10,\"goodsNum\":5,\"rsGoodsFileDomainList\":[{\"goodsFileUrl\":\"").append(skuNo).append(".jpg\"}]}");
		}
		// Tests below edit this text with String.replace. Examples are
		// "\"pricesetNprice\":10,\"goodsNum\"", which only matches inside SKU entries, and
		// "\"p1\"", which only matches pntreeCode. Reordering these fields would stop those
		// replacements from matching without any error.
		return "{\"goodsNo\":\"" + goodsNo + "\",\"goodsName\":\"" + name + "\",\"goodsType\":\"00\",\"classtreeCode\":\"c1\",\"pntreeCode\":\"p1\","
				+ "\"pricesetNprice\":10,\"rsGoodsFileDomainList\":[{\"goodsFileUrl\":\"" + goodsNo + ".jpg\"}],\"rsSkuDomainList\":[" + skus + "]}";
	}

	/**
	 * Sends the payload as paramStr with goodsRemark "r". It fails with the whole answer as the
	 * message unless success is true, and returns dataObj, which the callers use as the new
	 * goodsCode.
	 */
	private String save(String url, String goods) throws Exception {
		Map<String, Object> answer = callMap(URL + url, "paramStr", goods, "goodsRemark", "r");
		assertEquals(answer.toString(), true, answer.get("success"));
		return (String) answer.get("dataObj");
	}

	private Map<String, Object> get(String goodsCode) throws Exception {
		return callMap(URL + "getResourceGoodsInfo.json", "goodsCode", goodsCode);
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> skus(Map<String, Object> goods) {
		return (List<Map<String, Object>>) goods.get("rsSkuDomainList");
	}

	/**
	 * Returns null rather than failing when the answer has no list key, so callers that call
	 * size() on it would throw.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String url, String... nameValues) throws Exception {
		return (List<Map<String, Object>>) callMap(URL + url, nameValues).get("list");
	}

	/**
	 * Linear scan of the stored goods rows. It returns null when no row has the code, which the
	 * delete tests rely on through assertNull.
	 */
	private Map<String, Object> goodsRecord(String goodsCode) {
		for (Map<String, Object> record : backEnd.table("rs.resourceGoods")) {
			if (goodsCode.equals(record.get("goodsCode"))) {
				return record;
			}
		}
		return null;
	}

	/**
	 * Throws NullPointerException if the goods row is gone, so call this only for goods that are
	 * known to be stored.
	 */
	private Object state(String goodsCode) {
		return goodsRecord(goodsCode).get("dataState");
	}

	/**
	 * Returns the state of the first SKU with this skuNo, or null if none.
	 */
	private Object skuState(String skuNo) {
		for (Map<String, Object> sku : backEnd.table("rs.sku")) {
			if (skuNo.equals(sku.get("skuNo"))) {
				return sku.get("dataState");
			}
		}
		return null;
	}

	private void seed(String table, Object... keyValues) {
		Map<String, Object> record = new HashMap<String, Object>();
		// Reads keyValues as key/value pairs. A trailing key without a value is dropped because
		// the loop needs i + 1 inside the array.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			record.put((String) keyValues[i], keyValues[i + 1]);
		}
		// Put after the loop, so the test tenant overrides any tenantCode passed in. Without it
		// the endpoints' tenant filter would likely hide the row.
		record.put("tenantCode", TENANT);
		backEnd.table(table).add(record);
	}

	@Test
	public void aGoodsItemIsPublishedAndOpenedWithItsSkusAndPictures() throws Exception {
		String code = save("saveResourceGoods.json", goods("T100", "Tea", "T100-1", "T100-2"));
		Map<String, Object> goods = get(code);
		// memberCode and goodsOrigin "0" are not in the payload, so the save endpoint fills them
		// from the session member.
		assertEquals("m1", goods.get("memberCode"));
		assertEquals("0", goods.get("goodsOrigin"));
		assertEquals(0, goods.get("dataState"));
		assertEquals(2, skus(goods).size());
		// Index 1 is T100-2, which shows that SKUs and their pictures come back in the order they
		// were posted.
		assertEquals("T100-2.jpg", ((List<Map<String, Object>>) skus(goods).get(1).get("rsGoodsFileDomainList")).get(0).get("goodsFileUrl"));
		Map<String, Object> byId = callMap(URL + "getResourceGoods.json", "goodsId", String.valueOf(goods.get("goodsId")));
		assertEquals("Tea", byId.get("goodsName"));
		// 套餐由平台发布:属平台会员,名称取自会员信息
		seed("um.userinfo", "userinfoCode", "00000000", "userinfoCompname", "Platform");
		Map<String, Object> tc = get(save("saveResourceGoodsTc.json", goods("P300", "Set", "P300-1")));
		assertEquals("Platform", tc.get("memberName"));
		assertEquals("8", tc.get("goodsOrigin"));
		assertEquals("5", tc.get("goodsPro"));
	}

	@Test
	public void publishingChecksNumbersPicturesPricesAndSignIn() throws Exception {
		save("saveResourceGoods.json", goods("T100", "Tea", "T100-1"));
		// A repeated goodsNo and a repeated skuNo (T100-1 under a new goods T200) both give the
		// same message, "goods number already exists".
		assertEquals("货品编号已经存在", callMap(URL + "saveResourceGoods.json", "paramStr", goods("T100", "Tea", "T9")).get("msg"));
		assertEquals("货品编号已经存在", callMap(URL + "saveResourceGoods.json", "paramStr", goods("T200", "Tea", "T100-1")).get("msg"));
		// Removes only the goods-level picture (T300.jpg). The SKU picture T300-1.jpg stays, so
		// the rule checked is the goods picture.
		assertEquals("商品图片不能为空", callMap(URL + "saveResourceGoods.json", "paramStr",
				goods("T300", "Tea", "T300-1").replace("\"rsGoodsFileDomainList\":[{\"goodsFileUrl\":\"T300.jpg\"}],", "")).get("msg"));
		// The matched text only occurs inside the SKU entry, so only the SKU price becomes 0 while
		// the goods price stays 10.
		assertEquals("价格异常", callMap(URL + "saveResourceGoods.json", "paramStr",
				goods("T400", "Tea", "T400-1").replace("\"pricesetNprice\":10,\"goodsNum\"", "\"pricesetNprice\":0,\"goodsNum\"")).get("msg"));
		assertEquals("供应商未设置渠道", callMap(URL + "saveResourceGoodsGys.json", "paramStr", goods("T500", "Tea", "T500-1")).get("msg"));
		// Replacing the session with a fresh one leaves the request without a signed-in member,
		// which gives errorCode "error".
		session.invalidate();
		session = new org.springframework.mock.web.MockHttpSession();
		assertEquals("error", callMap(URL + "saveResourceGoods.json", "paramStr", goods("T600", "Tea", "T600-1")).get("errorCode"));
		// Only the first T100 save was stored. None of the five rejected calls left a row behind.
		assertEquals(1, backEnd.table("rs.resourceGoods").size());
	}

	@Test
	public void aGoodsItemItsSkuAndItsStockAndPriceAreEdited() throws Exception {
		String code = save("saveResourceGoods.json", goods("T100", "Tea", "T100-1"));
		Map<String, Object> goods = get(code);
		Object skuId = skus(goods).get(0).get("skuId");
		// Keeps the existing SKU by skuId and changes only its stock to 7, and adds a new SKU
		// T100-9. That is why two SKUs are expected afterwards.
		String edit = "{\"goodsId\":" + goods.get("goodsId") + ",\"goodsName\":\"Green tea\",\"classtreeCode\":\"c1\",\"rsGoodsFileDomainList\":[{\"goodsFileUrl\":\"a.jpg\"}],"
				+ "\"rsSkuDomainList\":[{\"skuId\":" + skuId + ",\"goodsNum\":7},{\"skuNo\":\"T100-9\",\"pricesetNprice\":30}]}";
		assertEquals(true, callMap(URL + "updateResourceGoods.json", "paramStr", edit, "goodsRemark", "edited").get("success"));
		// A payload with no rsGoodsFileDomainList is refused with "file info cannot be empty"
		// before any lookup of goodsId 1.
		assertEquals("文件信息不能为空", callMap(URL + "updateResourceGoods.json", "paramStr", "{\"goodsId\":1,\"classtreeCode\":\"c1\",\"rsSkuDomainList\":[{}]}").get("msg"));
		assertEquals(true, callMap(URL + "updateSku.json", "skuId", String.valueOf(skuId), "skuRemark", "note").get("success"));
		assertEquals(true, callMap(URL + "updateSkuEdit.json", "skuId", String.valueOf(skuId), "goodsNum", "12", "pricesetNprice", "17.5").get("success"));
		// No SKU with id 1 exists in this test, so the edit answers "record does not exist".
		assertEquals("记录不存在", callMap(URL + "updateSkuEdit.json", "skuId", "1", "goodsNum", "1").get("msg"));
		goods = get(code);
		assertEquals("Green tea", goods.get("goodsName"));
		assertEquals("edited", goods.get("goodsRemark"));
		assertEquals(2, skus(goods).size());
		// 12 from updateSkuEdit replaces the 7 set by the goods edit. 17.5 comes back as a Double,
		// which is why it is compared with a double literal.
		assertEquals(12, skus(goods).get(0).get("goodsNum"));
		assertEquals(17.5, skus(goods).get(0).get("pricesetNprice"));
		assertEquals("note", skus(goods).get(0).get("skuRemark"));
	}

	@Test
	public void goodsNumbersAreIssuedAndChecked() throws Exception {
		String code = save("saveResourceGoods.json", goods("T100", "Tea", "T100-1"));
		String goodsNo = (String) callMap(URL + "getGoodsNo.json").get("dataObj");
		assertTrue(goodsNo.startsWith("G"));
		assertEquals(true, callMap(URL + "checkGoodsNo.json", "goodsNo", goodsNo).get("success"));
		// Without goodsCode, a number already held by any goods is refused.
		assertEquals("商品编号已经存在", callMap(URL + "checkGoodsNo.json", "goodsNo", "T100").get("msg"));
		// Passing the owning goodsCode leaves that goods out of the check, so it can keep its own
		// number T100.
		assertEquals(true, callMap(URL + "checkGoodsNo.json", "goodsNo", "T100", "goodsCode", code).get("success"));
	}

	@Test
	public void goodsAreReviewedPutOnSaleAndTakenOff() throws Exception {
		String tea = save("saveResourceGoods.json", goods("T100", "Tea", "T100-1"));
		String cup = save("saveResourceGoods.json", goods("C200", "Cup", "C200-1"));
		// goodsIdStr takes comma-separated ids, so one call covers both goods.
		String ids = goodsRecord(tea).get("goodsId") + "," + goodsRecord(cup).get("goodsId");
		call(URL + "updateAhResource.json", "goodsIdStr", ids);
		// Submitting for review moves both the goods and their SKUs to state 1, as the Cup SKU
		// shows.
		assertEquals(1, state(tea));
		assertEquals(1, skuState("C200-1"));
		call(URL + "updateAuditResourceNoPass.json", "goodsIdStr", String.valueOf(goodsRecord(cup).get("goodsId")));
		call(URL + "updateAuditResourcePass.json", "goodsIdStr", String.valueOf(goodsRecord(tea).get("goodsId")));
		// Rejection gives state 3 and approval gives 2, and approval also carries state 2 down to
		// the SKU.
		assertEquals(3, state(cup));
		assertEquals(2, state(tea));
		assertEquals(2, skuState("T100-1"));
		call(URL + "updateAuditOrCannel.json", "goodsIdStr", ids, "flag", "1");
		// The count of 2 in this list shows that flag "1" acted on both ids.
		assertEquals(2, list("queryResourceGoodsPtYsj.json").size());
		call(URL + "updateCannelResourceList.json", "goodsIdStr", String.valueOf(goodsRecord(cup).get("goodsId")));
		// Taking the rejected Cup off sale returns it to state 0.
		assertEquals(0, state(cup));
		assertEquals("记录不存在", callMap(URL + "updateAhAndAuditResourcePass.json", "goodsIdStr", "1").get("msg"));
		// An empty id string answers with the literal text "null" as msg, not with a null value.
		assertEquals("null", callMap(URL + "updateAhResource.json", "goodsIdStr", "").get("msg"));
	}

	@Test
	public void oneSkuIsPutOnAndOffSale() throws Exception {
		Map<String, Object> goods = get(save("saveResourceGoods.json", goods("T100", "Tea", "T100-1", "T100-2")));
		String sku1 = String.valueOf(skus(goods).get(0).get("skuId"));
		String sku2 = String.valueOf(skus(goods).get(1).get("skuId"));
		// Shelving a single SKU sets only that SKU to 2. Cancelling returns it to 0.
		call(URL + "updateShelveSku.json", "skuId", sku1);
		assertEquals(2, skuState("T100-1"));
		call(URL + "updateCannelSkuList.json", "skuIds", sku1);
		assertEquals(0, skuState("T100-1"));
		// 套餐的 SKU 挂牌审核通过:各 SKU 上架(商品本身不变)
		assertEquals(true, callMap(URL + "updateAudSkuPassFromTc.json", "skuIds", sku1 + "," + sku2).get("success"));
		assertEquals(2, skuState("T100-2"));
		// Approving package SKUs leaves the goods row at its saved state 0.
		assertEquals(0, state((String) goods.get("goodsCode")));
	}

	@Test
	public void statesChangeOnlyFromTheStateSeenAndOnlyFreeGoodsAreDeleted() throws Exception {
		String tea = save("saveResourceGoods.json", goods("T100", "Tea", "T100-1"));
		String cup = save("saveResourceGoods.json", goods("C200", "Cup", "C200-1"));
		String teaId = String.valueOf(goodsRecord(tea).get("goodsId"));
		// The change applies only when the stored state equals oldDataState. Tea moves from 0 to 2
		// here.
		assertEquals(true, callMap(URL + "updateResourceGoodsState.json", "goodsId", teaId, "dataState", "2", "oldDataState", "0").get("success"));
		// Repeating with oldDataState 0 now fails with "state has changed", because Tea is at 2.
		assertEquals("状态已变更", callMap(URL + "updateGoodsStateById.json", "goodsId", teaId, "dataState", "1", "oldDataState", "0").get("msg"));
		// 已上架的不能逻辑删除,失败要报出
		assertEquals("状态已变更", callMap(URL + "batchDeleteResourceGoods.json", "goodsIdStr", teaId).get("msg"));
		// Goods with a ginfoCode are refused by batch delete. Clearing it on the next lines lets
		// the same delete go through.
		goodsRecord(cup).put("ginfoCode", "Deal");
		assertEquals("不能删除！", callMap(URL + "batchDeleteResourceGoods.json", "goodsIdStr", String.valueOf(goodsRecord(cup).get("goodsId"))).get("msg"));
		goodsRecord(cup).put("ginfoCode", null);
		call(URL + "batchDeleteResourceGoods.json", "goodsIdStr", String.valueOf(goodsRecord(cup).get("goodsId")));
		// Batch delete is logical: the row stays with state -1.
		assertEquals(-1, state(cup));
		assertEquals(1, list("queryResourceGoodsPtTy.json").size());
		// A relation row naming Tea makes checkGoodsRel ask for confirmation when any listed code
		// is related.
		seed("rs.goodsRel", "goodsRelGcode", tea);
		assertEquals("商品已被关联， 确认删除？", callMap(URL + "checkGoodsRel.json", "goodsCodeStr", cup + "," + tea).get("msg"));
		Object skuId = skus(get(tea)).get(0).get("skuId");
		// The SKU id goes in the goodsId parameter. Success with oldDataState 2 shows the SKU
		// followed its goods to state 2 at the earlier update.
		assertEquals(true, callMap(URL + "updateSkuStateById.json", "goodsId", String.valueOf(skuId), "dataState", "1", "oldDataState", "2").get("success"));
		call(URL + "deleteSkuBySkuId.json", "skuId", String.valueOf(skuId));
		// deleteSkuBySkuId removes the SKU row itself, leaving Tea with no SKUs.
		assertEquals(0, skus(get(tea)).size());
		call(URL + "deleteGoodsById.json", "goodsId", teaId);
		// deleteGoodsById removes the row physically. A second call then finds nothing and answers
		// "record does not exist".
		assertNull(goodsRecord(tea));
		assertEquals("记录不存在", callMap(URL + "deleteGoodsById.json", "goodsId", teaId).get("msg"));
	}

	@Test
	public void backOfficeListsFilterByOwnerOriginStateAndTags() throws Exception {
		String tea = save("saveResourceGoods.json", goods("T100", "Tea", "T100-1", "T100-2"));
		save("saveResourceGoods.json", goods("C200", "Cup", "C200-1"));
		// Saved through the ForAt endpoint, so it is counted only by the ForAt list below, not by
		// queryResourceGoodsPage.json. All three are counted by PtDsj.
		save("saveResourceGoodsForAt.json", goods("A300", "Bid", "A300-1"));
		assertEquals(2, list("queryResourceGoodsPage.json", "page", "1", "rows", "10").size());
		assertEquals(1, list("queryResourceGoodsPage.json", "goodsName", "Cup").size());
		assertEquals(1, list("queryResGoodsPageByMemCodeForAt.json").size());
		assertEquals(3, list("queryResourceGoodsPtDsj.json").size());
		assertEquals(0, list("queryResourceGoodsPagePalt.json").size());
		// 标签:上架且已发布的商品,rtag 转为标签列表
		call(URL + "updateAuditResourcePass.json", "goodsIdStr", String.valueOf(goodsRecord(tea).get("goodsId")));
		seed("rs.goodsRtag", "goodsCode", tea, "rtagName", "hot");
		List<Map<String, Object>> tagged = list("queryRtagGoodsPage.json");
		assertEquals(1, tagged.size());
		assertEquals("hot", ((List<Map<String, Object>>) tagged.get(0).get("rsGoodsRtagReDomains")).get(0).get("rtagName"));
		// SKU 选择:站点渠道取自缓存;运营端为本会员商品的 SKU
		SupDisUtil.setMap("cms_tginfo_cache", "t1-" + TENANT, "{\"channelCode\":\"ch1\"}");
		for (Map<String, Object> sku : backEnd.table("rs.sku")) {
			// Both T100 SKUs go to ch1 and the other two to ch2, so the channel query returns
			// exactly 2.
			sku.put("channelCode", "T100".equals(sku.get("goodsNo")) ? "ch1" : "ch2");
		}
		assertEquals(2, list("queryResGoodsByDis.json", "tginfoCode", "t1").size());
		// 4 SKUs in all: two for T100 and one each for C200 and A300.
		assertEquals(4, list("queryResGoodsFromYy.json", "page", "1", "rows", "10").size());
		assertEquals(4, list("querySkuSensitPage.json").size());
	}

	@Test
	public void platformListsWithoutAStateShowEveryMembersGoods() throws Exception {
		// Rows of other members with no dataState set are still listed when no state filter is
		// sent.
		seed("rs.resourceGoods", "goodsCode", "g1", "memberCode", "m2", "goodsOrigin", "12");
		seed("rs.resourceGoods", "goodsCode", "g2", "memberCode", "m3", "goodsOrigin", "12");
		assertEquals(2, list("queryResourceGoodsPt.json").size());
		assertEquals(2, list("queryRtagGoodsPagePlat.json").size());
	}

	@Test
	public void aCategoryListsItsGoodsWithUpToThreePictures() throws Exception {
		save("saveResourceGoods.json", goods("T100", "Tea", "T100-1"));
		save("saveResourceGoods.json", goods("C200", "Cup", "C200-1"));
		// A picture rule for pntree p1 with minimum 1 and no sort order. Each listed goods then
		// brings a single picture, although both the goods and its SKU have one.
		seed("rs.goodsFilesort", "pntreeCode", "p1", "goodsFileMinnum", 1, "goodsFileSort", null);
		List<?> goods = (List<?>) callMap(URL + "queryResourceGoodsByClassTreeCode.json", "classtreeCode", "c1").get("dataObj");
		assertEquals(2, goods.size());
		assertEquals(1, ((List<?>) ((Map<?, ?>) goods.get(0)).get("rsGoodsFileDomainList")).size());
		// A class code with no goods gives "no data" instead of an empty list.
		assertEquals("无数据", callMap(URL + "queryResourceGoodsByClassTreeCode.json", "classtreeCode", "zz").get("msg"));
	}

	@Test
	public void theShopperSeesTheGoodsOfAnSkuFromTheSearchEngine() throws Exception {
		// The member's channel is put in the cache before saving, so the approved goods can be
		// shown to a shopper.
		SupDisUtil.setMap("DisChannel-memberCode", "m1-0-" + TENANT, "{\"channelCode\":\"ch1\",\"channelName\":\"c\"}");
		String tea = save("saveResourceGoods.json", goods("T100", "Tea", "T100-1", "T100-2"));
		call(URL + "updateAuditResourcePass.json", "goodsIdStr", String.valueOf(goodsRecord(tea).get("goodsId")));
		// The second SKU's code still opens the whole goods with both SKUs.
		Object skuCode = skus(get(tea)).get(1).get("skuCode");
		Map<String, Object> page = callMap(URL + "getResourceGoodsInfoBySkuCode.json", "skuCode", String.valueOf(skuCode));
		assertEquals("Tea", page.get("goodsName"));
		assertEquals(2, skus(page).size());
		Map<String, Object> bySkuNo = callMap(URL + "getResourceGoodsInfoBySkuNo.json", "skuNo", "T100-2");
		assertEquals(tea, bySkuNo.get("goodsCode"));
		assertEquals(0, bySkuNo.get("isShow"));
		assertEquals(tea, callMap(URL + "getResourceGoodsInfoAllBySkuNo.json", "skuNo", "T100-1").get("goodsCode"));
		// An unknown skuCode gives an empty response, so call returns null.
		assertNull(call(URL + "getResourceGoodsInfoBySkuCode.json", "skuCode", "none"));
	}

	@Test
	public void theGoodsOfAnSkuNoIsNotOneWithABlankSkuNo() throws Exception {
		// A stored SKU with an empty skuNo must not be chosen when looking up T100-1.
		seed("rs.sku", "skuCode", "s0", "goodsCode", "X1", "goodsNo", "X1", "skuNo", "");
		String tea = save("saveResourceGoods.json", goods("T100", "Tea", "T100-1"));
		assertEquals(tea, callMap(URL + "getResourceGoodsInfoBySkuNo.json", "skuNo", "T100-1").get("goodsCode"));
	}

	@Test
	public void skusWithoutPicturesAreCountedBeyondTheFirstPage() throws Exception {
		seed("um.userinfo", "userinfoCode", "00000000", "userinfoCompname", "Platform");
		// Eleven SKUs, A to K. The picture of K, the eleventh, is removed so that the count has to
		// reach past the first ten SKUs to find it.
		save("saveResourceGoodsTc.json", goods("P300", "Set", "A,B,C,D,E,F,G,H,I,J,K".split(",")));
		backEnd.table("rs.goodsFile").removeIf(file -> "K.jpg".equals(file.get("goodsFileUrl")));
		assertEquals("1", callMap(URL + "noPicForPlat.json").get("dataObj"));
	}

	@Test
	public void dashboardFiguresCountGoodsAndSkusWithoutPictures() throws Exception {
		String tea = save("saveResourceGoods.json", goods("T100", "Tea", "T100-1", "T100-2"));
		seed("um.userinfo", "userinfoCode", "00000000", "userinfoCompname", "Platform");
		save("saveResourceGoodsTc.json", goods("P300", "Set", "P300-1"));
		// Removes every SKU picture but keeps the goods pictures. The counts below are therefore
		// of SKUs only.
		backEnd.table("rs.goodsFile").removeIf(file -> null != file.get("skuCode"));
		// 平台的未维护图片 SKU 数;本会员的 SKU 数
		assertEquals(1, callMap(URL + "nullImgGoods.json").get("total"));
		assertEquals("1", callMap(URL + "noPicForPlat.json").get("dataObj"));
		assertEquals(2, callMap(URL + "queryRsImgPicNum.json").get("total"));
		// These two fields decide whether Tea is counted as a main-supplier retail goods in the
		// figure below.
		goodsRecord(tea).put("goodsProperty1", "0");
		goodsRecord(tea).put("dataOpbillstate", 1);
		Map<?, ?> retail = (Map<?, ?>) list("queryRsBydataOpRetail.json").get(0);
		assertEquals(1, retail.get("mainSupplier"));
		assertEquals(1, retail.get("allNum"));
		assertEquals(2, ((Map<?, ?>) list("queryRsnearSeven.json").get(0)).get("addNewRs"));
	}

	@Test
	public void figuresAndPagedSkuListsCountEveryPage() throws Exception {
		save("saveResourceGoods.json", goods("T100", "Tea", "T100-1", "T100-2"));
		save("saveResourceGoods.json", goods("C200", "Cup", "C200-1"));
		save("saveResourceGoods.json", goods("P300", "Pot", "P300-1"));
		// With rows 1, addNewRs still adds up all 4 SKUs and total still reports 3 goods, so
		// paging does not cut the figures.
		assertEquals(4, ((Map<?, ?>) list("queryRsnearSeven.json", "rows", "1").get(0)).get("addNewRs"));
		assertEquals(3, callMap(URL + "queryResGoodsFromYy.json", "rows", "1").get("total"));
	}

	@Test
	public void outsideSystemsAnswerReviewStockAndRelease() throws Exception {
		String tea = save("saveResourceGoods.json", goods("T100", "Tea", "T100-1", "T100-2"));
		String goodsId = String.valueOf(goodsRecord(tea).get("goodsId"));
		String skuCode = String.valueOf(skus(get(tea)).get(0).get("skuCode"));
		// Resetting the review sets skuEocode "5" and a sent review sets "1". These are read
		// straight from the stored SKU.
		assertEquals(true, callMap(URL + "resetauditSendGoods.json", "auditId", "7", "goodsId", goodsId, "skuCode", skuCode).get("success"));
		assertEquals("5", backEndSku(skuCode).get("skuEocode"));
		assertEquals(true, callMap(URL + "auditSendGoods.json", "channelCode", "ch1", "goodsId", goodsId, "skuCode", skuCode).get("success"));
		assertEquals("1", backEndSku(skuCode).get("skuEocode"));
		// A goodsId that does not match the SKU answers "operation failed". A missing channelCode
		// answers "parameter empty".
		assertEquals("操作失败", callMap(URL + "auditSendGoods.json", "channelCode", "ch1", "goodsId", "1", "skuCode", skuCode).get("msg"));
		assertEquals("参数为空", callMap(URL + "auditSendGoods.json", "goodsId", goodsId, "skuCode", skuCode).get("msg"));
		assertTrue(String.valueOf(callMap(URL + "getgoodswarehouse.json", "channelCode", "ch1", "goodsIds", goodsId).get("dataObj")).contains("\"dataState\":0"));
		// 京东库存:T100-1 有 5 件
		String stock = String.valueOf(callMap(URL + "stock/getNewStockById.json", "skuNums", "T100-1:2,T100-1:9", "area", "1_2").get("dataObj"));
		// The two requests differ only in quantity, 2 within and 9 above the stock of 5, so each
		// must get its own state id.
		assertTrue(stock, stock.contains("\"stockStateId\":33") && stock.contains("\"stockStateId\":34"));
		goodsRecord(tea).put("ginfoCode", "pkg1");
		// Clears ginfoCode on each goods code listed in goodsStr.
		assertEquals(true, callMap(URL + "updateGinfoCodeEnable.json", "goodsStr", tea).get("success"));
		assertNull(goodsRecord(tea).get("ginfoCode"));
		// A flag stored for the path /goods is returned as the string "1". Any other path gives
		// the Integer 0.
		SupDisUtil.setMap("DdFalgSetting-key", "00000000-virtualorentity-/goods", "1");
		assertEquals("1", callMap(URL + "getvirtualorentity.json", "path", "/goods").get("dataObj"));
		assertEquals(0, callMap(URL + "getvirtualorentity.json", "path", "/x").get("dataObj"));
		assertEquals("路由为空", callMap(URL + "getvirtualorentity.json").get("msg"));
	}

	private Map<String, Object> backEndSku(String skuCode) {
		for (Map<String, Object> sku : backEnd.table("rs.sku")) {
			if (skuCode.equals(sku.get("skuCode"))) {
				return sku;
			}
		}
		return null;
	}

	/**
	 * Row template for imports. Its single %s is the skuNo, and every name in it must resolve
	 * through seedImportNames().
	 */
	private static final String ROW = "{\"goodsName\":\"Pen\",\"skuNo\":\"%s\",\"classtreeName\":\"Office/Pens\",\"brandName\":\"B1\",\"freightTemName\":\"F1\","
			+ "\"goodsSpec\":\"blue\",\"pricesetNprice\":2,\"goodsNum\":10,\"goodsSupplyweight\":1,\"memberCname\":\"Shop1\",\"warehouseName\":\"W1\"}";

	/** 导入时按名称查到的会员、分类、品牌、物流模板、规格、仓库 */
	private void seedImportNames() {
		seed("um.userinfo", "userinfoCode", "m1", "userinfoCompname", "Shop1");
		seed("rs.classtree", "classtreeName", "Pens", "classtreeCode", "ct9", "pntreeCode", "p1");
		seed("rs.pntree", "pntreeCode", "p1", "pntreeName", "Pen type", "pntreeType", "00");
		seed("rs.brand", "brandName", "B1", "brandCode", "b1");
		seed("wl.freightExp", "freightExpName", "F1", "freightExpCode", "f1");
		seed("rs.specGroup", "specGroupCode", "g1", "pntreeCode", "p1");
		seed("rs.specOption", "specOptionName", "blue", "pntreeCode", "p1", "specCode", "s1", "specGroupCode", "g1");
		seed("wh.warehouse", "warehouseName", "W1", "warehouseCode", "w1", "memberCode", "m1");
	}

	@Test
	public void newGoodsWithSkuNumbersAreImportedByTheNewImport() throws Exception {
		seedImportNames();
		save("saveResourceGoods.json", goods("T100", "Tea", "T100-1"));
		// Inserts goodsNo as the first field. String.format then takes goodsNo first and skuNo
		// second, for example ("N1", "N1-10").
		String row = ROW.replace("{", "{\"goodsNo\":\"%s\",");
		Map<String, Object> answer = callMap(URL + "importResourceGoodsBatchNew.json", "paramStr",
				"[" + String.format(row, "N1", "N1-10") + "," + String.format(row, "N1", "N1-1") + "," + String.format(row, "N2", "N2-1") + "]");
		assertEquals(answer.toString(), true, answer.get("success"));
		// 4 SKUs: T100-1 from the save plus three imported rows, where both N1 rows join one goods
		// and N2 has its own.
		assertEquals(4, backEnd.table("rs.sku").size());
	}

	@Test
	public void spreadsheetRowsAreImportedWhenEveryNameResolves() throws Exception {
		seedImportNames();
		String row = ROW;
		Map<String, Object> answer = callMap(URL + "importResourceGoodsBatch.json", "paramStr", "[" + String.format(row, "P-1") + "," + String.format(row, "P-2") + "]");
		assertEquals(answer.toString(), true, answer.get("success"));
		assertEquals(2, backEnd.table("rs.sku").size());
		// The brand name B1 in the row is stored as the brand code b1.
		assertEquals("b1", backEnd.table("rs.resourceGoods").get(0).get("brandCode"));
		Map<String, Object> bad = callMap(URL + "importResourceGoodsBatch.json", "paramStr", "[" + String.format(row, "P-3").replace("B1", "B9") + "]");
		// A single unresolvable name rejects the row, and the message names the missing brand B9.
		assertTrue(String.valueOf(bad.get("msg")).contains("品牌： 【B9】 不存在"));
		// 表格行:逐行保存,失败的行带回
		List<?> errors = (List<?>) callMap(URL + "excelImportRsGoodsBatch.json", "paramJsonList",
				"[{\"goodsName\":\"Ink\",\"skuNo\":\"I-1\"},{\"goodsName\":\"\",\"skuNo\":\"I-2\"}]").get("dataObj");
		// The row with an empty goodsName is the only one returned as failed. The Ink row is
		// saved.
		assertEquals(1, errors.size());
		assertEquals(true, callMap(URL + "checkGoodsNo.json", "goodsNo", "T9").get("success"));
		assertEquals(true, callMap(URL + "addGoods.json", "paramStr", "[{\"goodsName\":\"Clip\"},{\"goodsName\":\"Glue\"}]").get("success"));
		// The five goods rows come from the two imported rows, the accepted Ink row and the two
		// names sent to addGoods.
		assertEquals(5, backEnd.table("rs.resourceGoods").size());
	}

	@Test
	public void prototypeBomsAreImportedAndReleasedAsSaleGoods() throws Exception {
		seed("rs.pntree", "pntreeCode", "p1", "pntreeName", "Motor type", "pntreeType", "00");
		// The class chain k1 > k2 > k3 matches partsnameName, productareaName and goodsMaterial of
		// the BOM (Motor/North/Steel), so the import files it under k3.
		seed("rs.classtree", "classtreeName", "Motor", "classtreeCode", "k1", "classtreeType", "0", "classtreeParentcode", "-1");
		seed("rs.classtree", "classtreeName", "North", "classtreeCode", "k2", "classtreeType", "0", "classtreeParentcode", "k1");
		seed("rs.classtree", "classtreeName", "Steel", "classtreeCode", "k3", "classtreeType", "0", "classtreeParentcode", "k2", "pntreeCode", "p1");
		seed("rs.specOption", "specOptionName", "red", "pntreeCode", "p1", "specCode", "s1", "specGroupCode", "g1");
		String bom = goods("B1", "Motor M1", "B1-1").replace("\"goodsType\":\"00\",", "")
				.replace("{\"goodsNo\"", "{\"goodsOrigin\":\"32\",\"goodsSpec\":\"M1\",\"goodsSpec1\":\"4\",\"partsnameName\":\"Motor\",\"productareaName\":\"North\",\"goodsMaterial\":\"Steel\",\"goodsNo\"");
		Map<String, Object> imported = callMap(URL + "saveResourceGoodsToBoms.json", "paramStr", "[" + bom + "]");
		assertEquals(imported.toString(), true, imported.get("success"));
		assertEquals("k3", backEnd.table("rs.resourceGoods").get(0).get("classtreeCode"));
		// Importing the same BOM again is refused, and the refusal comes back as one entry in
		// dataObj.
		assertEquals(1, ((List<?>) callMap(URL + "saveResourceGoodsToBoms.json", "paramStr", "[" + bom + "]").get("dataObj")).size());
		// The sale goods links to the BOM through goodsSpec M1. Its skuName "red" must match a
		// spec option of p1.
		String sale = goods("S1", "Motor for sale", "S1-1").replace("\"goodsType\":\"00\",", "").replace("\"skuName\":\"S1-1\"", "\"skuName\":\"red\"")
				.replace("{\"goodsNo\"", "{\"goodsShowno\":\"S1\",\"goodsSpec\":\"M1\",\"goodsNo\"");
		Map<String, Object> released = callMap(URL + "releaseResourceGoods.json", "paramStr", "[" + sale + "]");
		assertEquals(released.toString(), true, released.get("success"));
		Map<String, Object> saleGoods = get((String) list("queryResourceGoodsPage.json", "goodsShowno", "S1").get(0).get("goodsCode"));
		assertEquals("0", saleGoods.get("goodsOrigin"));
		// The BOM's goodsSpec1 "4" becomes the sale SKU's goodsSalesvolume.
		assertEquals(4, skus(saleGoods).get(0).get("goodsSalesvolume"));
		// 星河erp 按原型机 BOM 取数据
		assertEquals("M1", callMap(URL + "queryErpBaseResourceGoods.json", "goodsOrigin", "32").get("goodsSpec"));
	}

	@Test
	public void thePlatformPublishesForTheDemoSellerInItsChannel() throws Exception {
		// The no-argument seed() is a different method from the table helper above, which needs a
		// table name.
		seed();
		// Replaces the pntreeCode value p1 with PT01 and adds the supplier fields. This makes the
		// stored goodsOrigin "6".
		String code = save("saveResGoodsReplace.json", goods("T700", "Tea", "T700-1").replace("\"p1\"", "\"PT01\",\"memberCcode\":\"m2\",\"memberCname\":\"Supplier1\""));
		assertEquals("6", get(code).get("goodsOrigin"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theDemoGoodsShowTheirTag() throws Exception {
		seed();
		Map<String, Object> goods = ((List<Map<String, Object>>) callMap(URL + "queryRtagGoods.json").get("list")).get(0);
		assertEquals("New", ((List<Map<String, Object>>) goods.get("rsGoodsRtagReDomains")).get(0).get("rtagName"));
	}

	@Test
	public void aFilterOnAFieldLeavesOutTheGoodsWithoutIt() throws Exception {
		// Both rows are saved through backEnd with only tenantCode. Only the second then gets
		// goodsMaterial.
		backEnd.save("rs.resourceGoods", new LinkedHashMap<String, Object>(java.util.Collections.singletonMap("tenantCode", TENANT)));
		Map<String, Object> steel = backEnd.save("rs.resourceGoods", new LinkedHashMap<String, Object>(java.util.Collections.singletonMap("tenantCode", TENANT)));
		steel.put("goodsMaterial", "Steel");
		assertEquals(1, list("queryResourceGoodsPageByPlant.json", "goodsMaterial", "Steel").size());
		// A filter value that merely starts with the stored value does not match.
		assertTrue(list("queryResourceGoodsPageByPlant.json", "goodsMaterial", "Steel-x").isEmpty());
	}

	@Test
	public void theDemoPenIsShownWithItsPriceAndHandledByItsId() throws Exception {
		seed();
		assertEquals(10, callMap(URL + "getResourceGoodsInfoAllBySkuNoNew.json", "skuNo", "SN01").get("pricesetNprice"));
		assertTrue(list("queryResourceGoodsPageByPlant.json", "goodsId", "999999").isEmpty());
		assertEquals("G01", callMap(URL + "getResourceGoods.json", "goodsId", "1").get("goodsCode"));
		// Selling out sets dataOpbillstate 0 and shelving sets it back to 1, both by goods id 1
		// from the seeded data.
		call(URL + "updateSoldOutGoods.json", "goodsIdStr", "1");
		assertEquals(0, goodsRecord("G01").get("dataOpbillstate"));
		call(URL + "updateShelveGoods.json", "goodsIdStr", "1");
		assertEquals(1, goodsRecord("G01").get("dataOpbillstate"));
		assertEquals(true, callMap(URL + "deleteResourceGoods.json", "goodsId", "1").get("success"));
		assertNull(goodsRecord("G01"));
	}

	@Test
	public void goodsArePulledFromTheErpRecordsNotYetHeld() throws Exception {
		seed();
		callMap(URL + "saveResourceGoodsToBoms.json", "paramStr", "[" + goods("B7", "Motor M7", "B7-1").replace("\"p1\"", "\"PT01\"").replace("{\"goodsNo\"",
				"{\"goodsOrigin\":\"32\",\"goodsSpec\":\"M7\",\"partsnameName\":\"Motor\",\"productareaName\":\"North\",\"goodsMaterial\":\"Steel\",\"goodsNo\"") + "]");
		// Pulls the held BOM with goodsSpec M7 into a sale goods with origin "0". The second call
		// answers "[]" because that goods already exists.
		assertEquals(true, callMap(URL + "saveGoodsInfo.json", "goodsSpec", "M7").get("success"));
		assertEquals("[]", callMap(URL + "saveGoodsInfo.json", "goodsSpec", "M7").get("dataObj"));
		List<Map<String, Object>> pulled = list("queryResourceGoodsPage.json", "goodsNo", "B7", "goodsOrigin", "0");
		assertEquals(1, pulled.size());
		assertEquals("B7-1", skus(get((String) pulled.get(0).get("goodsCode"))).get(0).get("skuNo"));
	}

	@Test
	public void aGuestSeesTheNewGoodsDetail() throws Exception {
		seed();
		// A fresh session without a member still gets the detail and price.
		session = new org.springframework.mock.web.MockHttpSession();
		assertEquals(10, callMap(URL + "getResourceGoodsInfoAllBySkuNoNew.json", "skuNo", "SN01").get("pricesetNprice"));
	}

	@Test
	public void theFirstImportOfATenantWithoutGoodsOrWarehousesIsTaken() throws Exception {
		seedImportNames();
		// With no warehouse rows for the tenant the import still succeeds, despite the row naming
		// W1.
		backEnd.table("wh.warehouse").clear();
		String row = ROW.replace("{", "{\"goodsNo\":\"N1\",");
		Map<String, Object> answer = callMap(URL + "importResourceGoodsBatchNew.json", "paramStr", "[" + String.format(row, "N1-1") + "]");
		assertEquals(answer.toString(), true, answer.get("success"));
		assertEquals(1, backEnd.table("rs.sku").size());
	}

	@Test
	public void aSaleGoodsWithAnUnknownSpecIsNotReleased() throws Exception {
		seed("rs.specOption", "specOptionName", "red", "pntreeCode", "p1", "specCode", "s1", "specGroupCode", "g1");
		String bom = goods("B1", "Motor M1", "B1-1").replace("{\"goodsNo\"", "{\"goodsOrigin\":\"32\",\"goodsSpec\":\"M1\",\"goodsSpec1\":\"4\",\"goodsNo\"");
		save("saveResourceGoods.json", bom);
		// "XL" has no spec option, so release refuses this goods, returns one failure and stores
		// no S1 goods.
		String sale = goods("S1", "Motor for sale", "S1-1").replace("\"skuName\":\"S1-1\"", "\"skuName\":\"red/XL\"")
				.replace("{\"goodsNo\"", "{\"goodsShowno\":\"S1\",\"goodsSpec\":\"M1\",\"goodsNo\"");
		Map<String, Object> released = callMap(URL + "releaseResourceGoods.json", "paramStr", "[" + sale + "]");
		assertEquals(1, ((List<?>) released.get("dataObj")).size());
		assertTrue(list("queryResourceGoodsPage.json", "goodsShowno", "S1").isEmpty());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aChannelRuleForAllGoodsSetsTheMinimum() throws Exception {
		seed();
		// A rule for all goods of channel CH01 and SKU SN01 in the tenant. Its skuOneMinx 6
		// becomes the SKU's goodsMinnum.
		SupDisUtil.set("SkuOne-ChannelCode-TenantCode-CH01-all-SN01-" + TENANT, "[{\"skuOneNum\":6,\"skuOneMinx\":6}]");
		Map<String, Object> goods = callMap(URL + "getResourceGoodsInfoAllBySkuNoNew.json", "skuNo", "SN01", "channelCode", "CH01");
		assertEquals(6, skus(goods).get(0).get("goodsMinnum"));
	}
}
