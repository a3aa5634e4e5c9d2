/*
 * Checks that the retriever finds two ILEDocs blocks, keyed 19 and 25, in a free-format RPG sample
 * read whole from the classpath.
 */
package synetia.iledocs.test;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import synetia.iledocs.rpg.RpgIledocsRetriever;

import org.junit.Assert;
import org.junit.Test;

public class RpgIledocsRetrieverTest {

	private RpgIledocsRetriever retriever = new RpgIledocsRetriever();
	
	@Test
	public void test_main() {
		
		String code = loadCode("iledocs-free-rpg1.txt");
		
		Map<Integer, List<String>> iledocsBlockMap = retriever.retrieve(code);
		
		Assert.assertEquals(2, iledocsBlockMap.size());
		
		for (Integer key : iledocsBlockMap.keySet() ) {
			// Map keys are distinct, so with size 2 this proves the keys are exactly 19 and 25.
			Assert.assertTrue(key.equals(Integer.valueOf(19)) || key.equals(Integer.valueOf(25)));
		}
	}
	
	private String loadCode(String sourceFile) {
		URL resource = RpgIledocsRetrieverTest.class.getClassLoader().getResource("testcases/rpg/" + sourceFile);
		try (Scanner scanner = new Scanner(resource.openStream())) {
			// The "\\A" delimiter matches only at input start, so next() returns the whole stream.
			return scanner.useDelimiter("\\A").next();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
