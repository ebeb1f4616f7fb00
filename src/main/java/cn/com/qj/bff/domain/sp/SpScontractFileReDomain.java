package cn.com.qj.bff.domain.sp;

public class SpScontractFileReDomain extends SpScontractFileDomain {
}
