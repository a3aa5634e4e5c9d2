package synetia.iledocs.test;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the retriever and parser test classes together as one suite.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ ClIledocsRetrieverTest.class, IledocsParameterizedTest.class, IledocsParserTest.class, RpgIledocsRetrieverTest.class,
		VariableDefinitionMapperTest.class, UploadHandlerTest.class,
		FreeRpgIledocsBuilderTest.class, RpgIledocsBuilderTest.class })
public class AllTests {

}
