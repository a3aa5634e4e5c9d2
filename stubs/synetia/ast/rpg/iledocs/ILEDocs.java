/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg.iledocs;

import java.util.List;

/**
 * An ILEDocs block and the program or procedure it documents.
 */
public class ILEDocs {

	private final Object documentedObject;
	private String project;
	private String author;
	private String briefDescription;
	private String date;
	private String deprecatedDescription;
	private String description;
	private String[] warnings;
	private String[] infos;
	private Link[] links;
	private String[] parameterDescriptions;
	private Revision[] revisions;

	public ILEDocs(Object documentedObject, List<String> lines) {
		this.documentedObject = documentedObject;
	}

	public Object getDocumentedObject() {
		return documentedObject;
	}

	public String getProject() {
		return project;
	}

	public String getAuthor() {
		return author;
	}

	public String getBriefDescription() {
		return briefDescription;
	}

	public String getDate() {
		return date;
	}

	public String getDeprecatedDescription() {
		return deprecatedDescription;
	}

	public String getDescription() {
		return description;
	}

	public String[] getWarnings() {
		return warnings;
	}

	public String[] getInfos() {
		return infos;
	}

	public Link[] getLinks() {
		return links;
	}

	public String[] getParameterDescriptions() {
		return parameterDescriptions;
	}

	public Revision[] getRevisions() {
		return revisions;
	}
}
