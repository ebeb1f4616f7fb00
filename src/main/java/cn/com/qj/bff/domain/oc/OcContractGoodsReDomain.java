package cn.com.qj.bff.domain.oc;

public class OcContractGoodsReDomain extends OcContractGoodsDomain {
	private String pricesetCurrency;

	public String getPricesetCurrency() {
		return pricesetCurrency;
	}

	public void setPricesetCurrency(String pricesetCurrency) {
		this.pricesetCurrency = pricesetCurrency;
	}
}
