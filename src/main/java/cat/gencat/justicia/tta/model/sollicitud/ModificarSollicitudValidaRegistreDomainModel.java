/*
 * Carries the registry data that SollicitudsExternesBC.modificarSollicitudValidaRegistre binds
 * into one UPDATE, each getter feeding one column; setters store values as given with no checks,
 * and an unset field binds as SQL NULL.
 */
package cat.gencat.justicia.tta.model.sollicitud;

import java.util.Date;

/**
 * Dades del registre per a una sol·licitud validada.
 */
public class ModificarSollicitudValidaRegistreDomainModel {

	/**
	 * Used only in the WHERE clause as the request id; null matches no row, so the update reports
	 * -1.
	 */
	private Long numeroSollicitud;
	private String codiRegistre;
	/**
	 * The setter keeps the caller's Date reference, so changing that Date later changes what gets
	 * written.
	 */
	private Date dataRegistre;
	private String descRegistre;
	private String nig;
	/**
	 * Wrapper types here and below let an absent value stay null rather than 0.
	 */
	private Long codiAssumpte;
	private String codiProcediment;
	private Long numProcediment;
	private Long anyProcediment;

	public Long getNumeroSollicitud() {
		return numeroSollicitud;
	}

	public void setNumeroSollicitud(Long numeroSollicitud) {
		this.numeroSollicitud = numeroSollicitud;
	}

	public String getCodiRegistre() {
		return codiRegistre;
	}

	public void setCodiRegistre(String codiRegistre) {
		this.codiRegistre = codiRegistre;
	}

	public Date getDataRegistre() {
		return dataRegistre;
	}

	public void setDataRegistre(Date dataRegistre) {
		this.dataRegistre = dataRegistre;
	}

	public String getDescRegistre() {
		return descRegistre;
	}

	public void setDescRegistre(String descRegistre) {
		this.descRegistre = descRegistre;
	}

	public String getNig() {
		return nig;
	}

	public void setNig(String nig) {
		this.nig = nig;
	}

	public Long getCodiAssumpte() {
		return codiAssumpte;
	}

	public void setCodiAssumpte(Long codiAssumpte) {
		this.codiAssumpte = codiAssumpte;
	}

	public String getCodiProcediment() {
		return codiProcediment;
	}

	public void setCodiProcediment(String codiProcediment) {
		this.codiProcediment = codiProcediment;
	}

	public Long getNumProcediment() {
		return numProcediment;
	}

	public void setNumProcediment(Long numProcediment) {
		this.numProcediment = numProcediment;
	}

	public Long getAnyProcediment() {
		return anyProcediment;
	}

	public void setAnyProcediment(Long anyProcediment) {
		this.anyProcediment = anyProcediment;
	}
}
