/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * A parameter LIKEDS a data structure.
 */
public class DataStructureParameter extends Parameter {

}
