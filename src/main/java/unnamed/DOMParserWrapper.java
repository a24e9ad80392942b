package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Document;

/**
 * Parses files into documents with their entity references expanded. For each document that it
 * parsed it keeps the map from replacement text to name of the internal general entities that its
 * DOCTYPE declares, so that EntityHelper can put those references back.
 */
public class DOMParserWrapper extends DOMParser
{
	private static Map entityValueMaps = new WeakHashMap();
	private Map entityValueMap = new HashMap();

	private DOMParserWrapper() throws Exception
	{
		setFeature("http://apache.org/xml/features/dom/create-entity-ref-nodes", false);
	}

	public static Document parse(File paramFile) throws GenericParseException
	{
		try
		{
			DOMParserWrapper localDOMParserWrapper = new DOMParserWrapper();
			localDOMParserWrapper.parse(paramFile.toURI().toString());
			Document localDocument = localDOMParserWrapper.getDocument();
			entityValueMaps.put(localDocument, localDOMParserWrapper.entityValueMap);
			return localDocument;
		}
		catch (Exception localException)
		{
			throw new GenericParseException(localException.getMessage());
		}
	}

	/**
	 * The map of a document that this class parsed, or null.
	 */
	public static Map retrieveEntityValueMapFor(Document paramDocument)
	{
		return (Map) entityValueMaps.get(paramDocument);
	}

	/**
	 * Parameter entities, whose names start with '%', are left out.
	 */
	public void internalEntityDecl(String paramString, XMLString paramXMLString1, XMLString paramXMLString2, Augmentations paramAugmentations)
	{
		super.internalEntityDecl(paramString, paramXMLString1, paramXMLString2, paramAugmentations);
		if (!paramString.startsWith("%"))
			entityValueMap.put(paramXMLString1.toString(), paramString);
	}
}
