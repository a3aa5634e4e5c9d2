/*
 * Uploads a fixed-form RPG member with the copybook preference on. It checks the tag values and
 * joined description of the program's block, its link and revision, the parameters matched against
 * the *ENTRY PLIST, and the /COPY include.
 */
package synetia.iledocs.test;

import com.fasterxml.jackson.databind.JsonNode;

import synetia.iledocs.PreferenceConstants;

import org.junit.Assert;
import org.junit.Test;

public class RpgIledocsBuilderTest extends UploadTestBase {

	@Test
	public void test_upload() throws Exception {
		workbench.applicationPreferences.put(PreferenceConstants.INCLUDE_COPYBOOKS, "true");
		// The brief tag gives the title, and the untagged lines before rev are joined with spaces
		// into the description. The lines after the rev head are joined into that revision's
		// description instead.
		String printed = upload("/QSYS.LIB/SALES.LIB/QRPGLESRC.FILE/INVPRT.MBR", "invprt.rpgle",
				"     H DFTACTGRP(*NO)\n      ///\n      // \\brief Print invoices\n      //\n"
						+ "      // Prints the open invoices\n      // of a customer.\n      // \\author Jane Doe\n"
						+ "      // \\date 04.05.2023\n      // \\project Sales\n"
						+ "      // \\link http://www.docs-site.example/invoices Invoices\n"
						+ "      // \\param Customer number\n      // \\param Printer\n"
						+ "      // \\rev 11.10.2023 John Roe\n      // Period\n      // added.\n      ///\n"
						+ "      /COPY QRPGLESRC,INVOICE_H\n     C     *ENTRY        PLIST\n"
						+ "     C                   PARM                    customer\n"
						+ "     C                   EVAL      *INLR = *ON\n"
						+ "      ///\n      // \\brief Format an amount\n      ///\n     PformatAmount     B\n");

		Assert.assertTrue(printed, printed.contains("ILEDocs uploaded for INVPRT"));
		JsonNode json = posted("Sales/modules/INVPRT");
		Assert.assertEquals("Print invoices|Prints the open invoices of a customer.|Jane Doe|04.05.2023",
				json.get("title").asText() + "|" + json.get("description").asText() + "|"
						+ json.get("author").asText() + "|" + json.get("date").asText());
		Assert.assertEquals("{\"url\":\"http://www.docs-site.example/invoices\",\"title\":\"Invoices\"}",
				json.get("links").get(0).toString());
		Assert.assertEquals("{\"date\":\"11.10.2023\",\"author\":\"John Roe\",\"description\":\"Period added.\"}",
				json.get("revisions").get(0).toString());
		Assert.assertEquals("customer", json.get("parameters").get(0).get("name").asText());
		// Only one PARM follows *ENTRY PLIST, so the second \param has no coded name and is
		// expected under the generated name param2.
		Assert.assertEquals("param2", json.get("parameters").get(1).get("name").asText());
		Assert.assertEquals("Printer", json.get("parameters").get(1).get("description").asText());
		Assert.assertEquals("[\"QRPGLESRC,INVOICE_H\"]", json.get("includes").toString());
	}
}
