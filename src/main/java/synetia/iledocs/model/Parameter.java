package synetia.iledocs.model;

/**
 * Class Parameter.
 * <p>
 * This is used for storing information for parameters
 */
public class Parameter extends Variable {

	/**
	 * Constructor
	 */
	public Parameter() {
		// Adds no fields; all data lives in Variable.
		super();
	}
	
}
