/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg;

import java.util.ArrayList;

import synetia.ast.rpg.token.Include;

/**
 * Builds the AST of an RPG source that is not fully free-form.
 */
public class ASTBuilder {

	public static AST buildAST(String code) {
		return new AST(new ArrayList<>(), new Include[0], new Program(new Parameter[0]));
	}
}
