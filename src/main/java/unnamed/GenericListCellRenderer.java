/*
 * Renders each list entry as an opaque label, in the given font, showing the entry's text passed
 * through the current language's filter. setLanguage must be called before any cell is rendered,
 * since lang starts null. Selected rows use the find highlight color as their background, and a
 * null value shows as empty text.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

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

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		String str = value != null ? lang.filter(value.toString()) : "";
		JLabel label = new JLabel(str);

		label.setOpaque(true);
		label.setFont(labelFont);
		if (isSelected)
		{
			label.setBackground(ContentRenderPane.getColor("colors.find"));
			label.setForeground(list.getSelectionForeground());
		}
		else
		{
			label.setBackground(list.getBackground());
			label.setForeground(list.getForeground());
		}
		label.setEnabled(list.isEnabled());
		return label;
	}

	public void setLanguage(String paramString)
	{
		langID = paramString;
		lang = LanguageManager.getLanguageByID(paramString);
	}
}
