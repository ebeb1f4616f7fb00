package cn.com.qj.bff.domain.sp;

public class SpScontractReDomain extends SpScontractDomain {
}
