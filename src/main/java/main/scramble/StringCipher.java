/*
 * Scrambles a string against an equal-length key of decimal digits, and reverses the process.
 * encrypt shifts each char by a key-derived offset, swaps the two halves, then swaps adjacent
 * pairs in the last eight chars; decrypt undoes these steps in reverse order, and both get their
 * offsets from deriveKey.
 */
package main.scramble;

public class StringCipher 
{
	public static String encrypt(final String s, final String key)
	{
		// The key supplies one offset per char, so the lengths must match; a mismatch yields an
		// empty string here but null from decrypt.
		if (key.length() != s.length())
			return "";
		
		int[] newkey = deriveKey(key);
		char[] charArray = s.toCharArray();
		char[] newCharArray = new char[charArray.length];
		
		// Char arithmetic wraps modulo 65536, and decrypt's subtraction wraps back, so the round
		// trip holds for any char.
		for (int i = 0; i < charArray.length; i++)
			newCharArray[i] = (char)(charArray[i] + newkey[i]);
		
		charArray = String.valueOf(newCharArray).toCharArray();

		//swap first half with second half
		int half = charArray.length / 2;
		for (int i = 0; i < half; i++) {
			char tmp = charArray[i];
	        charArray[i] = charArray[i + half];
	        charArray[i + half] = tmp;
	    }
		
		//swap adjacent pairs within the last 8 chars
		for (int i = charArray.length - 8; i < charArray.length; i += 2) {
			char tmp = charArray[i];
	        charArray[i] = charArray[i + 1];
	        charArray[i + 1] = tmp;
		}
		
		return String.valueOf(charArray);
	}
	
	public static String decrypt(final String s, final String key)
	{
		try {
			if (key.length() != s.length())
				return null;
			
			int[] newkey = deriveKey(key);
			char[] charArray = s.toCharArray();
			int half = charArray.length / 2;
			
			// Each swap pass is its own inverse, so running them in reverse order restores the
			// shifted text.
			for (int i = charArray.length - 8; i < charArray.length; i += 2) {
				char tmp = charArray[i];
		        charArray[i] = charArray[i + 1];
		        charArray[i + 1] = tmp;
			}
			
			for (int i = 0; i < half; i++) {
				char tmp = charArray[i];
		        charArray[i] = charArray[i + half];
		        charArray[i + half] = tmp;
			}
			
			charArray = String.valueOf(charArray).toCharArray();
			char[] newCharArray = new char[charArray.length];
			
			for (int i = 0; i < charArray.length; i++)
				newCharArray[i] = (char)(charArray[i] - newkey[i]);
				
			return String.valueOf(newCharArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	// Turns the digit string into offsets modulo its sixth digit, in reverse order
	private static int[] deriveKey(final String key)
	{
		try {
			// Example: key "123456" gives digits 1..6, which modulo 6 become [1,2,3,4,5,0] and
			// reversed [0,5,4,3,2,1]. A non-digit char or a zero sixth digit throws, and null is
			// returned.
			int[] digits = new int[key.length()];
			int[] reversed = new int[key.length()];
			
			for (int i = 0; i < key.length(); i++)
				digits[i] = Integer.valueOf(key.substring(i, i + 1));
			
			int length = digits[5];
			for (int i = 0; i < digits.length; i++)
				digits[i] = digits[i] % length;
			
			for (int i = 0; i < digits.length; i++)
				reversed[i] = digits[digits.length - i - 1];
			
			return reversed;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
