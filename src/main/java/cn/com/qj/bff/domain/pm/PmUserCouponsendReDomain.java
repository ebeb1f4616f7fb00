/*
 * Declares no fields or methods, so an instance carries no data beyond what Object provides.
 */
package cn.com.qj.bff.domain.pm;

public class PmUserCouponsendReDomain {

}
