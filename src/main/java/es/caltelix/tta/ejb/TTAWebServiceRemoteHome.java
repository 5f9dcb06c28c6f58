package es.caltelix.tta.ejb;

/**
 * Interface Home dels Web Services del TTA.
 *
 */
public interface TTAWebServiceRemoteHome extends javax.ejb.EJBHome {

	/**
	 * Clients call create() to obtain a TTAWebServiceRemote; it takes no arguments.
	 */
	public es.caltelix.tta.ejb.TTAWebServiceRemote create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
