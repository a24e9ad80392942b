package unnamed;

import org.w3c.dom.Node;

/**
 * One step recorded by ExplicitWordTokenizer: type 0 holds text (a String), types 1 and 2 open and
 * close an element (a Node). It notes whether it belongs to a word, and its language.
 */
public class DOMOutputInstruction
{
	private boolean word;
	private int type;
	private Object value;
	private String lang;

	public DOMOutputInstruction(boolean paramBoolean, int paramInt, Object paramObject, String paramString)
	{
		word = paramBoolean;
		type = paramInt;
		value = paramObject;
		lang = paramString;
	}

	public boolean isWord()
	{
		return word;
	}

	public int getType()
	{
		return type;
	}

	public String getStringValue()
	{
		return (String) value;
	}

	public Node getNode()
	{
		return (Node) value;
	}

	public String getLang()
	{
		return lang;
	}
}
