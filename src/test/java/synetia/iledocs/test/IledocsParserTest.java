/*
 * Checks the Parser against fixture files from the testcases resource directory, one tag or tag
 * family per test. Each test loads a fixture as one string, splits it on newlines, parses the
 * lines into a fresh IledocsModel and then inspects the returned model. Every test except the
 * mixed-prefix one uses the shared parser, whose tag prefix is a backslash.
 */
package synetia.iledocs.test;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import synetia.iledocs.Parser;
import synetia.iledocs.model.EscapeMessage;
import synetia.iledocs.model.IledocsModel;
import synetia.iledocs.model.Link;
import synetia.iledocs.model.Parameter;
import synetia.iledocs.model.Revision;

import org.junit.Assert;
import org.junit.Test;

public class IledocsParserTest {

	/**
	 * The Java literal is a single backslash, the character expected in front of each tag name.
	 */
	private Parser parser = new Parser("\\");

	@Test
	public void test_minimum() {
		String text = load("iledocs02.txt");
		// Splitting on \n alone leaves any carriage return at the line ends in the strings handed
		// to the parser.
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());

		// The test name marks this as the minimal fixture; only the title and description are
		// asserted.
		Assert.assertEquals("Service program initialization", model.getTitle());
		Assert.assertEquals("String formattings are preloaded.", model.getDescription());
	}

	@Test
	public void test_author() {
		String text = load("iledocs01.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());

		Assert.assertEquals("Jane Doe", model.getAuthor());
	}

	@Test
	public void test_date() {
		String text = load("iledocs01.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());

		Assert.assertEquals("20.03.2008", model.getDate());
	}

	@Test
	public void test_link() {
		String text = load("iledocs01.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());
		// Links keep their fixture order. The second link is expected to have no title at all:
		// getTitle must return null, not an empty string.
		List<Link> links = model.getLinks();

		Assert.assertNotNull(links);
		Assert.assertEquals(2, links.size());
		Link link = links.get(0);
		Assert.assertEquals("http://www.json.org", link.getUrl());
		Assert.assertEquals("JSON", link.getTitle());
		link = links.get(1);
		Assert.assertEquals("http://www.docs-site.example?content=json", link.getUrl());
		Assert.assertNull(link.getTitle());
	}

	@Test
	public void test_returnValue() {
		String text = load("iledocs06.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());

		// The expected text is one string that contains an HTML line break tag between the on and
		// off cases.
		Assert.assertEquals("*on = JSON object contains key<br> *off = JSON object does not contain key",
				model.getReturnValue().getDescription());
	}

	@Test
	public void test_singleParameter() {
		String text = load("iledocs04.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());
		List<Parameter> parameters = model.getParameters();

		Assert.assertNotNull(parameters);
		// Exactly one entry is expected, and only its description is asserted.
		Assert.assertEquals(1, parameters.size());
		Parameter parameter = parameters.get(0);
		Assert.assertEquals("Pointer to the JSON object", parameter.getDescription());
	}

	@Test
	public void test_multipleParameter() {
		String text = load("iledocs05.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());
		List<Parameter> parameters = model.getParameters();

		Assert.assertNotNull(parameters);
		// Two entries are expected in the order they appear, so repeated parameter tags must
		// append to the list rather than replace earlier entries.
		Assert.assertEquals(2, parameters.size());
		Parameter parameter = parameters.get(0);
		Assert.assertEquals("Pointer to the JSON object", parameter.getDescription());
		parameter = parameters.get(1);
		Assert.assertEquals("Entry key", parameter.getDescription());
	}

	@Test
	public void test_interface() {
		String text = load("iledocs07.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());

		// Parsing this fixture must leave the interface flag set to true.
		Assert.assertTrue(model.isFlagInterface());
	}

	@Test
	public void test_escapeMessages() {
		String text = load("iledocs08.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());
		List<EscapeMessage> escapeMessages = model.getEscapeMessages();

		Assert.assertNotNull(escapeMessages);
		// Each escape message carries an identifier and a description; both are checked for the
		// two messages, in order.
		Assert.assertEquals(2, escapeMessages.size());
		EscapeMessage escapeMessage = escapeMessages.get(0);
		Assert.assertEquals("CPF9898", escapeMessage.getId());
		Assert.assertEquals("Incomplete implementation", escapeMessage.getDescription());
		escapeMessage = escapeMessages.get(1);
		Assert.assertEquals("CPF9999", escapeMessage.getId());
		Assert.assertEquals("Error", escapeMessage.getDescription());
	}

	@Test
	public void test_revision() {
		String text = load("iledocs01.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());
		List<Revision> revisions = model.getRevisions();

		Assert.assertNotNull(revisions);
		// Eight revisions are expected. The first, second and last are spot-checked for date,
		// author and description, each description compared as one whole string.
		Assert.assertEquals(8, revisions.size());
		Revision revision = revisions.get(0);
		Assert.assertEquals("27.01.2010", revision.getDate());
		Assert.assertEquals("Jane Doe", revision.getAuthor());
		Assert.assertEquals(
				"Added support for getting numbers with procedures json_getInt, json_getLong, json_getDouble no matter what the original type was (f. e. double value will be cast to int with json_getInt).",
				revision.getDescription());
		revision = revisions.get(1);
		Assert.assertEquals("13.02.2011", revision.getDate());
		Assert.assertEquals("Jane Doe", revision.getAuthor());
		Assert.assertEquals(
				"Fixed bug in remove procedure. Replaced string and hex constants with unicode constants.",
				revision.getDescription());
		revision = revisions.get(7);
		Assert.assertEquals("24.07.2012", revision.getDate());
		Assert.assertEquals("John Roe", revision.getAuthor());
		Assert.assertEquals(
				"Bugfix: json_putString : wrong parameter value length from CEEDOD added new parm for length",
				revision.getDescription());
	}

	@Test
	public void test_warnings() {
		String text = load("iledocs11.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());
		List<String> warnings = model.getWarnings();

		Assert.assertNotNull(warnings);
		// Two warnings are expected, each compared as a complete string in fixture order.
		Assert.assertEquals(2, warnings.size());
		Assert.assertEquals("Warning One Multiple Lines", warnings.get(0));
		Assert.assertEquals("Warning Two", warnings.get(1));
	}

	@Test
	public void test_infos() {
		String text = load("iledocs10.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		IledocsModel model = parser.parse(list, new IledocsModel());
		List<String> infos = model.getInfos();

		Assert.assertNotNull(infos);
		// Two infos, in fixture order; the first is compared as one full sentence.
		Assert.assertEquals(2, infos.size());
		Assert.assertEquals("The lower border must be passed as the first value followed by the upper border.",
				infos.get(0));
		Assert.assertEquals("Dummy info statement", infos.get(1));
	}

	@Test
	public void test_mixedPrefix() {
		String text = load("iledocs13.txt");
		List<String> list = Arrays.asList(text.split("\n"));
		// This test builds a parser with $ as its prefix instead of the shared backslash one. It
		// expects the title, author, date and one info block to be recognised in a fixture named
		// for mixed prefixes.
		IledocsModel model = new Parser("$").parse(list, new IledocsModel());
		Assert.assertEquals("Mixed ILEDocs Prefix Test", model.getTitle());
		Assert.assertEquals("Jane Doe", model.getAuthor());
		Assert.assertEquals("29.07.2018", model.getDate());
		List<String> infos = model.getInfos();
		Assert.assertNotNull(infos);
		Assert.assertEquals(1, infos.size());
		Assert.assertEquals("This is an info block declared with a custom prefix.", infos.get(0));
	}

	private String load(String testcase) {
		// Fixtures are found through the class loader of IledocsParameterizedTest, which sits on
		// the same test classpath. On any failure the method prints the stack trace and returns
		// null.
		URL resource = IledocsParameterizedTest.class.getClassLoader().getResource("testcases/" + testcase);
		try (Scanner scanner = new Scanner(resource.openStream())) {
			return scanner.useDelimiter("\\A").next();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
