/*
 * Converts free-format RPG source into an ILEDocs Program model by pairing each documentation
 * comment block with the declaration that follows it. build parses the source into a Module AST
 * and collects comment blocks from the retriever, keyed by the line each block ends on. For each
 * block it finds the first non-blank line after it and looks up the symbol declared there.
 * Procedures, prototypes, standalone variables, data structures and constants become model entries
 * that combine the block's tags with the declared attributes. Copybooks and externally described
 * files are appended afterwards, but only when the preferences read in postConstruct enable them.
 */
package synetia.iledocs.rpg;

import com.ibm.as400.access.ObjectDescription;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import synetia.common.debug.Debug;
import synetia.common.model.IConnection;
import synetia.iledocs.IledocsBuilder;
import synetia.iledocs.PreferenceConstants;
import synetia.iledocs.debug.Option;
import synetia.iledocs.model.Program;
import synetia.iledocs.model.ReturnValue;
import synetia.ui.editor.rpg.ast.AbstractVariable;
import synetia.ui.editor.rpg.ast.Constant;
import synetia.ui.editor.rpg.ast.DataStructure;
import synetia.ui.editor.rpg.ast.DataStructureParameter;
import synetia.ui.editor.rpg.ast.Element;
import synetia.ui.editor.rpg.ast.File;
import synetia.ui.editor.rpg.ast.Include;
import synetia.ui.editor.rpg.ast.Module;
import synetia.ui.editor.rpg.ast.Parameter;
import synetia.ui.editor.rpg.ast.Parser;
import synetia.ui.editor.rpg.ast.Procedure;
import synetia.ui.editor.rpg.ast.Prototype;
import synetia.ui.editor.rpg.ast.Variable;
import synetia.ui.editor.rpg.ast.VariableParameter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.di.extensions.Preference;

/**
 * Builds the AST for a free-format RPG program, and inject the ILEDocs tags
 */
public class FreeRpgIledocsBuilder implements IledocsBuilder
{
    /**
     * Logger instance
     */
    private Debug logger = Debug.getInstance();

    /**
     * Access to Eclipse preferences
     */
    @Inject
    @Preference(nodePath = "synetia.application")
    private IEclipsePreferences applicationPreferences;

    /**
     * Prefix to use to parse the ILEDocs (e.g. @)
     */
    private String iledocsPrefix = "@";

    /**
     * Both flags default to false, so unless postConstruct runs with the preferences switched on,
     * build adds no copybooks and no files.
     */
    private Boolean iledocsIncludeCopyBooks = false;
    private Boolean iledocsIncludeFiles = false;

    /**
     * The parser and retriever are created once and reused by every build call on this instance.
     */
    private final Parser parser = new Parser();
    private final RpgIledocsRetriever retriever = new RpgIledocsRetriever();

    @PostConstruct
    public void postConstruct()
    {
        // Falls back to "@" when no prefix is stored; setIledocsPrefix can still replace it later.
        iledocsPrefix = applicationPreferences.get(PreferenceConstants.TAG_PREFIX, "@");
        iledocsIncludeCopyBooks = applicationPreferences.getBoolean(PreferenceConstants.INCLUDE_COPYBOOKS, false);
        iledocsIncludeFiles = applicationPreferences.getBoolean(PreferenceConstants.INCLUDE_FILES, false);
    }

    /**
     * Parse the content of an AST, and build a new program based on the ILEDocs
     * 
     * @param connection Connection to the system
     * @param code Code of RPG
     * 
     * @return Program result of ILEDocs parsing
     */
    public Program build(IConnection connection, String code) throws Exception
    {
        // A missing connection or source yields null rather than an empty Program, so callers must
        // check the result.
        if (code == null || connection == null)
            return null;

        Program program = new Program();
        // The tag parser is rebuilt on each call with the current prefix, so a prefix change made
        // through the setter takes effect on the next build.
        synetia.iledocs.Parser iledocsParser = new synetia.iledocs.Parser(iledocsPrefix);
        Module ast = (Module) parser.parse(code, new Module(new ArrayList<>()));
        // Lines are split on \n only; a trailing \r is whitespace and so does not stop a line from
        // counting as blank. The indexes are zero-based and are compared directly with the AST's
        // first-line values in getDefinedSymbol.
        String[] codeLines = code.split("\\n");

        // Retrieve all ILEDocs block as part of the code
        Map<Integer, List<String>> iledocsBlockMap = retriever.retrieve(code);

        // Each key is the zero-based line on which a comment block ends, and each value holds that
        // block's text lines.
        for (Map.Entry<Integer, List<String>> entry : iledocsBlockMap.entrySet())
        {
            // Example: a block ending at index 10, with index 11 blank and index 12 holding a
            // dcl-proc, leaves i at 12. A block on the last line leaves i at its own index, and
            // trailing blank lines leave i at the last index.
            int i = entry.getKey();

            // Iterate through each line of code until a symbol that is not blank is found
            while (i < (codeLines.length - 1))
            {
                i++;

                if (!StringUtils.isBlank(codeLines[i]))
                    break;
            }

            // Returns null when nothing is declared on that line; see getDefinedSymbol for the
            // search order.
            Object symbol = getDefinedSymbol(ast, i);

            if (symbol == null)
            {
                // A block that is not followed by a declaration is parsed into the program itself,
                // so its tags apply at program level.
                iledocsParser.parse(entry.getValue(), program);
            }
            else
            {
                // In each branch the tags are parsed first, and the values taken from the code are
                // then written over them.
                if (symbol instanceof Procedure procedure)
                {
                    synetia.iledocs.model.Procedure iledocsProcedure = new synetia.iledocs.model.Procedure();
                    iledocsParser.parse(entry.getValue(), iledocsProcedure);

                    // The name from the code replaces any name set by the tags.
                    iledocsProcedure.setName(procedure.getName());

                    // Set the returns value for the procedure if possible
                    fillReturnValue(iledocsProcedure, procedure, ast);

                    // Set parameters for the procedure
                    fillParameters(iledocsProcedure, procedure.getProcedureInterface().getParameters());

                    program.getProcedures().add(iledocsProcedure);
                }
                else if (symbol instanceof Prototype prototype)
                {
                    // Prototypes hold their return value and parameters directly, not through a
                    // procedure interface; otherwise this branch matches the procedure branch.
                    synetia.iledocs.model.Procedure iledocsProcedure = new synetia.iledocs.model.Procedure();
                    iledocsParser.parse(entry.getValue(), iledocsProcedure);

                    iledocsProcedure.setName(prototype.getName());

                    // Set the returns value for the procedure if possible
                    fillReturnValue(iledocsProcedure, prototype, ast);

                    // Set parameters for the procedure
                    fillParameters(iledocsProcedure, prototype.getParameters());

                    program.getProcedures().add(iledocsProcedure);
                }
                else if (symbol instanceof Variable var)
                {
                    synetia.iledocs.model.Variable iledocsVariable = new synetia.iledocs.model.Variable();
                    iledocsParser.parse(entry.getValue(), iledocsVariable);

                    // toInteger turns a non-numeric attribute into null, so a length such as "*N"
                    // is left unset.
                    iledocsVariable.setArraySize(toInteger(var.getArraySize()));
                    iledocsVariable.setDecimalPositions(toInteger(var.getDecimalPositions()));
                    iledocsVariable.setExported(var.getExported());
                    iledocsVariable.setImported(var.getImported());
                    iledocsVariable.setLength(toInteger(var.getLength()));
                    iledocsVariable.setLike(var.getLike());
                    iledocsVariable.setName(var.getName());
                    iledocsVariable.setType(mapType(var.getType()));
                    iledocsVariable.setKeywords(buildKeywords(var));

                    // An external name replaces the declared name unless it is *dclcase in any
                    // letter case. Surrounding quotes are stripped, so 'CustName' becomes
                    // CustName.
                    if (StringUtils.isNotBlank(var.getExternalName()) && !var.getExternalName().equalsIgnoreCase("*dclcase"))
                        iledocsVariable.setName(StringUtils.strip(var.getExternalName(), "'"));

                    program.getVariables().add(iledocsVariable);
                }
                else if (symbol instanceof DataStructure ds)
                {
                    // Data structures get no decimal positions and no keywords, and their type is
                    // always DataStructure.
                    synetia.iledocs.model.Variable iledocsVariable = new synetia.iledocs.model.Variable();
                    iledocsParser.parse(entry.getValue(), iledocsVariable);

                    iledocsVariable.setArraySize(toInteger(ds.getArraySize()));
                    iledocsVariable.setExported(ds.getExported());
                    iledocsVariable.setImported(ds.getImported());
                    iledocsVariable.setLength(toInteger(ds.getLength()));
                    iledocsVariable.setLike(ds.getLike());
                    iledocsVariable.setName(ds.getName());
                    iledocsVariable.setType(synetia.iledocs.model.Variable.Type.DataStructure);

                    if (StringUtils.isNotBlank(ds.getExternalName()) && !ds.getExternalName().equalsIgnoreCase("*dclcase"))
                        iledocsVariable.setName(StringUtils.strip(ds.getExternalName(), "'"));

                    program.getVariables().add(iledocsVariable);
                }
                else if (symbol instanceof Constant constant)
                {
                    synetia.iledocs.model.Constant iledocsConstant = new synetia.iledocs.model.Constant();
                    iledocsParser.parse(entry.getValue(), iledocsConstant);

                    // The constant's name is read from a public field instead of a getter.
                    iledocsConstant.setName(constant.name.value);
                    program.getConstants().add(iledocsConstant);
                }
                else
                {
                    // Blocks before unsupported declarations are only logged. The key is
                    // zero-based, so the log adds one to give a one-based line number.
                    logger.info(Option.iledocs, "ILEDocs block ending at line " + (entry.getKey() + 1) + " is not supported.");
                }
            }
        }

        // Copybook names are stored without their quotes, in the order the AST lists them.
        if (this.iledocsIncludeCopyBooks)
        {
            // Add all copybook found in the source
            for (Include include : ast.listIncludes())
                program.getIncludes().add(include.getFileUnquoted());
        }

        if (this.iledocsIncludeFiles)
        {
            // Add all files found in the source
            for (File file : ast.listFiles())
            {
                synetia.iledocs.model.File iledocsFile = new synetia.iledocs.model.File();
                iledocsFile.setName(file.getFilename());
                // Each file costs one lookup on the system through the connection. The description
                // stays null when that lookup fails.
                iledocsFile.setDescription(this.getFileDescription(connection, file));

                program.getFiles().add(iledocsFile);
            }
        }

        return program;
    }

    /**
     * Scans through the code of RPG and fill up the parameter information on the procedure based on the parsed parameters
     * 
     * @param iledocsProcedure Procedure in the ILEDocs model
     * @param parameters Parsed parameters
     */
    private void fillParameters(synetia.iledocs.model.Procedure iledocsProcedure, List<Parameter> parameters)
    {
        // The list is created even when there are no declared parameters, so the model always ends
        // up with a list, possibly empty.
        if (iledocsProcedure.getParameters() == null)
            iledocsProcedure.setParameters(new ArrayList<synetia.iledocs.model.Parameter>());

        if (parameters == null)
            return;

        List<synetia.iledocs.model.Parameter> iledocsParameters = iledocsProcedure.getParameters();

        // Parameters are matched by position. Example: if the tags describe two parameters and the
        // code declares three, the first two entries are updated and a third is appended; tag
        // entries beyond the declared count are left as they are.
        for (int i = 0; i < parameters.size(); i++)
        {
            Parameter parameter = parameters.get(i);
            synetia.iledocs.model.Parameter iledocsParameter = null;

            if (iledocsParameters.size() <= i)
            {
                iledocsParameter = new synetia.iledocs.model.Parameter();
                iledocsParameters.add(iledocsParameter);
            }
            else
            {
                iledocsParameter = iledocsParameters.get(i);
            }

            // Parameters of any other kind keep only the data parsed from the tags, or stay blank
            // if they were just created.
            if (parameter instanceof VariableParameter variableParameter)
            {
                iledocsParameter.setName(variableParameter.getName());
                iledocsParameter.setDecimalPositions(toInteger(variableParameter.getDecimalPositions()));
                iledocsParameter.setKeywords(buildKeywords(parameter));
                iledocsParameter.setLength(toInteger(variableParameter.getLength()));
                iledocsParameter.setLike(variableParameter.getLike());
                iledocsParameter.setType(mapType(variableParameter.getType()));
            }
            else if (parameter instanceof DataStructureParameter dataStructureParameter)
            {
                iledocsParameter.setName(dataStructureParameter.getName());
                iledocsParameter.setKeywords(buildKeywords(parameter));
                iledocsParameter.setLength(toInteger(dataStructureParameter.getLength()));
                iledocsParameter.setLike(dataStructureParameter.getLike());
                iledocsParameter.setType(synetia.iledocs.model.Variable.Type.DataStructure);
            }
        }
    }

    /**
     * Parse all keywords from the parsed AST to the ILEDocs model
     * 
     * @param parameter Parsed parameter
     *
     * @return Keywords
     */
    private List<String> buildKeywords(Parameter parameter)
    {
        // Keywords are added in a fixed order: const, then value, then each option.
        List<String> keywords = new ArrayList<>();

        // A parameter passed by reference is reported with the keyword const.
        if (parameter.isPassedByRef())
        {
            keywords.add("const");
        }

        if (parameter.isPassedByValue())
        {
            keywords.add("value");
        }

        if (parameter.getOptions() != null)
        {
            List<Parameter.Option> options = parameter.getOptions();

            // Options are added under their enum constant names, unchanged.
            for (Parameter.Option option : options)
                keywords.add(option.name());
        }

        return keywords;
    }

    /**
     * Parse all keywords from the parsed AST to the ILEDocs model
     * 
     * @param variable Parsed variable
     *
     * @return Keywords
     */
    private List<String> buildKeywords(Variable variable)
    {
        // Variables always get an empty keyword list.
        return new ArrayList<>();
    }

    /**
     * Convert a string to an integer. Returns null if cannot convert
     * 
     * @param value Value to convert
     * @return Integer value, or null
     */
    private Integer toInteger(String value)
    {
        // A null, empty or non-numeric value returns null; for example "10" gives 10 and "*N"
        // gives null.
        if (NumberUtils.isNumber(value))
            return Integer.valueOf(value);

        return null;
    }

    /**
     * Extracts the description on external file description
     * 
     * @param connection Connection to system
     * @param file External file parsed from the code
     * 
     * @return Description of the object on the system
     */
    private String getFileDescription(IConnection connection, File file) throws Exception
    {
        String filename = file.getFilename();

        // An external description file, when given, is the name looked up instead of the declared
        // file name.
        if (file.getExternalDescriptionFile() != null)
            filename = file.getExternalDescriptionFile();

        // The library list is the default. An explicit library is used only when it is not *LIBL
        // in some letter case, so "*libl" is also treated as the default.
        String libraryName = "*LIBL";
        if (file.getExternalDescriptionLibrary() != null && !"*LIBL".equalsIgnoreCase(file.getExternalDescriptionLibrary()))
            libraryName = file.getExternalDescriptionLibrary();

        // The object is looked up as type FILE in the chosen library.
        ObjectDescription description = new ObjectDescription(connection.getSystem(), libraryName, filename, "FILE");

        try
        {
            // Only errors raised while reading the text description are caught here; they are
            // logged and null is returned.
            return description.getValueAsString(ObjectDescription.TEXT_DESCRIPTION);
        }
        catch (Exception e)
        {
            // Log any error, but retrieving a file description should not be a blocking point
            logger.error("Could not get file description for " + file.getFilename() + ". Error: " + e.getMessage(), e);
        }

        return null;
    }

    /**
     * Sets the return value on the procedure
     * 
     * @param iledocsProcedure ILEDocs procedure
     * @param procedure Procedure found in the code
     * @param ast AST of the module
     */
    private void fillReturnValue(synetia.iledocs.model.Procedure iledocsProcedure, Procedure procedure, Module ast)
    {
        // An existing return value parsed from the tags is reused, so its description survives
        // while the declared attributes are written over it.
        if (iledocsProcedure.getReturnValue() == null)
            iledocsProcedure.setReturnValue(new ReturnValue());

        ReturnValue returnValue = iledocsProcedure.getReturnValue();

        if (procedure.getProcedureInterface().getReturnValue() != null)
        {
            // The cast requires the interface's return value to be an AbstractVariable.
            AbstractVariable returnVariable = (AbstractVariable) procedure.getProcedureInterface().getReturnValue();

            // Without LIKE the return definition supplies the attributes directly. With LIKE the
            // referenced symbol supplies them; if that symbol is not found or is not a variable,
            // nothing is set, not even the LIKE name.
            if (returnVariable.getLike() == null)
            {
                fillReturnValueData(returnValue, returnVariable);
            }
            else
            {
                Object templateVariable = ast.getSymbol(returnVariable.getLike());

                if (templateVariable instanceof AbstractVariable template)
                {
                    returnValue.setLike(returnVariable.getLike());
                    fillReturnValueData(returnValue, template);
                }
            }
        }
    }

    /**
     * Sets the return value on the procedure
     * 
     * @param iledocsProcedure ILEDocs procedure
     * @param prototype Prototype found in the code
     * @param ast AST of the module
     */
    private void fillReturnValue(synetia.iledocs.model.Procedure iledocsProcedure, Prototype prototype, Module ast)
    {
        // This mirrors the procedure version but reads the return value straight from the
        // prototype.
        if (iledocsProcedure.getReturnValue() == null)
            iledocsProcedure.setReturnValue(new ReturnValue());

        ReturnValue returnValue = iledocsProcedure.getReturnValue();

        if (prototype.getReturnValue() != null)
        {
            AbstractVariable returnVariable = (AbstractVariable) prototype.getReturnValue();

            if (returnVariable.getLike() == null)
            {
                fillReturnValueData(returnValue, returnVariable);
            }
            else
            {
                Object templateVariable = ast.getSymbol(returnVariable.getLike());

                if (templateVariable instanceof AbstractVariable template)
                {
                    returnValue.setLike(returnVariable.getLike());
                    fillReturnValueData(returnValue, template);
                }
            }
        }
    }

    /**
     * Fills in the return value object with required information
     * 
     * @param returnValue Destination
     * @param v Return variable
     */
    private void fillReturnValueData(ReturnValue returnValue, AbstractVariable v)
    {
        // Length of the variable
        if (StringUtils.isNumeric(v.getLength()))
            returnValue.setLength(Integer.valueOf(v.getLength()));

        // isNumeric rejects empty strings, signs and decimal points, so "5" sets 5 while "" or
        // "-1" leaves the field as it was. Decimal positions and a mapped type are set only for
        // plain variables.
        if (v instanceof Variable variable)
        {
            String decimalPositions = variable.getDecimalPositions();
            if (StringUtils.isNumeric(decimalPositions))
                returnValue.setDecimalPositions(Integer.valueOf(decimalPositions));

            // Type
            returnValue.setType(mapType(variable.getType()));
        }
        else if (v instanceof DataStructure)
        {
            // Data structures set only the type; their length was already handled above.
            returnValue.setType(synetia.iledocs.model.Variable.Type.DataStructure);
        }
    }

    /**
     * Translate the type from AST to model
     * 
     * @param type AST type
     * @return Model type
     */
    private synetia.iledocs.model.Variable.Type mapType(Variable.Type type)
    {
        // A variable with no type maps to a null model type.
        if (type == null)
            return null;

        // Most values map one-to-one, with Character renamed to Char, BinaryDecimal to Binary,
        // Packed to PackedDecimal and Zoned to ZonedDecimal. Any other value falls through to
        // null.
        switch (type)
        {
            case Boolean:
                return synetia.iledocs.model.Variable.Type.Boolean;
            case Character:
                return synetia.iledocs.model.Variable.Type.Char;
            case BinaryDecimal:
                return synetia.iledocs.model.Variable.Type.Binary;
            case Date:
                return synetia.iledocs.model.Variable.Type.Date;
            case Float:
                return synetia.iledocs.model.Variable.Type.Float;
            case Graph:
                return synetia.iledocs.model.Variable.Type.Graph;
            case Integer:
                return synetia.iledocs.model.Variable.Type.Integer;
            case Object:
                return synetia.iledocs.model.Variable.Type.Object;
            case Packed:
                return synetia.iledocs.model.Variable.Type.PackedDecimal;
            case Pointer:
                return synetia.iledocs.model.Variable.Type.Pointer;
            case Time:
                return synetia.iledocs.model.Variable.Type.Time;
            case Timestamp:
                return synetia.iledocs.model.Variable.Type.Timestamp;
            case UCS2:
                return synetia.iledocs.model.Variable.Type.UCS2;
            case UnsignedInteger:
                return synetia.iledocs.model.Variable.Type.UnsignedInteger;

            case Varchar:
                return synetia.iledocs.model.Variable.Type.Varchar;
            case Zoned:
                return synetia.iledocs.model.Variable.Type.ZonedDecimal;
            default:
                return null;
        }
    }

    /**
     * Returns the variable or the procedure defined at a specific line
     * 
     * @param ast AST of the source code
     * @param line Target line
     * 
     * @return Defined symbol at the line
     */
    private Object getDefinedSymbol(Module ast, int line)
    {
        // Prototypes are searched first, then procedures, variables and constants, and the first
        // declaration whose first statement starts on the line wins. Among variables, only
        // Variable and DataStructure instances are checked.
        for (Element prototype : ast.listPrototypes())
        {
            if (prototype.getStatements().get(0).getFirstLine() == line)
                return prototype;
        }

        for (Procedure procedure : ast.listProcedures())
        {
            if (procedure.getFirst().getFirstLine() == line)
                return procedure;
        }

        for (AbstractVariable variable : ast.listVariables())
        {
            if (variable instanceof Variable v)
            {
                if (v.getStatement().getFirstLine() == line)
                    return v;
            }
            else if (variable instanceof DataStructure ds)
            {
                if (ds.getStatements().get(0).getFirstLine() == line)
                    return ds;
            }
        }

        for (Constant constant : ast.listConstants())
        {
            if (constant.getFirst().getFirstLine() == line)
                return constant;
        }

        return null;
    }

    /**
     * The new prefix is used from the next build call, because each build creates its own tag
     * parser.
     */
    public void setIledocsPrefix(String prefix)
    {
        this.iledocsPrefix = prefix;
    }
}
