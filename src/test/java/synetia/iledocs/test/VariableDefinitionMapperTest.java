/*
 * Checks mapShortHand on two inputs: 10A gives a Char variable of length 10, and 7P2 gives null
 * rather than a variable.
 */
package synetia.iledocs.test;

import synetia.iledocs.VariableDefinitionMapper;
import synetia.iledocs.model.Variable;

import org.junit.Assert;
import org.junit.Test;

public class VariableDefinitionMapperTest {

	@Test
	public void test_shortHand() {
		VariableDefinitionMapper mapper = new VariableDefinitionMapper();
		Variable variable = mapper.mapShortHand("10A");

		Assert.assertEquals(Integer.valueOf(10), variable.getLength());
		Assert.assertEquals(Variable.Type.Char, variable.getType());
		// Decimal positions leave no plain length.
		Assert.assertNull(mapper.mapShortHand("7P2"));
	}
}
