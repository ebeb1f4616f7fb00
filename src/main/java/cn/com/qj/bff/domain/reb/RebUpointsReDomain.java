/*
 * Adds nothing to RebUpointsDomain; it exposes the same properties under a second type name.
 */
package cn.com.qj.bff.domain.reb;

public class RebUpointsReDomain extends RebUpointsDomain {
}
