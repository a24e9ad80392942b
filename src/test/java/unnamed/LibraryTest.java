/*
 * Exercises the library's jobs through its own classes. Each test writes XML to a file in the
 * TemporaryFolder, parses it with DOMParserWrapper and checks what EntityHelper,
 * EntitizedXMLSerializer, ExplicitWordTokenizer, the list renderer or the language rules make of
 * it. The parse and write helpers are shared by the tests, and the folder's files are removed
 * after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JList;

import org.apache.xml.serialize.OutputFormat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * One test a job of the library, through its own classes, and the rules that they rest on.
 */
public class LibraryTest
{
	/**
	 * Declares two internal general entities, so the parser records a two-entry map: "Ab Ur" to au
	 * and é to eacute.
	 */
	private static final String DOCTYPE = "<!DOCTYPE text [<!ENTITY au \"Ab Ur\"><!ENTITY eacute \"\u00e9\">]>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The text is written as UTF-8 so that the é in the DOCTYPE reaches the parser intact.
	 */
	private Document parse(String xml) throws Exception
	{
		File file = folder.newFile();
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return DOMParserWrapper.parse(file);
	}

	/**
	 * Serializes to a character stream, so the result comes back as a String without any byte
	 * encoding step.
	 */
	private String write(Document doc, EntityHelper helper) throws Exception
	{
		StringWriter out = new StringWriter();
		EntitizedXMLSerializer serializer = new EntitizedXMLSerializer(new OutputFormat(), helper);
		serializer.setOutputCharStream(out);
		serializer.serialize(doc);
		return out.toString();
	}

	@Test
	public void entitizeReplacesMappedTextAndEscapesSpecials() throws Exception
	{
		// Only the map is given, with no document or spec; "ab" becomes &x; and each of the XML
		// specials becomes its predefined reference.
		EntityHelper helper = new EntityHelper(null, null, Collections.singletonMap("ab", "x"));
		assertEquals("&x;&lt;", helper.entitize("ab<"));
		assertEquals("&apos;&quot;&amp;&gt;", helper.entitize("'\"&>"));
	}

	@Test
	public void makeEntitizedPutsReferencesIntoACopy() throws Exception
	{
		Document doc = parse("<text><p>say Ab Ur now</p></text>");
		// The map is passed in directly because this document declares no entities of its own.
		Document entitized = new EntityHelper(doc, DocSpecManager.getDocSpec(doc), Collections.singletonMap("Ab Ur", "au")).makeEntitized();
		Node p = entitized.getDocumentElement().getFirstChild();
		assertEquals(3, p.getChildNodes().getLength());
		assertEquals("say ", p.getChildNodes().item(0).getNodeValue());
		assertEquals(Node.ENTITY_REFERENCE_NODE, p.getChildNodes().item(1).getNodeType());
		assertEquals("au", p.getChildNodes().item(1).getNodeName());
		assertEquals(" now", p.getChildNodes().item(2).getNodeValue());
		// The source paragraph still has its single text node, so makeEntitized changed a copy.
		assertEquals(1, doc.getDocumentElement().getFirstChild().getChildNodes().getLength());
	}

	@Test
	public void normalizeDropsOuterWhitespaceAndCollapsesContainerRuns() throws Exception
	{
		// Whitespace-only text before and inside div is expected to vanish, and the tab, CR and LF
		// inside p to collapse to one space.
		Document doc = parse("<text>\n <div>\n</div><p>a\t\r\nb</p></text>");
		new EntityHelper(doc, DocSpecManager.getDocSpec(doc)).normalize();
		Node div = doc.getDocumentElement().getFirstChild();
		assertEquals("div", div.getNodeName());
		assertEquals(0, div.getChildNodes().getLength());
		assertEquals("a b", div.getNextSibling().getTextContent());
	}

	@Test
	public void parseRecordsInternalEntities() throws Exception
	{
		// The reference is expanded in the tree, as the text content check shows, while its name
		// stays in the recorded map.
		Document doc = parse(DOCTYPE + "<text>&au;</text>");
		EntityHelper helper = new EntityHelper(doc, DocSpecManager.getDocSpec(doc));
		assertEquals(2, helper.getKnownEntities());
		Map expected = new HashMap();
		expected.put("Ab Ur", "au");
		expected.put("\u00e9", "eacute");
		assertEquals(expected, helper.getEntityMap());
		assertEquals("Ab Ur", doc.getDocumentElement().getTextContent());
	}

	@Test(expected = GenericParseException.class)
	public void parseRejectsMalformedFile() throws Exception
	{
		// The unclosed p makes the parse fail, and parse rethrows the failure as
		// GenericParseException, keeping only its message.
		parse("<text><p></text>");
	}

	@Test
	public void serializerWritesDoctypeAndEntitizesTextAndAttributes() throws Exception
	{
		// The comment, processing instruction and CDATA must pass through unchanged, while "Ab Ur"
		// in the attribute is written back as &au; just like the text.
		Document doc = parse(DOCTYPE + "<text><!--c--><?pi d?><p n=\"Ab Ur\">say &au; &lt;now&gt;<![CDATA[a<b]]></p></text>");
		String out = write(doc, new EntityHelper(doc, DocSpecManager.getDocSpec(doc)));
		assertTrue(out, out.contains("<!DOCTYPE text [<!ENTITY au 'Ab Ur'>"));
		assertTrue(out, out.contains("<text><!--c--><?pi d?><p n=\"&au;\">say &au; &lt;now&gt;<![CDATA[a<b]]></p></text>"));
	}

	@Test
	public void tokenizerWrapsWords() throws Exception
	{
		// The header must be copied untouched, and a word split by the i element still becomes one
		// w. The grc paragraph gets its filtered form as content and as filt-norm, while norm
		// keeps the Latin.
		Document doc = parse("<text lang=\"en\"><header><title>T</title></header><p>Hello, <i>wo</i>rld.</p><p lang=\"grc\">logos</p><div>bare text here</div></text>");
		ExplicitWordTokenizer tokenizer = new ExplicitWordTokenizer(new ContentOwner(doc, "en"));
		Document generated = tokenizer.getGeneratedDoc();
		String out = write(generated, new EntityHelper(generated, DocSpecManager.getDocSpec(generated)));
		assertTrue(out, out.contains("<header><title>T</title></header>"));
		assertTrue(out, out.contains("<w norm=\"hello\">Hello</w>"));
		assertTrue(out, out.contains("<w norm=\"world\"><i>wo</i>rld</w>"));
		assertTrue(out, out.contains("<w filt-norm=\"\u03bb\u03bf\u03b3\u03bf\u03c3\" lang=\"grc\" norm=\"logos\">\u03bb\u03bf\u03b3\u03bf\u03c3</w>"));
		assertTrue(out, out.contains("<div><w norm=\"bare\">bare</w> <w norm=\"text\">text</w> <w norm=\"here\">here</w></div>"));
		Node p = generated.getElementsByTagName("p").item(0);
		// grabText is expected to join the text under p without its markup or the w wrappers.
		assertEquals("Hello, world.", tokenizer.grabText(p, new StringBuffer()).toString());
	}

	@Test
	public void rendererShowsFilteredValues()
	{
		GenericListCellRenderer renderer = new GenericListCellRenderer(new Font("Dialog", Font.PLAIN, 12));
		renderer.setLanguage("grc");
		JList list = new JList();
		// For a selected cell the text shows through the grc filter, and the background comes from
		// colors.find in the settings.
		JLabel label = (JLabel) renderer.getListCellRendererComponent(list, "logos", 0, true, false);
		assertEquals("\u03bb\u03bf\u03b3\u03bf\u03c3", label.getText());
		assertEquals(ContentRenderPane.getColor("colors.find"), label.getBackground());
		// A null value renders as empty text.
		assertEquals("", ((JLabel) renderer.getListCellRendererComponent(list, null, 0, false, false)).getText());
	}

	@Test
	public void languageRulesTakeLongestMatchAndOrthography()
	{
		Map table = new HashMap();
		table.put("t", "\u03c4");
		table.put("th", "\u03b8");
		// Trace: the longest key has length 2. At 0, "tt" is absent, so "t" gives τ. At 1, "th"
		// gives θ.
		assertEquals("\u03c4\u03b8", new Language("", "", table).filter("tth"));
		// Lower-casing by the grc locale turns Λ into λ, and the σ expected in place of the final
		// ς comes from the grc orthography table.
		assertEquals("\u03bb\u03cc\u03b3\u03bf\u03c3", new OrthographicRules("grc").normalize("\u039b\u03cc\u03b3\u03bf\u03c2"));
	}
}
