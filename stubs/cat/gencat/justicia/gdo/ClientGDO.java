package cat.gencat.justicia.gdo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

/**
 * Stand-in for the client of the document manager (GDO): each document is a file in the user's
 * folder under the GDO folder, named by its new identifier.
 */
public class ClientGDO {

	private final Path carpeta;

	public ClientGDO(String carpeta) {
		this.carpeta = Paths.get(carpeta);
	}

	// Desa el document en nom de codiUsuari i en retorna l'identificador
	public String inserirDocument(String codiUsuari, byte[] contingut) throws IOException {
		String idDocument = UUID.randomUUID().toString();
		Files.write(Files.createDirectories(carpeta.resolve(codiUsuari)).resolve(idDocument), contingut);
		return idDocument;
	}
}
