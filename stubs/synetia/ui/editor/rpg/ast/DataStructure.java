/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

/**
 * A data structure (dcl-ds), its subfields included.
 */
public class DataStructure extends AbstractVariable {

}
