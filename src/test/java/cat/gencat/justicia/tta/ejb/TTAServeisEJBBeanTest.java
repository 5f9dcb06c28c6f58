/*
 * Exercises the request services end to end: starts embedded OpenEJB once, looks the bean up
 * through its remote home, sends XMLBeans documents built from strings, and checks the outcome
 * both in the returned codes and directly in the shared in-memory H2 database. Every test makes
 * its own PRESENTADA request through novaSollicitud, so tests share one database without touching
 * each other's rows, and 999999 serves as an id never created. The temporary ticket and GDO
 * folders let the file side effects of the signature service be checked too.
 */
package cat.gencat.justicia.tta.ejb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cat.gencat.justicia.sig.xmlbeans.ValidaXadesResponse;
import cat.gencat.justicia.tta.xmlbeans.TtaSignaturaAsincronaPeticioDocument;

import es.caltelix.tta.ejb.TTAWebServiceRemote;
import es.caltelix.tta.ejb.TTAWebServiceRemoteHome;
import es.caltelix.tta.model.xmlbeans.TtaEnviamentComunicacioDocument;
import es.caltelix.tta.model.xmlbeans.TtaEnviamentComunicacioRetornDocument.TtaEnviamentComunicacioRetorn;
import es.caltelix.tta.model.xmlbeans.TtaInformaSollicitudCaducadaDocument;
import es.caltelix.tta.model.xmlbeans.TtaInformaSollicitudCaducadaRetornDocument.TtaInformaSollicitudCaducadaRetorn.DadesRetorn;
import es.caltelix.tta.model.xmlbeans.TtaSollicitudIncoadaDocument;
import es.caltelix.tta.model.xmlbeans.TtaSollicitudIncoadaRetornDocument.TtaSollicitudIncoadaRetorn;
import es.caltelix.tta.model.xmlbeans.TtaSollicitudRefusadaRegistreDocument;
import es.caltelix.tta.model.xmlbeans.TtaSollicitudValidadaRegistreDocument;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Crida el bean desplegat a OpenEJB incrustat, com l'arrencada, per la interfície home remota.
 */
public class TTAServeisEJBBeanTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive until the JVM exits, so this
	 * class's own DataSource sees the schema and rows the bean's connections created.
	 */
	private static final String URL = "jdbc:h2:mem:tta;DB_CLOSE_DELAY=-1";
	/**
	 * Both the sent bytes and the expected bytes come from this one array, so the platform charset
	 * cannot make them differ.
	 */
	private static final byte[] SIGNATURA = "<ds:Signature/>".getBytes();

	private static TTAWebServiceRemote servei;
	private static JdbcTemplate jdbc;
	private static Path tiquets;
	private static Path gdo;
	/**
	 * Last id handed out; starts at 0, so the first request is 1.
	 */
	private static long darrerId;

	@BeforeClass
	public static void arrenca() throws Exception {
		Path carpeta = Files.createTempDirectory("tta");
		tiquets = Files.createDirectories(carpeta.resolve("tiquets"));
		gdo = carpeta.resolve("gdo");
		// These must be set before the first bean call loads the Spring context; tta.tiquets.dir
		// is the key RebutBC's @Value reads.
		System.setProperty("tta.jdbc.url", URL);
		System.setProperty("tta.tiquets.dir", tiquets.toString());
		System.setProperty("tta.gdo.dir", gdo.toString());
		Properties p = new Properties();
		// LocalInitialContextFactory boots OpenEJB inside this JVM; the include pattern limits
		// deployment scanning to the project's compiled classes.
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		p.put("openejb.deployments.classpath.include", ".*/target/classes/");
		// create() on the EJB 2 home yields the remote interface all tests call.
		servei = ((TTAWebServiceRemoteHome) new InitialContext(p).lookup("TTAServeisEJBBeanRemoteHome")).create();
		// La primera crida carrega el context Spring, que crea l'esquema
		servei.test();
		// Built only after the context has made the schema, against the same URL.
		jdbc = new JdbcTemplate(new DriverManagerDataSource(URL));
	}

	private static long novaSollicitud() {
		jdbc.update("INSERT INTO sollicitud (id, estat) VALUES (?, 'PRESENTADA')", ++darrerId);
		return darrerId;
	}

	/**
	 * Column values in SELECT order as a list string, e.g. "[CADUCADA]"; timestamps print in
	 * java.sql.Timestamp form such as 2026-03-01 10:00:00.0.
	 */
	private static String fila(String sql, long id) {
		return jdbc.queryForMap(sql, id).values().toString();
	}

	/**
	 * Wraps the fields in the given root element under the urn:tta:model namespace, e.g.
	 * model("x", "<a>1</a>") gives <x xmlns='urn:tta:model'><a>1</a></x>.
	 */
	private static String model(String element, String camps) {
		return "<" + element + " xmlns='urn:tta:model'>" + camps + "</" + element + ">";
	}

	/**
	 * Builds the shared incoation fields; passing "" as campsUnitat leaves out codiUnitatDesti to
	 * make the document invalid, and data carries whichever date the message type adds
	 * (dataEnvRepartiment or dataAnullacio). The fixed values A, J, P, F, S, 5, 2026 and 9
	 * reappear in the expected rows.
	 */
	private static String incoacio(Object numSollicitud, String campsUnitat, String data) {
		return "<numSollicitud>" + numSollicitud + "</numSollicitud>" + campsUnitat + "<tipusAccio>A</tipusAccio><codiJurisdiccio>J</codiJurisdiccio>"
				+ "<codiProcediment>P</codiProcediment><codiTipusUnitatFun>F</codiTipusUnitatFun><dataIncoacio>2026-03-02T00:00:00</dataIncoacio>"
				+ data + "<seccio>S</seccio><numProcediment>5</numProcediment><anyProcediment>2026</anyProcediment><codiUnitatDestiSCPEX>9</codiUnitatDestiSCPEX>";
	}

	private static TtaEnviamentComunicacioRetorn comunicacio(String camps) throws Exception {
		return servei.ttaEnviaComunicacioIncoacio(TtaEnviamentComunicacioDocument.Factory.parse(model("ttaEnviamentComunicacio", camps)))
				.getTtaEnviamentComunicacioRetorn();
	}

	private static TtaSollicitudIncoadaRetorn incoada(String camps) throws Exception {
		return servei.ttaInformaIncoacio(TtaSollicitudIncoadaDocument.Factory.parse(model("ttaSollicitudIncoada", camps))).getTtaSollicitudIncoadaRetorn();
	}

	private static int validada(String camps) throws Exception {
		return servei.ttaSollicitudValidadaRegistre(TtaSollicitudValidadaRegistreDocument.Factory.parse(model("ttaSollicitudValidadaRegistre", camps)))
				.getTtaSollicitudValidadaRegistreRetorn().getCodiControl().intValue();
	}

	private static int refusada(String camps) throws Exception {
		return servei.ttaSollicitudRefusadaRegistre(TtaSollicitudRefusadaRegistreDocument.Factory.parse(model("ttaSollicitudRefusadaRegistre", camps)))
				.getTtaSollicitudRefusadaRegistreRetorn().getCodiControl().intValue();
	}

	/**
	 * Takes the id as text so that a non-numeric value such as "abc" can be sent.
	 */
	private static DadesRetorn caducada(String idSollicitud) throws Exception {
		return servei.ttaInformaSollicitudCaducadaRegistre(TtaInformaSollicitudCaducadaDocument.Factory.parse(
				model("ttaInformaSollicitudCaducada", "<idSollicitud>" + idSollicitud + "</idSollicitud>"))).getTtaInformaSollicitudCaducadaRetorn().getDadesRetorn();
	}

	/**
	 * Builds the request in code rather than from text; the tests pass ids like "42_U1", and the
	 * valid case then finds the document under the GDO folder's U1 subfolder.
	 */
	private static String signatura(String idSollicitud, boolean valid) throws Exception {
		TtaSignaturaAsincronaPeticioDocument doc = TtaSignaturaAsincronaPeticioDocument.Factory.newInstance();
		TtaSignaturaAsincronaPeticioDocument.TtaSignaturaAsincronaPeticio peticio = doc.addNewTtaSignaturaAsincronaPeticio();
		peticio.setIdSollicitud(idSollicitud);
		ValidaXadesResponse resposta = peticio.addNewXadesResponse();
		resposta.setValid(valid);
		resposta.setNovaSignatura(SIGNATURA);
		return servei.signaturaAsincResposta(doc).getTtaSignaturaAsincronResposta().getCodiControl();
	}

	private static int signatures(long id) {
		return jdbc.queryForObject("SELECT COUNT(*) FROM signatura WHERE id_sollicitud = ?", Integer.class, id);
	}

	@Test
	public void testRetornaElNomDelBean() throws Exception {
		assertEquals("TTAServeisEJBBean", servei.test());
	}

	@Test
	public void sollicitudValidadaDesaLesDadesDelRegistre() throws Exception {
		long id = novaSollicitud();
		// The element names differ from the columns: NIG fills nig and numeroProcediment fills
		// num_procediment.
		assertEquals(0, validada("<numeroSollicitud>" + id + "</numeroSollicitud><codiRegistre>R1</codiRegistre><dataRegistre>2026-03-01T10:00:00</dataRegistre>"
				+ "<descRegistre>Registrada</descRegistre><NIG>N1</NIG><codiAssumpte>7</codiAssumpte><codiProcediment>P1</codiProcediment>"
				+ "<numeroProcediment>12</numeroProcediment><anyProcediment>2026</anyProcediment>"));
		assertEquals("[VALIDADA, R1, 2026-03-01 10:00:00.0, Registrada, N1, 7, P1, 12, 2026]", fila("SELECT estat, codi_registre, data_registre,"
				+ " desc_registre, nig, codi_assumpte, codi_procediment, num_procediment, any_procediment FROM sollicitud WHERE id = ?", id));
	}

	@Test
	public void sollicitudRefusadaDesaElRebuig() throws Exception {
		long id = novaSollicitud();
		assertEquals(0, refusada("<numeroSollicitud>" + id + "</numeroSollicitud><codiRegistre>R2</codiRegistre><descRegistre>Registre</descRegistre>"
				+ "<dataRebuig>2026-03-05T09:30:00</dataRebuig><descRebuig>Incompleta</descRebuig>"));
		assertEquals("[REFUSADA, R2, Registre, 2026-03-05 09:30:00.0, Incompleta]",
				fila("SELECT estat, codi_registre, desc_registre, data_rebuig, desc_rebuig FROM sollicitud WHERE id = ?", id));
	}

	@Test
	public void sollicitudCaducadaCanviaLEstat() throws Exception {
		long id = novaSollicitud();
		assertEquals("0", caducada(String.valueOf(id)).getCodiRetorn());
		assertEquals("[CADUCADA]", fila("SELECT estat FROM sollicitud WHERE id = ?", id));
	}

	@Test
	public void registreRetornaMenysUSenseSollicitudOAmbDadesNoNumeriques() throws Exception {
		long id = novaSollicitud();
		// Four rejections, each -1: an unknown id, a non-numeric codiAssumpte on a real request,
		// an unknown id on refusal, and a refusal with no numeroSollicitud at all.
		assertEquals(-1, validada("<numeroSollicitud>999999</numeroSollicitud>"));
		assertEquals(-1, validada("<numeroSollicitud>" + id + "</numeroSollicitud><codiAssumpte>set</codiAssumpte>"));
		assertEquals(-1, refusada("<numeroSollicitud>999999</numeroSollicitud>"));
		assertEquals(-1, refusada("<codiRegistre>R3</codiRegistre>"));
		// The real request still reads PRESENTADA, so the rejected validation changed nothing.
		assertEquals("[PRESENTADA]", fila("SELECT estat FROM sollicitud WHERE id = ?", id));

		DadesRetorn inexistent = caducada("999999");
		assertEquals("-1", inexistent.getCodiRetorn());
		assertTrue(inexistent.getDescError().contains("999999"));
		// A non-numeric id gets -3 and the generic text, kept apart from the -1 of an unknown id.
		DadesRetorn noNumeric = caducada("abc");
		assertEquals("-3", noNumeric.getCodiRetorn());
		assertEquals("Altres errors", noNumeric.getDescError());
	}

	@Test
	public void enviaComunicacioIncoacioDesaLaComunicacio() throws Exception {
		long id = novaSollicitud();
		assertEquals("0", comunicacio(incoacio(id, "<codiUnitatDesti>U1</codiUnitatDesti>",
				"<dataEnvRepartiment>2026-03-03T00:00:00</dataEnvRepartiment>")).getCodiControl());
		// The fixed fields from incoacio land unchanged, including codiUnitatDestiSCPEX 9 in the
		// last column.
		assertEquals("[U1, A, J, P, F, 2026-03-02 00:00:00.0, 2026-03-03 00:00:00.0, S, 5, 2026, 9]", fila("SELECT codi_unitat_desti, tipus_accio,"
				+ " codi_jurisdiccio, codi_procediment, codi_tipus_unitat_fun, data_incoacio, data_env_repartiment, seccio, num_procediment,"
				+ " any_procediment, codi_unitat_desti_scpex FROM comunicacio WHERE num_sollicitud = ?", id));
	}

	@Test
	public void informaIncoacioDesaLaIncoacio() throws Exception {
		long id = novaSollicitud();
		assertEquals("0", incoada(incoacio(id, "<codiUnitatDesti>U1</codiUnitatDesti>", "<dataAnullacio>2026-03-04T00:00:00</dataAnullacio>")).getCodiControl());
		assertEquals("[INCOADA, U1, A, J, P, F, 2026-03-02 00:00:00.0, 2026-03-04 00:00:00.0, S, 5, 2026, 9]", fila("SELECT estat, codi_unitat_desti,"
				+ " tipus_accio, codi_jurisdiccio, codi_procediment, codi_tipus_unitat_fun, data_incoacio, data_anullacio, seccio, num_procediment,"
				+ " any_procediment, codi_unitat_desti_scpex FROM sollicitud WHERE id = ?", id));
	}

	@Test
	public void incoacioRetornaMenysUAmbDocumentInvalidOSollicitudInexistent() throws Exception {
		long id = novaSollicitud();
		// With campsUnitat and data empty, the document is rejected and the error names
		// codiUnitatDesti.
		TtaEnviamentComunicacioRetorn invalida = comunicacio(incoacio(id, "", ""));
		assertEquals("-1", invalida.getCodiControl());
		assertTrue(invalida.getDescError(), invalida.getDescError().contains("codiUnitatDesti"));
		TtaSollicitudIncoadaRetorn invalidaIncoada = incoada(incoacio(id, "", ""));
		assertEquals("-1", invalidaIncoada.getCodiControl());
		assertTrue(invalidaIncoada.getDescError(), invalidaIncoada.getDescError().contains("codiUnitatDesti"));
		// The correlated subquery counts comunicacio rows for this request in the same query as
		// its estat: no row was inserted and the estat is untouched.
		assertEquals("[0, PRESENTADA]", fila("SELECT (SELECT COUNT(*) FROM comunicacio WHERE num_sollicitud = id), estat FROM sollicitud WHERE id = ?", id));

		// A well-formed document for an unknown request is also -1, and the error text carries the
		// id.
		TtaEnviamentComunicacioRetorn inexistent = comunicacio(incoacio(999999, "<codiUnitatDesti>U1</codiUnitatDesti>", ""));
		assertEquals("-1", inexistent.getCodiControl());
		assertTrue(inexistent.getDescError(), inexistent.getDescError().contains("999999"));
		TtaSollicitudIncoadaRetorn inexistentIncoada = incoada(incoacio(999999, "<codiUnitatDesti>U1</codiUnitatDesti>", ""));
		assertEquals("-1", inexistentIncoada.getCodiControl());
		assertTrue(inexistentIncoada.getDescError(), inexistentIncoada.getDescError().contains("999999"));
	}

	@Test
	public void signaturaValidaEsDesaALaBDIAlGDOIEsborraElTiquet() throws Exception {
		long id = novaSollicitud();
		// A ticket file named by the id, so the test can see the service delete it.
		Path tiquet = Files.createFile(tiquets.resolve(String.valueOf(id)));
		assertEquals("0", signatura(id + "_U1", true));
		Map<String, Object> fila = jdbc.queryForMap("SELECT signatura, id_gdo FROM signatura WHERE id_sollicitud = ?", id);
		assertArrayEquals(SIGNATURA, (byte[]) fila.get("signatura"));
		// The GDO copy lives at gdo/U1/<id_gdo> and holds the same bytes as the database row.
		assertArrayEquals(SIGNATURA, Files.readAllBytes(gdo.resolve("U1").resolve((String) fila.get("id_gdo"))));
		assertFalse(Files.exists(tiquet));
	}

	@Test
	public void signaturaInvalidaOAmbIdErroniNoDesaRes() throws Exception {
		long id = novaSollicitud();
		// An invalid signature, a non-numeric id and an id without the "_U1" part are all refused,
		// the last one with -500, and nothing is stored.
		assertEquals("-1", signatura(id + "_U1", false));
		assertEquals(0, signatures(id));
		assertEquals("-1", signatura("abc_U1", true));
		assertEquals("-500", signatura(String.valueOf(id), true));
		assertEquals(0, signatures(id));

		// For an unknown request the ticket file is left in place and no signature row appears.
		Path tiquet = Files.createFile(tiquets.resolve("999999"));
		assertEquals("-500", signatura("999999_U1", true));
		assertEquals(0, signatures(999999));
		assertTrue(Files.exists(tiquet));
	}
}
