package synetia.iledocs;

import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import synetia.iledocs.model.Constant;
import synetia.iledocs.model.EscapeMessage;
import synetia.iledocs.model.IledocsModel;
import synetia.iledocs.model.IledocsModel.Tag;
import synetia.iledocs.model.Link;
import synetia.iledocs.model.Parameter;
import synetia.iledocs.model.ReturnValue;
import synetia.iledocs.model.Revision;
import synetia.iledocs.model.Variable;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 *	Using the Iledocs Parser, you are able to parse RPG/COBOL Sources.
 *
 */
public class Parser {

    /**
     * Holds every token that counts as a tag, i.e. a prefix followed by a keyword. The @ and
     * backslash spellings are always present, whatever prefix is configured.
     */
    private Set<String> tags = new HashSet<String>();
    private final String keywordPrefix;

    /**
     * 
     * Constructs a new Parser Class.
     * 
     * @param keywordPrefix The prefix, which will be used for tags.
     */
    public Parser(String keywordPrefix) {
	this.keywordPrefix = keywordPrefix;
	init();
    }

    private void init() {

	for (IledocsModel.Tag tag : IledocsModel.Tag.values()) {
	    tags.add("@" + tag.keyword());
	    tags.add("\\" + tag.keyword());
	}

	if(!keywordPrefix.equals("@") && !keywordPrefix.equals("\\")) {
	    for (IledocsModel.Tag tag : IledocsModel.Tag.values()) {
		tags.add(keywordPrefix + tag.keyword());
	    }
	}
    }

    /**
     *
     * Parses a specific RPG Constant and adds the iledocs data to the Constant Object.
     * 
     * @param text List of String from RPG Source.
     * @param constant The constant Object, which will be enriched with iledocs data.
     * @return The parsed constant.
     */
    public Constant parse(List<String> text, Constant constant) {

	IledocsModel model = this.parse(text, new IledocsModel());	

	// When both parts exist they are joined with an HTML dash, e.g. title "Max rows" and
	// description "Limit" give "Max rows &mdash; Limit". With no description the title alone is
	// used, even if it is blank.
	if (StringUtils.isNotBlank(model.getDescription()) && StringUtils.isNotBlank(model.getTitle()))
	    constant.setDescription(model.getTitle() + " &mdash; " + model.getDescription());
	else if (StringUtils.isBlank(model.getDescription()))
	    constant.setDescription(model.getTitle());
	else
	    constant.setDescription(model.getDescription());

	return constant;
    }

    /**
     *
     * Parses a specific RPG Variable and adds the iledocs data to the Variable Object.
     * 
     * @param text List of String from RPG Source.
     * @param variable The variable Object, which will be enriched with iledocs data.
     * @return The parsed variable.
     */
    public Variable parse(List<String> text, Variable variable) {

	IledocsModel model = this.parse(text, new IledocsModel());

	// Same combination rule as for constants.
	if (StringUtils.isNotBlank(model.getDescription()) && StringUtils.isNotBlank(model.getTitle()))
	    variable.setDescription(model.getTitle() + " &mdash; " + model.getDescription());
	else if (StringUtils.isBlank(model.getDescription()))
	    variable.setDescription(model.getTitle());
	else
	    variable.setDescription(model.getDescription());

	return variable;
    }

    /**
     * 
     * Parses the specific Source for iledocs data.
     * 
     * @param text List of String from RPG Source.
     * @param model The model, which will be filled with iledocs data.
     * @return A IledocsModel, which represents all iledocs data.
     */
    public IledocsModel parse(List<String> text, IledocsModel model) {

	StringBuilder description = new StringBuilder();

	ListIterator<String> iter = text.listIterator();

	// First -- find title
	while (iter.hasNext()) {

	    String line = StringUtils.stripEnd(iter.next(), " ");
	    if (line.isEmpty())
		continue;

	    // A first non-empty line that starts with a brief tag in any of the three spellings is not
	    // an implicit title. The iterator restarts so the tag is parsed below.
	    if (line.startsWith(keywordPrefix + Tag.Brief.keyword())) {
		iter = text.listIterator();
		break;
	    }
	    else if (line.startsWith("@" + Tag.Brief.keyword())) {
		iter = text.listIterator();
		break;
	    }
	    else if (line.startsWith("\\" + Tag.Brief.keyword())) {
		iter = text.listIterator();
		break;
	    }
	    // Any other tag line is not a title either.
	    else if (tags.contains(line.split(" ", 2)[0])) {
		iter = text.listIterator();
		break;
	    }
	    // This next() consumes the following line. The first non-empty line becomes the title only
	    // when a blank line or the end follows it; otherwise the iterator restarts and both lines
	    // go to the description.
	    if (iter.hasNext() && !StringUtils.isBlank(iter.next())) {
		iter = text.listIterator();
		break;
	    }
	    // Reached only for a title. The iterator now sits after the blank line, so the title is
	    // not repeated in the description.
	    model.setTitle(line);
	    break;
	}

	while (iter.hasNext()) {
	    String line = iter.next();

	    // Lines are not trimmed here, so a tag is recognised only at the very start of a line, and
	    // its token must match an entry in tags exactly.
	    String[] split = line.split(" ", 2);
	    if (split.length > 0) {
		if (tags.contains(split[0])) {

		    String value = null;
		    if (split.length == 2) {
			value = split[1];
		    }

		    // Multi-line tags consume the following lines through this shared iterator.
		    processTag(split[0], value, model, iter);

		}
		else {
		    description.append(line);
		    // Each description line ends in a space and a newline. The strip below removes these
		    // only at both ends.
		    description.append(" \n");
		}
	    }
	}
	model.setDescription(StringUtils.strip(description.toString(), "\n "));
	return model;
    }

    private void processTag(String keyword, String value, IledocsModel model, ListIterator<String> iter) {

	// A tag with nothing after it gets an empty value rather than null.
	if (value == null)
	    value = "";
	else
	    value = value.trim();

	// An unknown keyword is dropped here and is not added to the description.
	Tag tag = identifyTag(keyword);

	if (tag == null)
	    return;

	switch (tag) {
	case Author:
	    model.setAuthor(value);
	    break;
	case Date:
	    model.setDate(value);
	    break;
	case Brief:
	    model.setTitle(value);
	    break;
	case Link:

	    // The collected text is split at the first space into the two Link arguments.
	    String linkValue = getMultiLineValue(value, iter);
	    String[] split = linkValue.split(" ", 2);

	    if (split.length == 1)
		model.getLinks().add(new Link(linkValue));
	    else if (split.length == 2)
		model.getLinks().add(new Link(split[0], split[1]));

	    break;
	case Revision:
	    Revision rev = new Revision();
	    model.getRevisions().add(rev);

	    // The tag line carries the date and then the author. The description comes only from the
	    // lines that follow.
	    String[] revHead = value.split(" ", 2);

	    if (revHead.length == 1)
		rev.setDate(revHead[0]);
	    else if (revHead.length == 2) {
		rev.setDate(revHead[0]);
		rev.setAuthor(revHead[1]);
	    }

	    // trim removes the leading space that getMultiLineValue leaves when the start value is
	    // empty.
	    rev.setDescription(getMultiLineValue("", iter).trim());
	    break;
	case Deprecated:
	    model.setDeprecated(getMultiLineValue(value, iter));
	    break;
	case Return:
	    // A second return tag overwrites the description of the same ReturnValue.
	    if (model.getReturnValue() == null)
		model.setReturnValue(new ReturnValue());
	    model.getReturnValue().setDescription(getMultiLineValue(value, iter));
	    break;
	case Parameter:
	    Parameter parameter = new Parameter();
	    parameter.setDescription(getMultiLineValue(value, iter));
	    model.getParameters().add(parameter);
	    break;
	case Project:
	    model.setProject(value);
	    break;
	case Warning:
	    model.getWarnings().add(getMultiLineValue(value, iter));
	    break;
	case Info:
	    model.getInfos().add(getMultiLineValue(value, iter));
	    break;
	case EscapeMessage:
	    EscapeMessage message = new EscapeMessage();
	    model.getEscapeMessages().add(message);

	    // The id and a short text sit on the tag line, and following lines extend the text, e.g.
	    // "CPF0001 Not found" followed by "Check name" gives "Not found Check name".
	    String[] messageHead = value.split(" ", 2);

	    if (messageHead.length == 1)
		message.setId(messageHead[0]);
	    else if (messageHead.length == 2) {
		message.setId(messageHead[0]);
		message.setDescription(messageHead[1]);
	    }

	    String extendedDescription = getMultiLineValue("", iter).trim();
	    // defaultString avoids a literal "null" when only an id was given.
	    String description = StringUtils.defaultString(message.getDescription()) + " " + extendedDescription;
	    message.setDescription(description.trim());
	    break;
	case Interface:
	    // Takes no value and consumes no lines, so text on later lines stays in the description.
	    model.setFlagInterface(true);
	    break;
	case Implements:
	    model.setImplementation(getMultiLineValue(value, iter));
	    break;
	case Title:
	    model.setTitle(value);
	    break;
	case Version:
	    model.setVersion(value);
	    break;
	}
    }

    /**
     * Collects lines up to the next tag line, trimming each one and joining them with spaces. For
     * example, start "a" with lines "  b " and "c" gives "a b c". An empty line adds an extra
     * space.
     */
    private String getMultiLineValue(String startValue, ListIterator<String> iter) {
	StringBuilder sb = new StringBuilder(startValue);
	sb.append(" ");

	while (iter.hasNext()) {

	    // Unlike the main loop, lines are trimmed here, so an indented tag also ends the value.
	    String value = iter.next().trim();
	    String[] split = value.split(" ", 2);

	    if (split.length > 0) {

		if (tags.contains(split[0])) {
		    // Step back so the main loop reads this tag line itself.
		    iter.previous();
		    break;
		}
	    }

	    sb.append(StringUtils.stripEnd(value, null));
	    sb.append(" ");
	}

	return StringUtils.stripEnd(sb.toString(), null);
    }

    private Tag identifyTag(String keyword) {

	// Drops the configured prefix, or the one character of the @ and backslash spellings.
	keyword = keyword.startsWith(keywordPrefix) ? keyword.substring(keywordPrefix.length()) : keyword.substring(1);

	for (Tag tag : Tag.values()) {
	    if (tag.keyword().equals(keyword))
		return tag;
	}
	return null;
    }
}
