/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * A procedure (dcl-proc ... end-proc).
 */
public class Procedure extends Element {

	Prototype procedureInterface = new Prototype();

	public Statement getFirst() {
		return statements.get(0);
	}

	public Prototype getProcedureInterface() {
		return procedureInterface;
	}
}
