/*
 * Stateless EJB that serves the remote interface by turning each incoming XMLBeans document into a
 * call on one of four injected business components. Each operation logs the input, builds an empty
 * response document first, and fills a control code into it. Failures inside each try block are
 * caught and become negative codes instead of propagating. Two operations check the input against
 * its schema before touching any component. The asynchronous signature callback splits a composite
 * id and runs three receipt steps in a fixed order. Two package-private helpers produce log text
 * that never throws.
 */
package cat.gencat.justicia.tta.ejb;

import cat.gencat.justicia.sig.xmlbeans.ValidaXadesResponse;
import cat.gencat.justicia.tta.bc.EnviamentComunicacionsBC;
import cat.gencat.justicia.tta.bc.RebutBC;
import cat.gencat.justicia.tta.bc.SollicitudsExternesBC;
import cat.gencat.justicia.tta.bc.SollicitudsPresentadesBC;
import cat.gencat.justicia.tta.ejb.adapter.TTAModelXMLBeansAdapter;
import cat.gencat.justicia.tta.model.sollicitud.ModificarSollicitudValidaRegistreDomainModel;
import cat.gencat.justicia.tta.model.sollicitud.TtaEnviaComunicacioIncoacioDomainModel;
import cat.gencat.justicia.tta.model.sollicitud.ValidacioRetornDomainModel;
import cat.gencat.justicia.tta.xmlbeans.TtaSignaturaAsincronRespostaDocument;
import cat.gencat.justicia.tta.xmlbeans.TtaSignaturaAsincronaPeticioDocument;
import cat.gencat.justicia.utils.interceptor.JusticiaSpringBeanInterceptor;
import cat.gencat.justicia.utils.logger.JusticiaLogger;

import es.caltelix.tta.ejb.TTAWebServiceRemoteHome;
import es.caltelix.tta.model.xmlbeans.TtaEnviamentComunicacioDocument;
import es.caltelix.tta.model.xmlbeans.TtaEnviamentComunicacioRetornDocument;
import es.caltelix.tta.model.xmlbeans.TtaInformaSollicitudCaducadaDocument;
import es.caltelix.tta.model.xmlbeans.TtaInformaSollicitudCaducadaRetornDocument;
import es.caltelix.tta.model.xmlbeans.TtaSollicitudIncoadaDocument;
import es.caltelix.tta.model.xmlbeans.TtaSollicitudIncoadaRetornDocument;
import es.caltelix.tta.model.xmlbeans.TtaSollicitudRefusadaRegistreDocument;
import es.caltelix.tta.model.xmlbeans.TtaSollicitudRefusadaRegistreRetornDocument;
import es.caltelix.tta.model.xmlbeans.TtaSollicitudValidadaRegistreDocument;
import es.caltelix.tta.model.xmlbeans.TtaSollicitudValidadaRegistreRetornDocument;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;

import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlOptions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * SUPPORTS makes each method join the caller's container transaction when there is one and run
 * without a transaction otherwise.
 */
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@TransactionManagement(TransactionManagementType.CONTAINER)
@Stateless
@Interceptors({JusticiaSpringBeanInterceptor.class})
@Component
@RemoteHome(value = TTAWebServiceRemoteHome.class)
public class TTAServeisEJBBean implements ITTAServeisEJBRemote {

	// Used by the validated and refused registration operations; each of them passes its result
	// straight back as the control code.
	@Autowired
	private SollicitudsExternesBC sollicitudsExternesBC;
	
	// Used only by ttaInformaIncoacio.
	@Autowired
	private SollicitudsPresentadesBC sollicitudsPresentadesBC;
	
	// Used by ttaEnviaComunicacioIncoacio and by the expiry operation, whose returned model
	// supplies the whole response.
	@Autowired
	private EnviamentComunicacionsBC  enviamentComunicacionsBC;
	
	// Used only by signaturaAsincResposta, for its three steps that store, file and clean up the
	// signature.
	@Autowired
	private RebutBC rebutBC;
	
	// Returns the class name as a constant, with no dependency on the injected components.
	@Override
	public String test() {
		return "TTAServeisEJBBean";
	}

	// Builds log text for a signature request. It re-parses the request's XML into a separate copy
	// so that removing elements does not change the caller's document. A null request gives null.
	// Any exception, for example a request without an XAdES response, is returned as class plus
	// message text instead of being thrown, so error logging cannot itself fail.
	String prettyPrintValidaXadesResponse(TtaSignaturaAsincronaPeticioDocument original) {
		if (original!=null) {
			try {
				TtaSignaturaAsincronaPeticioDocument copia = TtaSignaturaAsincronaPeticioDocument.Factory.parse(original.xmlText());
				ValidaXadesResponse responseCopia = copia.getTtaSignaturaAsincronaPeticio().getXadesResponse();
				
				// Removes the new signature and the ticket from the copy only, and only when
				// present, so the logged XML leaves them out.
				if (responseCopia.isSetNovaSignatura()) responseCopia.unsetNovaSignatura();				
				if (responseCopia.isSetTicket()) responseCopia.unsetTicket();				
				
				return copia.xmlText();
			}
			catch (Exception e) {
				return e.getClass()+":"+e.getMessage();
			}
		}

		return null;		
	}
	
	// Gives the raw idSollicitud for log lines, null for a null request, or the exception's class
	// and message if reading fails.
	String getIdSollicitudPeticio(TtaSignaturaAsincronaPeticioDocument original) {
		if (original!=null) {
			try {
				return original.getTtaSignaturaAsincronaPeticio().getIdSollicitud();
			}
			catch (Exception e) {
				return e.getClass()+":"+e.getMessage();
			}
		}
		return null;		
	}	
	
	// Control codes: "0" after all three receipt steps succeed, "-1" for an invalid signature or a
	// non-numeric id part, "-500" for a missing underscore or any other exception. The response
	// document is returned in every case that reaches the try block.
	@Override
	public TtaSignaturaAsincronRespostaDocument signaturaAsincResposta(TtaSignaturaAsincronaPeticioDocument signa) {
		JusticiaLogger.warn(this.getClass(), "signaturaAsincResposta(): idSollicitud="+getIdSollicitudPeticio(signa));
		
		TtaSignaturaAsincronaPeticioDocument.TtaSignaturaAsincronaPeticio peti = signa.getTtaSignaturaAsincronaPeticio();

		TtaSignaturaAsincronRespostaDocument document = TtaSignaturaAsincronRespostaDocument.Factory.newInstance();
		TtaSignaturaAsincronRespostaDocument.TtaSignaturaAsincronResposta resposta = document.addNewTtaSignaturaAsincronResposta();
		
		try {
			ValidaXadesResponse response = peti.getXadesResponse();

			if (response.getValid()) {
				// idSollicitud has the form <idSollicitud>_<codiUsuari>
				int barra = peti.getIdSollicitud().indexOf('_');
				// With no underscore indexOf gives -1; this is reported as -500, the same code as
				// an unexpected failure, not -1.
				if (barra == -1) { 
					JusticiaLogger.error(this.getClass(),prettyPrintValidaXadesResponse(signa));
					resposta.setCodiControl("-500");
				} 
				else {
					// Example: "1234_u01" gives barra 4, id 1234 and user "u01". "abc_u01" or
					// "_u01" makes Long.valueOf throw NumberFormatException, which leads to -1.
					Long idSolicitud = Long.valueOf(peti.getIdSollicitud().substring(0, barra));
					String codiUsuari = peti.getIdSollicitud().substring(barra + 1);
							
					// The order matters: store in the database, then file with the user code, then
					// delete the file-system ticket. If a step throws, the later steps do not run
					// and "0" is never set.
					rebutBC.inserirDocsSignaturaTramesaEnProcesAsincronPartBD(response, idSolicitud);
					rebutBC.inserirDocsSignaturaTramesaEnProcesAsincronPartGDO(idSolicitud, codiUsuari);
					rebutBC.esborraSignaturaTiquetValidadorFileSystem(idSolicitud);
					resposta.setCodiControl("0");
					
				}
			}
			else { 
				JusticiaLogger.error(this.getClass(),prettyPrintValidaXadesResponse(signa));
				resposta.setCodiControl("-1");
			}
		} 
		catch (NumberFormatException e) {
				// Listed before the general Exception clause so that a non-numeric id part maps to
				// -1 rather than -500.
				JusticiaLogger.error(this.getClass(),e);
				JusticiaLogger.error(this.getClass(),prettyPrintValidaXadesResponse(signa));
				resposta.setCodiControl("-1");
		} 
		catch (Exception e) {
			// Any other failure, including one from the three receipt steps, is logged together
			// with the trimmed request and reported as -500.
			JusticiaLogger.error(this.getClass(),e);
			JusticiaLogger.error(this.getClass(),prettyPrintValidaXadesResponse(signa));
			resposta.setCodiControl("-500");
		}
		
		// Logs the final control code next to the id, whatever path set it.
		JusticiaLogger.info(this.getClass(),"signaturaAsincResposta(): idSollicitud="+getIdSollicitudPeticio(signa)+", resposta="+resposta.xmlText());
		
		return document;		
	}
	
	// Converts the request to a domain model through the adapter and returns the business
	// component's BigInteger unchanged as the control code. Any exception from conversion or
	// update gives -1.
	@Override
	public TtaSollicitudValidadaRegistreRetornDocument ttaSollicitudValidadaRegistre(TtaSollicitudValidadaRegistreDocument inDoc) {
		
		JusticiaLogger.warn(this.getClass(), "ttaSollicitudValidadaRegistre(): signa="+inDoc.xmlText());
		
    	// The response is created before the try block so that the catch can still write -1 into
    	// it.
    	TtaSollicitudValidadaRegistreRetornDocument outDoc = TtaSollicitudValidadaRegistreRetornDocument.Factory.newInstance();
    	TtaSollicitudValidadaRegistreRetornDocument.TtaSollicitudValidadaRegistreRetorn solRetorn = outDoc.addNewTtaSollicitudValidadaRegistreRetorn();
    	
    	try {
			ModificarSollicitudValidaRegistreDomainModel validacio = TTAModelXMLBeansAdapter.convertirValidaRegistre(inDoc.getTtaSollicitudValidadaRegistre());
			BigInteger retorn = sollicitudsExternesBC.modificarSollicitudValidaRegistre(validacio);

			solRetorn.setCodiControl(retorn);
			
		} catch (Exception e) {
			JusticiaLogger.error(this.getClass(), e);
			solRetorn.setCodiControl(BigInteger.valueOf(-1));
		} 
    	
    	return outDoc;
	}
	
	// Validates against the schema first. Invalid input gets -1 plus an error description and
	// never reaches the business component. Valid input is converted and sent, giving "0" on
	// success, or "-1" with the exception message on failure.
	@Override
	public TtaEnviamentComunicacioRetornDocument ttaEnviaComunicacioIncoacio(TtaEnviamentComunicacioDocument dadesCom) {
		JusticiaLogger.warn(this.getClass(), "ttaEnviaComunicacioIncoacio(): dadesCom="+dadesCom.xmlText());
		
		TtaEnviamentComunicacioRetornDocument docOut= TtaEnviamentComunicacioRetornDocument.Factory.newInstance();
		TtaEnviamentComunicacioRetornDocument.TtaEnviamentComunicacioRetorn resultat=docOut.addNewTtaEnviamentComunicacioRetorn();
		
		// The error listener collects every validation error in errorList, which validate fills
		// while it checks the document.
		XmlOptions validateOptions = new XmlOptions();
        
	    List<XmlError> errorList = new ArrayList<XmlError>();	     
	    validateOptions.setErrorListener( errorList );
	    
	    if ( !dadesCom.validate( validateOptions ) ) {
	    	// si no es valida entrem al bucle de missatges d'errors	 
	    	resultat.setCodiControl("-1");
	    	
	    	for ( int index=0 ; index < errorList.size() ; index++ ) {
	    		XmlError error = errorList.get( index );
	    		resultat.setDescError("[Error]:" + error.getMessage() + " [Location]:" + error.getCursorLocation().xmlText() + "\n");
	    	}
	    	
	    	
	    }else{
	    	// "0" is set only after enviaComunicacioIncoacio returns without throwing.
	    	try{
	    		TtaEnviamentComunicacioDocument.TtaEnviamentComunicacio comunicacio = dadesCom.getTtaEnviamentComunicacio();
	    		TtaEnviaComunicacioIncoacioDomainModel inDoc = TTAModelXMLBeansAdapter.convertirEnviaComunicacioIncoacio(comunicacio);
	    		enviamentComunicacionsBC.enviaComunicacioIncoacio(inDoc);
	    		resultat.setCodiControl("0");
	    	}catch (Exception e) {
	    		JusticiaLogger.error(this.getClass(), e);
	    		resultat.setCodiControl("-1");
	    		resultat.setDescError(e.getMessage());
	    	}
	    }
	    
		
		docOut.setTtaEnviamentComunicacioRetorn(resultat);
		
		// Logs the response with its control code and any error description.
		JusticiaLogger.warn(this.getClass(), "ttaEnviaComunicacioIncoacio(): docOut="+docOut.xmlText());
		
		return docOut;
	}

	// Follows the same validate, convert and call pattern as ttaEnviaComunicacioIncoacio, with the
	// same codes and description handling.
	@Override
	public TtaSollicitudIncoadaRetornDocument ttaInformaIncoacio(TtaSollicitudIncoadaDocument dadesIncoacio) {
		JusticiaLogger.warn(this.getClass(), "ttaInformaIncoacio(): dadesIncoacio="+dadesIncoacio.xmlText());
		
		TtaSollicitudIncoadaRetornDocument docOut = TtaSollicitudIncoadaRetornDocument.Factory.newInstance();
		TtaSollicitudIncoadaRetornDocument.TtaSollicitudIncoadaRetorn resultat = docOut.addNewTtaSollicitudIncoadaRetorn();
		
		XmlOptions validateOptions = new XmlOptions();
		List<XmlError> errorList = new ArrayList<XmlError>();	     
	    validateOptions.setErrorListener( errorList );
	    
	    if ( !dadesIncoacio.validate( validateOptions ) ) {
	    	// si no es valida entrem al bucle de missatges d'errors	 
	    	resultat.setCodiControl("-1");
	    	
	    	for ( int index=0 ; index < errorList.size() ; index++ ) {
	    		XmlError error = errorList.get( index );
	    		resultat.setDescError("[Error]:" + error.getMessage() + " [Location]:" + error.getCursorLocation().xmlText() + "\n");
	    	}
	    	
	    	
	    }else{
	    	try{
	    		TtaSollicitudIncoadaDocument.TtaSollicitudIncoada incoacio = dadesIncoacio.getTtaSollicitudIncoada();
	    		// The converted incoacio data goes to requiresNewUpdateIncoacions; "0" follows
	    		// only if that call returns normally.
	    		sollicitudsPresentadesBC.requiresNewUpdateIncoacions(TTAModelXMLBeansAdapter.convertirinformaIncoacio(incoacio));
	    		resultat.setCodiControl("0");
	    	}catch (Exception e) {
	    		JusticiaLogger.error(this.getClass(), e);
	    		resultat.setCodiControl("-1");
	    		resultat.setDescError(e.getMessage());
	    	}
	    }
		
		docOut.setTtaSollicitudIncoadaRetorn(resultat);
		
		JusticiaLogger.warn(this.getClass(), "ttaInformaIncoacio(): docOut="+docOut.xmlText());
		
		return docOut;
	}	

	// Pulls five fields from the refusal element, with the request number passed as a string. The
	// business component's BigInteger becomes the control code, and any exception gives -1.
	@Override
	public TtaSollicitudRefusadaRegistreRetornDocument ttaSollicitudRefusadaRegistre(TtaSollicitudRefusadaRegistreDocument inDoc) {
		JusticiaLogger.warn(this.getClass(), "ttaSollicitudRefusadaRegistre(): inDoc="+inDoc.xmlText());
		
    	TtaSollicitudRefusadaRegistreRetornDocument outDoc = TtaSollicitudRefusadaRegistreRetornDocument.Factory.newInstance();
    	TtaSollicitudRefusadaRegistreRetornDocument.TtaSollicitudRefusadaRegistreRetorn solRetorn = outDoc.addNewTtaSollicitudRefusadaRegistreRetorn();
    	
    	try {
			BigInteger retorn = sollicitudsExternesBC.modificarSollicitudRefusadaRegistre(inDoc.getTtaSollicitudRefusadaRegistre().getNumeroSollicitud().toString(), 
					inDoc.getTtaSollicitudRefusadaRegistre().getCodiRegistre(),
					inDoc.getTtaSollicitudRefusadaRegistre().getDescRegistre(),
					inDoc.getTtaSollicitudRefusadaRegistre().getDataRebuig(),
					inDoc.getTtaSollicitudRefusadaRegistre().getDescRebuig());

			solRetorn.setCodiControl(retorn);
			
		} catch (Exception e) {
			JusticiaLogger.error(this.getClass(), e);
			solRetorn.setCodiControl(BigInteger.valueOf(-1));
		} 
    	
    	return outDoc;
	}

	// Copies the expiry result's code, description and message into DadesRetorn. Any exception
	// gives code "-3", description "Altres errors" and the exception message.
	@Override
	public TtaInformaSollicitudCaducadaRetornDocument ttaInformaSollicitudCaducadaRegistre(TtaInformaSollicitudCaducadaDocument entrada) {
		JusticiaLogger.warn(this.getClass(), "ttaInformaSollicitudCaducadaRegistre(): entrada="+entrada.xmlText());
		
		// Read outside the try block, so a failure here is not turned into "-3".
		TtaInformaSollicitudCaducadaDocument.TtaInformaSollicitudCaducada ent = entrada.getTtaInformaSollicitudCaducada();
		
    	TtaInformaSollicitudCaducadaRetornDocument sortida = TtaInformaSollicitudCaducadaRetornDocument.Factory.newInstance();
    	TtaInformaSollicitudCaducadaRetornDocument.TtaInformaSollicitudCaducadaRetorn resposta = sortida.addNewTtaInformaSollicitudCaducadaRetorn();
    	TtaInformaSollicitudCaducadaRetornDocument.TtaInformaSollicitudCaducadaRetorn.DadesRetorn dades = resposta.addNewDadesRetorn();
    	
		try {
			// The id must parse as a long. Example: "A12" throws NumberFormatException and the
			// response carries "-3".
			ValidacioRetornDomainModel res = enviamentComunicacionsBC.modificaSollicitudCaducadaRegistre(Long.valueOf(ent.getIdSollicitud()));
			
			dades.setCodiRetorn(String.valueOf(res.getCodiRetorn()));
			dades.setDescError(res.getDescRetorn());
			dades.setMsgError(res.getMsgRetorn());
			

			return sortida;
			
		} catch (Exception e) {
			JusticiaLogger.error(this.getClass(), e);
			dades.setCodiRetorn("-3");
			dades.setDescError("Altres errors");
			dades.setMsgError(e.getMessage());
			
			return sortida;
		}

	}
}
