/*
 * Declares the remote EJB contract for registration status changes, expiry notices, initiation
 * notices, sending communications and the asynchronous signature callback. Each operation takes
 * one XMLBeans request document and returns one XMLBeans response document. TTAServeisEJBBean in
 * this document implements it and reports most failures as a control code inside the response
 * rather than as an exception.
 */
package cat.gencat.justicia.tta.ejb;

import cat.gencat.justicia.tta.xmlbeans.TtaSignaturaAsincronRespostaDocument;
import cat.gencat.justicia.tta.xmlbeans.TtaSignaturaAsincronaPeticioDocument;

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

import javax.ejb.Remote;

/**
 * TTAServeisEJB
 */
@Remote
public interface ITTAServeisEJBRemote {

	/**
	 * Takes no input and touches no data; the implementation returns a fixed string, so a client
	 * can call it to check that the remote bean answers.
	 */
	String test();
	
    /**
     * .
     * @param inDoc DocumentXML
     * @return TtaSollicitudValidadaRegistreRetornDocument.
     */
    TtaSollicitudValidadaRegistreRetornDocument ttaSollicitudValidadaRegistre(TtaSollicitudValidadaRegistreDocument inDoc);

    
    /**
     * .
     * @param inDoc TtaSollicitudRefusadaRegistreDocument
     * @return TtaSollicitudRefusadaRegistreRetornDocument
     */
    TtaSollicitudRefusadaRegistreRetornDocument ttaSollicitudRefusadaRegistre(TtaSollicitudRefusadaRegistreDocument inDoc);
    
    /**
     * .
     * @param entrada TtaInformaSollicitudCaducadaDocument
     * @return TtaInformaSollicitudCaducadaRetornDocument
     */
    TtaInformaSollicitudCaducadaRetornDocument ttaInformaSollicitudCaducadaRegistre(TtaInformaSollicitudCaducadaDocument entrada);
    
    /**
     * .
     * @param dadesCom TtaEnviamentComunicacioDocument
     * @return TtaEnviamentComunicacioRetornDocument
     */
    TtaEnviamentComunicacioRetornDocument ttaEnviaComunicacioIncoacio(TtaEnviamentComunicacioDocument dadesCom);
    
    /**
     * .
     * @param dadesIncoacio TtaSollicitudIncoadaDocument
     * @return TtaSollicitudIncoadaRetornDocument
     */
    TtaSollicitudIncoadaRetornDocument ttaInformaIncoacio(TtaSollicitudIncoadaDocument dadesIncoacio);

    /**
     * Receives the result of an asynchronous XAdES signature validation. The implementation
     * expects the request's idSollicitud as a numeric id and a user code joined by an underscore,
     * and answers with codiControl 0, -1 or -500.
     */
    TtaSignaturaAsincronRespostaDocument signaturaAsincResposta(TtaSignaturaAsincronaPeticioDocument signa);
}
