package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Hands out the languages described in languages.properties, each made once. An ID that the file
 * does not list gets a language with no delimiters of its own and no filter.
 */
public class LanguageManager
{
	private static final Properties languages = TextManager.load("languages.properties");
	private static Map languageMap = new HashMap();

	public static Language getLanguageByID(String paramString)
	{
		Language localLanguage = (Language) languageMap.get(paramString);
		if (localLanguage == null)
		{
			localLanguage = new Language(languages.getProperty(paramString + ".start-delims", ""), languages.getProperty(paramString + ".end-delims", ""), getTable(paramString + ".filter"));
			languageMap.put(paramString, localLanguage);
		}
		return localLanguage;
	}

	/**
	 * The table of from=to pairs, separated by spaces, that the file holds under the key, or null.
	 */
	static Map getTable(String paramString)
	{
		String str = languages.getProperty(paramString);
		if (str == null)
			return null;
		Map localMap = new HashMap();
		String[] arrayOfString = str.trim().split("\\s+");
		for (int i = 0; i < arrayOfString.length; ++i)
		{
			int j = arrayOfString[i].indexOf('=');
			localMap.put(arrayOfString[i].substring(0, j), arrayOfString[i].substring(j + 1));
		}
		return localMap;
	}
}
