/*
 * Outcome of EnviamentComunicacionsBC.modificaSollicitudCaducadaRegistre: codiRetorn 0 on success,
 * -1 when no row matched; being a primitive int, it reads 0 on a fresh instance until set.
 */
package cat.gencat.justicia.tta.model.sollicitud;

/**
 * Resultat d'un canvi d'estat d'una sol·licitud.
 */
public class ValidacioRetornDomainModel {

	private int codiRetorn;
	private String descRetorn;
	private String msgRetorn;

	public int getCodiRetorn() {
		return codiRetorn;
	}

	public void setCodiRetorn(int codiRetorn) {
		this.codiRetorn = codiRetorn;
	}

	public String getDescRetorn() {
		return descRetorn;
	}

	public void setDescRetorn(String descRetorn) {
		this.descRetorn = descRetorn;
	}

	public String getMsgRetorn() {
		return msgRetorn;
	}

	public void setMsgRetorn(String msgRetorn) {
		this.msgRetorn = msgRetorn;
	}
}
