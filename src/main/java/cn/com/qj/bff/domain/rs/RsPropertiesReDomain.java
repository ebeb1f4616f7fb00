package cn.com.qj.bff.domain.rs;

public class RsPropertiesReDomain {
}
