package unnamed;

import java.util.Locale;
import java.util.Map;

/**
 * Normalizes the words of one language: lower-cased by the language's locale, then with the
 * orthography replacements that languages.properties lists for it.
 */
public class OrthographicRules
{
	private Locale locale;
	private Map replacements;

	public OrthographicRules(String paramString)
	{
		locale = new Locale(paramString);
		replacements = LanguageManager.getTable(paramString + ".orthography");
	}

	public String normalize(String paramString)
	{
		return Language.replace(paramString.toLowerCase(locale), replacements);
	}
}
