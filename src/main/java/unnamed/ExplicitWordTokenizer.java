/*
 * Builds a new document in which each word of the source's text is wrapped in a w element that
 * carries a normalized form in its norm attribute. The constructor runs tagWords once and then
 * drops the working state, so afterwards only getGeneratedDoc is usable. Text is tokenized in two
 * phases that share the program, elementStack, buf and wordState fields: processContainer scans
 * characters and records text, open and close instructions, and flushOutputProgram replays them
 * into the output under initProgramNode each time a word begins or ends. Metadata subtrees are
 * copied whole, and other elements outside containers are copied shallowly while their children
 * are processed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExplicitWordTokenizer
{
	private Document generated;
	private DocSpec spec;
	private Node initProgramNode;
	private List program;  // list of DOM output instructions from an initial scan of the source document
	private Stack elementStack;  // stack of Node objects, used by initial scan of source document
	private StringBuffer buf;
	private String mainLang;
	private String wordLang;
	/**
	 * True while characters are being collected into a word; the first instruction of a flushed
	 * program decides whether that chunk gets a w element.
	 */
	private boolean wordState;

	public ExplicitWordTokenizer(ContentOwner paramContentOwner)
	{
		spec = DocSpecManager.getDocSpec(paramContentOwner.getDocument());
		mainLang = paramContentOwner.getLanguage();
		program = new ArrayList();
		elementStack = new Stack();
		generated = tagWords(paramContentOwner.getDocument());
		spec = null;
		initProgramNode = null;
		program = null;
		elementStack = null;
	}

	public Document getGeneratedDoc()
	{
		return generated;
	}

	public Document tagWords(Document paramDocument)
	{
		// create a new doc object
		DOMImplementation impl = new DOMImplementationImpl();
		Node n = paramDocument.getDocumentElement();
		DocumentType dt = paramDocument.getDoctype();
		String pubID = dt != null ? dt.getPublicId() : null;
		String sysID = dt != null ? dt.getSystemId() : null;
		// The output root keeps the source root's name and namespace and the doctype's public and
		// system identifiers, but not its internal subset.
		dt = impl.createDocumentType(n.getNodeName(), pubID, sysID);
		Document tempdoc = impl.createDocument(n.getNamespaceURI(), n.getNodeName(), dt);

		// create a new element at document element level
		Element realnode = tempdoc.getDocumentElement();

		// copy attributes from oldnode to realnode
		NamedNodeMap nnm = n.getAttributes();
		for (int i = 0; i < nnm.getLength(); i++)
		{
			realnode.setAttributeNode((Attr) tempdoc.importNode(nnm.item(i), true));
		}

		// process child nodes
		NodeList nl = n.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
		{
			recursivelyProcess(nl.item(i), realnode, tempdoc);
		}
		return tempdoc;
	}

	public void recursivelyProcess(Node paramNode1, Node paramNode2, Document paramDocument)
	{
		if (spec.isMetadata(paramNode1))
		{
			paramNode2.appendChild(paramDocument.importNode(paramNode1, true));
		}
		else if (spec.isContainer(paramNode1))
		{
			// set up a stack
			program.clear();
			elementStack.clear();
			buf = new StringBuffer();
			wordState = false;
			NodeList nl = paramNode1.getChildNodes();

			// create container node
			Node n = paramNode2.appendChild(paramDocument.importNode(paramNode1, false));

			// keep a global link to the node afterwhich nodes will be inserted
			initProgramNode = n;

			// Assert: program.size == 0
			for (int i = 0; i < nl.getLength(); i++)
				processContainer(nl.item(i), n, paramDocument);
			// Text still buffered when the container ends, such as a final word, is committed here
			// and written by the flush below.
			if (buf.length() > 0)
			{
				DOMOutputInstruction localDOMOutputInstruction = new DOMOutputInstruction(wordState, 0, buf.toString(), wordLang);
				program.add(localDOMOutputInstruction);
			}
			// commit to output tree
			flushOutputProgram(n, paramDocument);
		}
		else if (paramNode1.getNodeType() == Node.TEXT_NODE)
		{
			program.clear();
			elementStack.clear();
			buf = new StringBuffer();
			wordState = false;
			initProgramNode = paramNode2;
			processContainer(paramNode1, paramNode2, paramDocument);
			// Text still pending after the node is committed before the final flush.
			if (buf.length() > 0)
				program.add(new DOMOutputInstruction(wordState, 0, buf.toString(), wordLang));
			// commit to output tree
			flushOutputProgram(paramNode2, paramDocument);
		}
		else
		{
			// try and process out of container elements
			NodeList nl = paramNode1.getChildNodes();
			Node n;
			n = paramNode2.appendChild(paramDocument.importNode(paramNode1, false));
			for (int i = 0; i < nl.getLength(); i++)
				recursivelyProcess(nl.item(i), n, paramDocument);
		}
	}

	public void processContainer(Node paramNode1, Node paramNode2, Document paramDocument)
	{
		DOMOutputInstruction localDOMOutputInstruction;
		String str3;
		// An inline element inside a container becomes an open instruction (type 1) and a close
		// instruction (type 2) around its children's instructions, with pending text committed
		// first as type 0.
		if (paramNode1.getNodeType() == Node.ELEMENT_NODE)
		{
			Node n = paramDocument.importNode(paramNode1, false);
			if (buf.length() > 0)
			{
				localDOMOutputInstruction = new DOMOutputInstruction(wordState, 0, buf.toString(), wordLang);
				program.add(localDOMOutputInstruction);
			}
			buf = new StringBuffer();
			str3 = spec.getNodeLang(paramNode1, mainLang);
			localDOMOutputInstruction = new DOMOutputInstruction(wordState, 1, n, str3);
			program.add(localDOMOutputInstruction);
			NodeList localNodeList = paramNode1.getChildNodes();
			for (int i = 0; i < localNodeList.getLength(); i++)
				processContainer(localNodeList.item(i), n, paramDocument);
			if (buf.length() > 0)
			{
				localDOMOutputInstruction = new DOMOutputInstruction(wordState, 0, buf.toString(), wordLang);
				program.add(localDOMOutputInstruction);
			}
			buf = new StringBuffer();
			str3 = spec.getNodeLang(paramNode1, mainLang);
			localDOMOutputInstruction = new DOMOutputInstruction(wordState, 2, n, str3);
			program.add(localDOMOutputInstruction);
		}
		else if (paramNode1.getNodeType() == Node.TEXT_NODE)
		{
			wordLang = spec.getNodeLang(paramNode1, mainLang);
			Language lang = LanguageManager.getLanguageByID(wordLang);
			String str1 = paramNode1.getNodeValue();
			String startDelims = lang.getStartDelims(true);
			String endDelims = lang.getEndDelims(true);
			// Trace, taking space as an end delimiter and letters as neither: for "ab cd", 'a'
			// starts a word; ' ' commits "ab", flushes it as a w element and then starts the
			// plain-text buffer itself; 'c' commits " " as plain text; and "cd" is left buffered
			// for the caller to flush.
			for (int k = 0; k < str1.length(); k++)
			{
				char c = str1.charAt(k);
				// Outside a word, start and end delimiters both accumulate as plain text. The
				// first other character commits that text and flushes it as a non-word chunk,
				// then, with wordState now true, falls into the word branch below and is appended
				// there.
				if (!wordState)
					if ((startDelims.indexOf(c) == -1) && (endDelims.indexOf(c) == -1))
					{
						// commit text node
						if (buf.length() > 0)
						{
							DOMOutputInstruction localDOMOutputInstruction1 = new DOMOutputInstruction(wordState, 0, buf.toString(), wordLang);
							program.add(localDOMOutputInstruction1);
						}
						// append <w> node
						wordState = true;
						buf = new StringBuffer();
						// flush word element to the tree
						flushOutputProgram(initProgramNode, paramDocument);
					}
					else
					{
						buf.append(c);
					}
				if (wordState)
				{
					// Inside a word only end delimiters end it, and start delimiters are kept as
					// part of the word. The ending delimiter is appended afterwards, so it begins
					// the next plain text.
					if (endDelims.indexOf(c) > -1)
					{
						// commit normalised word
						if (buf.length() > 0)
						{
							DOMOutputInstruction localDOMOutputInstruction1 = new DOMOutputInstruction(wordState, 0, buf.toString(), wordLang);
							program.add(localDOMOutputInstruction1);
						}
						// commit text node
						wordState = false;
						buf = new StringBuffer();
						// flush word element to the tree
						flushOutputProgram(initProgramNode, paramDocument);
					}
					buf.append(c);
				}
			}
		}
	}

	public void flushOutputProgram(Node paramNode, Document paramDocument)
	{
		DOMOutputInstruction localDOMOutputInstruction;
		int k;
		Stack localStack = new Stack();
		Element wordElement = null;
		StringBuffer normBuf = new StringBuffer();
		StringBuffer rawBuf = new StringBuffer();
		String curLang = null;
		localStack.push(paramNode);
		if (program.size() > 0)
		{
			localDOMOutputInstruction = (DOMOutputInstruction) program.get(0);
			if (localDOMOutputInstruction.isWord())
			{
				wordElement = paramDocument.createElement("w");
				paramNode.appendChild(wordElement);
				localStack.push(wordElement);
			}
			// Inline elements still open from an earlier flush are recreated as shallow copies
			// under the new w element or the container, so a word inside an element that spans
			// several flushes gets its own copy of that element.
			for (Iterator localIterator = elementStack.iterator(); localIterator.hasNext();)
			{
				Node localNode1 = (Node) localIterator.next();
				Node localNode2 = localNode1.cloneNode(false);
				((Node) localStack.peek()).appendChild(localNode2);
				localStack.push(localNode2);
			}
		}
		for (Iterator localIterator = program.iterator(); localIterator.hasNext();)
		{
			localDOMOutputInstruction = (DOMOutputInstruction) localIterator.next();
			k = localDOMOutputInstruction.getType();
			if (k == 0)
			{
				String str1 = localDOMOutputInstruction.getStringValue();
				Language langObj = LanguageManager.getLanguageByID(localDOMOutputInstruction.getLang());
				// When the language has a filter, the word's unfiltered text is kept in rawBuf,
				// while the filtered text goes into the tree and into normBuf.
				if (langObj.getCurrentFilter() != null)
				{
					if (wordElement != null)
						rawBuf.append(str1);
					str1 = langObj.filter(str1);
				}
				((Node) localStack.peek()).appendChild(paramDocument.createTextNode(str1));
				if (wordElement != null)
					normBuf.append(str1);
			}
			else if (k == 1)
			{
				Node n = localDOMOutputInstruction.getNode();
				Node rn = ((Node) localStack.peek()).appendChild(paramDocument.importNode(n, false));
				localStack.push(rn);
				elementStack.push(rn);
			}
			else if (k == 2)
			{
				localStack.pop();
				elementStack.pop();
			}
			// The language of the last instruction that has one decides the word's lang attribute
			// and its orthographic rules.
			String str2 = localDOMOutputInstruction.getLang();
			if (str2 != null)
				curLang = str2;
		}
		if (wordElement != null)
		{
			if (curLang == null)
				curLang = mainLang;
			OrthographicRules localOrthographicRules = new OrthographicRules(curLang);
			// With a filter in play, norm is taken from the raw text and filt-norm from the
			// filtered text; otherwise norm comes from the text as written.
			if (rawBuf.length() > 0)
			{
				// raw word contains a language with a filter!
				wordElement.setAttribute("norm", localOrthographicRules.normalize(rawBuf.toString()));
				wordElement.setAttribute("filt-norm", localOrthographicRules.normalize(normBuf.toString()));
			}
			else
			{
				wordElement.setAttribute("norm", localOrthographicRules.normalize(normBuf.toString()));
			}
			if (!curLang.equals(mainLang))
				wordElement.setAttribute("lang", curLang);
		}
		program.clear();
	}

	/**
	 * Appends, in document order, the values of all text nodes under n; other node types add
	 * nothing.
	 */
	public StringBuffer grabText(Node n, StringBuffer sb)
	{
		if (n.getNodeType() == Node.TEXT_NODE)
			sb.append(n.getNodeValue());
		else if (n.getNodeType() == Node.ELEMENT_NODE)
		{
			NodeList nl = n.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
			{
				Node m = nl.item(i);
				grabText(m, sb);
			}
			return sb;
		}
		return sb;
	}
}
