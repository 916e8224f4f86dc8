/*
 * Keeps a table of 9999 indexed strings and moves it to and from two save formats. One is a binary
 * stream headed by a marker int. The other is JSON through SystemDefine, either as URL-encoded
 * values keyed by index or as a flat count-then-pairs array.
 */
package engine.game.data;

import engine.font.BinaryFileReader;
import engine.game.save.model.SystemDefine;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

public class StringTable {
	
	private String[] strings;

	public StringTable() {
		strings = new String[9999];
	}

	public String getString(int index) {
		if (index < 0 || index >= strings.length) {
			// An out-of-range index returns an error message containing the index instead of
			// throwing. An unset entry returns an empty string.
			return "字符串非法索引  " + index;
		}
		return strings[index] != null ? strings[index] : "";
	}

	public void setString(int index, String s) {
		strings[index] = s;
	}

	public void writeTo(List<Byte> out) {
		BinaryFileReader.writeInt(2013122016, out);
		for (int i = 0; i < strings.length; i++) {
			// Going through getString writes null slots as empty strings, so every slot is
			// written.
			BinaryFileReader.writeString(getString(i), out);
		}
	}

	public void writeJson(SystemDefine sd) {
		String datas = "";
		if (sd.varStrings == null) {
			sd.varStrings = new JSONObject();
		}

		int count = 0;
		for (int i = 0; i < strings.length; i++) {
			try {
				String v = getString(i);
				if (v != null && !v.equals("")) {
					// For example, "a" at index 3 and "b" at index 7 give "2|3|a|7|b", which
					// splits into the count followed by index/value pairs.
					datas += "|" + i + "|" + v;
					count++;
					sd.varStrings.put("" + i, URLEncoder.encode(v, "UTF-8").replaceAll("\\+", "%20"));
				}
			} catch (Exception e) {
				System.out.println("error string index: " + i);
				e.printStackTrace();
				// The first failure stops the loop, so later indices are skipped, but the count
				// gathered so far is still written.
				break;
			}
		}

		datas = count + datas;
		sd.strings = datas.split("\\|");
	}

	public void readFrom(BinaryFileReader in) {
		int version = in.readInt();
		// Without the marker, the four bytes are rewound and only the first 999 entries are read.
		int amount = version == 2013122016 ? strings.length : 999;

		if (version != 2013122016) {
			in.position -= 4;
		}

		for (int i = 0; i < amount; i++) {
			strings[i] = in.readString();
		}
	}

	public void readJson(SystemDefine sd) {
		strings = new String[9999];
		if (sd.varStrings != null && sd.varStrings.length() > 0) {
			Iterator<String> keys = sd.varStrings.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				try {
					strings[Integer.valueOf(k)] = URLDecoder.decode(sd.varStrings.optString(k), "UTF-8");
				} catch (Exception e) {
					System.out.println("error index : " + k + " error string : " + sd.varStrings.optString(k));
				}
			}
		} else if (sd.strings != null && sd.strings.length >= 1 && sd.strings[0] != null && !sd.strings[0].equals("")) {
			// Count followed by index/value pairs
			int count = Integer.valueOf(sd.strings[0]);
			for (int i = 0; i < count; i++) {
				strings[Integer.valueOf(sd.strings[i * 2 + 1])] = sd.strings[i * 2 + 2];
			}
		}
	}

	public String[] getStrings() {
		// This returns the backing array itself, so changes made by the caller write through.
		return strings;
	}

	public void setStrings(String[] ss) {
		strings = ss;
	}
}
