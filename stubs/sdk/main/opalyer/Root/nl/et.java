/*
 * Stand-in for the app's native signing library, whose binary is not in the tree (the Java side
 * only declares its calls). It keeps no secret: getStringFromNative gives the hex text of the
 * digest it is handed and getAndroidSalt an empty salt. The backend stand-in checks no signature.
 */
package main.opalyer.Root.nl;

public class et {

    public static String getStringFromNative(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String getAndroidSalt() {
        return "";
    }
}
