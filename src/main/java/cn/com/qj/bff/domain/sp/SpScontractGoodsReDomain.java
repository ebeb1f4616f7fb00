/*
 * Inherits every member of SpScontractGoodsDomain and declares nothing of its own.
 */
package cn.com.qj.bff.domain.sp;

public class SpScontractGoodsReDomain extends SpScontractGoodsDomain {
}
