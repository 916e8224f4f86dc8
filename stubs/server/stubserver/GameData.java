/*
 * Backend stand-in (test only): Data/Game.bin (and a button and a bar picture) of a game package, in the layout the player reads it
 * (engine.game.data.PlayerData: SaveHeader, StageConfig, chapter info, the levels as ModIndex
 * entries of Instruction records, event blocks), format 106, all ints little-endian and strings
 * an int length + UTF-8. Built from the game's row: the header has its width and height, the
 * title menu one "NewGame" button, level 1 a message of the row's role with the description, a
 * choice of two options that set variable 1 to 1 or 2 (and a third shown only while its touch area
 * is tapped), an unknown command, an if on variable 1 with an else, a loop that counts variable 2
 * up to its break at 3, and a jump to level 2, whose message is the update notes, then an if on
 * the flowers the player gave the game and the flower mall (Data/Mall.bin) opens. The in-game
 * menu has its six buttons in a column, the save screen three slots, the backlog a panel of lines
 * and an OK button, the settings an auto-play switch pair and volume bars for the sound effects
 * and the voices; the buttons' sound effect is Audio/SE/click.wav, a short silence.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.Store.num;
import static stubserver.Store.str;

final class GameData {

    static final int FORMAT = 106;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private GameData() {
    }

    /** The game's files: Data/Game.bin, the button picture its title menu and choices use and the settings' bar picture. */
    static Map<String, byte[]> files(JsonObject g) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("Data/Game.bin", game(g));
        files.put("Data/Mall.bin", mall());
        BufferedImage button = new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(button, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.put("Graphics/Button/button.png", png.toByteArray());
        png.reset();                              // the settings' volume bars, in bytes of their own (files go by md5)
        try {
            ImageIO.write(new BufferedImage(200, 60, BufferedImage.TYPE_INT_ARGB), "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.put("Graphics/UI/bar.png", png.toByteArray());
        files.put("Audio/SE/click.wav", silence());
        return files;
    }

    /** The whole Data/Game.bin of game g. */
    static byte[] game(JsonObject g) {
        GameData d = new GameData();
        d.header(g);
        d.stageConfig(1);
        d.i(0);                                   // chapter infos (ItemInfo)
        d.i(0);                                   // chapter records
        d.i(0);                                   // 4 skipped bytes
        d.s(str(g, "gname"));
        d.i(2);
        d.level(1, "第一章", level1(g));
        d.level(2, "第二章", new Object[][]{
                {100, 0, message("", str(g, "update_detail"))},
                {200, 0, new String[]{"FL", "1", "0", "3", "1"}},   // if the player gave the game 3 flowers or more, with else
                {100, 1, message("", "谢谢你送的花。")},
                {211, 0, new String[0]},          // else
                {100, 1, message("", "送三朵花，就能看到后记。")},
                {201, 0, new String[0]},          // end if
                {214, 0, new String[]{"10010"}},  // open the flower mall
        });
        d.i(0);                                   // event blocks
        return d.out.toByteArray();
    }

    /**
     * Data/Mall.bin (the flower mall, engine.game.data.MallData2 and MallItem): one item, an
     * umbrella for 5 flowers, its card at 260, 300 and its buy button (frame 0) 120 below; the
     * mall's two flower recharge buttons at 60 and 460, 1100 and its close button at 260, 1180.
     */
    static byte[] mall() {
        GameData d = new GameData();
        d.text("");                               // item slots picture
        d.text("");                               // flower icon
        d.i(24);                                  // counter font size
        d.i(0);                                   // counter x
        d.i(0);
        d.i(0);
        d.s("商城");
        d.i(1);                                   // version
        d.text("");                               // background
        d.ints(4);                                // counter y, icon x, text x, text y
        d.color(0, 60, 1100);
        d.color(0, 460, 1100);
        d.color(0, 260, 1180);
        d.text("");
        d.color(0, 0, 0);
        d.color(0, 0, 0);
        d.text("");                               // bought picture
        d.text("");
        d.i(1);                                   // items
        d.i(0);
        d.i(1);                                   // id
        d.ints(2);                                // icon x, y
        d.i(24);                                  // name font size
        d.i(24);                                  // price font size
        d.s("雨伞");
        d.ints(2);                                // name x, y
        d.i(5);                                   // price in flowers
        d.s("");
        d.s("255,255,255");
        d.i(1);                                   // kind: a plain item
        d.text("");
        d.ints(2);
        d.text("");
        d.i(260);                                 // card at 260, 300, 200 x 100
        d.i(300);
        d.i(200);
        d.i(100);
        d.ints(6);
        d.s("");                                  // description
        d.b(false);
        d.i(1);                                   // on sale
        d.b(false);
        d.text("");
        d.text("");
        d.color(0, 0, 120);                       // buy button: frame 0, 120 below the card
        d.text("");
        d.s("");
        d.i(0);                                   // growths
        d.i(0);                                   // no sale flags
        return d.out.toByteArray();
    }

    private static Object[][] level1(JsonObject g) {
        String role = g.has("role") ? str(g.getAsJsonObject("role"), "name") : "";
        String[] choice = new String[24];
        java.util.Arrays.fill(choice, "");
        choice[0] = "3";                          // options
        choice[1] = "1";                          // default place
        choice[4] = "0";                          // no timer
        choice[7] = "0";
        choice[8] = "0";
        choice[9] = "0";
        choice[11] = "0";
        choice[12] = "0";
        choice[14] = "0";
        choice[15] = "拆开信";                    // option 1: text, condition, image
        choice[18] = "放回信箱";                  // option 2
        choice[21] = "看信封背面";                // option 3, shown only while its touch area is tapped:
        choice[22] = "MO,0,0,0,10,10,0,0";        // area x, y, w, h of 0, 0, 10, 10; tap; flag
        return new Object[][]{
                {100, 0, message(role, str(g, "description"))},
                {101, 0, choice},
                {108, 1, new String[0]},          // option 1
                {207, 2, new String[]{"1", "0", "0", "1"}},
                {108, 1, new String[0]},          // option 2
                {207, 2, new String[]{"1", "0", "0", "2"}},
                {108, 1, new String[0]},          // option 3
                {102, 0, new String[0]},          // end of choice
                {999, 0, new String[]{"x"}},      // a code the player does not know: skipped
                {200, 0, new String[]{"1", "0", "0", "1", "1"}},   // if v[1] == 1, with else
                {100, 1, message(role, "信上写着：" + str(g, "update_title"))},
                {211, 0, new String[0]},          // else
                {100, 1, message(role, "信还在信箱里。")},
                {201, 0, new String[0]},          // end if
                {202, 0, new String[0]},          // loop
                {207, 1, new String[]{"2", "1", "0", "1"}},        // v[2] += 1
                {200, 1, new String[]{"2", "1", "0", "3", "0"}},   // if v[2] >= 3
                {209, 2, new String[]{"1"}},      // break the loop
                {201, 1, new String[0]},          // end if
                {203, 0, new String[0]},          // end of loop
                {206, 0, new String[]{"2"}},      // jump to level 2
        };
    }

    /** A message (code 100): speaker, name colour, text, then the window arguments. */
    private static String[] message(String speaker, String text) {
        return new String[]{speaker, "", text, "", "0", "2", "0", "1", "0", "0", ""};
    }

    private void level(int id, String name, Object[][] commands) {
        i(0);
        s(name);
        i(id);
        i(commands.length);
        for (int k = 0; k < commands.length; k++) {
            i(k);
            i((Integer) commands[k][0]);
            i((Integer) commands[k][1]);
            String[] args = (String[]) commands[k][2];
            i(args.length);
            for (String a : args) s(a);
        }
    }

    /** SaveHeader: 6-byte tag, format, width, height, scene, flags, date, note, play time, checksum, spare. */
    private void header(JsonObject g) {
        byte[] tag = String.format("%-6s", "g" + num(g, "gindex")).substring(0, 6).getBytes(StandardCharsets.UTF_8);
        out.write(tag, 0, 6);
        i(FORMAT);
        i(num(g, "width"));
        i(num(g, "height"));
        i(0);
        i(0);
        s(String.valueOf(num(g, "update_time")));
        s(str(g, "update_title"));
        i(0);
        i(0);
        i(0);
    }

    /** StageConfig (format 106) with the first level and a title menu of one button (frame 0 at 260, 600). */
    private void stageConfig(int firstLevel) {
        i(0);
        s("");                                    // name
        i(0);                                     // id
        s("255,255,255");                         // primary colour
        s("255,255,255");                         // secondary colour
        i(0);                                     // colour mode
        b(true);                                  // visible
        i(24);                                    // font size
        b(false);
        text("");                                 // scene path
        b(false);                                 // active
        s("");                                    // script
        i(firstLevel);                            // priority: the first level
        b(false);                                 // hidden: false shows the title scene
        b(false);                                 // locked
        for (int k = 0; k < 4; k++) soundEffect("click.wav");   // the buttons' sound effects
        // ChapterData (title menu): visible false (no logo), front, back, active, BGM, buttons
        i(0);
        b(false);
        text("");
        text("");
        b(false);
        soundEffect("");                          // no title music
        i(1);
        color(0, 260, 600);                       // NewGame: frame 0 at 260, 600
        // Camera (the in-game menu): save, load, replay, auto, system, back, frame 0 at 260, 200 + 100 k
        i(0);
        text("");
        for (int k = 0; k < 6; k++) color(0, 260, 200 + 100 * k);
        // CollectMap
        i(0);
        text("");
        ints(3);
        b(false);
        ints(5);
        text("");
        i(0);
        ints(5);
        color(0, 0, 0);
        color(0, 0, 0);
        // MapData (dialog): header, 3 ints, 2 bools, 6 tiles, name, palette, pages, bounds, 2 colours
        i(0);
        text("");
        ints(3);
        b(false);
        b(false);
        ints(6);
        s("");
        text("");
        i(0);
        ints(5);
        color(0, 0, 0);                           // conditionA.red: the choice button frame
        color(0, 0, 0);
        // MapData2 (shop): version, mode, size, tile, layer
        ints(3);
        ints(3);
        text("");
        text("");
        ints(6);
        i(0);
        ints(3);
        text("");
        b(false);
        ints(2);
        // ItemData (save screen): 3 slots in one column 100 apart, in a panel at 260, 300; back at 260, 1100
        i(0);
        b(false);
        b(false);
        text("");
        i(3);                                     // slots
        i(1);                                     // columns
        i(100);                                   // row height
        i(0);                                     // column width
        b(false);
        ints(7);
        bounds(260, 300, 200, 300);               // the slots' panel: left, top, width, height
        color(0, 0, 0);                           // slot button frame
        color(0, 260, 1100);                      // back button: frame 0 at 260, 1100
        b(false);
        color(0, 0, 0);
        color(0, 0, 0);
        ints(2);
        s("");
        i(0);
        // EntryGroup (backlog): OK button frame 0 at 260, 1100; the lines' panel at 60, 200, 600 x 800
        i(0);
        text("");
        color(0, 260, 1100);
        bounds(60, 200, 600, 800);
        // ActorData
        i(0);
        text("");
        text("bar.png");                          // the volume bars' picture and fill
        text("bar.png");
        ints(2);                                  // no BGM bar
        i(100);                                   // the sound effects' bar at 100, 500
        i(500);
        i(100);                                   // the voices' bar at 100, 600
        i(600);
        b(false);                                 // no resolution switch
        b(true);                                  // the auto-play switch
        b(false);                                 // volume bars: sound effects and voices
        b(true);
        b(true);
        b(false);
        color(0, 260, 1000);                      // close: frame 0 at 260, 1000
        color(0, 0, 0);
        color(0, 0, 0);
        color(0, 100, 300);                       // auto on at 100, 300
        color(0, 400, 300);                       // auto off at 400, 300
        color(0, 260, 1100);                      // back to title at 260, 1100
        // frames: one button frame
        i(1);
        i(0);
        s("button");
        text("button.png");
        text("button.png");
        i(0);
        i(0);
        b(false);                                 // loop
        i(0);                                     // sections
        i(0);                                     // layer
    }

    private void soundEffect(String file) {
        i(0);
        text(file);
        i(100);
    }

    /** A sound effect's file: a tenth of a second of silence, 8 kHz 16-bit mono WAV. */
    private static byte[] silence() {
        GameData d = new GameData();
        d.ascii("RIFF");
        d.i(36 + 1600);
        d.ascii("WAVEfmt ");
        d.i(16);
        d.i(1 | 1 << 16);                         // PCM, mono
        d.i(8000);                                // samples a second
        d.i(16000);                               // bytes a second
        d.i(2 | 16 << 16);                        // 2 bytes a sample of 16 bits
        d.ascii("data");
        d.i(1600);
        d.out.write(new byte[1600], 0, 1600);
        return d.out.toByteArray();
    }

    private void ascii(String t) {
        out.write(t.getBytes(StandardCharsets.US_ASCII), 0, t.length());
    }

    private void text(String t) {
        i(0);
        i(0);
        s(t);
    }

    private void color(int r, int g, int b) {
        i(0);
        i(r);
        i(g);
        i(b);
    }

    private void bounds(int left, int top, int width, int height) {
        i(0);
        i(left);
        i(top);
        i(width);
        i(height);
    }

    private void ints(int n) {
        for (int k = 0; k < n; k++) i(0);
    }

    private void b(boolean v) {
        i(v ? 1 : 0);
    }

    private void i(int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private void s(String v) {
        byte[] b = v.getBytes(StandardCharsets.UTF_8);
        i(b.length);
        out.write(b, 0, b.length);
    }
}
