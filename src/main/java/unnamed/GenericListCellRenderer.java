package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders values as labels, after passing them through the current language's filter. setLanguage
 * must be called before a non-null value is rendered.
 */
public class GenericListCellRenderer
		implements ListCellRenderer
{
	protected String langID;
	protected Language lang;
	protected final Font labelFont;

	public GenericListCellRenderer(Font paramFont)
	{
		labelFont = paramFont;
	}

	public Component getListCellRendererComponent(JList paramJList, Object paramObject, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
	{
		String str = paramObject != null ? lang.filter(paramObject.toString()) : "";
		JLabel localJLabel = new JLabel(str);

		localJLabel.setOpaque(true);
		localJLabel.setFont(labelFont);
		if (paramBoolean1)
		{
			// Selected cells use the configured find color instead of the list's selection
			// background.
			localJLabel.setBackground(ContentRenderPane.getColor("colors.find"));
			localJLabel.setForeground(paramJList.getSelectionForeground());
		}
		else
		{
			localJLabel.setBackground(paramJList.getBackground());
			localJLabel.setForeground(paramJList.getForeground());
		}
		localJLabel.setEnabled(paramJList.isEnabled());
		return localJLabel;
	}

	public void setLanguage(String paramString)
	{
		langID = paramString;
		lang = LanguageManager.getLanguageByID(paramString);
	}
}
