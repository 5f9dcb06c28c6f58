/*
 * Logs under the given class's name, mapping warn to WARNING and error to SEVERE.
 */
package cat.gencat.justicia.utils.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the department's utils logger: hands each call on to java.util.logging.
 */
public final class JusticiaLogger {

	private JusticiaLogger() {
	}

	public static void info(Class<?> classe, String missatge) {
		Logger.getLogger(classe.getName()).info(missatge);
	}

	public static void warn(Class<?> classe, String missatge) {
		Logger.getLogger(classe.getName()).warning(missatge);
	}

	public static void error(Class<?> classe, String missatge) {
		Logger.getLogger(classe.getName()).severe(missatge);
	}

	public static void error(Class<?> classe, Throwable error) {
		Logger.getLogger(classe.getName()).log(Level.SEVERE, error.getMessage(), error);
	}
}
