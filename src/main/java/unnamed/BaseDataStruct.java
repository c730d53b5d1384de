package unnamed;

/**
 * A structure that ResponseParser builds from a structured (XML) answer.
 */
public class BaseDataStruct extends DataItem2 {
}
