/*
 * Reads an XML answer with the platform DOM parser into an ArrayDataStruct in three passes: the
 * root's attributes, then the trimmed text of every descendant element by tag name, then one row
 * per direct child that holds elements itself. Any failure is logged and yields null.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parses a structured answer (XML) into an ArrayDataStruct.
 */
public class ResponseParser {

	/**
	 * @param charset
	 *            the text's charset; null lets the XML declare it
	 * @return the struct, or null when the data is not well-formed XML
	 */
	public static DataItem2 parse(Charset charset, InputStream in) {
		try {
			// With a charset, a reader decodes the bytes, so an encoding in the XML declaration is
			// ignored; without one, the parser detects it.
			InputSource source = charset != null ? new InputSource(new InputStreamReader(in, charset))
					: new InputSource(in);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
			Element root = doc.getDocumentElement();
			ArrayDataStruct struct = new ArrayDataStruct();
			NamedNodeMap attrs = root.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				struct.putAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
			}
			// "*" matches all descendants in document order, so fields inside rows land here too,
			// and a row element adds its children's concatenated text.
			NodeList all = root.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				Element e = (Element) all.item(i);
				struct.addValue(e.getTagName(), e.getTextContent().trim());
			}
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				// A leaf such as <a>1</a> stays a plain value and never becomes a row.
				if (child instanceof Element && hasElementChild(child)) {
					struct.addRow(readRow((Element) child));
				}
			}
			return struct;
		} catch (Exception e) {
			Logger.error("ResponseParser", "parse failed: " + e.getMessage());
			return null;
		}
	}

	private static boolean hasElementChild(Node node) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return true;
			}
		}
		return false;
	}

	private static Map readRow(Element row) {
		Map fields = new LinkedHashMap();
		NamedNodeMap attrs = row.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			fields.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		for (Node n = row.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				// A later child with the same tag, or the same name as an attribute, overwrites
				// the earlier value but keeps its first position.
				fields.put(((Element) n).getTagName(), n.getTextContent().trim());
			}
		}
		return fields;
	}
}
