package unnamed;

import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.apache.xml.serialize.OutputFormat;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the library's jobs on a file: parses it, tokenizes its words, writes the result with the
 * file's entity references back in place, and lists the words' normalised forms in a window.
 * Arguments: the XML file and the ID of its main language.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		Document doc;
		try
		{
			doc = DOMParserWrapper.parse(new File(args[0]));
		}
		catch (GenericParseException e)
		{
			System.out.println(e.getMessage());
			return;
		}
		DocSpec spec = DocSpecManager.getDocSpec(doc);
		EntityHelper helper = new EntityHelper(doc, spec);
		helper.normalize();
		Document generated = new ExplicitWordTokenizer(new ContentOwner(doc, args[1])).getGeneratedDoc();

		EntitizedXMLSerializer serializer = new EntitizedXMLSerializer(new OutputFormat(), helper);
		serializer.setOutputByteStream(System.out);
		serializer.serialize(new EntityHelper(generated, spec, helper.getEntityMap()).makeEntitized());
		System.out.println();

		Vector norms = new Vector();
		NodeList words = generated.getElementsByTagName("w");
		for (int i = 0; i < words.getLength(); i++)
			norms.add(((Element) words.item(i)).getAttribute("norm"));
		JList list = new JList(norms);
		GenericListCellRenderer renderer = new GenericListCellRenderer(list.getFont());
		renderer.setLanguage(args[1]);
		list.setCellRenderer(renderer);
		JFrame frame = new JFrame(args[0]);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new JScrollPane(list));
		frame.pack();
		frame.setVisible(true);
	}
}
