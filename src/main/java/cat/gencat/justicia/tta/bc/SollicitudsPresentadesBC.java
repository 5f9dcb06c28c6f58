/*
 * Marks one request INCOADA together with its incoation data, and signals a missing request by
 * throwing instead of by a return code.
 */
package cat.gencat.justicia.tta.bc;

import cat.gencat.justicia.tta.model.sollicitud.TtaSollicitudIncoadaDomainModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Incoació de les sol·licituds presentades.
 */
@Component
public class SollicitudsPresentadesBC {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * REQUIRES_NEW suspends any caller transaction and commits this update on return, so a later
	 * failure in the caller does not undo it.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public void requiresNewUpdateIncoacions(TtaSollicitudIncoadaDomainModel incoacio) {
		int files = jdbcTemplate.update("UPDATE sollicitud SET estat = 'INCOADA', codi_unitat_desti = ?, tipus_accio = ?, codi_jurisdiccio = ?, codi_procediment = ?,"
				+ " codi_tipus_unitat_fun = ?, data_incoacio = ?, data_anullacio = ?, seccio = ?, num_procediment = ?, any_procediment = ?, codi_unitat_desti_scpex = ?"
				+ " WHERE id = ?",
				incoacio.getCodiUnitatDesti(), incoacio.getTipusAccio(), incoacio.getCodiJurisdiccio(), incoacio.getCodiProcediment(),
				incoacio.getCodiTipusUnitatFun(), incoacio.getDataIncoacio(), incoacio.getDataAnullacio(), incoacio.getSeccio(),
				incoacio.getNumProcediment(), incoacio.getAnyProcediment(), incoacio.getCodiUnitatDestiSCPEX(), incoacio.getNumSollicitud());
		// Zero rows means no request with that id, e.g. "No existeix la sol·licitud 999999"; the
		// unchecked exception rolls back this inner transaction.
		if (files == 0) {
			throw new IllegalArgumentException("No existeix la sol·licitud " + incoacio.getNumSollicitud());
		}
	}
}
