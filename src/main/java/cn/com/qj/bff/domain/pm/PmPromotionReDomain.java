/*
 * Extends PmPromotionDomain with a memo string, a SupQueryResult of string-keyed maps and a list
 * of RsSkuReDomain, so a promotion can travel together with query rows and SKU records.
 */
package cn.com.qj.bff.domain.pm;

import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

public class PmPromotionReDomain extends PmPromotionDomain {

	private String memo;
	/**
	 * The map values are typed as Object, so each value must be cast by whoever reads it; the
	 * field is null until set.
	 */
	private SupQueryResult<Map<String, Object>> queryResult;
	private List<RsSkuReDomain> rsSkuReDomainList;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public SupQueryResult<Map<String, Object>> getQueryResult() {
		return queryResult;
	}

	public void setQueryResult(SupQueryResult<Map<String, Object>> queryResult) {
		this.queryResult = queryResult;
	}

	public List<RsSkuReDomain> getRsSkuReDomainList() {
		return rsSkuReDomainList;
	}

	public void setRsSkuReDomainList(List<RsSkuReDomain> rsSkuReDomainList) {
		this.rsSkuReDomainList = rsSkuReDomainList;
	}
}
