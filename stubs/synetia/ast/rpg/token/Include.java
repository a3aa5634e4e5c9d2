/* Stand-in for the host IDE's fixed-form RPG AST: not part of the plug-in. */
package synetia.ast.rpg.token;

/**
 * A /COPY or /INCLUDE directive.
 */
public class Include {

	private final String includedFile;

	public Include(String includedFile) {
		this.includedFile = includedFile;
	}

	public String getIncludedFile() {
		return includedFile;
	}
}
