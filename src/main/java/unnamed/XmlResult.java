package unnamed;

import java.util.HashMap;
import java.util.Vector;

/**
 * The parsed form of an XML or JSON answer (a BinaryMessage of data type 4 or 5), filled by
 * HexinUtils.stuffXml. Callers read the same values under several names, so the setters fill
 * every name: the request name, the result code, the text content and the rows (one HashMap of
 * field name to value per row, or the items the parser built).
 */
public class XmlResult {

	public String reqType;
	public String tagName;
	public String funcName;
	public String action;
	public String name;

	public String code;
	public String retCode;
	public String resultCode;
	public String errorCode;

	public String content;

	public Vector<HashMap<String, String>> rows;
	public Vector records;
	public Vector itemList;
	public Vector dataList;

	public void setName(String name) {
		this.reqType = name;
		this.tagName = name;
		this.funcName = name;
		this.action = name;
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
		this.retCode = code;
		this.resultCode = code;
		this.errorCode = code;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRows(Vector rows) {
		this.rows = rows;
		this.records = rows;
		this.itemList = rows;
		this.dataList = rows;
	}
}
