package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * One language: the characters that delimit its words, and its filter, a table of substitutions
 * that transliterates text into the language's script.
 */
public class Language
{
	private String startDelims;
	private String endDelims;
	private Map filter;

	public Language(String paramString1, String paramString2, Map paramMap)
	{
		startDelims = paramString1;
		endDelims = paramString2;
		filter = paramMap;
	}

	/**
	 * The characters that stand before a word without starting one; true adds the whitespace.
	 */
	public String getStartDelims(boolean paramBoolean)
	{
		return paramBoolean ? startDelims + " \t\r\n" : startDelims;
	}

	/**
	 * The characters that end a word; true adds the whitespace.
	 */
	public String getEndDelims(boolean paramBoolean)
	{
		return paramBoolean ? endDelims + " \t\r\n" : endDelims;
	}

	public Map getCurrentFilter()
	{
		return filter;
	}

	public String filter(String paramString)
	{
		return replace(paramString, filter);
	}

	/**
	 * Applies a table of substitutions, longest match first at each position. For example, with
	 * {"t"->"τ", "th"->"θ"}, "tth" gives "τθ". A null table leaves the text unchanged.
	 */
	static String replace(String paramString, Map paramMap)
	{
		if (paramMap == null)
			return paramString;
		int i = 0;
		for (Iterator localIterator = paramMap.keySet().iterator(); localIterator.hasNext();)
			i = Math.max(i, ((String) localIterator.next()).length());
		StringBuffer localStringBuffer = new StringBuffer();
		int j = 0;
		while (j < paramString.length())
		{
			int k = Math.min(i, paramString.length() - j);
			while ((k > 0) && (!paramMap.containsKey(paramString.substring(j, j + k))))
				--k;
			if (k == 0)
			{
				localStringBuffer.append(paramString.charAt(j));
				++j;
			}
			else
			{
				localStringBuffer.append(paramMap.get(paramString.substring(j, j + k)));
				j += k;
			}
		}
		return localStringBuffer.toString();
	}
}
