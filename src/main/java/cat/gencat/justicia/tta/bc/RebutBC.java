/*
 * Moves a request's signatures through three stores: the validator's signature into the signatura
 * table, then each row still lacking id_gdo into the GDO client with the returned id written back,
 * then deletion of the ticket file named after the request. Because only rows with a null id_gdo
 * are selected, the GDO step must follow the insert and can be rerun without uploading a row
 * twice.
 */
package cat.gencat.justicia.tta.bc;

import cat.gencat.justicia.gdo.ClientGDO;
import cat.gencat.justicia.sig.xmlbeans.ValidaXadesResponse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Signatures de la tramesa d'una sol·licitud: base de dades, GDO i tiquet del validador.
 */
@Component
public class RebutBC {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private ClientGDO clientGDO;

	@Value("${tta.tiquets.dir}")
	private String carpetaTiquets;

	@Transactional
	public void inserirDocsSignaturaTramesaEnProcesAsincronPartBD(ValidaXadesResponse response, Long idSollicitud) {
		jdbcTemplate.update("INSERT INTO signatura (id_sollicitud, signatura) VALUES (?, ?)", idSollicitud, response.getNovaSignatura());
	}

	// Desa al GDO les signatures de la sol·licitud que encara no hi són
	@Transactional
	public void inserirDocsSignaturaTramesaEnProcesAsincronPartGDO(Long idSollicitud, String codiUsuari) throws IOException {
		// IOException is checked, so by Spring's default rules it does not roll back: rows updated
		// before a failure stay committed and the rest keep a null id_gdo for the next run.
		for (Map<String, Object> signatura : jdbcTemplate.queryForList("SELECT id, signatura FROM signatura WHERE id_sollicitud = ? AND id_gdo IS NULL", idSollicitud)) {
			String idGdo = clientGDO.inserirDocument(codiUsuari, (byte[]) signatura.get("signatura"));
			jdbcTemplate.update("UPDATE signatura SET id_gdo = ? WHERE id = ?", idGdo, signatura.get("id"));
		}
	}

	public void esborraSignaturaTiquetValidadorFileSystem(Long idSollicitud) throws IOException {
		// The ticket is the file named by the bare id, e.g. <tta.tiquets.dir>/42; a missing file
		// is no error, and a deletion is not undone if a surrounding transaction rolls back.
		Files.deleteIfExists(Paths.get(carpetaTiquets, String.valueOf(idSollicitud)));
	}
}
