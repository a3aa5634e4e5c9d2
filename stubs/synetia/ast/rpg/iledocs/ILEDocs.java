/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg.iledocs;

import java.util.ArrayList;
import java.util.List;

/**
 * An ILEDocs block and the program or procedure it documents. Its tags begin with @ or a backslash;
 * the lines after a rev tag describe the revision, other untagged lines the object.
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
		List<String> descriptionLines = new ArrayList<>();
		List<String> warningList = new ArrayList<>();
		List<String> infoList = new ArrayList<>();
		List<Link> linkList = new ArrayList<>();
		List<String> parameterList = new ArrayList<>();
		List<Revision> revisionList = new ArrayList<>();
		Revision revision = null;

		for (String line : lines) {
			String[] tag = line.split("\\s+", 2);
			String value = tag.length > 1 ? tag[1].trim() : "";
			if (!line.startsWith("@") && !line.startsWith("\\")) {
				if (revision != null)
					revision.description = (revision.description + " " + line).trim();
				else if (!line.isBlank())
					descriptionLines.add(line);
				continue;
			}

			revision = null;
			switch (tag[0].substring(1).toLowerCase()) {
			case "brief" -> briefDescription = value;
			case "author" -> author = value;
			case "date" -> date = value;
			case "project" -> project = value;
			case "deprecated" -> deprecatedDescription = value;
			case "warning" -> warningList.add(value);
			case "info" -> infoList.add(value);
			case "param" -> parameterList.add(value);
			case "link" -> {
				String[] link = value.split("\\s+", 2);
				linkList.add(new Link(link[0], link.length > 1 ? link[1] : null));
			}
			case "rev" -> {
				String[] head = value.split("\\s+", 2);
				revision = new Revision(head[0], head.length > 1 ? head[1] : null);
				revisionList.add(revision);
			}
			default -> {
			}
			}
		}

		description = descriptionLines.isEmpty() ? null : String.join(" ", descriptionLines);
		warnings = warningList.toArray(new String[0]);
		infos = infoList.toArray(new String[0]);
		links = linkList.toArray(new Link[0]);
		parameterDescriptions = parameterList.toArray(new String[0]);
		revisions = revisionList.toArray(new Revision[0]);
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
