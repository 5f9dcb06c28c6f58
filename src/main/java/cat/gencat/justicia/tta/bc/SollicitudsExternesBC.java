/*
 * Applies the registry's verdict on a request: validation stores the registry data and sets
 * VALIDADA, refusal stores the rejection data and sets REFUSADA. Both match the row by id and turn
 * the JDBC update count into the BigInteger codes the class comment names, through resultat.
 */
package cat.gencat.justicia.tta.bc;

import cat.gencat.justicia.tta.model.sollicitud.ModificarSollicitudValidaRegistreDomainModel;

import java.math.BigInteger;
import java.util.Calendar;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Canvis d'estat de les sol·licituds que informa el registre: 0 si s'ha modificat, -1 si no existeix.
 */
@Component
public class SollicitudsExternesBC {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Transactional
	public BigInteger modificarSollicitudValidaRegistre(ModificarSollicitudValidaRegistreDomainModel validacio) {
		// Nine placeholders in column order with the id last; every column is overwritten, so a
		// null field clears its stored value, and any prior estat is replaced.
		return resultat(jdbcTemplate.update("UPDATE sollicitud SET estat = 'VALIDADA', codi_registre = ?, data_registre = ?, desc_registre = ?, nig = ?,"
				+ " codi_assumpte = ?, codi_procediment = ?, num_procediment = ?, any_procediment = ? WHERE id = ?",
				validacio.getCodiRegistre(), validacio.getDataRegistre(), validacio.getDescRegistre(), validacio.getNig(),
				validacio.getCodiAssumpte(), validacio.getCodiProcediment(), validacio.getNumProcediment(), validacio.getAnyProcediment(),
				validacio.getNumeroSollicitud()));
	}

	@Transactional
	public BigInteger modificarSollicitudRefusadaRegistre(String numeroSollicitud, String codiRegistre, String descRegistre, Calendar dataRebuig, String descRebuig) {
		return resultat(jdbcTemplate.update("UPDATE sollicitud SET estat = 'REFUSADA', codi_registre = ?, desc_registre = ?, data_rebuig = ?, desc_rebuig = ? WHERE id = ?",
				codiRegistre, descRegistre, dataRebuig, descRebuig, numeroSollicitud));
	}

	/**
	 * Row count to code: 1 updated row gives 0, 0 rows give -1; a count above 1 would also give 0.
	 */
	private static BigInteger resultat(int files) {
		return BigInteger.valueOf(files > 0 ? 0 : -1);
	}
}
