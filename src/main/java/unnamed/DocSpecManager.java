package unnamed;

import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Hands out the rules of a document's type, named by its document element, from
 * docspecs.properties. A root that the file does not list has no containers and no metadata.
 */
public class DocSpecManager
{
	private static final Properties docSpecs = TextManager.load("docspecs.properties");

	public static DocSpec getDocSpec(Document paramDocument)
	{
		String str = paramDocument.getDocumentElement().getNodeName();
		return new DocSpec(docSpecs.getProperty(str + ".containers", ""), docSpecs.getProperty(str + ".metadata", ""));
	}
}
