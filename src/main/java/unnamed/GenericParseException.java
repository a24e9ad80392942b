package unnamed;

/**
 * A checked exception that carries only a message string.
 */
public class GenericParseException extends Exception
{
	/**
	 * Constructor taking a message string.
	 */
	public GenericParseException(String paramString)
	{
		super(paramString);
	}
}
