/*
 * Extends SgSendgoodsDomain with extra BigDecimal figures, a print counter and two more lists. Its
 * goods list of SgSendgoodsGoodsReDomain is a separate field from the inherited
 * SgSendgoodsGoodsDomain list, so setting one leaves the other untouched.
 */
package cn.com.qj.bff.domain.sg;

import java.math.BigDecimal;
import java.util.List;

public class SgSendgoodsReDomain extends SgSendgoodsDomain {
	private BigDecimal dataBnum;
	private BigDecimal contractSendnum;
	/**
	 * contractSendnumMoney and contractOremoney share names with fields on SgSendgoodsGoodsDomain;
	 * the values here are stored on their own and are not summed from any goods line.
	 */
	private BigDecimal contractSendnumMoney;
	private BigDecimal contractOremoney;
	/**
	 * Reading getSgSendgoodsGoodsDomainList after only this list was set returns null, since the
	 * two lists never share storage.
	 */
	private List<SgSendgoodsGoodsReDomain> sgSendgoodsGoodsReDomainList;
	private List<SgSendgoodsLogDomain> sgSendgoodsLogDomainList;
	/**
	 * Nullable Integer; there is no increment method, so a count changes only through the setter.
	 */
	private Integer sendgoodsPrintnum;

	public BigDecimal getDataBnum() {
		return dataBnum;
	}

	public void setDataBnum(BigDecimal dataBnum) {
		this.dataBnum = dataBnum;
	}

	public BigDecimal getContractSendnum() {
		return contractSendnum;
	}

	public void setContractSendnum(BigDecimal contractSendnum) {
		this.contractSendnum = contractSendnum;
	}

	public BigDecimal getContractSendnumMoney() {
		return contractSendnumMoney;
	}

	public void setContractSendnumMoney(BigDecimal contractSendnumMoney) {
		this.contractSendnumMoney = contractSendnumMoney;
	}

	public BigDecimal getContractOremoney() {
		return contractOremoney;
	}

	public void setContractOremoney(BigDecimal contractOremoney) {
		this.contractOremoney = contractOremoney;
	}

	public List<SgSendgoodsGoodsReDomain> getSgSendgoodsGoodsReDomainList() {
		return sgSendgoodsGoodsReDomainList;
	}

	public void setSgSendgoodsGoodsReDomainList(List<SgSendgoodsGoodsReDomain> sgSendgoodsGoodsReDomainList) {
		this.sgSendgoodsGoodsReDomainList = sgSendgoodsGoodsReDomainList;
	}

	public List<SgSendgoodsLogDomain> getSgSendgoodsLogDomainList() {
		return sgSendgoodsLogDomainList;
	}

	public void setSgSendgoodsLogDomainList(List<SgSendgoodsLogDomain> sgSendgoodsLogDomainList) {
		this.sgSendgoodsLogDomainList = sgSendgoodsLogDomainList;
	}

	public Integer getSendgoodsPrintnum() {
		return sendgoodsPrintnum;
	}

	public void setSendgoodsPrintnum(Integer sendgoodsPrintnum) {
		this.sendgoodsPrintnum = sendgoodsPrintnum;
	}
}
