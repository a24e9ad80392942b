package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The editor's settings, read once from settings.properties. It also reads the other data files
 * of the package.
 */
public class TextManager
{
	private static final Properties settings = load("settings.properties");

	/**
	 * Reads a properties file that stands beside this class, as UTF-8.
	 */
	static Properties load(String paramString)
	{
		Properties localProperties = new Properties();
		try (Reader localReader = new InputStreamReader(TextManager.class.getResourceAsStream(paramString), StandardCharsets.UTF_8))
		{
			localProperties.load(localReader);
		}
		catch (IOException localIOException)
		{
			throw new RuntimeException(localIOException);
		}
		return localProperties;
	}

	public static String getProperty(String paramString)
	{
		return settings.getProperty(paramString);
	}

	public static boolean testProperty(String paramString)
	{
		return "true".equals(getProperty(paramString));
	}
}
