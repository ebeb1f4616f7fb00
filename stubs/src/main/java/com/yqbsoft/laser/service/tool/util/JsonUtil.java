// Stands in for the laser framework class JsonUtil: JSON binders (normal, non-default, non-null, non-empty) on a Jackson ObjectMapper.
package com.yqbsoft.laser.service.tool.util;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.AnnotatedClass;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fasterxml.jackson.databind.util.StdDateFormat;

public class JsonUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final JsonUtil NORMAL = new JsonUtil(JsonInclude.Include.ALWAYS);
	private static final JsonUtil NON_DEFAULT = new JsonUtil(JsonInclude.Include.NON_DEFAULT);
	private static final JsonUtil NON_NULL = new JsonUtil(JsonInclude.Include.NON_NULL);
	private static final JsonUtil NON_EMPTY = new JsonUtil(JsonInclude.Include.NON_EMPTY);

	private final ObjectMapper mapper;

	private JsonUtil(JsonInclude.Include include) {
		mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
		mapper.setDateFormat(new LenientDateFormat());
		if (include == JsonInclude.Include.NON_DEFAULT) {
			// a bean property is left out when it equals its value in a new instance of the bean
			mapper.setAnnotationIntrospector(new BeanDefaultIntrospector());
			mapper.setSerializationInclusion(include);
		} else if (include != JsonInclude.Include.ALWAYS) {
			mapper.setDefaultPropertyInclusion(JsonInclude.Value.construct(include, include));
		}
	}

	public static JsonUtil buildNormalBinder() {
		return NORMAL;
	}

	public static JsonUtil buildNonDefaultBinder() {
		return NON_DEFAULT;
	}

	public static JsonUtil buildNonNullBinder() {
		return NON_NULL;
	}

	public static JsonUtil buildNonEmptyBinder() {
		return NON_EMPTY;
	}

	public String toJson(Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (Exception e) {
			return null;
		}
	}

	public String jsonObject(Object object) {
		return toJson(object);
	}

	public <T> T getJsonToObject(String jsonString, Class<T> clazz) {
		return read(jsonString, mapper.getTypeFactory().constructType(clazz));
	}

	public <T> List<T> getJsonToList(String jsonString, Class<T> clazz) {
		return read(jsonString, mapper.getTypeFactory().constructCollectionType(ArrayList.class, clazz));
	}

	public <K, V> Map<K, V> getJsonToMap(String jsonString, Class<K> keyClass, Class<V> valueClass) {
		return read(jsonString, mapper.getTypeFactory().constructMapType(LinkedHashMap.class, keyClass, valueClass));
	}

	public <V> List<Map<String, V>> getJsonToListByMap(String jsonString, Class<V> valueClass) {
		TypeFactory tf = mapper.getTypeFactory();
		return read(jsonString, tf.constructCollectionType(ArrayList.class,
				tf.constructMapType(LinkedHashMap.class, String.class, valueClass)));
	}

	private <T> T read(String jsonString, JavaType type) {
		if (null == jsonString || jsonString.trim().isEmpty()) {
			return null;
		}
		try {
			return mapper.readValue(jsonString, type);
		} catch (Exception e) {
			return null;
		}
	}

	// NON_DEFAULT as a class-level setting: Jackson then compares each property with a default-constructed bean
	private static class BeanDefaultIntrospector extends JacksonAnnotationIntrospector {
		private static final long serialVersionUID = 1L;

		@Override
		public JsonInclude.Value findPropertyInclusion(Annotated a) {
			JsonInclude.Value value = super.findPropertyInclusion(a);
			if (a instanceof AnnotatedClass && value.getValueInclusion() == JsonInclude.Include.USE_DEFAULTS) {
				return value.withValueInclusion(JsonInclude.Include.NON_DEFAULT);
			}
			return value;
		}
	}

	// writes "yyyy-MM-dd HH:mm:ss"; reads that, "yyyy-MM-dd", ISO-8601 or a millisecond timestamp
	private static class LenientDateFormat extends DateFormat {
		private static final long serialVersionUID = 1L;
		private static final String[] PATTERNS = { DATE_FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

		LenientDateFormat() {
			this.calendar = Calendar.getInstance();
			this.numberFormat = NumberFormat.getInstance();
		}

		@Override
		public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
			SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
			format.setTimeZone(getTimeZone());
			return format.format(date, toAppendTo, fieldPosition);
		}

		@Override
		public Date parse(String source, ParsePosition pos) {
			String text = source.substring(pos.getIndex()).trim();
			for (String pattern : PATTERNS) {
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				format.setTimeZone(getTimeZone());
				format.setLenient(false);
				ParsePosition p = new ParsePosition(0);
				Date date = format.parse(text, p);
				if (null != date && p.getIndex() == text.length()) {
					pos.setIndex(source.length());
					return date;
				}
			}
			try {
				Date date = new StdDateFormat().withTimeZone(getTimeZone()).parse(text);
				pos.setIndex(source.length());
				return date;
			} catch (Exception e) {
				pos.setErrorIndex(pos.getIndex());
				return null;
			}
		}

		@Override
		public Object clone() {
			LenientDateFormat other = new LenientDateFormat();
			other.setTimeZone(getTimeZone());
			return other;
		}
	}
}
