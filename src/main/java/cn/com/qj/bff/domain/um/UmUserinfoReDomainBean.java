/*
 * Flat, mutable view of one user info record. It mixes identity strings (codes, company name,
 * channel, department, quality type, road and tenant) with money-like figures: BigDecimal balances
 * and totals, plus ten Object-typed credit and account values. Nothing is derived or checked, and
 * each field is filled and read only through its own getter and setter. Every field is a reference
 * type, so every value starts as null until it is set.
 */
package cn.com.qj.bff.domain.um;

import java.math.BigDecimal;

public class UmUserinfoReDomainBean {
	private String userinfoCode;
	private String userinfoCompname;
	private String userinfoOcode;
	/**
	 * userinfoOrder is a String, so sorting on it is lexical: "10" sorts before "9". Parse it
	 * first if you need numeric order.
	 */
	private String userinfoOrder;
	private String userinfoScope;
	private String userinfoChannelcode;
	private String userinfoCert1Url;
	/**
	 * userinfoPaybalance is null until set. Compare it with compareTo, not equals, because equals
	 * also checks scale, so 1.0 and 1.00 are not equal under equals.
	 */
	private BigDecimal userinfoPaybalance;
	private String departCode;
	private String departName;
	private String qualityQtypeCode;
	private String qualityQtypeName;
	private String roadCode;
	private String tenantCode;
	/**
	 * Each ...Str field is a BigDecimal like its partner despite the suffix, so addToStr holds a
	 * number, not formatted text. Any text has to be produced elsewhere.
	 */
	private BigDecimal addTo;
	private BigDecimal addToStr;
	private BigDecimal reduce;
	private BigDecimal reduceStr;
	/**
	 * balance, start, addTo and reduce are set independently. This class never computes one from
	 * the others.
	 */
	private BigDecimal balance;
	private BigDecimal balanceStr;
	private BigDecimal start;
	private BigDecimal startStr;
	/**
	 * The four vd totals are separate values. Nothing here makes vdSum equal the sum of
	 * vdBasicSum, vdFrozenSum and vdjifenSum.
	 */
	private BigDecimal vdSum;
	private BigDecimal vdBasicSum;
	private BigDecimal vdFrozenSum;
	private BigDecimal vdjifenSum;
	private BigDecimal cpWithdrawMoney;
	/**
	 * These ten fields are declared as Object, so they can hold a number, a string, a map or
	 * anything else. Check the runtime type before doing arithmetic, and do not assume a
	 * BigDecimal.
	 */
	private Object creditAccountBlance;
	private Object creditLimit;
	private Object creditBill;
	private Object creditReturnOrder;
	private Object expAccountBalance;
	private Object expToCredit;
	private Object notPostedPayable;
	private Object notPostedReceipt;
	private Object openSalesOrders;
	private Object receivableAmount;

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getUserinfoCompname() {
		return userinfoCompname;
	}

	public void setUserinfoCompname(String userinfoCompname) {
		this.userinfoCompname = userinfoCompname;
	}

	public String getUserinfoOcode() {
		return userinfoOcode;
	}

	public void setUserinfoOcode(String userinfoOcode) {
		this.userinfoOcode = userinfoOcode;
	}

	public String getUserinfoOrder() {
		return userinfoOrder;
	}

	public void setUserinfoOrder(String userinfoOrder) {
		this.userinfoOrder = userinfoOrder;
	}

	public String getUserinfoScope() {
		return userinfoScope;
	}

	public void setUserinfoScope(String userinfoScope) {
		this.userinfoScope = userinfoScope;
	}

	public String getUserinfoChannelcode() {
		return userinfoChannelcode;
	}

	public void setUserinfoChannelcode(String userinfoChannelcode) {
		this.userinfoChannelcode = userinfoChannelcode;
	}

	public String getUserinfoCert1Url() {
		return userinfoCert1Url;
	}

	public void setUserinfoCert1Url(String userinfoCert1Url) {
		this.userinfoCert1Url = userinfoCert1Url;
	}

	/**
	 * Returns the stored reference. BigDecimal is immutable, so a caller cannot change this
	 * record's value through the result.
	 */
	public BigDecimal getUserinfoPaybalance() {
		return userinfoPaybalance;
	}

	public void setUserinfoPaybalance(BigDecimal userinfoPaybalance) {
		this.userinfoPaybalance = userinfoPaybalance;
	}

	public String getDepartCode() {
		return departCode;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public String getQualityQtypeCode() {
		return qualityQtypeCode;
	}

	public void setQualityQtypeCode(String qualityQtypeCode) {
		this.qualityQtypeCode = qualityQtypeCode;
	}

	public String getQualityQtypeName() {
		return qualityQtypeName;
	}

	public void setQualityQtypeName(String qualityQtypeName) {
		this.qualityQtypeName = qualityQtypeName;
	}

	public String getRoadCode() {
		return roadCode;
	}

	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public BigDecimal getAddTo() {
		return addTo;
	}

	public void setAddTo(BigDecimal addTo) {
		this.addTo = addTo;
	}

	/**
	 * Returns a BigDecimal, not a String, in spite of the accessor name.
	 */
	public BigDecimal getAddToStr() {
		return addToStr;
	}

	public void setAddToStr(BigDecimal addToStr) {
		this.addToStr = addToStr;
	}

	public BigDecimal getReduce() {
		return reduce;
	}

	public void setReduce(BigDecimal reduce) {
		this.reduce = reduce;
	}

	public BigDecimal getReduceStr() {
		return reduceStr;
	}

	public void setReduceStr(BigDecimal reduceStr) {
		this.reduceStr = reduceStr;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public BigDecimal getBalanceStr() {
		return balanceStr;
	}

	public void setBalanceStr(BigDecimal balanceStr) {
		this.balanceStr = balanceStr;
	}

	public BigDecimal getStart() {
		return start;
	}

	public void setStart(BigDecimal start) {
		this.start = start;
	}

	public BigDecimal getStartStr() {
		return startStr;
	}

	public void setStartStr(BigDecimal startStr) {
		this.startStr = startStr;
	}

	public BigDecimal getVdSum() {
		return vdSum;
	}

	public void setVdSum(BigDecimal vdSum) {
		this.vdSum = vdSum;
	}

	public BigDecimal getVdBasicSum() {
		return vdBasicSum;
	}

	public void setVdBasicSum(BigDecimal vdBasicSum) {
		this.vdBasicSum = vdBasicSum;
	}

	public BigDecimal getVdFrozenSum() {
		return vdFrozenSum;
	}

	public void setVdFrozenSum(BigDecimal vdFrozenSum) {
		this.vdFrozenSum = vdFrozenSum;
	}

	public BigDecimal getVdjifenSum() {
		return vdjifenSum;
	}

	public void setVdjifenSum(BigDecimal vdjifenSum) {
		this.vdjifenSum = vdjifenSum;
	}

	public BigDecimal getCpWithdrawMoney() {
		return cpWithdrawMoney;
	}

	public void setCpWithdrawMoney(BigDecimal cpWithdrawMoney) {
		this.cpWithdrawMoney = cpWithdrawMoney;
	}

	/**
	 * Returns whatever object was last set, uncast. The spelling Blance is part of the accessor
	 * name.
	 */
	public Object getCreditAccountBlance() {
		return creditAccountBlance;
	}

	public void setCreditAccountBlance(Object creditAccountBlance) {
		this.creditAccountBlance = creditAccountBlance;
	}

	public Object getCreditLimit() {
		return creditLimit;
	}

	public void setCreditLimit(Object creditLimit) {
		this.creditLimit = creditLimit;
	}

	public Object getCreditBill() {
		return creditBill;
	}

	public void setCreditBill(Object creditBill) {
		this.creditBill = creditBill;
	}

	public Object getCreditReturnOrder() {
		return creditReturnOrder;
	}

	public void setCreditReturnOrder(Object creditReturnOrder) {
		this.creditReturnOrder = creditReturnOrder;
	}

	public Object getExpAccountBalance() {
		return expAccountBalance;
	}

	public void setExpAccountBalance(Object expAccountBalance) {
		this.expAccountBalance = expAccountBalance;
	}

	public Object getExpToCredit() {
		return expToCredit;
	}

	public void setExpToCredit(Object expToCredit) {
		this.expToCredit = expToCredit;
	}

	public Object getNotPostedPayable() {
		return notPostedPayable;
	}

	public void setNotPostedPayable(Object notPostedPayable) {
		this.notPostedPayable = notPostedPayable;
	}

	public Object getNotPostedReceipt() {
		return notPostedReceipt;
	}

	public void setNotPostedReceipt(Object notPostedReceipt) {
		this.notPostedReceipt = notPostedReceipt;
	}

	public Object getOpenSalesOrders() {
		return openSalesOrders;
	}

	public void setOpenSalesOrders(Object openSalesOrders) {
		this.openSalesOrders = openSalesOrders;
	}

	public Object getReceivableAmount() {
		return receivableAmount;
	}

	/**
	 * Accepts any Object, including null, with no type check.
	 */
	public void setReceivableAmount(Object receivableAmount) {
		this.receivableAmount = receivableAmount;
	}
}
