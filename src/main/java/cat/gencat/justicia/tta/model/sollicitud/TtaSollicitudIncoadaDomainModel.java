/*
 * Carries the incoation data that SollicitudsPresentadesBC.requiresNewUpdateIncoacions writes over
 * a sollicitud row, numSollicitud picking the row and every other getter overwriting one column.
 * An unset field therefore clears that column rather than leaving it as it was.
 */
package cat.gencat.justicia.tta.model.sollicitud;

import java.math.BigInteger;
import java.util.Date;

/**
 * Incoació d'una sol·licitud; codiUnitatDestiSCPEX és null si no s'informa.
 */
public class TtaSollicitudIncoadaDomainModel {

	/**
	 * Bound as the id in the WHERE clause and echoed in the exception text when no row matches.
	 */
	private String numSollicitud;
	private String codiUnitatDesti;
	private String tipusAccio;
	private String codiJurisdiccio;
	private String codiProcediment;
	private String codiTipusUnitatFun;
	private Date dataIncoacio;
	private Date dataAnullacio;
	private String seccio;
	private BigInteger numProcediment;
	private BigInteger anyProcediment;
	/**
	 * Integer so that it stays null until set, matching the class comment.
	 */
	private Integer codiUnitatDestiSCPEX;

	public String getNumSollicitud() {
		return numSollicitud;
	}

	public void setNumSollicitud(String numSollicitud) {
		this.numSollicitud = numSollicitud;
	}

	public String getCodiUnitatDesti() {
		return codiUnitatDesti;
	}

	public void setCodiUnitatDesti(String codiUnitatDesti) {
		this.codiUnitatDesti = codiUnitatDesti;
	}

	public String getTipusAccio() {
		return tipusAccio;
	}

	public void setTipusAccio(String tipusAccio) {
		this.tipusAccio = tipusAccio;
	}

	public String getCodiJurisdiccio() {
		return codiJurisdiccio;
	}

	public void setCodiJurisdiccio(String codiJurisdiccio) {
		this.codiJurisdiccio = codiJurisdiccio;
	}

	public String getCodiProcediment() {
		return codiProcediment;
	}

	public void setCodiProcediment(String codiProcediment) {
		this.codiProcediment = codiProcediment;
	}

	public String getCodiTipusUnitatFun() {
		return codiTipusUnitatFun;
	}

	public void setCodiTipusUnitatFun(String codiTipusUnitatFun) {
		this.codiTipusUnitatFun = codiTipusUnitatFun;
	}

	public Date getDataIncoacio() {
		return dataIncoacio;
	}

	public void setDataIncoacio(Date dataIncoacio) {
		this.dataIncoacio = dataIncoacio;
	}

	public Date getDataAnullacio() {
		return dataAnullacio;
	}

	public void setDataAnullacio(Date dataAnullacio) {
		this.dataAnullacio = dataAnullacio;
	}

	public String getSeccio() {
		return seccio;
	}

	public void setSeccio(String seccio) {
		this.seccio = seccio;
	}

	public BigInteger getNumProcediment() {
		return numProcediment;
	}

	public void setNumProcediment(BigInteger numProcediment) {
		this.numProcediment = numProcediment;
	}

	public BigInteger getAnyProcediment() {
		return anyProcediment;
	}

	public void setAnyProcediment(BigInteger anyProcediment) {
		this.anyProcediment = anyProcediment;
	}

	public Integer getCodiUnitatDestiSCPEX() {
		return codiUnitatDestiSCPEX;
	}

	/**
	 * Takes a primitive int: once set, the field cannot go back to null through this setter, and
	 * passing a null Integer throws NullPointerException on unboxing.
	 */
	public void setCodiUnitatDestiSCPEX(int codiUnitatDestiSCPEX) {
		this.codiUnitatDestiSCPEX = codiUnitatDestiSCPEX;
	}
}
