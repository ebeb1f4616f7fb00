package cn.com.qj.bff.domain.um;

public class UmCollectReDomain {
}
