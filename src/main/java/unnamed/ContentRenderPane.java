package unnamed;

import java.awt.Color;

/**
 * The pane that renders a document's content; here only the colours that it takes from the
 * settings.
 */
public class ContentRenderPane
{
	public static Color getColor(String paramString)
	{
		return Color.decode(TextManager.getProperty(paramString));
	}
}
