/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg;

/**
 * The return value of a procedure.
 */
public class ReturnValue {

}
