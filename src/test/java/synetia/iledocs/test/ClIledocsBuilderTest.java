/*
 * Uploads a CL source through the shared helper and checks the stored JSON. The checks cover the
 * title and description from the first doc block, the PGM parameters typed from their DCL
 * commands, and the DCLF files. A second upload of the same code without a block must print an
 * error and store nothing.
 */
package synetia.iledocs.test;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Assert;
import org.junit.Test;

public class ClIledocsBuilderTest extends UploadTestBase {

	private static final String CODE = "             PGM        PARM(&CUSTOMER &COPIES)\n"
			+ "             DCL        VAR(&CUSTOMER) TYPE(*DEC) +\n                          LEN(7 2)\n"
			+ "             dcl        &copies *INT 4 /* positional */\n"
			+ "             DCLF       FILE(SALES/CUSTMAST)\n             DCLF       FILE(CARRIERS) OPNID(CAR)\n"
			+ "             ENDPGM\n";

	@Test
	public void test_upload() throws Exception {
		// Each block line ends with the CL continuation +. The test expects the first line as the
		// title and the text after the empty line as the description, and the trailing second
		// block must leave both untouched.
		String printed = upload("/QSYS.LIB/SALES.LIB/QCLLESRC.FILE/PRTLBL.MBR", "prtlbl.clle",
				"/** Print labels                 +\n                                 +\n"
						+ "    Prints address labels.       +\n    \\project Sales              +\n"
						+ "    \\param Customer number */\n" + CODE + "/** Not read: only the first block is */\n");

		Assert.assertTrue(printed, printed.contains("ILEDocs uploaded for PRTLBL"));
		JsonNode json = posted("Sales/modules/PRTLBL");
		Assert.assertEquals("Print labels", json.get("title").asText());
		Assert.assertEquals("Prints address labels.", json.get("description").asText());
		JsonNode customer = json.get("parameters").get(0);
		// TYPE(*DEC) LEN(7 2) is expected as PackedDecimal with length 7 and 2 decimal positions,
		// and the \param text becomes the description.
		Assert.assertEquals("&CUSTOMER Customer number PackedDecimal 7 2", customer.get("name").asText() + " "
				+ customer.get("description").asText() + " " + customer.get("type").asText() + " "
				+ customer.get("length") + " " + customer.get("decimalPositions"));
		JsonNode copies = json.get("parameters").get(1);
		// &copies is declared in lower case with positional *INT 4, yet the expected name is the
		// PGM command's &COPIES.
		Assert.assertEquals("&COPIES Integer 4", copies.get("name").asText() + " " + copies.get("type").asText() + " "
				+ copies.get("length"));
		Assert.assertEquals("{\"name\":\"SALES/CUSTMAST\",\"description\":null}", json.get("files").get(0).toString());
		// A file declared without a library is expected with *LIBL/ in front, and its OPNID does
		// not show in the name.
		Assert.assertEquals("*LIBL/CARRIERS", json.get("files").get(1).get("name").asText());

		// Without a doc block nothing is built or posted.
		printed = upload("/home/jane/nodoc.clle", "nodoc.clle", CODE);
		Assert.assertTrue(printed, printed.contains("Error building ILEDocs for member nodoc.clle."));
		Assert.assertNull(posted("IBM+i/modules/nodoc.clle"));
	}
}
