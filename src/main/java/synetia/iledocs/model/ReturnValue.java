package synetia.iledocs.model;

/**
 * Class ReturnValue.
 * <p>
 * This is used for storing information for return values
 */
public class ReturnValue extends Variable {

	/**
	 * Constructor
	 */
	public ReturnValue() {
		// Adds no fields; all data lives in Variable.
		super();
	}
	
}
