/*
 * Stand-in for the part of the app that holds the play-time log's local file password, which is
 * hidden outside the tree. It keeps no secret: it hands StringCipher a fixed placeholder pair of
 * the shape decrypt needs (ten characters and a ten-digit key), so the log files get a stable
 * local tag. Nothing here is decoded from the app.
 */
package engine.oplayer;

class PasswordSource {

    static String encodedPassword() {
        return "kkkkkkkkkk";
    }

    static String passwordKey() {
        return "1111111111";
    }
}
