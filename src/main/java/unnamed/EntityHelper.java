/*
 * Converts between plain text and entity references using a map from replacement text to entity
 * name, taken from the parser's record for a document or passed in. entitize produces escaped
 * markup strings for the serializer, while makeEntitized and recursivelyEntitize rewrite a deep
 * copy of the DOM so that matching text becomes entity reference nodes. Both do a longest-first
 * match limited by maxEntitySubstLength, which each constructor computes once, so the map must be
 * complete before construction. normalize separately strips whitespace-only text from the held
 * document in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class EntityHelper
{
	private Document doc;
	private DocSpec spec;
	private Map entityMap;
	/**
	 * Length of the longest map key, capped at MAX_ENTITY_SUBST_LENGTH; keys longer than the cap
	 * can never match. It is zero for an empty map, and then entitize only escapes characters.
	 */
	private int maxEntitySubstLength;
	public final static int MAX_ENTITY_SUBST_LENGTH = 6;

	public EntityHelper(Document paramDocument, DocSpec paramDocSpec)
	{
		maxEntitySubstLength = 0;

		doc = paramDocument;
		spec = paramDocSpec;
		entityMap = DOMParserWrapper.retrieveEntityValueMapFor(paramDocument);
		if (entityMap == null)
			entityMap = new HashMap();
		System.out.println(entityMap.size() + " entity/ies defined");
		computeMaxEntitySubstLength();
	}

	public EntityHelper(Document paramDocument, DocSpec paramDocSpec, Map paramMap)
	{
		maxEntitySubstLength = 0;

		doc = paramDocument;
		spec = paramDocSpec;
		entityMap = paramMap;
		if (entityMap == null)
			entityMap = new HashMap();
		computeMaxEntitySubstLength();
	}

	private void computeMaxEntitySubstLength()
	{
		// Stops as soon as the cap is exceeded; for keys of lengths 3 and 9 the result is 6.
		Iterator localIterator1 = new ArrayList(entityMap.keySet()).iterator();
		while (localIterator1.hasNext())
		{
			String str = (String) localIterator1.next();
			int i = str.length();
			if (i > maxEntitySubstLength)
				maxEntitySubstLength = i;
			if (maxEntitySubstLength > MAX_ENTITY_SUBST_LENGTH)
			{
				maxEntitySubstLength = MAX_ENTITY_SUBST_LENGTH;
				return;
			}
		}
	}

	public void normalize()
	{
		Node localNode = doc.getDocumentElement();
		// The ignore-extra-ws-in-containers property switches whitespace collapsing inside
		// containers; the DOM normalize afterwards merges text nodes left adjacent by the
		// removals.
		removeDeadWood(localNode, TextManager.testProperty("ignore-extra-ws-in-containers"), false);
		localNode.normalize();
	}

	/**
	 * collapseWhitespace enables whitespace collapsing, and inContainer means the node is inside a
	 * container. Outside containers, whitespace-only text nodes are removed. Inside them, when
	 * collapsing is enabled, each run of tab, CR and LF becomes one space, so "a\t\n b" becomes "a
	 * b".
	 */
	private void removeDeadWood(Node paramNode, boolean collapseWhitespace, boolean inContainer)
	{
		if (!paramNode.hasChildNodes())
			return;
		NodeList localNodeList = paramNode.getChildNodes();
		// The child list is live, so each removal shifts later nodes down, and i is stepped back
		// to revisit the same index.
		for (int i = 0; i < localNodeList.getLength(); ++i)
		{
			Node localNode = localNodeList.item(i);
			boolean isContainer = spec.isContainer(localNode);
			if (localNode.getNodeType() == Node.TEXT_NODE)
			{
				if ((collapseWhitespace) && (inContainer))
				{
					String str1 = localNode.getNodeValue();
					StringBuffer localStringBuffer = new StringBuffer();
					boolean bool2 = false;
					for (int j = 0; j < str1.length(); ++j)
					{
						char c = str1.charAt(j);
						if ((c == '\t') || (c == '\n') || (c == '\r'))
						{
							if (!bool2)
								localStringBuffer.append(" ");
							bool2 = true;
						}
						else
						{
							localStringBuffer.append(c);
							bool2 = false;
						}
					}
					// Each whitespace run becomes a space rather than nothing, so only an empty
					// text node gives an empty result here; plain spaces are kept as they are.
					if (localStringBuffer.toString().equals(""))
					{
						paramNode.removeChild(localNode);
						--i;
						continue;
					}
					localNode.setNodeValue(localStringBuffer.toString());
				}
				if ((!inContainer) && (localNode.getNodeValue().trim().equals("")))
				{
					paramNode.removeChild(localNode);
					--i;
				}
			}
			else
			{
				// Once an ancestor is a container, every descendant counts as inside one.
				removeDeadWood(localNode, collapseWhitespace, (isContainer) || (inContainer));
			}
		}
	}

	/**
	 * Greedy longest match. At each position, lengths from the maximum down to 1 are tried. A hit
	 * emits "&name;". With no hit, one character is escaped. For example, with {"ab"->"x"}, "ab<"
	 * gives "&x;&lt;".
	 */
	public String entitize(String paramString)
	{
		StringBuffer localStringBuffer = new StringBuffer();
		int i = paramString.length();
		int j = 0;
		while (j < i)
		{
			int k = Math.min(maxEntitySubstLength, i - j);
			while (true)
			{
				if (k <= 0)
				{
					char c = paramString.charAt(j);
					switch (c)
					{
						case '\'':
							localStringBuffer.append("&apos;");
							break;
						case '"':
							localStringBuffer.append("&quot;");
							break;
						case '&':
							localStringBuffer.append("&amp;");
							break;
						case '<':
							localStringBuffer.append("&lt;");
							break;
						case '>':
							localStringBuffer.append("&gt;");
							break;
						default:
							localStringBuffer.append(c);
							break;
					}
					++j;
					break;
				}
				String str = paramString.substring(j, j + k);
				Object localObject = entityMap.get(str);
				if (localObject != null)
				{
					localStringBuffer.append("&");
					localStringBuffer.append((String) localObject);
					localStringBuffer.append(";");
					j += k;
					break;
				}
				--k;
			}
		}
		return localStringBuffer.toString();
	}

	public Document makeEntitized()
	{
		// Works on a deep clone, so the held document is left unchanged.
		Document localDocument = (Document) doc.cloneNode(true);
		recursivelyEntitize(localDocument.getDocumentElement());
		return localDocument;
	}

	public void recursivelyEntitize(Node paramNode)
	{
		short s = paramNode.getNodeType();
		// Entity references are left alone, so text that has already been replaced is not matched
		// again when the parent's live child list reaches it.
		if (s == Node.ENTITY_REFERENCE_NODE)
			return;
		if (s == Node.TEXT_NODE)
		{
			Text localText1 = (Text) paramNode;
			String str = localText1.getNodeValue();
			int i = str.length();
			for (int j = 0; j < i; ++j)
				for (int k = Math.min(maxEntitySubstLength, i - j); k > 0; --k)
				{
					String str2 = str.substring(j, j + k);
					Object localObject = entityMap.get(str2);
					// Only the first match is replaced: for "xabY" with {"ab"->"x"}, the node
					// keeps "x", "ab" becomes an &x; reference node, and the recursion continues
					// on "Y".
					if (localObject != null)
					{
						Text localText2 = localText1.splitText(j);
						Text localText3 = localText2.splitText(k);
						localText1.getParentNode().replaceChild(localText1.getOwnerDocument().createEntityReference((String) localObject), localText2);
						recursivelyEntitize(localText3);
						return;
					}
				}
			return;
		}
		if (paramNode.hasChildNodes())
		{
			NodeList localNodeList = paramNode.getChildNodes();
			for (int l = 0; l < localNodeList.getLength(); ++l)
				recursivelyEntitize(localNodeList.item(l));
			return;
		}
	}

	public Map getEntityMap()
	{
		return entityMap;
	}

	public int getKnownEntities()
	{
		return entityMap.size();
	}
}
