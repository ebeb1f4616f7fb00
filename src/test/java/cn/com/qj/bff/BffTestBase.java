package cn.com.qj.bff;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import cn.com.qj.stub.bus.HtmlIBaseService;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

/**
 * Calls the endpoints through the same Spring config that web.xml loads, signed in through the stand-in.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("file:src/main/webapp/WEB-INF/spring-mvc.xml")
public abstract class BffTestBase {

	protected static final String TENANT = "00000000";

	@Autowired
	protected WebApplicationContext context;

	@Autowired
	protected HtmlIBaseService backEnd;

	@Value("${qj.tempPath}")
	private String tempPath;

	protected MockMvc mvc;

	protected MockHttpSession session;

	protected final ObjectMapper mapper = new ObjectMapper();

	@Before
	public void setUpBff() throws Exception {
		// Built again for each test from the shared context.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
		// Cleared before signing in, so no cache entries of an earlier test remain.
		SupDisUtil.clear();
		session = new MockHttpSession();
		// Tests rely on this session user: userPcode m1 and company name Shop1.
		call("/web/stub/login.json", "userCode", "u1", "userPcode", "m1", "tenantCode", TENANT,
				"merberCompname", "Shop1", "userName", "user1");
		backEnd.clear(); // each test starts from the records it adds (also none of the sign-in's)
	}

	/** loads the start data again: backend-seed.json and the cache seed (qj.cache.seed) */
	protected void seed() throws Exception {
		// Runs the backend's initialisation again to reload its start rows, which clear() removed.
		backEnd.afterPropertiesSet();
		SupDisUtil.seed();
	}

	/** POST with name/value pairs in the session; answers the JSON body as a tree (null when empty) */
	protected Object call(String url, String... nameValues) throws Exception {
		MockHttpServletRequestBuilder request = post(url).session(session);
		// Pairs are read two at a time; a last name without a value is ignored.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			request.param(nameValues[i], nameValues[i + 1]);
		}
		// UTF-8 is used when the response names no charset, so Chinese messages compare equal.
		String body = mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// A not-found record or an export request answers an empty body.
		return body.isEmpty() ? null : mapper.readValue(body, Object.class);
	}

	@SuppressWarnings("unchecked")
	protected Map<String, Object> callMap(String url, String... nameValues) throws Exception {
		// Throws ClassCastException when the body is a JSON array.
		return (Map<String, Object>) call(url, nameValues);
	}

	protected String json(Object value) throws Exception {
		return mapper.writeValueAsString(value);
	}

	/** the file that the file service's address (fileUrl, a name under qj.tempPath/files) names */
	public FileInputStream savedFile(Object fileUrl) throws IOException {
		// Resolves to qj.tempPath/files/<fileUrl>.
		return new FileInputStream(new File(new File(tempPath, "files"), String.valueOf(fileUrl)));
	}
}
