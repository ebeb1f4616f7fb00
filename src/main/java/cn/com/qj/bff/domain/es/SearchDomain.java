/*
 * Gathers the inputs of one search: a business type and tenant code, two free-form maps, a list of
 * exact-match conditions, an optional price range and one sort rule. The bean only stores these,
 * and any meaning of the map keys is left to the code that reads them.
 */
package cn.com.qj.bff.domain.es;

import java.util.List;
import java.util.Map;

public class SearchDomain {

	private String bizType;
	/**
	 * Typed as Map<String, Object>, so the compiler checks neither keys nor value types, and
	 * readers must cast each value.
	 */
	private Map<String, Object> boolMap;
	private Map<String, Object> pageMap;
	private List<AccurateQueryDomain> accurateQueryList;
	/**
	 * Both bounds are Double and may be null, and the setters accept a minPrice above maxPrice
	 * without complaint.
	 */
	private Double minPrice;
	private Double maxPrice;
	private SortDomain sortDomain;
	private String tenantCode;

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public Map<String, Object> getBoolMap() {
		return boolMap;
	}

	public void setBoolMap(Map<String, Object> boolMap) {
		this.boolMap = boolMap;
	}

	public Map<String, Object> getPageMap() {
		return pageMap;
	}

	public void setPageMap(Map<String, Object> pageMap) {
		this.pageMap = pageMap;
	}

	public List<AccurateQueryDomain> getAccurateQueryList() {
		return accurateQueryList;
	}

	public void setAccurateQueryList(List<AccurateQueryDomain> accurateQueryList) {
		this.accurateQueryList = accurateQueryList;
	}

	public Double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
	}

	public Double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public SortDomain getSortDomain() {
		return sortDomain;
	}

	public void setSortDomain(SortDomain sortDomain) {
		this.sortDomain = sortDomain;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
