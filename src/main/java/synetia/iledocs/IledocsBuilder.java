package synetia.iledocs;

import synetia.common.model.IConnection;
import synetia.iledocs.model.Program;

/**
 * 
 * The builder, which builds all Iledocs.
 *
 */
public interface IledocsBuilder {

	/**
	 * 
	 * Builds an Iledocs Program object by specified name.
	 * 
	 * @param iConnection The IConnection
	 * @param name The name of program
	 * @return A Program object
	 * @throws Exception Throws Exception
	 */
	public Program build(IConnection iConnection, String name) throws Exception;
}
