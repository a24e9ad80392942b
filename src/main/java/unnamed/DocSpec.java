package unnamed;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The rules of one document type: which elements hold running text (containers) and which are
 * metadata that is copied untouched.
 */
public class DocSpec
{
	private List containers;
	private List metadata;

	/**
	 * Takes the element names of the containers and of the metadata, each separated by spaces.
	 */
	public DocSpec(String paramString1, String paramString2)
	{
		containers = Arrays.asList(paramString1.trim().split("\\s+"));
		metadata = Arrays.asList(paramString2.trim().split("\\s+"));
	}

	public boolean isContainer(Node paramNode)
	{
		return (paramNode.getNodeType() == Node.ELEMENT_NODE) && (containers.contains(paramNode.getNodeName()));
	}

	public boolean isMetadata(Node paramNode)
	{
		return (paramNode.getNodeType() == Node.ELEMENT_NODE) && (metadata.contains(paramNode.getNodeName()));
	}

	/**
	 * The lang attribute of the nearest element at or above the node, else the default. A node
	 * that is not an element starts at its parent.
	 */
	public String getNodeLang(Node paramNode, String paramString)
	{
		Node localNode = paramNode.getNodeType() == Node.ELEMENT_NODE ? paramNode : paramNode.getParentNode();
		for (; (localNode != null) && (localNode.getNodeType() == Node.ELEMENT_NODE); localNode = localNode.getParentNode())
			if (((Element) localNode).hasAttribute("lang"))
				return ((Element) localNode).getAttribute("lang");
		return paramString;
	}
}
