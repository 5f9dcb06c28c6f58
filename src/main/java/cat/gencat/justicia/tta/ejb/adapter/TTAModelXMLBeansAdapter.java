package cat.gencat.justicia.tta.ejb.adapter;

import cat.gencat.justicia.tta.model.sollicitud.ModificarSollicitudValidaRegistreDomainModel;
import cat.gencat.justicia.tta.model.sollicitud.TtaEnviaComunicacioIncoacioDomainModel;
import cat.gencat.justicia.tta.model.sollicitud.TtaSollicitudIncoadaDomainModel;

/**
 * Adaptador entre XMLBeans i el model de domini del TTA.
 * Conté metodes que convertexen objectes propis de XMLBeans amb el model de domini.
 *
 */
public class TTAModelXMLBeansAdapter {



	/**
	 * Converteix el XMLBean TtaEnviamentComunicacio a un objecte TtaEnviaComunicacioIncoacioDomainModel 
	 * @param inDoc TtaEnviamentComunicacio a convertir al model de domini de TTA.
	 * @return Retorna objecte dins del domini
	 */
	public static TtaEnviaComunicacioIncoacioDomainModel convertirEnviaComunicacioIncoacio(
			es.caltelix.tta.model.xmlbeans.TtaEnviamentComunicacioDocument.TtaEnviamentComunicacio  inDoc ){

		// Copies the fields of the incoming message one by one; a null inDoc throws
		// NullPointerException.
		TtaEnviaComunicacioIncoacioDomainModel retorn =
					new TtaEnviaComunicacioIncoacioDomainModel();
		
		retorn.setNumSollicitud(inDoc.getNumSollicitud());
		retorn.setCodiUnitatDesti(inDoc.getCodiUnitatDesti());
		retorn.setTipusAccio(inDoc.getTipusAccio());
		retorn.setCodiJurisdiccio(inDoc.getCodiJurisdiccio());
		retorn.setCodiProcediment(inDoc.getCodiProcediment());
		retorn.setCodiTipusUnitatFun(inDoc.getCodiTipusUnitatFun());
		
		
		//Camps opcionals
		if(inDoc.getDataIncoacio()!=null){
			// XMLBeans returns dates as Calendar; getTime() turns them into Date, and an absent
			// date leaves the domain field unset.
			retorn.setDataIncoacio(inDoc.getDataIncoacio().getTime());
		}
		
		if(inDoc.getDataEnvRepartiment()!=null){
			retorn.setDataEnvRepartiment(inDoc.getDataEnvRepartiment().getTime());
		}

		// These fields are copied as received, with no presence check.
		retorn.setSeccio(inDoc.getSeccio());			
		retorn.setNumProcediment(inDoc.getNumProcediment());			
		retorn.setAnyProcediment(inDoc.getAnyProcediment());
		retorn.setCodiUnitatDestiSCPEX(inDoc.getCodiUnitatDestiSCPEX());																																						

		return retorn;
		
	}
	
	
	
	/**
	 *  Converteix el XMLBean TtaSollicitudIncoada a un objecte TtaSollicitudIncoadaDomainModel 
 	 * @param inDoc  TtaSollicitudIncoada a convertir al model de domini de TTA. 
	 * @return Retorna objecte dins del domini
	 */
	public static TtaSollicitudIncoadaDomainModel convertirinformaIncoacio(
			es.caltelix.tta.model.xmlbeans.TtaSollicitudIncoadaDocument.TtaSollicitudIncoada inDoc) {

	 // Same steps as convertirEnviaComunicacioIncoacio, with DataAnullacio in place of
	 // DataEnvRepartiment.
	 TtaSollicitudIncoadaDomainModel retorn = 
			 new TtaSollicitudIncoadaDomainModel();
		//Camps Obligatoris
			retorn.setNumSollicitud(inDoc.getNumSollicitud());
			retorn.setCodiUnitatDesti(inDoc.getCodiUnitatDesti());
			retorn.setTipusAccio(inDoc.getTipusAccio());
			retorn.setCodiJurisdiccio(inDoc.getCodiJurisdiccio());
			retorn.setCodiProcediment(inDoc.getCodiProcediment());
			retorn.setCodiTipusUnitatFun(inDoc.getCodiTipusUnitatFun());
			
			//Camps opcionals
			if(inDoc.getDataIncoacio()!=null){
				retorn.setDataIncoacio(inDoc.getDataIncoacio().getTime());
			}
			
			if(inDoc.getDataAnullacio()!=null){
				retorn.setDataAnullacio(inDoc.getDataAnullacio().getTime());
			}
			// isSet tests whether the element is present; without it an absent code would make
			// intValue() throw NullPointerException.
			if(inDoc.isSetCodiUnitatDestiSCPEX()){
				retorn.setCodiUnitatDestiSCPEX(inDoc.getCodiUnitatDestiSCPEX().intValue());
			}
			retorn.setSeccio(inDoc.getSeccio());			
			retorn.setNumProcediment(inDoc.getNumProcediment());			
			retorn.setAnyProcediment(inDoc.getAnyProcediment());			
			
			return retorn;
		
		
	}
	
	
	/**
	 * Converts the XMLBean TtaSollicitudValidadaRegistre into the domain model; absent numeric
	 * fields stay unset.
	 */
	public static ModificarSollicitudValidaRegistreDomainModel  convertirValidaRegistre(
			es.caltelix.tta.model.xmlbeans.TtaSollicitudValidadaRegistreDocument.TtaSollicitudValidadaRegistre  inDoc ){

		ModificarSollicitudValidaRegistreDomainModel  retorn =
				new ModificarSollicitudValidaRegistreDomainModel ();
		
		
		
		//Comprobamos en cada camp si el valor que ens arriba si esta informat.
		
		
		if (inDoc.getAnyProcediment() != null){
			// The value goes through toString() and Long.valueOf() to become a Long; text that is
			// not a long integer throws NumberFormatException. The null check avoids calling
			// toString() on an absent field.
			retorn.setAnyProcediment(Long.valueOf(inDoc.getAnyProcediment()
					.toString()));
		}

		if (inDoc.getCodiAssumpte() != null) {
			retorn.setCodiAssumpte(Long.valueOf(inDoc.getCodiAssumpte()
					.toString()));
		}
		retorn.setCodiProcediment(inDoc.getCodiProcediment());
		retorn.setCodiRegistre(inDoc.getCodiRegistre());
				
		if (inDoc.getDataRegistre() != null){
			retorn.setDataRegistre(inDoc.getDataRegistre().getTime());
		}
		
		retorn.setDescRegistre(inDoc.getDescRegistre());
		retorn.setNig(inDoc.getNIG());
		
		
		if (inDoc.getNumeroSollicitud() != null) { 
			retorn.setNumeroSollicitud(Long.valueOf(inDoc.getNumeroSollicitud().toString()));
		}
		
		if (inDoc.getNumeroProcediment() != null) { 
			retorn.setNumProcediment(Long.valueOf(inDoc.getNumeroProcediment().toString()));
		}
		
		
		return retorn;
		
	}
	
	
}
