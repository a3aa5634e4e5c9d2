/*
 * Checks that ClIledocsRetriever extracts the same twelve documentation lines from a CL doc block,
 * however the block's lines are closed or continued and whatever comes before it. Every test feeds
 * a twelve-line block that contains padding-only lines and expects twelve entries back with the
 * comment markers and right-hand padding removed. Blank lines therefore survive as entries instead
 * of being dropped. Each case asserts the count and the first and last entries.
 */
package synetia.iledocs.test;

import java.util.List;

import synetia.iledocs.cl.ClIledocsRetriever;

import org.junit.Assert;
import org.junit.Test;

public class ClIledocsRetrieverTest {

	/**
	 * The retriever is created once per test instance; JUnit 4 builds a fresh instance for every
	 * test method, so no state carries between cases.
	 */
	private final ClIledocsRetriever docsRetriever = new ClIledocsRetriever();

	@Test
	public void test_uncontinuedLines() {
		String code = "/** \\title Test                                        */\n" +
				"/** This program is just for testing the documentation */\n" +
				"/** plugin.                                            */\n" +
				"/**                                                    */\n" +
				"/** This is a multiple line description test.          */\n" +
				"/**                                                    */\n" +
				"/** \\author Jane Doe                                   */\n" +
				"/** \\date 01.01.2011                                   */\n" +
				"/**                                                    */\n" +
				"/** \\deprecated This will not be used anymore.         */\n" +
				"/**                                                    */\n" +
				"/** \\info Use if wisely.                               */";

		List<String> lines = docsRetriever.retrieve(code);

		Assert.assertNotNull(lines);
		// Twelve input lines give twelve entries, including the four lines that hold only padding.
		Assert.assertEquals(12, lines.size());
		Assert.assertEquals("\\title Test", lines.get(0));
		Assert.assertEquals("\\info Use if wisely.", lines.get(11));
	}

	@Test
	public void test_continuedLines() {
		String code = "/** \\title Test                                   +\n" +
				"This program is just for testing the documentation +\n" +
				"plugin.                                            +\n" +
				"                                                   +\n" +
				"This is a multiple line description test.          +\n" +
				"                                                   +\n" +
				"\\author Jane Doe                                  +\n" +
				"\\date 01.01.2011                                  +\n" +
				"                                                   +\n" +
				"\\deprecated This will not be used anymore.        +\n" +
				"                                                   +\n" +
				"\\info Use if wisely. */";

		List<String> lines = docsRetriever.retrieve(code);

		Assert.assertNotNull(lines);
		Assert.assertEquals(12, lines.size());
		// Because the entries match those of the uncontinued form, the plus signs and trailing
		// padding must be stripped along with the comment markers.
		Assert.assertEquals("\\title Test", lines.get(0));
		Assert.assertEquals("\\info Use if wisely.", lines.get(11));
	}

	@Test
	public void test_mixedLines() {
		// Mixes both styles: the second to fifth block lines repeat the opening marker but end
		// with a plus, and the block then goes back to self-closed lines. The expected result is
		// the same as for the other layouts.
		String code = "/** \\title Test                                        */\n" +
				"/** This program is just for testing the documentation +\n" +
				"/** plugin.                                            +\n" +
				"/**                                                    +\n" +
				"/** This is a multiple line description test.          +\n" +
				"/**                                                    */\n" +
				"/** \\author Jane Doe                                   */\n" +
				"/** \\date 01.01.2011                                   */\n" +
				"/**                                                    */\n" +
				"/** \\deprecated This will not be used anymore.         */\n" +
				"/**                                                    */\n" +
				"/** \\info Use if wisely.                               */";

		List<String> lines = docsRetriever.retrieve(code);

		Assert.assertNotNull(lines);
		Assert.assertEquals(12, lines.size());
		Assert.assertEquals("\\title Test", lines.get(0));
		Assert.assertEquals("\\info Use if wisely.", lines.get(11));
	}

	@Test
	public void test_precedingComment() {
		String code = "/* Normal comment. */\n\n" +
				"/** \\title Test                                       +\n" +
				"/** This program is just for testing the documentation +\n" +
				"/** plugin.                                            +\n" +
				"/**                                                    +\n" +
				"/** This is a multiple line description test.          +\n" +
				"/**                                                    */\n" +
				"/** \\author Jane Doe                                   */\n" +
				"/** \\date 01.01.2011                                   */\n" +
				"/**                                                    */\n" +
				"/** \\deprecated This will not be used anymore.         */\n" +
				"/**                                                    */\n" +
				"/** \\info Use if wisely.                               */";

		List<String> lines = docsRetriever.retrieve(code);

		Assert.assertNotNull(lines);
		Assert.assertEquals(12, lines.size());
		Assert.assertEquals("\\title Test", lines.get(0));
		Assert.assertEquals("\\info Use if wisely.", lines.get(11));
	}

	@Test
	public void test_precedingProgramStart() {
		// The source starts with the PGM command and a blank line, so the block has to be found
		// after program code, not only at the start of the text.
		String code = "PGM\n\n" +
				"/** \\title Test                                       +\n" +
				"/** This program is just for testing the documentation +\n" +
				"/** plugin.                                            +\n" +
				"/**                                                    +\n" +
				"/** This is a multiple line description test.          +\n" +
				"/**                                                    */\n" +
				"/** \\author Jane Doe                                   */\n" +
				"/** \\date 01.01.2011                                   */\n" +
				"/**                                                    */\n" +
				"/** \\deprecated This will not be used anymore.         */\n" +
				"/**                                                    */\n" +
				"/** \\info Use if wisely.                               */";

		List<String> lines = docsRetriever.retrieve(code);

		Assert.assertNotNull(lines);
		Assert.assertEquals(12, lines.size());
		Assert.assertEquals("\\title Test", lines.get(0));
		Assert.assertEquals("\\info Use if wisely.", lines.get(11));
	}

	@Test
	public void test_precedingLabel() {
		// Adds a label after PGM; the block must still be found, and the label must stay out of
		// the twelve entries.
		String code = "PGM\nSTART:\n\n" +
				"/** \\title Test                                       +\n" +
				"/** This program is just for testing the documentation +\n" +
				"/** plugin.                                            +\n" +
				"/**                                                    +\n" +
				"/** This is a multiple line description test.          +\n" +
				"/**                                                    */\n" +
				"/** \\author Jane Doe                                   */\n" +
				"/** \\date 01.01.2011                                   */\n" +
				"/**                                                    */\n" +
				"/** \\deprecated This will not be used anymore.         */\n" +
				"/**                                                    */\n" +
				"/** \\info Use if wisely.                               */";

		List<String> lines = docsRetriever.retrieve(code);

		Assert.assertNotNull(lines);
		Assert.assertEquals(12, lines.size());
		Assert.assertEquals("\\title Test", lines.get(0));
		Assert.assertEquals("\\info Use if wisely.", lines.get(11));
	}

}
