/*
 * Declares the remote EJB business interface for the TTA web service operations, each of which
 * takes an XMLBeans request document and returns its own response document. Clients get an
 * instance through the home interface's create(), and every method declares RemoteException as the
 * EJBObject contract requires.
 */
package es.caltelix.tta.ejb;

/**
 * Interface Remota dels Web Services TTA.
 *
 */
public interface TTAWebServiceRemote extends javax.ejb.EJBObject {
	
	/**
	 * Unlike the other operations, takes no request document and returns a plain String.
	 */
	public String test() throws java.rmi.RemoteException;
	
	public es.caltelix.tta.model.xmlbeans.TtaSollicitudValidadaRegistreRetornDocument  ttaSollicitudValidadaRegistre(es.caltelix.tta.model.xmlbeans.TtaSollicitudValidadaRegistreDocument ttaSollicitudValidadaRegistre) 
	        throws java.rmi.RemoteException;
	
	public es.caltelix.tta.model.xmlbeans.TtaEnviamentComunicacioRetornDocument 
			ttaEnviaComunicacioIncoacio(es.caltelix.tta.model.xmlbeans.TtaEnviamentComunicacioDocument ttaEnviamentComunicacio) 
			          throws java.rmi.RemoteException;
	
	public es.caltelix.tta.model.xmlbeans.TtaSollicitudIncoadaRetornDocument 
			ttaInformaIncoacio(es.caltelix.tta.model.xmlbeans.TtaSollicitudIncoadaDocument ttaSollicitudIncoada) 
			          throws java.rmi.RemoteException;
	
	public es.caltelix.tta.model.xmlbeans.TtaSollicitudRefusadaRegistreRetornDocument 
	    ttaSollicitudRefusadaRegistre(	es.caltelix.tta.model.xmlbeans.TtaSollicitudRefusadaRegistreDocument ttaSollicitudRefusadaRegistre) 
	    throws java.rmi.RemoteException;
	
	public es.caltelix.tta.model.xmlbeans.TtaInformaSollicitudCaducadaRetornDocument 
	      ttaInformaSollicitudCaducadaRegistre(es.caltelix.tta.model.xmlbeans.TtaInformaSollicitudCaducadaDocument ttaInformaSollicitudCaducada) 
	      throws java.rmi.RemoteException;
	
	
	
	/**
	 * Uses request and response types from the cat.gencat.justicia XMLBeans package, not the
	 * es.caltelix package that every other operation here uses.
	 */
	public cat.gencat.justicia.tta.xmlbeans.TtaSignaturaAsincronRespostaDocument  
			signaturaAsincResposta( cat.gencat.justicia.tta.xmlbeans.TtaSignaturaAsincronaPeticioDocument ttaSignaturaAsincDocument)
					throws java.rmi.RemoteException;
	
	
	
	
}
