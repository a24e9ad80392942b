package unnamed;

import org.w3c.dom.Document;

/**
 * A document together with the ID of its main language.
 */
public class ContentOwner
{
	private Document document;
	private String language;

	public ContentOwner(Document paramDocument, String paramString)
	{
		document = paramDocument;
		language = paramString;
	}

	public Document getDocument()
	{
		return document;
	}

	public String getLanguage()
	{
		return language;
	}
}
