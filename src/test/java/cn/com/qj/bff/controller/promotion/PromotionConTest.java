/*
 * Drives the promotion web endpoints under two URL prefixes through the base class's request
 * helpers, then checks both the JSON answers and the rows left in the in-memory backend tables.
 * The private helpers add tenant-stamped rows, save a promotion from one JSON template and return
 * the newest stored row, and read page lists or a promotion's reported state. Many tests then edit
 * those returned row maps directly (state, origin, member, targets) before calling further
 * endpoints, and the assertions expect the endpoints to see those edits. Cache-backed queries are
 * preceded by loadPromotionIn, and users are switched through the stub login endpoint.
 */
package cn.com.qj.bff.controller.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.com.qj.bff.BffTestBase;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

public class PromotionConTest extends BffTestBase {

	/**
	 * Prefix for the first endpoint family; several operations exist under both prefixes, and
	 * tests mix them on the same promotion.
	 */
	private static final String PC = "/web/pm/promotion/";
	private static final String PPC = "/web/pm/promotionplat/";
	/**
	 * Save body with three slots: name and pbCode are quoted strings, while promotionInType is
	 * inserted unquoted, so it must be a number. The two ranges name SKU numbers n1 and n2, the
	 * ones seeded by skus(). Several tests splice extra JSON in by replacing the targetType key or
	 * "targetType":0, so that text must stay exactly as written.
	 */
	private static final String P = "{\"promotionName\":\"%s\",\"pbCode\":\"%s\",\"promotionInType\":%s,\"promotionFrequency\":2,\"promotionOrgin\":0,\"activationMode\":1,\"targetType\":0,\"promotionMem\":0,"
			+ "\"promotionBegintime\":\"2026-06-01 00:00:00\",\"promotionEndtime\":\"2099-01-01 00:00:00\",\"pmPromotionRangeList\":[{\"rangeCode\":\"n1\",\"couponOnceNums\":3},{\"rangeCode\":\"n2\"}]}";

	/**
	 * Pairs up varargs as key, value; the loop stops when no value follows, so an odd trailing key
	 * such as ("a", 1, "b") yields only a=1. tenantCode is set last and overrides any passed
	 * value. The map returned is the one added to the table, so later caller edits show up in the
	 * table.
	 */
	private Map<String, Object> row(String table, Object... keyValues) {
		Map<String, Object> row = new HashMap<String, Object>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			row.put((String) keyValues[i], keyValues[i + 1]);
		}
		row.put("tenantCode", TENANT);
		backEnd.table(table).add(row);
		return row;
	}

	/**
	 * Two SKUs of one goods g1 whose skuNo values match the template's range codes n1 and n2.
	 */
	private void skus() {
		row("rs.sku", "skuCode", "k1", "skuNo", "n1", "goodsCode", "g1", "skuName", "sku1");
		row("rs.sku", "skuCode", "k2", "skuNo", "n2", "goodsCode", "g1", "skuName", "sku2");
	}

	/** 存一个营销,答营销记录 */
	private Map<String, Object> save(String url, String name, String pbCode, int inType, int dataState) throws Exception {
		// Posts the filled template and fails the test on a non-success answer, with the whole
		// answer as the failure message.
		Map<String, Object> answer = callMap(url, "paramStr", String.format(P, name, pbCode, inType));
		assertEquals(answer.toString(), true, answer.get("success"));
		// Takes the last row of pm.promotion as the one just saved, which holds only if the save
		// appended exactly one row at the end.
		Map<String, Object> promotion = backEnd.table("pm.promotion").get(backEnd.table("pm.promotion").size() - 1);
		// Forces the requested state straight into the row, so a test can start a promotion in any
		// state without the state-change endpoints.
		promotion.put("dataState", dataState);
		return promotion;
	}

	private String id(Map<String, Object> promotion) {
		// String.valueOf turns a missing id into the text "null" rather than throwing.
		return String.valueOf(promotion.get("promotionId"));
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(Object page) {
		// Reads the "list" entry of a page answer; a non-map answer throws ClassCastException, and
		// a missing entry gives null.
		return (List<Map<String, Object>>) ((Map<String, Object>) page).get("list");
	}

	private Object state(Map<String, Object> promotion) throws Exception {
		// Asks getPromotion instead of reading the row, so the assertion checks the state the
		// endpoint reports.
		return callMap(PC + "getPromotion.json", "promotionId", id(promotion)).get("dataState");
	}

	@Test
	public void createViewAndListPromotions() throws Exception {
		Map<String, Object> mine = save(PC + "savePromotion.json", "a1", "0002", 0, 0);
		Map<String, Object> plat = save(PPC + "savePromotionFullGift.json", "a2", "0006", 0, 0);
		save(PC + "savePromotionMem.json", "a3", "0002", 0, 0);
		save(PC + "savePromotion.json", "f1", "0009", 0, 0);
		// The first-prefix save fills memberCode from the signed-in user, m1. The platform
		// full-gift save stores pbCode "0001" even though "0006" was sent, and uses the tenant as
		// member.
		assertEquals("m1", mine.get("memberCode"));
		assertEquals("0001", plat.get("pbCode"));
		assertEquals(TENANT, plat.get("memberCode"));
		assertEquals("a1", callMap(PC + "getPromotion.json", "promotionId", id(mine)).get("promotionName"));
		assertEquals("a2", callMap(PPC + "getPromotionByCode.json", "promotionCode", (String) plat.get("promotionCode")).get("promotionName"));
		// The first-prefix page returns two of the four saved rows, while the platform page below
		// returns all four.
		assertEquals(2, list(call(PC + "queryPromotionPage.json", "page", "1", "rows", "10")).size());
		assertEquals(1, list(call(PPC + "queryPromotionPageFullGift.json")).size());
		assertEquals(4, list(call(PPC + "queryPromotionPage.json")).size());
		// Only f1, the one saved with pbCode "0009", appears on the free-shipping page.
		assertEquals("f1", list(call(PC + "queryPromotionPageFreeShipping.json")).get(0).get("promotionName"));
		assertEquals(1, list(call(PC + "queryPromotionPageFreeShipping.json")).size());
		// An empty paramStr answers with the literal text "null" as its message, and a negative
		// frequency is rejected with a data error.
		assertEquals("null", callMap(PC + "savePromotion.json", "paramStr", "").get("msg"));
		assertEquals("数据异常", callMap(PC + "savePromotion.json", "paramStr", "{\"promotionFrequency\":-1}").get("msg"));
	}

	@Test
	public void strSaveExpandsGoodsIntoSkus() throws Exception {
		skus();
		// A range given only by goodsCode g1 is expanded into one range per SKU of that goods.
		// With the two seeded SKUs, that gives two ranges, and the second carries sku2's name in
		// pprlOpname.
		callMap(PPC + "savePromotionFullSubStr.json", "paramStr", "{\"promotionName\":\"s\",\"pmPromotionRangeList\":[{\"goodsCode\":\"g1\"}]}");
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> ranges = (List<Map<String, Object>>) backEnd.table("pm.promotion").get(0).get("pmPromotionRangeList");
		assertEquals(2, ranges.size());
		assertEquals("sku2", ranges.get(1).get("pprlOpname"));
	}

	@Test
	public void teamBuyWithDistributorRatesNeedsTheSetting() throws Exception {
		String param = "{\"promotionName\":\"t\",\"pmPromotionRangeList\":[{\"rangeCode\":\"n1\",\"discountAmount4\":0.1},{\"rangeCode\":\"n2\",\"discountAmount4\":0.2}]}";
		// The first save fails because no distribution setting row exists. After a setting of type
		// "2" is seeded, the same body succeeds, writes one rate row per range (2 here), and
		// stores pbCode "0011".
		assertEquals("分销设置不存在", callMap(PPC + "savePromotionAssembleSh.json", "paramStr", param).get("msg"));
		row("sh.shsettl", "shsettlCode", "st1", "shsettlType", "2");
		assertEquals(true, callMap(PPC + "savePromotionAssembleSh.json", "paramStr", param).get("success"));
		assertEquals(2, backEnd.table("sh.shsettlRatecon").size());
		assertEquals("0011", backEnd.table("pm.promotion").get(0).get("pbCode"));
	}

	@Test
	public void editDeleteReviewAndStateChangesKeepToTheStates() throws Exception {
		Map<String, Object> a = save(PC + "savePromotion.json", "a1", "0002", 0, 0);
		Map<String, Object> b = save(PC + "savePromotion.json", "a2", "0002", 0, 0);
		Map<String, Object> c = save(PC + "savePromotion.json", "a3", "0002", 0, 1);
		// a is in state 0, so it may be edited, and the name change lands on the shared row. c is
		// in state 1, so the platform update refuses it.
		assertEquals(true, callMap(PC + "updatePromotion.json", "paramStr", "{\"promotionId\":" + id(a) + ",\"promotionName\":\"x\"}").get("success"));
		assertEquals("x", a.get("promotionName"));
		assertEquals("营销活动已经开始或结束了，不能修改", callMap(PPC + "updatePromotion.json", "paramStr", "{\"promotionId\":" + id(c) + "}").get("msg"));
		// Auditing moves a to state 4; the no-audit call stores its memo both on the row and in
		// the getPromotion answer.
		assertEquals(true, callMap(PC + "updatePromotionStateAudit.json", "promotionId", id(a)).get("success"));
		assertEquals(4, state(a));
		assertEquals(true, callMap(PC + "updatePromotionStateNoAudit.json", "promotionId", id(b), "memo", "no").get("success"));
		assertEquals("no", b.get("memo"));
		assertEquals("no", callMap(PC + "getPromotion.json", "promotionId", id(b)).get("memo"));
		// Stopping moves c to 3. c is then started, and stopped again with oldDataState 1; a goes
		// from 4 to 1 through the generic state change.
		assertEquals(true, callMap(PPC + "updatePromotionStateStop.json", "promotionId", id(c)).get("success"));
		assertEquals(3, state(c));
		assertEquals(true, callMap(PC + "updatePromotionStateStart.json", "promotionId", id(c)).get("success"));
		assertEquals(true, callMap(PPC + "promotionStateStop.json", "promotionId", id(c), "oldDataState", "1").get("success"));
		assertEquals(true, callMap(PPC + "updatePromotionState.json", "promotionId", id(a), "dataState", "1", "oldDataState", "4").get("success"));
		// Deleting b (state 0) succeeds and deleting c is refused, so 3 − 1 = 2 rows remain.
		assertEquals(true, callMap(PC + "deletePromotion.json", "promotionId", id(b)).get("success"));
		assertEquals("营销活动已经开始或结束了，不能修改", callMap(PPC + "deletePromotion.json", "promotionId", id(c)).get("msg"));
		assertEquals(2, backEnd.table("pm.promotion").size());
		assertEquals(true, callMap(PPC + "sendPromotionById.json", "promotionId", id(c)).get("success"));
		// The range list is replaced, not appended: c keeps only range n9 instead of the
		// template's two ranges.
		assertEquals(true, callMap(PPC + "updateDelPromotionRangelist.json", "paramStr", "{\"promotionId\":" + id(c) + ",\"pmPromotionRangeList\":[{\"rangeCode\":\"n9\"}]}").get("success"));
		assertEquals(1, ((List<?>) c.get("pmPromotionRangeList")).size());
	}

	@Test
	public void distributorJoinsOrRefusesPushedPromotions() throws Exception {
		Map<String, Object> a = save(PC + "savePromotion.json", "a1", "0002", 0, 0);
		Map<String, Object> b = save(PC + "savePromotion.json", "a2", "0002", 0, 0);
		// Origin 1 is set after saving so that both rows show on the origin-based pages. Commit
		// and refuse then leave states 4 and −1.
		a.put("promotionOrgin", 1);
		b.put("promotionOrgin", 1);
		assertEquals(2, list(call(PC + "queryPromotionPageForRet.json")).size());
		assertEquals(2, list(call(PC + "queryPromotionPageByOrginAll.json")).size());
		callMap(PC + "updateCommitState.json", "promotionId", id(a));
		callMap(PC + "updateRefuseState.json", "promotionId", id(b));
		assertEquals(4, state(a));
		assertEquals(-1, state(b));
	}

	@Test
	public void runningPromotionsAreCachedAndShownForASku() throws Exception {
		skus();
		Map<String, Object> a = save(PC + "savePromotion.json", "a1", "0002", 0, 1);
		save(PC + "savePromotion.json", "a2", "0006", 0, 1);
		Map<String, Object> c1 = save(PC + "savePromotion.json", "c1", "0004", 1, 1);
		save(PC + "savePromotion.json", "c2", "0005", 1, 1);
		Map<String, Object> c3 = save(PC + "savePromotion.json", "c3", "0005", 1, 1);
		// c1 and c3 get different claim counters; c3's two counters are equal at 5.
		c1.put("couponOnceNums", 100);
		c1.put("couponOnceNumd", 2);
		c3.put("couponOnceNums", 5);
		c3.put("couponOnceNumd", 5);
		// The later lookups by code read the loaded cache, not the pm.promotion table.
		assertEquals(true, callMap(PC + "loadPromotionIn.json").get("success"));
		String code = (String) a.get("promotionCode");
		assertEquals("a", "0002", callMap(PC + "getPmPromotionInfo.json", "promotionCode", code).get("pbCode"));
		// n1 is matched by the two inType 0 promotions, a and a2.
		assertEquals(2, ((List<?>) call(PC + "queryPromotionListByGoodsCode.json", "skuNo", "n1")).size());
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> coupons = (List<Map<String, Object>>) call(PC + "queryCouponListBySkuCode.json", "skuNo", "n2");
		// n2 yields two coupon promotions with c1 first, while queryCouponList below lists all
		// three inType 1 promotions.
		assertEquals(2, coupons.size());
		assertEquals(c1.get("promotionCode"), coupons.get(0).get("promotionCode"));
		assertEquals(3, list(call(PC + "queryCouponList.json")).size());
		// Both the client view and the goods query list the promotion's two ranges.
		assertEquals(2, list(callMap(PC + "getPromotionByCli.json", "promotionCode", code).get("queryResult")).size());
		assertEquals(2, list(call(PC + "getPromotionGoods.json", "promotionCode", code)).size());
		assertEquals(2, ((List<?>) callMap(PC + "queryPromotioPageByUser.json", "dataState", "1").get("dataObj")).size());
		// The goods name appears without a cache reload once the resource goods row exists.
		row("rs.resourceGoods", "goodsCode", "g1", "goodsName", "Tea");
		assertEquals("Tea", list(callMap(PC + "getPromotionByCli.json", "promotionCode", code).get("queryResult")).get(0).get("goodsName"));
		// 停止的营销移出缓存:改状态时,重新加载时
		assertEquals(true, callMap(PPC + "updatePromotionStateStop.json", "promotionId", id(a)).get("success"));
		assertNull(call(PC + "getPmPromotionInfo.json", "promotionCode", code));
		// The direct row edit bypasses the endpoints, so only the reload on the next line can drop
		// c3 from the cache.
		c3.put("dataState", 3);
		call(PC + "loadPromotionIn.json");
		assertNull(call(PC + "getPmPromotionInfo.json", "promotionCode", (String) c3.get("promotionCode")));
	}

	@Test
	public void flashSaleLimitsAndSkusAlreadyInUse() throws Exception {
		Map<String, Object> a = save(PC + "savePromotion.json", "a1", "0007", 0, 1);
		String code = (String) a.get("promotionCode");
		// One claim by m1 already exists. With a reported limit of 3, asking for 4 or 2 fails and
		// asking for 1 passes.
		row("pm.userCoupon", "promotionCode", code, "memberBcode", "m1");
		assertEquals(3, callMap(PC + "getSecondKillNum.json", "promotionCode", code).get("SinglePartake"));
		assertEquals("error", callMap(PC + "checkSecondKillNum.json", "promotionCode", code, "num", "4").get("errorCode"));
		assertEquals("error", callMap(PC + "checkSecondKillNum.json", "promotionCode", code, "num", "2").get("errorCode"));
		assertEquals("success", callMap(PC + "checkSecondKillNum.json", "promotionCode", code, "num", "1").get("errorCode"));
		// Switching pbCode to "0022" lets the bargain-price SKU check match this promotion. Of n1
		// and n7, only n1 is in its ranges, so one SKU comes back.
		a.put("pbCode", "0022");
		assertEquals(1, ((List<?>) call(PC + "cheakPromotionBargainPriceSku.json", "startTime", "2026-01-01 00:00:00", "endTime", "2027-01-01 00:00:00", "skuListStr", "[\"n1\",\"n7\"]")).size());
	}

	@Test
	public void couponClaimsTargetsExportAndCache() throws Exception {
		Map<String, Object> a = save(PPC + "saveRedEnvelopesCourtesy.json", "a1", "0021", 3, 1);
		// Two coupon claims with pbCode "0003" fill the cash-equivalent claim page.
		row("pm.userCoupon", "promotionCode", "x", "pbCode", "0003");
		row("pm.userCoupon", "promotionCode", "y", "pbCode", "0003");
		assertEquals(2, list(call(PPC + "queryUsercouponPageCasheQuivalent.json")).size());
		// The target save and the red-envelope-used call write onto the row: targetType 3 and
		// sendtype 7.
		assertEquals(true, callMap(PC + "savePromotionTarget.json", "paramStr", "{\"promotionId\":" + id(a) + ",\"targetType\":3}").get("success"));
		assertEquals(3, a.get("targetType"));
		assertEquals(true, callMap(PC + "updatePromotionRedUsed.json", "promotionId", id(a)).get("success"));
		assertEquals(7, a.get("sendtype"));
		assertEquals(1, list(call(PPC + "queryRedEnvelopesCourtesyPageStr.json")).size());
		// With exportFlag the page call answers with no body.
		assertNull(call(PPC + "queryRedEnvelopesCourtesyPageStr.json", "exportFlag", "true"));
		// The raw response text is used: a call with only a value answers with a key, and a call
		// with that key answers with the stored value.
		String key = mvc.perform(post(PC + "getSetsupDisUtil.json").param("value", "v1")).andReturn().getResponse().getContentAsString();
		assertEquals("v1", mvc.perform(post(PC + "getSetsupDisUtil.json").param("key", key)).andReturn().getResponse().getContentAsString());
	}

	@Test
	public void distributorSeesPushedPromotionsAndAddsItsCustomers() throws Exception {
		// Links user u1 → employee e1 → depart d1 → userinfo ui1 → channel ch1, and gives e1 two
		// customers, c1 and c2.
		row("org.employee", "userCode", "u1", "employeeCode", "e1");
		row("org.departemp", "employeeCode", "e1", "departCode", "d1");
		row("um.userinfo", "departCode", "d1", "userinfoQuality", "depart", "userinfoCode", "ui1");
		row("dis.channel", "memberCode", "ui1", "channelCode", "ch1");
		row("ct.custrel", "employeeCode", "e1", "custrelEmail", "c1");
		row("ct.custrel", "employeeCode", "e1", "custrelEmail", "c2");
		// Inserts a channel list before the targetType key so the save also writes a
		// pm.promotionDis row for ch1.
		String json = String.format(P, "a1", "0002", 0).replace("\"targetType\"", "\"pmPromotionDisList\":[{\"channelCode\":\"ch1\"}],\"targetType\"");
		assertEquals(true, callMap(PC + "savePromotion.json", "paramStr", json).get("success")); // 渠道行经程序存入
		Map<String, Object> a = backEnd.table("pm.promotion").get(0);
		// Only a gets state 1 and origin 1; a2 has the same member but stays in state 0.
		a.put("dataState", 1);
		save(PC + "savePromotion.json", "a2", "0002", 0, 0).put("memberCode", "ui1");
		a.put("memberCode", "ui1");
		a.put("promotionOrgin", 1);
		String code = (String) a.get("promotionCode");
		Map<String, Object> dis = backEnd.table("pm.promotionDis").get(0);
		// A dis row of another promotion on the same channel, used to show that joining touches
		// only this promotion's row.
		Map<String, Object> other = row("pm.promotionDis", "promotionCode", "PX", "channelCode", "ch1", "ppdisCode", "pd1", "dataState", 0);
		List<Map<String, Object>> pushed = list(call(PC + "queryPromotionPageFullReductionToStr.json"));
		assertEquals(1, pushed.size());
		// One pushed promotion is listed, and its state is reported as 10 rather than the row's 1.
		assertEquals(10, pushed.get(0).get("dataState"));
		assertEquals(2, list(call(PC + "queryCustrelPageByUserCode.json", "promotionCode", code)).size());
		String targets = "[{\"targetCode\":\"c1\",\"promotionCode\":\"" + code + "\",\"tenantCode\":\"" + TENANT + "\"}]";
		// Joining with customer c1 moves this promotion's dis row to 1. Repeating it is refused,
		// and afterwards only c2 is still offered.
		assertEquals(true, callMap(PC + "updatePromotionDisState.json", "promotionCode", code, "pmTargetListStr", targets).get("success"));
		assertEquals(1, dis.get("dataState"));
		assertEquals(0, other.get("dataState")); // 只改这个营销的渠道行
		assertEquals("该用户已参与", callMap(PC + "updatePromotionDisState.json", "promotionCode", code, "pmTargetListStr", targets).get("msg"));
		assertEquals(1, list(call(PC + "queryCustrelPageByUserCode.json", "promotionCode", code)).size());
	}

	@Test
	public void shopFrontPagesKeepThePromotionsTheUserMayTake() throws Exception {
		save(PPC + "savePromotionBargainPrice.json", "b1", "0022", 0, 1);
		save(PPC + "savePromotionSeckill.json", "s1", "0007", 0, 1);
		save(PPC + "savePromotionSeckill.json", "s2", "0007", 0, 1);
		// Two targeted flash sales, one for the signed-in member m1 and one for another code.
		for (String target : new String[] { "m1", "other" }) {
			Map<String, Object> p = save(PPC + "savePromotionSeckill.json", "t-" + target, "0007", 0, 1);
			p.put("targetType", 3);
			row("pm.promotionTargetlist", "promotionCode", p.get("promotionCode"), "targetCode", target);
		}
		call(PC + "loadPromotionIn.json");
		assertEquals(1, list(call(PPC + "queryPromotionPageForC.json", "pbCode", "0022")).size());
		// Of the five flash sales, the one targeted at another member is left out for m1. The
		// not-started page lists three.
		assertEquals(4, list(call(PPC + "queryPromotionPageForC.json", "pbCode", "0007")).size());
		assertEquals(3, list(call(PPC + "queryPromotionNotStartedPage.json", "pbCode", "0007")).size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aPromotionWithoutRangesOffersTheNewestSkusOnSale() throws Exception {
		row("rs.sku", "skuCode", "k1", "skuNo", "n1", "dataOpbillstate", 1);
		row("rs.sku", "skuCode", "k2", "skuNo", "n2", "dataOpbillstate", 0);
		row("rs.sku", "skuCode", "k3", "skuNo", "n3", "dataOpbillstate", 1);
		// Without ranges, the promotion lists the SKUs with dataOpbillstate 1: n1 and n3, with the
		// last-added n3 first.
		save(PPC + "savePromotionBargainPrice.json", "b1", "0022", 0, 1).remove("pmPromotionRangeList");
		call(PC + "loadPromotionIn.json");
		List<Map<String, Object>> skus = (List<Map<String, Object>>) list(call(PPC + "queryPromotionPageForC.json", "pbCode", "0022")).get(0).get("rsSkuReDomainList");
		assertEquals(2, skus.size());
		assertEquals("n3", skus.get(0).get("skuNo"));
	}

	@Test
	public void usageReviewCountsGroupCouponsAndHiding() throws Exception {
		Map<String, Object> a = save(PC + "savePromotion.json", "a1", "0005", 1, 1);
		Map<String, Object> b = save(PC + "savePromotion.json", "a2", "0005", 1, 0);
		String code = (String) a.get("promotionCode");
		// Two settlements carry a's code as opno and point to contracts of 10 and 20; usage
		// returns one row per contract.
		row("oc.contractSettl", "contractSettlOpno", code, "contractBillcode", "b1");
		row("oc.contractSettl", "contractSettlOpno", code, "contractBillcode", "b2");
		row("oc.contract", "contractBillcode", "b1", "contractMoney", 10);
		row("oc.contract", "contractBillcode", "b2", "contractMoney", 20);
		List<Map<String, Object>> usage = list(call(PC + "queryPmOcUsageStatistics.json", "contractSettlOpno", code));
		assertEquals(2, usage.size());
		assertEquals("a1", usage.get(0).get("promotionName"));
		assertEquals(20, usage.get(1).get("contractMoney"));
		row("pm.userCouponsend", "promotionOrgin", 1);
		// With flag and one row per page the total is 2; without them it is 1.
		assertEquals(2, callMap(PC + "activitiesReviewed.json", "flag", "true", "rows", "1").get("total"));
		assertEquals(1, callMap(PC + "activitiesReviewed.json").get("total"));
		assertEquals(2, list(call(PC + "queryPromotionPageByOrgin.json")).size());
		assertNull(call(PC + "queryPromotionPageByOrgin.json", "exportFlag", "true"));
		call(PC + "loadPromotionIn.json");
		// b is in state 0, so changing its activation mode is refused. For a it becomes 0, both on
		// the row and in the cache loaded above.
		assertEquals("活动未开始", callMap(PC + "updatePromotionActivationMode.json", "promotionId", id(b)).get("msg"));
		assertEquals(true, callMap(PC + "updatePromotionActivationMode.json", "promotionId", id(a)).get("success"));
		assertEquals(0, a.get("activationMode"));
		assertEquals(0, callMap(PC + "getPmPromotionInfo.json", "promotionCode", code).get("activationMode"));
		// Member mode 1 with group g1 lets a be found by group code g1; g2 finds nothing.
		a.put("promotionMem", 1);
		a.put("pmPromotionMemList", java.util.Collections.singletonList(java.util.Collections.singletonMap("ppmemMemcode", "g1")));
		assertEquals("a1", callMap(PC + "getPromotionByGroupCode.json", "groupCode", "g1").get("promotionName"));
		assertNull(call(PC + "getPromotionByGroupCode.json", "groupCode", "g2"));
	}

	@Test
	public void aPromotionForOneMemberIsShownToThatMemberOnly() throws Exception {
		String json = String.format(P, "b3", "0022", 0).replace("\"targetType\":0", "\"targetType\":3,\"pmPromotionTargetList\":[{\"targetCode\":\"m3\"}]");
		assertEquals(true, callMap(PPC + "savePromotionBargainPrice.json", "paramStr", json).get("success"));
		backEnd.table("pm.promotion").get(0).put("dataState", 1);
		call(PC + "loadPromotionIn.json");
		// Member m2 sees none of the promotion targeted at m3; after signing in as m3, it is
		// listed.
		call("/web/stub/login.json", "userCode", "u2", "userPcode", "m2", "tenantCode", TENANT);
		assertEquals(0, list(call(PPC + "queryPromotionPageForC.json", "pbCode", "0022")).size());
		call("/web/stub/login.json", "userCode", "u3", "userPcode", "m3", "tenantCode", TENANT);
		assertEquals(1, list(call(PPC + "queryPromotionNotStartedPage.json", "pbCode", "0022")).size());
	}

	@Test
	public void promotionGoodsAreFoundWithinThePriceRangeSortedAndByGoods() throws Exception {
		row("rs.sku", "skuCode", "k1", "skuNo", "n1", "goodsCode", "g1", "pricesetNprice", 100);
		row("rs.sku", "skuCode", "k2", "skuNo", "n2", "goodsCode", "g1", "pricesetNprice", 120);
		row("rs.sku", "skuCode", "k3", "skuNo", "n3", "goodsCode", "g2", "pricesetNprice", 130);
		row("rs.resourceGoods", "goodsCode", "g1", "skuNo", null); // 经程序存的商品带空的 skuNo
		row("rs.resourceGoods", "goodsCode", "g2", "skuNo", null);
		String code = (String) save(PC + "savePromotion.json", "a1", "0002", 0, 1).get("promotionCode");
		call(PC + "loadPromotionIn.json");
		// Only n1 and n2 are in range, so k3 never shows. minPrice 110 leaves k2 (120) over k1
		// (100). Sorting by price without an order puts k2 first, and "asc" puts k1 first.
		assertEquals("k2", list(call(PC + "getPromotionGoods.json", "promotionCode", code, "minPrice", "110")).get(0).get("skuCode"));
		assertEquals("k2", list(call(PC + "getPromotionGoods.json", "promotionCode", code, "sortField", "pricesetNprice")).get(0).get("skuCode"));
		assertEquals("k1", list(call(PC + "getPromotionGoods.json", "promotionCode", code, "sortField", "pricesetNprice", "order", "asc")).get(0).get("skuCode"));
		// Grouped by goods, both in-range SKUs fold into g1.
		List<Map<String, Object>> goods = list(call(PC + "getPromotionGoods.json", "promotionCode", code, "bizType", "goods"));
		assertEquals(1, goods.size());
		assertEquals("g1", goods.get(0).get("goodsCode"));
		// Writes a range entry straight into the promotion cache; its comma-separated range codes
		// k1 and k3 give two SKUs.
		SupDisUtil.setMapVer("pm-promotion", "C1-" + TENANT, "{\"promotionCode\":\"C1\",\"rangeType\":5,\"rangeCode\":\"k1,k3\"}");
		assertEquals(2, list(call(PC + "querySkuByPromotionRange.json", "tenantCode", TENANT, "promotionCode", "C1")).size());
	}

	@Test
	public void aSkusPromotionsKeepToTheBuyersTargetsAndChannel() throws Exception {
		String json = String.format(P, "b3", "0022", 0).replace("\"targetType\":0", "\"targetType\":3,\"pmPromotionTargetList\":[{\"targetCode\":\"1m3\"}]");
		assertEquals(true, callMap(PPC + "savePromotionBargainPrice.json", "paramStr", json).get("success"));
		backEnd.table("pm.promotion").get(0).put("dataState", 1);
		SupDisUtil.setMap("DisChannel-memberCode", "m1-0-" + TENANT, "{\"channelCode\":\"CH05\"}"); // 运营的渠道行经程序存入
		save(PC + "savePromotionYunying.json", "d1", "0002", 0, 1).put("promotionDis", 1);
		// For m1, the bargain is targeted elsewhere, and d1 is found only when channel CH05 is
		// passed. Signed in as 1m3, the first result is the bargain.
		assertEquals(0, ((List<?>) call(PC + "queryPromotionSoBySku.json", "skuNo", "n1")).size());
		assertEquals(1, ((List<?>) call(PC + "queryPromotionSoBySku.json", "skuNo", "n1", "channelCode", "CH05")).size());
		call("/web/stub/login.json", "userCode", "u3", "userPcode", "1m3", "tenantCode", TENANT);
		assertEquals("0022", ((Map<?, ?>) ((List<?>) call(PC + "queryPromotionSoBySku.json", "skuNo", "n1")).get(0)).get("pbCode"));
	}

	@Test
	public void thePushesWriteAndDropOnePromotion() throws Exception {
		Map<String, Object> a = save(PC + "savePromotion.json", "a1", "0002", 0, 1);
		String code = (String) a.get("promotionCode");
		// Sending writes both the cache entry and one pm.promotionIn row; the delete send removes
		// both.
		assertEquals(true, callMap(PPC + "sendPromotionById.json", "promotionId", id(a)).get("success"));
		assertEquals("0002", callMap(PC + "getPmPromotionInfo.json", "promotionCode", code).get("pbCode"));
		assertEquals(1, backEnd.table("pm.promotionIn").size());
		assertEquals(true, callMap(PPC + "sendPromotionDeleteGsById.json", "promotionId", id(a)).get("success"));
		assertNull(call(PC + "getPmPromotionInfo.json", "promotionCode", code));
		assertEquals(0, backEnd.table("pm.promotionIn").size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theDemoCouponIsAmongCouponsAndTheFullReductionAmongActivities() throws Exception {
		seed();
		List<Map<String, Object>> coupons = list(call(PC + "queryCouponList.json"));
		assertEquals(1, coupons.size());
		assertEquals("PM01", coupons.get(0).get("promotionCode"));
		// PM02 is the single activity for SN01, apart from the PM01 coupon.
		List<Map<String, Object>> activities = (List<Map<String, Object>>) call(PC + "queryPromotionSoBySku.json", "skuNo", "SN01");
		assertEquals(1, activities.size());
		assertEquals("PM02", activities.get(0).get("promotionCode"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theDemoBuyersCouponClaimsAreListed() throws Exception {
		seed();
		List<Map<String, Object>> claims = (List<Map<String, Object>>) callMap(PPC + "queryUsercouponPage.json").get("list");
		// The first of the two claims is m1's claim of PM01 with amount 10.
		assertEquals(2, claims.size());
		assertEquals("m1", claims.get(0).get("memberBcode"));
		assertEquals("PM01", claims.get(0).get("promotionCode"));
		assertEquals(10, claims.get(0).get("couponAmount"));
	}

	@Test
	public void bargainCheckFindsAPromotionRunningIntoTheWindow() throws Exception {
		save(PC + "savePromotion.json", "a1", "0022", 0, 1);
		// The check window starts after the promotion begins and ends after it ends, yet n1 and n2
		// still match; n7 is in no range.
		assertEquals(2, ((List<?>) call(PC + "cheakPromotionBargainPriceSku.json", "startTime", "2027-01-01 00:00:00", "endTime", "2100-01-01 00:00:00", "skuListStr", "[\"n1\",\"n2\",\"n7\"]")).size());
	}

	@Test
	public void aMerchantListsOnlyItsOwnPromotionsWhateverItSends() throws Exception {
		call("/web/stub/login.json", "userCode", "u8", "userPcode", "s8", "tenantCode", TENANT);
		save(PPC + "savePromotionBargainPrice.json", "b1", "0022", 0, 0);
		call("/web/stub/login.json", "userCode", "u9", "userPcode", "s9", "tenantCode", TENANT);
		save(PPC + "savePromotionBargainPrice.json", "b2", "0022", 0, 0);
		// Signed in as s9, both the plain list and type "all" show only s9's one promotion.
		assertEquals(1, list(call(PPC + "queryPromotionBargainPrice.json")).size());
		assertEquals(1, list(call(PPC + "queryPromotionBargainPrice.json", "type", "all")).size());
	}

	@Test
	public void aVisitorWithoutSignInSeesTheShopFrontPromotions() throws Exception {
		save(PPC + "savePromotionSeckill.json", "s1", "0007", 0, 1);
		skus();
		save(PC + "savePromotion.json", "a1", "0002", 0, 1);
		call(PC + "loadPromotionIn.json");
		// A fresh session drops the stub sign-in, yet the shop-front pages and the SKU lookup
		// still answer.
		session = new org.springframework.mock.web.MockHttpSession();
		assertEquals(1, list(call(PPC + "queryPromotionPageForC.json", "pbCode", "0007")).size());
		assertEquals(1, list(call(PPC + "queryPromotionNotStartedPage.json", "pbCode", "0007")).size());
		assertEquals(2, ((List<?>) call(PC + "queryPromotionListByGoodsCode.json", "skuNo", "n1")).size());
	}
}
