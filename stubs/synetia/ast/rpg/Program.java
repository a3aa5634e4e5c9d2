/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg;

import java.util.ArrayList;
import java.util.List;

/**
 * The program a source builds, with the parameters of its *ENTRY PLIST.
 */
public class Program {

	final List<Parameter> parameters = new ArrayList<>();

	public Parameter[] getParameters() {
		return parameters.toArray(new Parameter[0]);
	}
}
