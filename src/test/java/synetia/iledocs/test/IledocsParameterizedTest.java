/*
 * Smoke test that runs the Parser over every .txt file in the testcases resource directory, with
 * one parameterized case per file. A case passes as long as parsing throws nothing.
 */
package synetia.iledocs.test;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import synetia.iledocs.Parser;
import synetia.iledocs.model.IledocsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class IledocsParameterizedTest {

	private Parser parser = new Parser("\\");
	private String testcase;

	/**
	 * Each row holds one file name; the name pattern labels each case in test reports with its
	 * index and file name.
	 */
	@Parameterized.Parameters(name = "{index}: {0}")
	public static Iterable<Object[]> supplyTestParameters() throws URISyntaxException {
		String[] listTestcases = listTestcases();
		Object[][] parameters = new Object[listTestcases.length][1];
		for (int i = 0; i < listTestcases.length; i++) {
			parameters[i][0] = listTestcases[i];
		}
		return Arrays.asList(parameters);
	}

	public IledocsParameterizedTest(String testcase) {
		this.testcase = testcase;
	}

	@Test
	public void test() {
		String text = load(this.testcase);
		List<String> list = Arrays.asList(text.split("\n"));
		parser.parse(list, new IledocsModel());
	}

	private static String[] listTestcases() throws URISyntaxException {
		URL resource = IledocsParameterizedTest.class.getClassLoader().getResource("testcases");
		// Converting the resource URL to a File works only while the testcases resource is a
		// directory on disk, not an entry inside a jar.
		File testcaseDir = new File(resource.toURI());
		String[] testcaseNames = testcaseDir.list(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".txt");
			}
		});
		return testcaseNames;
	}

	private String load(String testcase) {
		URL resource = IledocsParameterizedTest.class.getClassLoader().getResource("testcases/" + testcase);
		try (Scanner scanner = new Scanner(resource.openStream())) {
			// The \A delimiter matches only the start of the input, so next returns the whole
			// stream as one token.
			return scanner.useDelimiter("\\A").next();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
