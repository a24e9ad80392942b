/*
 * Writes a DOM tree as XML text through the inherited serializer, but sends escaped text through
 * an EntityHelper so that substrings with known entity names come out as entity references.
 * serializeNode dispatches on node type: a document writes its DOCTYPE and then, like a fragment,
 * recurses over its children; elements go to the inherited serializeElement; text, CDATA,
 * comments, processing instructions and entity references map onto the inherited SAX-style
 * callbacks. The helper is fixed at construction and shared by every printEscaped call.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;

import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class EntitizedXMLSerializer extends CustomXMLSerializer
{
	protected EntityHelper entityHelper;

	public EntitizedXMLSerializer(OutputFormat paramOutputFormat, EntityHelper paramEntityHelper)
	{
		super(paramOutputFormat);
		this.entityHelper = paramEntityHelper;
	}

	/**
	 * Replaces the inherited escaping: entitize both turns known substrings into &name; references
	 * and escapes the five XML special characters, so its result is printed as is.
	 */
	protected void printEscaped(String paramString) throws IOException
	{
		this._printer.printText(this.entityHelper.entitize(paramString));
	}

	protected void serializeNode(Node paramNode)
			throws IOException
	{
		switch (paramNode.getNodeType())
		{
			case Node.ELEMENT_NODE:
				serializeElement((Element) paramNode);
				break;
			case Node.DOCUMENT_NODE:
				Document localDocument = (Document) paramNode;
				DocumentType localDocumentType = localDocument.getDoctype();
				if (localDocumentType != null)
				{
					localDocument.getImplementation();
					try
					{
						// The internal subset is printed verbatim between startDTD and endDTD,
						// with no escaping.
						startDTD(localDocumentType.getName(), localDocumentType.getPublicId(), localDocumentType.getSystemId());
						String str = localDocumentType.getInternalSubset();
						if ((str != null) && (str.length() > 0))
							this._printer.printText(str);
						endDTD();
					}
					catch (SAXException localSAXException1)
					{
						localSAXException1.printStackTrace();
					}
					catch (java.lang.NoSuchMethodError e)
					{
						// old version of DOM which doesn't have getPublicId() or getSystemId()
						String pub = null;
						String sys = null;
						// Each getter is looked up reflectively and used only if it returns a
						// String; any failure leaves that identifier null, and the DOCTYPE is then
						// written from the name alone.
						Class cls = localDocumentType.getClass();
						try
						{
							Method getPublicId = cls.getMethod("getPublicId", (Class[]) null);
							Class rc = getPublicId.getReturnType();
							if (rc.equals(String.class))
								pub = (String) getPublicId.invoke(localDocumentType, (Object[]) null);
						}
						catch (Exception e1) {}

						try
						{
							Method getSystemId = cls.getMethod("getSystemId", (Class[]) null);
							Class rc = getSystemId.getReturnType();
							if (rc.equals(String.class))
								sys = (String) getSystemId.invoke(localDocumentType, (Object[]) null);
						}
						catch (Exception e1) {}

						// retry with the new, inferred strings
						try
						{
							// This retry writes no internal subset.
							startDTD(localDocumentType.getName(), pub, sys);
							endDTD();
						}
						catch (Exception e1)
						{
							e1.printStackTrace();
						}
					}
				}
			// Documents fall through to this case, so after the DOCTYPE their children
			// are serialized by this same loop.
			case Node.DOCUMENT_FRAGMENT_NODE:
				for (Node localNode = paramNode.getFirstChild(); localNode != null; localNode = localNode.getNextSibling())
					serializeNode(localNode);
				break;
			case Node.COMMENT_NODE:
				if ((this._format.getOmitComments()) || (paramNode.getNodeValue() == null))
					break;
				comment(paramNode.getNodeValue());
				break;
			case Node.PROCESSING_INSTRUCTION_NODE:
				try
				{
					processingInstruction(paramNode.getNodeName(), paramNode.getNodeValue());
				}
				catch (SAXException localSAXException2)
				{
					localSAXException2.printStackTrace();
				}
			// Document type nodes reached as children are ignored, since the DOCTYPE was already
			// written from the document node.
			case Node.DOCUMENT_TYPE_NODE:
				break;
			case Node.ATTRIBUTE_NODE:
			case Node.ENTITY_NODE:
			default:
				break;
			case Node.TEXT_NODE:
				String str = paramNode.getNodeValue();
				if (str != null)
					characters(str);
				break;
			case Node.CDATA_SECTION_NODE:
				if (paramNode.getNodeValue() == null)
					break;
				startCDATA();
				characters(paramNode.getNodeValue());
				endCDATA();
				break;
			// An entity reference is written directly as &name;, and its expansion children are
			// never visited.
			case Node.ENTITY_REFERENCE_NODE:
				endCDATA();
				content();
				this._printer.printText("&" + paramNode.getNodeName() + ";");
		}
	}
}
