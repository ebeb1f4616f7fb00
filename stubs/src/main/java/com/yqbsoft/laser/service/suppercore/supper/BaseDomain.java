// Stands in for the laser framework class BaseDomain: the serializable base of domain classes.
package com.yqbsoft.laser.service.suppercore.supper;

import java.io.Serializable;

public class BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;
}
