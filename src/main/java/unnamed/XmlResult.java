package unnamed;

import java.util.Vector;

/**
 * The parsed form of an XML or JSON answer (a BinaryMessage of data type 4 or 5), filled by
 * HexinUtils.stuffXml: the request name, the result code, the text content and the rows (one
 * HashMap of field name to value per row, or the items the parser built).
 */
public class XmlResult {

	public String funcName;

	public String errorCode;

	public String content;

	public Vector dataList;

	public void setName(String name) {
		this.funcName = name;
	}

	public void setCode(String code) {
		this.errorCode = code;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRows(Vector rows) {
		this.dataList = rows;
	}
}
