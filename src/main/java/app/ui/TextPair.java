package app.ui;

/**
 * Objects of this class hold a pair of strings.
 */
public class TextPair
{
    /**
     * This field stores the first string.
     */
    public String first;

    /**
     * This field stores the second string.
     */
    public String second;

    /**
     * This is the class's constructor.
     * @param first is the first string.
     * @param second is the second string.
     */
    public TextPair(String first, String second)
    {
        // Either string may be null; both fields stay public and mutable after construction.
        this.first = first;
        this.second = second;
    }
}
