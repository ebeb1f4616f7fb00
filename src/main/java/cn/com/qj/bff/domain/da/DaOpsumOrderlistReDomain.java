package cn.com.qj.bff.domain.da;

public class DaOpsumOrderlistReDomain {
}
