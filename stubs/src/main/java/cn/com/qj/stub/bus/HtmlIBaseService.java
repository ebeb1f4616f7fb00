/*
 * Stand-in for the laser service bus and the shop's back-end services behind it (not to be had here).
 * One in-memory table per <module>.<entity> of the API code <module>.<entity>.<operation>:
 * save/add insert, get looks up, update*State* sets dataState, update merges, delete removes,
 * query/Page/List filter and page; any other operation answers an error naming it.
 * Payments are kept like any record and are never reported paid by this stand-in.
 * At start the tables hold the reference data of backend-seed.json (classpath), {"<module>.<entity>": [records]}.
 */
package cn.com.qj.stub.bus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.StringUtils;

@Component
public class HtmlIBaseService implements InitializingBean {

	/** 后台启动时已有的参考数据(其他系统维护,本程序不新增) */
	private static final String SEED = "backend-seed.json";

	private static final String[] PAGE_KEYS = { "page", "rows", "startRow", "endRow", "order", "fuzzy" };

	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();

	private final AtomicInteger sequence = new AtomicInteger(1000);

	private final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
			.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

	@Autowired(required = false)
	private List<BackEndOperations> operations;

	@Value("${qj.tempPath}")
	private String tempPath;

	/** 一次调用的结果:成功与否、信息、数据(记录、记录列表、{list,total} 或编码) */
	private static class Answer {
		boolean success = true;
		String msg;
		Object data;
		Object record;

		static Answer error(String msg) {
			Answer answer = new Answer();
			answer.success = false;
			answer.msg = msg;
			return answer;
		}
	}

	/** 启动时载入参考数据 backend-seed.json:{"module.entity": [记录]} */
	@Override
	@SuppressWarnings("unchecked")
	public void afterPropertiesSet() throws IOException {
		InputStream in = HtmlIBaseService.class.getClassLoader().getResourceAsStream(SEED);
		if (null == in) {
			return;
		}
		try {
			Map<String, List<Map<String, Object>>> seed = mapper.readValue(in, Map.class);
			for (Map.Entry<String, List<Map<String, Object>>> entry : seed.entrySet()) {
				for (Map<String, Object> record : entry.getValue()) {
					save(entry.getKey(), new LinkedHashMap<String, Object>(record));
				}
			}
		} finally {
			in.close();
		}
	}

	public HtmlJsonReBean sendMesReBean(PostParamMap<String, Object> pmap) {
		Answer answer = call(pmap);
		if (!answer.success) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, answer.msg);
		}
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		htmlJsonReBean.setDataObj(null == answer.data || answer.data instanceof String ? answer.data : toJson(answer.data));
		return htmlJsonReBean;
	}

	public void sendMesReBeanInAsync(PostParamMap<String, Object> pmap) {
		call(pmap);
	}

	public String sendMesReJson(PostParamMap<String, Object> pmap) {
		Answer answer = call(pmap);
		if (!answer.success || null == answer.data) {
			return answer.success ? null : HtmlJsonReBean.ERRORCODE; // 拒绝答 error,调用方据此报错
		}
		return answer.data instanceof String ? (String) answer.data : toJson(answer.data);
	}

	@SuppressWarnings("unchecked")
	public <T> T senReObject(PostParamMap<String, Object> pmap, Class<T> clazz) {
		Answer answer = call(pmap);
		if (!answer.success) {
			return null;
		}
		Object data = null != answer.record && !String.class.equals(clazz) ? answer.record : answer.data;
		if (null == data) {
			return null;
		}
		if (clazz.isInstance(data)) {
			return (T) data;
		}
		if (data instanceof String) {
			String text = ((String) data).trim();
			if (!text.startsWith("{") && !text.startsWith("[")) {
				return String.class.equals(clazz) ? (T) text : null;
			}
			data = parse(text);
		}
		if (data instanceof Map && ((Map<String, Object>) data).containsKey("list") && !hasProperty(clazz, "list")) {
			List<Object> list = (List<Object>) ((Map<String, Object>) data).get("list");
			data = list.isEmpty() ? null : list.get(0);
		}
		return null == data ? null : mapper.convertValue(data, clazz);
	}

	public <T> SupQueryResult<T> sendReSupObject(PostParamMap<String, Object> pmap, Class<T> clazz) {
		Answer answer = call(pmap);
		SupQueryResult<T> result = new SupQueryResult<T>();
		List<Object> list = listOf(answer);
		result.setList(convertList(list, clazz));
		result.setTotal(total(answer, list));
		return result;
	}

	public <T> List<T> sendReList(PostParamMap<String, Object> pmap, Class<T> clazz) {
		return convertList(listOf(call(pmap)), clazz);
	}

	/** 表中的记录(后台操作与测试用) */
	public synchronized List<Map<String, Object>> table(String moduleEntity) {
		List<Map<String, Object>> table = tables.get(moduleEntity);
		if (null == table) {
			table = new ArrayList<Map<String, Object>>();
			tables.put(moduleEntity, table);
		}
		return table;
	}

	/** 存入表 module.entity(补主键 entityId、编码 entityCode、状态,子表同存),答存入的记录(后台操作用) */
	@SuppressWarnings("unchecked")
	public synchronized Map<String, Object> save(String moduleEntity, Map<String, Object> record) {
		String[] parts = moduleEntity.split("\\.");
		record.putIfAbsent(parts[1] + "Id", null);
		record.putIfAbsent(parts[1] + "Code", null);
		return (Map<String, Object>) insert(parts[0], table(moduleEntity), parts[1], Collections.<String, Object> singletonMap("domain", record)).record;
	}

	/** 表中符合查询条件的记录(同 query*,不分页)(后台操作用) */
	public synchronized List<Map<String, Object>> select(String moduleEntity, Map<String, Object> filter) {
		return select(table(moduleEntity), filter);
	}

	private List<Map<String, Object>> select(List<Map<String, Object>> table, Map<String, Object> filter) {
		Map<String, Object> match = new HashMap<String, Object>(filter);
		for (String key : PAGE_KEYS) {
			match.remove(key);
		}
		Set<String> carried = carried(table);
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : table) {
			if (matches(record, match, carried)) {
				records.add(record);
			}
		}
		return records;
	}

	/** 表中任一记录所含的键:查询时缺该键的记录不匹配(后台操作用) */
	public static Set<String> carried(List<Map<String, Object>> table) {
		Set<String> carried = new HashSet<String>();
		for (Map<String, Object> record : table) {
			carried.addAll(record.keySet());
		}
		return carried;
	}

	/** 清空所有表(测试用) */
	public synchronized void clear() {
		tables.clear();
	}

	private synchronized Answer call(PostParamMap<String, Object> pmap) {
		String apiCode = pmap.getApiCode();
		String[] parts = null == apiCode ? new String[0] : apiCode.split("\\.");
		if (parts.length < 3) {
			return Answer.error("不支持的操作: " + apiCode);
		}
		String op = parts[2].startsWith("send") && parts[2].length() > 4 ? lowerFirst(parts[2].substring(4)) : parts[2];
		String noun = noun(op);
		String entity = null == noun ? parts[1] : lowerFirst(noun);
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : pmap.entrySet()) {
			params.put(entry.getKey(), parseValue(entry.getValue()));
		}
		Answer special = special(apiCode, params);
		if (null != special) {
			return special;
		}
		Answer answer = generic(parts[0], op, entity, params);
		if (null == answer) {
			answer = Answer.error("不支持的操作: " + apiCode);
		}
		if (null != operations) {
			for (BackEndOperations operation : operations) {
				operation.after(apiCode, params, this);
			}
		}
		return answer;
	}

	private Answer generic(String module, String op, String entity, Map<String, Object> params) {
		List<Map<String, Object>> table = table(module + "." + entity);
		if (op.startsWith("save") || op.startsWith("add") || op.startsWith("insert")) {
			return insert(module, table, entity, params);
		}
		if (op.startsWith("update") && op.contains("State")) {
			return updateState(table, params);
		}
		if (op.startsWith("update")) {
			return update(table, entity, params);
		}
		if (op.startsWith("delete")) {
			return delete(table, params);
		}
		if (op.startsWith("get")) {
			Map<String, Object> record = findOne(table, plainParams(params));
			Answer answer = new Answer();
			answer.data = record;
			return answer;
		}
		if (op.startsWith("query") || op.startsWith("find") || op.endsWith("Page") || op.endsWith("List")) {
			return query(table, params);
		}
		return null;
	}

	/** 后台自己计算的操作 */
	private Answer special(String apiCode, Map<String, Object> params) {
		if (null == operations) {
			return null;
		}
		for (BackEndOperations operation : operations) {
			Object data;
			try {
				data = operation.call(apiCode, params, this);
			} catch (BackEndOperations.Refusal e) {
				return Answer.error(e.getMessage());
			}
			if (null != data) {
				Answer answer = new Answer();
				answer.data = BackEndOperations.NO_DATA == data ? null : data;
				return answer;
			}
		}
		return null;
	}

	/**
	 * 聚合的子表:记录中 xxxList/xxxDomainList 的每个元素也存入表 module.xxx,
	 * 并继承父记录本身的编码与租户,及父记录的其他编码(子记录有该键而为空时)
	 */
	@SuppressWarnings("unchecked")
	private void insertChildren(String module, String entity, Map<String, Object> record) {
		String codeKey = keyOf(record, entity, "Code");
		for (Map.Entry<String, Object> entry : record.entrySet()) {
			String key = entry.getKey();
			if (!(entry.getValue() instanceof List) || !key.endsWith("List") || key.length() <= 4) {
				continue;
			}
			String child = key.substring(0, key.length() - 4);
			child = child.endsWith("Domain") ? child.substring(0, child.length() - 6) : child;
			child = child.endsWith("Re") ? child.substring(0, child.length() - 2) : child;
			child = child.startsWith(module) && child.length() > module.length() ? lowerFirst(child.substring(module.length())) : child;
			child = "pm".equals(module) && child.matches("promotion(Target|Range)") ? child + "list" : child; // 营销的对象、范围即 ...list 表
			for (Object item : (List<Object>) entry.getValue()) {
				if (!(item instanceof Map)) {
					continue;
				}
				Map<String, Object> childRecord = new LinkedHashMap<String, Object>((Map<String, Object>) item);
				for (Map.Entry<String, Object> field : record.entrySet()) {
					if (field.getKey().equals(codeKey) || (field.getKey().equals("tenantCode") || field.getKey().toLowerCase().endsWith("code")
							&& childRecord.containsKey(field.getKey())) && StringUtils.isBlank(childRecord.get(field.getKey()))) {
						childRecord.put(field.getKey(), field.getValue());
					}
				}
				fill(childRecord, child);
				((Map<String, Object>) item).putAll(childRecord);
				table(module + "." + child).add(childRecord);
				insertChildren(module, child, childRecord);
			}
		}
	}

	/** 补主键、编码、状态 */
	private Map<String, Object> fill(Map<String, Object> record, String entity) {
		String idKey = keyOf(record, entity, "Id");
		String codeKey = keyOf(record, entity, "Code");
		if (null == record.get(idKey)) {
			record.put(idKey, sequence.incrementAndGet());
		}
		if (StringUtils.isBlank(record.get(codeKey))) {
			record.put(codeKey, String.valueOf(record.get(idKey)));
		}
		if (null == record.get("dataState")) {
			record.put("dataState", 0);
		}
		return record;
	}

	@SuppressWarnings("unchecked")
	private Answer insert(String module, List<Map<String, Object>> table, String entity, Map<String, Object> params) {
		List<Object> codes = new ArrayList<Object>();
		Map<String, Object> last = null;
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if ("map".equals(entry.getKey()) || "fileBeanList".equals(entry.getKey())) {
				continue;
			}
			List<Object> items = entry.getValue() instanceof List ? (List<Object>) entry.getValue() : Collections.singletonList(entry.getValue());
			for (Object item : items) {
				if (!(item instanceof Map)) {
					continue;
				}
				Map<String, Object> record = fill(new LinkedHashMap<String, Object>((Map<String, Object>) item), entity);
				String codeKey = keyOf(record, entity, "Code");
				if (params.get("fileBeanList") instanceof List) {
					saveFileBytes(record, (List<Object>) params.get("fileBeanList"));
				}
				table.add(record);
				insertChildren(module, entity, record);
				codes.add(record.get(codeKey));
				last = record;
			}
		}
		Answer answer = new Answer();
		answer.data = codes.size() == 1 ? String.valueOf(codes.get(0)) : (codes.isEmpty() ? null : codes);
		answer.record = codes.size() == 1 ? last : null;
		return answer;
	}

	@SuppressWarnings("unchecked")
	private void saveFileBytes(Map<String, Object> record, List<Object> fileBeanList) {
		if (fileBeanList.isEmpty() || !(fileBeanList.get(0) instanceof Map)) {
			return;
		}
		Map<String, Object> fileBean = (Map<String, Object>) fileBeanList.get(0);
		Object bytes = fileBean.get("bytes");
		if (null == bytes) {
			return;
		}
		try {
			byte[] content = bytes instanceof String ? java.util.Base64.getMimeDecoder().decode(
					java.util.Base64.getMimeDecoder().decode((String) bytes)) : new byte[0];
			String name = new File(String.valueOf(fileBean.get("originalFilename"))).getName();
			File file = new File(new File(tempPath, "files"), UUID.randomUUID().toString().replace("-", "") + "-" + name);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), content);
			record.put("fileUrl", "/" + file.getName()); // 文件服务的地址:qj.tempPath/files 下的文件名(spring-mvc.xml 以 /files/ 提供)
		} catch (IOException | IllegalArgumentException e) {
			record.put("fileUrl", null);
		}
	}

	@SuppressWarnings("unchecked")
	private Answer updateState(List<Map<String, Object>> table, Map<String, Object> params) {
		Map<String, Object> match = plainParams(params);
		if (params.get("map") instanceof Map) {
			match.keySet().retainAll(params.keySet());
		}
		Object dataState = match.remove("dataState");
		Object oldDataState = match.remove("oldDataState");
		for (Map.Entry<String, Object> entry : match.entrySet()) {
			if (null == entry.getValue() && entry.getKey().matches(".+(Code|Id)")) {
				return Answer.error("记录不存在"); // 按未给值的编码或主键改状态,不改任何记录
			}
		}
		List<Map<String, Object>> records = findAll(table, match);
		if (records.isEmpty()) {
			return Answer.error("记录不存在");
		}
		for (Map<String, Object> record : records) {
			if (null != oldDataState && !same(oldDataState, record.get("dataState"))) {
				return Answer.error("状态已变更");
			}
		}
		for (Map<String, Object> record : records) {
			record.put("dataState", dataState);
			if (params.get("map") instanceof Map) {
				record.putAll((Map<String, Object>) params.get("map"));
			}
		}
		return new Answer();
	}

	@SuppressWarnings("unchecked")
	private Answer update(List<Map<String, Object>> table, String entity, Map<String, Object> params) {
		boolean found = false;
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			List<Object> items = entry.getValue() instanceof List ? (List<Object>) entry.getValue() : Collections.singletonList(entry.getValue());
			for (Object item : items) {
				if (!(item instanceof Map)) {
					continue;
				}
				Map<String, Object> domain = (Map<String, Object>) item;
				Map<String, Object> record = findByIdOrCode(table, entity, domain);
				if (null == record) {
					continue;
				}
				for (Map.Entry<String, Object> field : domain.entrySet()) {
					if (null != field.getValue()) {
						record.put(field.getKey(), field.getValue());
					}
				}
				found = true;
			}
		}
		if (!found) {
			Map<String, Object> match = plainParams(params);
			List<Map<String, Object>> records = match.isEmpty() ? new ArrayList<Map<String, Object>>() : findAll(table, match);
			return records.isEmpty() ? Answer.error("记录不存在") : new Answer();
		}
		return new Answer();
	}

	private Answer delete(List<Map<String, Object>> table, Map<String, Object> params) {
		Map<String, Object> match = plainParams(params);
		List<Map<String, Object>> records = match.isEmpty() ? new ArrayList<Map<String, Object>>() : findAll(table, match);
		if (records.isEmpty()) {
			return Answer.error("记录不存在");
		}
		table.removeAll(records);
		return new Answer();
	}

	@SuppressWarnings("unchecked")
	private Answer query(List<Map<String, Object>> table, Map<String, Object> params) {
		Map<String, Object> filter = params.get("map") instanceof Map ? new HashMap<String, Object>((Map<String, Object>) params.get("map")) : plainParams(params);
		Map<String, Object> result = pageOf(select(table, filter), filter.get("page"), filter.get("rows"));
		Answer answer = new Answer();
		answer.data = result;
		return answer;
	}

	/** 按给出的参数取一条;没有参数或有参数未给值(如编码为 null)时不取 */
	private Map<String, Object> findOne(List<Map<String, Object>> table, Map<String, Object> match) {
		if (match.isEmpty() || match.containsValue(null)) {
			return null;
		}
		List<Map<String, Object>> records = findAll(table, match);
		return records.isEmpty() ? null : records.get(0);
	}

	private List<Map<String, Object>> findAll(List<Map<String, Object>> table, Map<String, Object> match) {
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : table) {
			if (matches(record, match, null)) {
				records.add(record);
			}
		}
		return records;
	}

	private Map<String, Object> findByIdOrCode(List<Map<String, Object>> table, String entity, Map<String, Object> domain) {
		for (String suffix : new String[] { "Id", "Code" }) {
			String key = keyOf(domain, entity, suffix);
			Object value = domain.get(key);
			if (StringUtils.isBlank(value)) {
				continue;
			}
			for (Map<String, Object> record : table) {
				if (same(value, record.get(key))) {
					return record;
				}
			}
		}
		return null;
	}

	/**
	 * 查询条件:记录所含的键按值相等(逗号分隔的值匹配任一部分);
	 * 查询(lenient,carried 为表中记录所含的键)时忽略表中无记录含有的键,否则记录没有该键即不匹配。空值的条件忽略(非 lenient 时空串只匹配空字段)。
	 */
	private boolean matches(Map<String, Object> record, Map<String, Object> filter, Set<String> carried) {
		boolean lenient = null != carried;
		for (Map.Entry<String, Object> entry : filter.entrySet()) {
			Object value = entry.getValue();
			if (!lenient && value instanceof String && StringUtils.isBlank(value) && !StringUtils.isBlank(record.get(entry.getKey()))) {
				return false;
			}
			if (StringUtils.isBlank(value) || value instanceof Map || value instanceof List) {
				continue;
			}
			String key = entry.getKey();
			if (!record.containsKey(key) && key.endsWith("Str") && (record.containsKey(key.substring(0, key.length() - 3)) || lenient && carried.contains(key.substring(0, key.length() - 3)))) {
				key = key.substring(0, key.length() - 3); // xxxStr:xxx 取逗号分隔(或JSON数组)的任一值
			}
			if (!record.containsKey(key)) {
				if (lenient && !carried.contains(key)) {
					continue;
				}
				return false;
			}
			Object actual = record.get(key);
			boolean any = false;
			String text = key.equals(entry.getKey()) ? String.valueOf(value) : String.valueOf(value).replaceAll("[\\[\\]\"]", "");
			for (String part : text.split(",")) {
				if (same(part.trim(), actual)) {
					any = true;
					break;
				}
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}

	private Map<String, Object> plainParams(Map<String, Object> params) {
		Map<String, Object> plain = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (!(entry.getValue() instanceof Map) && !(entry.getValue() instanceof List)) {
				plain.put(entry.getKey(), entry.getValue());
			}
		}
		if (params.get("map") instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) params.get("map");
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				if (!plain.containsKey(entry.getKey()) && !(entry.getValue() instanceof Map) && !(entry.getValue() instanceof List)) {
					plain.put(entry.getKey(), entry.getValue());
				}
			}
			for (String key : PAGE_KEYS) {
				plain.remove(key);
			}
		}
		return plain;
	}

	/** 主键或编码的字段名:<entity>Id,否则记录中以 Id/Code 结尾且前缀为实体名后缀(或以其首字母起、末词止、非其首词即上级名的缩写)的字段 */
	private String keyOf(Map<String, Object> record, String entity, String suffix) {
		String key = entity + suffix;
		if (record.containsKey(key)) {
			return key;
		}
		for (String candidate : record.keySet()) {
			if (candidate.endsWith(suffix) && candidate.length() > suffix.length()) {
				String prefix = candidate.substring(0, candidate.length() - suffix.length());
				if (entity.toLowerCase().endsWith(prefix.toLowerCase()) || prefix.charAt(0) == entity.charAt(0)
						&& prefix.toLowerCase().endsWith(entity.replaceAll(".*(?=[A-Z])", "").toLowerCase())
						&& !prefix.equals(entity.replaceAll("[A-Z].*", ""))) { // 缩写:ppdisCode 即 promotionDis 的编码;sendgoodsCode 是 sendgoodsGoods 的上级
					return candidate;
				}
			}
		}
		return key;
	}

	/** 值相等(数字按数值) */
	public static boolean same(Object expected, Object actual) {
		if (null == expected || null == actual) {
			return null == expected && null == actual;
		}
		String a = String.valueOf(expected);
		String b = String.valueOf(actual);
		if (a.equals(b)) {
			return true;
		}
		try {
			return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	private List<Object> listOf(Answer answer) {
		if (!answer.success || null == answer.data) {
			return new ArrayList<Object>();
		}
		Object data = answer.data instanceof String ? parse((String) answer.data) : answer.data;
		if (data instanceof Map && ((Map<String, Object>) data).get("list") instanceof List) {
			return (List<Object>) ((Map<String, Object>) data).get("list");
		}
		if (data instanceof List) {
			return (List<Object>) data;
		}
		List<Object> list = new ArrayList<Object>();
		if (data instanceof Map) {
			list.add(data);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private long total(Answer answer, List<Object> list) {
		if (answer.data instanceof Map && null != ((Map<String, Object>) answer.data).get("total")) {
			return ((Number) ((Map<String, Object>) answer.data).get("total")).longValue();
		}
		return list.size();
	}

	private <T> List<T> convertList(List<Object> list, Class<T> clazz) {
		return mapper.convertValue(list, TypeFactory.defaultInstance().constructCollectionType(List.class, clazz));
	}

	private boolean hasProperty(Class<?> clazz, String name) {
		return null != org.springframework.beans.BeanUtils.getPropertyDescriptor(clazz, name);
	}

	private Object parseValue(Object value) {
		if (value instanceof String) {
			String text = ((String) value).trim();
			if (text.startsWith("{") || text.startsWith("[")) {
				Object parsed = parse(text);
				return null == parsed ? value : parsed;
			}
		}
		return value;
	}

	private Object parse(String text) {
		try {
			return mapper.readValue(text, Object.class);
		} catch (IOException e) {
			return null;
		}
	}

	private String toJson(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			return null;
		}
	}

	/**
	 * 操作的名词即表名:去掉动词(save/add/update/delete/get/query/find),
	 * 截去 By.../Page/Batch/State/ReDomain 起的部分,查询末尾的 List
	 */
	private static String noun(String op) {
		String noun = null;
		for (String verb : new String[] { "save", "add", "insert", "update", "delete", "get", "query", "find" }) {
			if (op.startsWith(verb) && op.length() > verb.length() && Character.isUpperCase(op.charAt(verb.length()))) {
				noun = op.substring(verb.length());
				break;
			}
		}
		if (null == noun) {
			return null;
		}
		int cut = noun.length();
		for (String token : new String[] { "By", "Page", "Batch", "State", "ReDomain" }) {
			for (int i = noun.indexOf(token, 1); i > 0; i = noun.indexOf(token, i + 1)) {
				int end = i + token.length();
				if (end == noun.length() || Character.isUpperCase(noun.charAt(end))) {
					cut = Math.min(cut, i);
					break;
				}
			}
		}
		noun = noun.substring(0, cut);
		if (op.startsWith("query") && op.endsWith("List") && noun.endsWith("List") && noun.length() > 4) {
			noun = noun.substring(0, noun.length() - 4);
		}
		return noun.isEmpty() ? null : noun;
	}

	private static String lowerFirst(String text) {
		return text.isEmpty() ? text : Character.toLowerCase(text.charAt(0)) + text.substring(1);
	}

	/** 数值:空或非数字为 0(后台操作用) */
	public static BigDecimal decimal(Object value) {
		try {
			return StringUtils.isBlank(value) ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** 参数中的 Map 的副本,不是 Map 时为空(后台操作用) */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> map(Object value) {
		return value instanceof Map ? new LinkedHashMap<String, Object>((Map<String, Object>) value) : new LinkedHashMap<String, Object>();
	}

	/** {list,total}:第 page 页(从 1 起,空为 1)的 rows 条,rows 为空时全部;total 为全部条数(后台操作用) */
	public static Map<String, Object> pageOf(List<Map<String, Object>> records, Object page, Object rows) {
		int total = records.size();
		List<Map<String, Object>> list = records;
		if (!StringUtils.isBlank(rows)) {
			int size = Math.max(1, decimal(rows).intValue());
			int from = (Math.max(1, decimal(page).intValue()) - 1) * size;
			list = from >= total ? new ArrayList<Map<String, Object>>() : records.subList(from, Math.min(total, from + size));
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("list", new ArrayList<Map<String, Object>>(list));
		result.put("total", total);
		return result;
	}
}
