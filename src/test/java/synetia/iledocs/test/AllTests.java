package synetia.iledocs.test;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the test classes together as one suite.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ ClIledocsRetrieverTest.class, IledocsParameterizedTest.class, IledocsParserTest.class, RpgIledocsRetrieverTest.class,
		VariableDefinitionMapperTest.class, UploadHandlerTest.class,
		FreeRpgIledocsBuilderTest.class, RpgIledocsBuilderTest.class,
		ClIledocsBuilderTest.class })
public class AllTests {

}
