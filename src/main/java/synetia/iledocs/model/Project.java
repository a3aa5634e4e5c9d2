package synetia.iledocs.model;

/**
 * Class Project.
 * <p>
 * The project info, uploaded from a source named project-info.
 */
public class Project extends IledocsModel {

}
