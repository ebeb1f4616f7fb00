/*
 * Inherits every member of UpmUpointsDomain and declares nothing of its own.
 */
package cn.com.qj.bff.domain.upm;

public class UpmUpointsReDomain extends UpmUpointsDomain {
}
