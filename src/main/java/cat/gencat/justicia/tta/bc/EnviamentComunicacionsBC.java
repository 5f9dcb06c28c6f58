/*
 * Records what follows the presentation of a request: one method adds an incoation communication
 * row, the other sets the request's estat to CADUCADA and reports the outcome in a
 * ValidacioRetornDomainModel rather than throwing. Both go through the injected JdbcTemplate
 * inside a Spring transaction, joining one the caller already has open.
 */
package cat.gencat.justicia.tta.bc;

import cat.gencat.justicia.tta.model.sollicitud.TtaEnviaComunicacioIncoacioDomainModel;
import cat.gencat.justicia.tta.model.sollicitud.ValidacioRetornDomainModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Comunicacions de la incoació i caducitat de les sol·licituds.
 */
@Component
public class EnviamentComunicacionsBC {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	// La clau forana rebutja una sol·licitud que no existeix
	@Transactional
	public void enviaComunicacioIncoacio(TtaEnviaComunicacioIncoacioDomainModel comunicacio) {
		// The twelve placeholders take the getters in the same order as the column list, so a
		// column added or moved must change both lists together.
		jdbcTemplate.update("INSERT INTO comunicacio (num_sollicitud, codi_unitat_desti, tipus_accio, codi_jurisdiccio, codi_procediment, codi_tipus_unitat_fun,"
				+ " data_incoacio, data_env_repartiment, seccio, num_procediment, any_procediment, codi_unitat_desti_scpex) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				comunicacio.getNumSollicitud(), comunicacio.getCodiUnitatDesti(), comunicacio.getTipusAccio(), comunicacio.getCodiJurisdiccio(),
				comunicacio.getCodiProcediment(), comunicacio.getCodiTipusUnitatFun(), comunicacio.getDataIncoacio(), comunicacio.getDataEnvRepartiment(),
				comunicacio.getSeccio(), comunicacio.getNumProcediment(), comunicacio.getAnyProcediment(), comunicacio.getCodiUnitatDestiSCPEX());
	}

	@Transactional
	public ValidacioRetornDomainModel modificaSollicitudCaducadaRegistre(Long idSollicitud) {
		ValidacioRetornDomainModel retorn = new ValidacioRetornDomainModel();
		// Matches on id alone, whatever the current estat, so an already CADUCADA request still
		// gives 0; a null id matches no row and gives -1.
		if (jdbcTemplate.update("UPDATE sollicitud SET estat = 'CADUCADA' WHERE id = ?", idSollicitud) > 0) {
			retorn.setCodiRetorn(0);
			retorn.setDescRetorn("Sol·licitud caducada");
			// E.g. id 42 gives "La sol·licitud 42 ha caducat"; on failure the id moves into
			// descRetorn instead.
			retorn.setMsgRetorn("La sol·licitud " + idSollicitud + " ha caducat");
		} else {
			retorn.setCodiRetorn(-1);
			retorn.setDescRetorn("No existeix la sol·licitud " + idSollicitud);
			retorn.setMsgRetorn("Sol·licitud no trobada");
		}
		return retorn;
	}
}
