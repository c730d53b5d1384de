/*
 * Pairs an integer code with a display name; the constructor sets both public fields, which stay
 * writable afterwards.
 */
package unnamed;

/**
 * 代号名称
 */
public class CodeName
{
    public int code;

    public String name;

    public CodeName(int code, String name)
    {
        this.code = code;
        this.name = name;
    }
}
