/*
 * Uploads **FREE sources through the shared helper and reads back the JSON stored under project
 * and source name. test_upload turns on both include preferences. It checks that a copy directive,
 * a file, a constant, a data structure and a prototype with its parameter all arrive.
 * test_builderRules checks how external names, array sizes, LIKE references and unequal counts of
 * documented and coded parameters are resolved.
 */
package synetia.iledocs.test;

import com.fasterxml.jackson.databind.JsonNode;

import synetia.iledocs.PreferenceConstants;

import org.junit.Assert;
import org.junit.Test;

public class FreeRpgIledocsBuilderTest extends UploadTestBase {

	@Test
	public void test_upload() throws Exception {
		workbench.applicationPreferences.put(PreferenceConstants.INCLUDE_COPYBOOKS, "true");
		workbench.applicationPreferences.put(PreferenceConstants.INCLUDE_FILES, "true");
		String printed = upload("/home/jane/orders.rpgle", "orders.rpgle", "**FREE\n///\n// Orders\n//\n// \\project Sales\n///\n"
				+ "/copy QRPGLESRC,ORDERS_H\ndcl-f ORDERS keyed extdesc('SALES/ORDHDR');\n"
				+ "///\n// Limit\n///\ndcl-c MAX_ORDERS const(500);\n"
				+ "///\n// Last order\n///\ndcl-ds order qualified len(50);\n  id int(10);\nend-ds;\n"
				+ "///\n// Count\n// \\param Customer\n///\ndcl-pr countOrders int(10);\n"
				+ "  customer packed(7:0) const options(*nopass); // by number\nend-pr;\n");

		// For this stream-file path the whole file name, extension included, is the module key,
		// whereas the member test expects INVPRT.
		Assert.assertTrue(printed, printed.contains("ILEDocs uploaded for orders.rpgle"));
		JsonNode json = posted("Sales/modules/orders.rpgle");
		Assert.assertEquals("Orders", json.get("title").asText());
		Assert.assertEquals("QRPGLESRC,ORDERS_H", json.get("includes").get(0).asText());
		Assert.assertEquals("ORDERS", json.get("files").get(0).get("name").asText());
		Assert.assertTrue(json.get("files").get(0).get("description").isNull());
		Assert.assertEquals("MAX_ORDERS", json.get("constants").get(0).get("name").asText());
		JsonNode order = json.get("variables").get(0);
		// dcl-ds with len(50) is expected as type DataStructure with length 50, described by its
		// block.
		Assert.assertEquals("order Last order DataStructure 50", order.get("name").asText() + " "
				+ order.get("description").asText() + " " + order.get("type").asText() + " " + order.get("length"));
		JsonNode procedure = json.get("procedures").get(0);
		Assert.assertEquals("countOrders", procedure.get("name").asText());
		Assert.assertEquals("Integer", procedure.get("returnValue").get("type").asText());
		JsonNode parameter = procedure.get("parameters").get(0);
		// packed(7:0) gives length 7 and 0 decimal positions. const stays as written, while
		// options(*nopass) becomes NOPASS. The description comes from \param, not from the
		// trailing // comment.
		Assert.assertEquals("customer Customer PackedDecimal 7 0 [\"const\",\"NOPASS\"]",
				parameter.get("name").asText() + " " + parameter.get("description").asText() + " "
						+ parameter.get("type").asText() + " " + parameter.get("length") + " "
						+ parameter.get("decimalPositions") + " " + parameter.get("keywords"));
	}

	@Test
	public void test_builderRules() throws Exception {
		upload("/home/jane/rules.rpgle", "rules.rpgle", "**FREE\n///\n// Rules\n// \\project Sales\n///\nctl-opt nomain;\n"
				+ "dcl-s total packed(11:2);\n///\n// Kept\n///\ndcl-s kept char(10) export(*DCLCASE);\n"
				+ "///\n// Rate\n///\ndcl-s rate float(8) import('RATE_EXT') dim(12);\n"
				+ "///\n// Fewer\n// \\param First\n// \\param Second\n///\n"
				+ "dcl-pr fewer like(missing);\n  first char(1);\nend-pr;\n"
				+ "///\n// More\n// \\param First\n///\ndcl-proc more;\n  dcl-pi *n like(total);\n"
				+ "    first char(1);\n    second likeds(order) options(*varsize);\n  end-pi;\nend-proc;\n");
		JsonNode json = posted("Sales/modules/rules.rpgle");

		// An external name replaces the declared one, but *DCLCASE keeps it.
		Assert.assertEquals("kept", named(json.get("variables"), "kept").get("name").asText());
		// import('RATE_EXT') is expected to set imported, and dim(12) to give arraySize 12.
		JsonNode rate = named(json.get("variables"), "RATE_EXT");
		Assert.assertTrue(rate.get("imported").asBoolean());
		Assert.assertEquals(12, rate.get("arraySize").asInt());

		// Documented parameters beyond the code's are kept; a LIKE to an unknown symbol is left out.
		JsonNode fewer = named(json.get("procedures"), "fewer");
		Assert.assertEquals("first", fewer.get("parameters").get(0).get("name").asText());
		// The type comes from the code (char(1) gives Char), while the description comes from the
		// \param at the same position.
		Assert.assertEquals("Char", fewer.get("parameters").get(0).get("type").asText());
		Assert.assertTrue(fewer.get("parameters").get(1).get("name").isNull());
		Assert.assertEquals("Second", fewer.get("parameters").get(1).get("description").asText());
		Assert.assertTrue(fewer.get("returnValue").get("like").isNull());

		// Code parameters beyond the documented ones are added; a LIKE return value takes the
		// referenced variable's type.
		JsonNode more = named(json.get("procedures"), "more");
		JsonNode second = more.get("parameters").get(1);
		// likeds(order) is expected as DataStructure with like "order", although this source
		// declares no order, and options(*varsize) is expected as VARSIZE.
		Assert.assertEquals("second DataStructure order [\"VARSIZE\"]", second.get("name").asText() + " "
				+ second.get("type").asText() + " " + second.get("like").asText() + " " + second.get("keywords"));
		JsonNode returnValue = more.get("returnValue");
		// like(total) refers to dcl-s total packed(11:2), so the return value is expected as
		// PackedDecimal with length 11 and 2 decimals.
		Assert.assertEquals("total PackedDecimal 11 2", returnValue.get("like").asText() + " "
				+ returnValue.get("type").asText() + " " + returnValue.get("length") + " "
				+ returnValue.get("decimalPositions"));
	}

	/**
	 * Returns the first element whose name matches exactly. A missing name fails the test and
	 * shows the whole list, instead of returning null.
	 */
	private JsonNode named(JsonNode elements, String name) {
		for (JsonNode element : elements) {
			if (element.get("name").asText().equals(name))
				return element;
		}
		throw new AssertionError(name + " not in " + elements);
	}
}
