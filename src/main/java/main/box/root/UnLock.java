/*
 * Reversible character scramble keyed by a string of decimal digits. Get1 adds a digit-derived
 * offset to each character, swaps the two halves, then swaps adjacent pairs in the last eight
 * positions. Get3 undoes those steps in reverse order with the same key; both need the text and
 * key to be the same length.
 */
package main.box.root;

public class UnLock {
	
	/**加密**/
	public static String Get1(String bf, String mw) {
		if (mw.length() != bf.length())return "";
		// data3 holds one offset per character; the char cast wraps the sum, and Get3's
		// subtraction undoes it exactly.
		int data3[] = Get2(mw);
		char data1[] = bf.toCharArray(); 
        char data2[] = new char[data1.length];  
		for (int i = 0; i < data1.length; i++) {
			data2[i] = (char) (data1[i]+data3[i]);
		} String jmqd = String.valueOf(data2);
		char data4[] = jmqd.toCharArray(); 
		// For an odd length the middle-most last character stays put; this swap and the pair swap
		// below are each their own inverse.
		int segmentation = (data4.length/2);
		for (int i = 0; i < segmentation; i++) {
			char Temp = data4[i];
			data4[i] = data4[i+segmentation];
			data4[i+segmentation] = Temp;
		} for (int i = data4.length-8; i < data4.length; i+=2) {
			char Temp = data4[i];
			data4[i] = data4[i+1];
			data4[i+1] = Temp;
		} jmqd = String.valueOf(data4); return jmqd;
	}
	
	/**转为int数组**/
	private static int[] Get2(String mw) {
		int data1[] = new int[mw.length()];
		int data2[] = new int[mw.length()];
		try {
			for (int i = 0; i < mw.length(); i++) {
				data1[i] = Integer.valueOf(mw.substring(i, i+1));
			} int nine = data1[5];
			for (int i = 0; i < data1.length; i++) {
				data1[i] = data1[i]%nine;
			} for (int i = 0; i < data1.length; i++) {
				data2[i] = data1[data1.length-i-1];
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return data2;
	}
	
	/**解密**/
	public static String Get3(String mw, String jmqd) {
		String my = null;
		try{
			if (jmqd.length() != mw.length())return my;
			int data1[] = Get2(jmqd);
			char data4[] = mw.toCharArray(); 
			int segmentation = (data4.length/2);
			// The pair swaps run first here because Get1 applied them last.
			for (int i = data4.length-8; i < data4.length; i+=2) {
				char Temp = data4[i];
				data4[i] = data4[i+1];
				data4[i+1] = Temp;
			} for (int i = 0; i < segmentation; i++) {
				char Temp = data4[i];
				data4[i] = data4[i+segmentation];
				data4[i+segmentation] = Temp;
			} jmqd = String.valueOf(data4);
			char data2[] = jmqd.toCharArray(); 
			char data3[] = new char[data2.length]; 
			for (int i = 0; i < data2.length; i++) {
				data3[i] = (char) (data2[i]-data1[i]);
			} my = String.valueOf(data3);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return my;
	}
}
