/* Stand-in for the host IDE's free-form RPG parser: not part of the plug-in. */
package synetia.ui.editor.rpg.ast;

import java.util.List;

/**
 * The declarations of a source, in their order.
 */
public class Module extends Element {

	final List<Element> elements;

	public Module(List<Element> elements) {
		this.elements = elements;
	}

	public List<Prototype> listPrototypes() {
		return list(Prototype.class);
	}

	public List<Procedure> listProcedures() {
		return list(Procedure.class);
	}

	public List<AbstractVariable> listVariables() {
		return list(AbstractVariable.class);
	}

	public List<Constant> listConstants() {
		return list(Constant.class);
	}

	public List<Include> listIncludes() {
		return list(Include.class);
	}

	public List<File> listFiles() {
		return list(File.class);
	}

	/**
	 * @return the variable, data structure or constant of that name, in any case, or null
	 */
	public Object getSymbol(String name) {
		for (Element element : elements) {
			if ((element instanceof AbstractVariable || element instanceof Constant) && name.equalsIgnoreCase(element.name))
				return element;
		}
		return null;
	}

	private <T> List<T> list(Class<T> kind) {
		return elements.stream().filter(kind::isInstance).map(kind::cast).toList();
	}
}
