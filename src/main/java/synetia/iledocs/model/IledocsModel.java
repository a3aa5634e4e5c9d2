/*
 * Holds the documentation fields shared by the model types that extend it, such as Program,
 * Procedure and Project. A tag that appears once is kept as a string, and a tag that can repeat is
 * kept as a list. Every list starts empty, so a new model returns empty lists rather than null.
 * Links, revisions and escape messages have no setter, so code fills them by adding to the list
 * their getter returns. The other lists can also be replaced outright. The nested Tag enum ties
 * each tag to the word written in the source.
 */
package synetia.iledocs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Class IledocsModel.
 * <p>
 * Holds the data of one ILEDocs block, as the Parser fills it from the block's tags.
 */
public class IledocsModel {

	/**
	 * The tags of an ILEDocs block; the keyword is the word written after the prefix.
	 */
	public enum Tag {
		/**
		 * Most keywords are the constant name in lower case, but Revision, Parameter and
		 * EscapeMessage use rev, param and throws, so keyword() and name() differ for these three.
		 */
		Author("author"), Date("date"), Brief("brief"), Link("link"), Revision("rev"), Deprecated("deprecated"),
		Return("return"), Parameter("param"), Project("project"), Warning("warning"), Info("info"),
		EscapeMessage("throws"), Interface("interface"), Implements("implements"), Title("title"),
		Version("version");

		private final String keyword;

		private Tag(String keyword) {
			this.keyword = keyword;
		}

		public String keyword() {
			return keyword;
		}
	}

	private String title;
	private String description;
	private String author;
	private String date;
	private String project;
	private String version;
	private String deprecated;
	private String implementation;
	/**
	 * Defaults to false on a new model.
	 */
	private boolean flagInterface;
	/**
	 * Unlike the lists, this starts as null, so readers must allow for a model that has no return
	 * value.
	 */
	private ReturnValue returnValue;
	/**
	 * The getter returns this list itself, not a copy, so entries added through getLinks() land
	 * here.
	 */
	private List<Link> links = new ArrayList<>();
	private List<Revision> revisions = new ArrayList<>();
	private List<Parameter> parameters = new ArrayList<>();
	private List<String> warnings = new ArrayList<>();
	private List<String> infos = new ArrayList<>();
	private List<EscapeMessage> escapeMessages = new ArrayList<>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDeprecated() {
		return deprecated;
	}

	public void setDeprecated(String deprecated) {
		this.deprecated = deprecated;
	}

	public String getImplementation() {
		return implementation;
	}

	public void setImplementation(String implementation) {
		this.implementation = implementation;
	}

	public boolean isFlagInterface() {
		return flagInterface;
	}

	public void setFlagInterface(boolean flagInterface) {
		this.flagInterface = flagInterface;
	}

	public ReturnValue getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(ReturnValue returnValue) {
		this.returnValue = returnValue;
	}

	public List<Link> getLinks() {
		return links;
	}

	public List<Revision> getRevisions() {
		return revisions;
	}

	public List<Parameter> getParameters() {
		return parameters;
	}

	/**
	 * Replaces the list as given; passing null makes getParameters() return null.
	 */
	public void setParameters(List<Parameter> parameters) {
		this.parameters = parameters;
	}

	public List<String> getWarnings() {
		return warnings;
	}

	public void setWarnings(List<String> warnings) {
		this.warnings = warnings;
	}

	public List<String> getInfos() {
		return infos;
	}

	public void setInfos(List<String> infos) {
		this.infos = infos;
	}

	public List<EscapeMessage> getEscapeMessages() {
		return escapeMessages;
	}
}
