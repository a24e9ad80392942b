package unnamed;

import java.io.IOException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

/**
 * An XMLSerializer that hands character data (outside CDATA, and not unescaped) whole to
 * printEscaped(String), where XMLSerializer escapes it one char at a time. Subclasses thus see
 * each text in one piece.
 */
public class CustomXMLSerializer extends XMLSerializer
{
	public CustomXMLSerializer(OutputFormat paramOutputFormat)
	{
		super(paramOutputFormat);
	}

	protected void printText(String paramString, boolean paramBoolean1, boolean paramBoolean2) throws IOException
	{
		if (paramBoolean2)
			super.printText(paramString, paramBoolean1, paramBoolean2);
		else
			printEscaped(paramString);
	}
}
