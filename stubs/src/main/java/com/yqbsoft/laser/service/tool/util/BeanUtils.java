// Stands in for the laser framework class BeanUtils: copies same-named properties between beans and reads a property (or map entry) by name, on Spring's BeanUtils/ReflectionUtils.
package com.yqbsoft.laser.service.tool.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

public class BeanUtils {

	// copies every readable property of orig onto the same-named writable property of dest;
	// values whose type the target property cannot take are skipped
	public static void copyAllPropertys(Object dest, Object orig) throws Exception {
		copy(dest, orig, true);
	}

	// as copyAllPropertys, but null values are not copied
	public static void copyAllPropertysNotNull(Object dest, Object orig) throws Exception {
		copy(dest, orig, false);
	}

	// the value of the named field (or getter) of the bean, or the entry of the map; null when there is none
	public static Object forceGetProperty(Object object, String propertyName) {
		if (null == object || null == propertyName) {
			return null;
		}
		if (object instanceof Map) {
			return ((Map<?, ?>) object).get(propertyName);
		}
		Field field = ReflectionUtils.findField(object.getClass(), propertyName);
		if (null != field) {
			ReflectionUtils.makeAccessible(field);
			return ReflectionUtils.getField(field, object);
		}
		PropertyDescriptor pd = org.springframework.beans.BeanUtils.getPropertyDescriptor(object.getClass(),
				propertyName);
		if (null != pd && null != pd.getReadMethod()) {
			return invoke(pd.getReadMethod(), object);
		}
		return null;
	}

	// as forceGetProperty, but the name may be a dotted path through maps and beans ("a.b.c")
	public static Object newForceGetProperty(Object object, String propertyName) {
		if (null == object || null == propertyName) {
			return null;
		}
		if (object instanceof Map && ((Map<?, ?>) object).containsKey(propertyName)) {
			return ((Map<?, ?>) object).get(propertyName);
		}
		Object value = object;
		for (String name : propertyName.split("\\.")) {
			value = forceGetProperty(value, name);
			if (null == value) {
				return null;
			}
		}
		return value;
	}

	private static void copy(Object dest, Object orig, boolean copyNull) throws Exception {
		if (null == dest) {
			throw new IllegalArgumentException("No destination bean specified");
		}
		if (null == orig) {
			throw new IllegalArgumentException("No origin bean specified");
		}
		for (PropertyDescriptor pd : org.springframework.beans.BeanUtils.getPropertyDescriptors(orig.getClass())) {
			if (null == pd.getReadMethod() || "class".equals(pd.getName())) {
				continue;
			}
			put(dest, pd.getName(), invoke(pd.getReadMethod(), orig), copyNull);
		}
	}

	private static void put(Object dest, String name, Object value, boolean copyNull) {
		if (null == value && !copyNull) {
			return;
		}
		PropertyDescriptor pd = org.springframework.beans.BeanUtils.getPropertyDescriptor(dest.getClass(), name);
		if (null == pd || null == pd.getWriteMethod()) {
			return;
		}
		Method writer = pd.getWriteMethod();
		if (!ClassUtils.isAssignableValue(writer.getParameterTypes()[0], value)) {
			return;
		}
		invoke(writer, dest, value);
	}

	private static Object invoke(Method method, Object target, Object... args) {
		ReflectionUtils.makeAccessible(method);
		return ReflectionUtils.invokeMethod(method, target, args);
	}
}
