package main.box.root;

/**
 * Initial letters of a string for sorting by name: a Chinese character in GB2312 gives the first
 * letter of its pinyin, found from the code at which each letter's characters begin; a Latin
 * letter gives itself in capitals; anything else gives '0'.
 */
public class GB2Alpha {

	// The first character of each initial's block in GB2312 order, A to Z; I, U and V have none
	// and repeat the next block's start. The last entry closes Z.
	private static final char[] chartable = { '啊', '芭', '擦', '搭', '蛾', '发', '噶', '哈',
			'哈', '击', '喀', '垃', '妈', '拿', '哦', '啪', '期', '然', '撒', '塌', '塌', '塌',
			'挖', '昔', '压', '匝', '座' };

	private static final char[] alphatable = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
			'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	private final int[] table = new int[27];

	public GB2Alpha() {
		for (int i = 0; i < 27; ++i) {
			table[i] = gbValue(chartable[i]);
		}
	}

	public char Char2Alpha(char ch) {
		if (ch >= 'a' && ch <= 'z') {
			return (char) (ch - 'a' + 'A');
		}
		if (ch >= 'A' && ch <= 'Z') {
			return ch;
		}
		int gb = gbValue(ch);
		if (gb < table[0]) {
			return '0';
		}
		int i;
		for (i = 0; i < 26; ++i) {
			if (match(i, gb)) {
				break;
			}
		}
		if (i >= 26) {
			return '0';
		}
		return alphatable[i];
	}

	public String String2Alpha(String sourceStr) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < sourceStr.length(); i++) {
			result.append(Char2Alpha(sourceStr.charAt(i)));
		}
		return result.toString();
	}

	private boolean match(int i, int gb) {
		if (gb < table[i]) {
			return false;
		}
		int j = i + 1;
		// Letters without characters share the next block's start; skip to the next real start.
		while (j < 26 && table[j] == table[i]) {
			++j;
		}
		if (j == 26) {
			return gb <= table[j];
		}
		return gb < table[j];
	}

	/** The two GB2312 bytes as one number, or 0 for a character outside GB2312's double bytes. */
	private int gbValue(char ch) {
		try {
			byte[] bytes = String.valueOf(ch).getBytes("GB2312");
			if (bytes.length < 2) {
				return 0;
			}
			return ((bytes[0] << 8) & 0xff00) + (bytes[1] & 0xff);
		} catch (Exception e) {
			return 0;
		}
	}
}
