/*
 * Holds one named story event: its type, a hidden flag and an optional instruction list, which is
 * wrapped in a LogicProcessor when instructions exist. It is built either from text fields, where
 * command "6" carries the instructions in a compact string, or from a binary record. writeTo emits
 * the same binary layout that the reader constructor consumes. story is non-null only when
 * instructions were set, and writeTo uses it to decide whether to write them.
 */
package engine.game.data;

import android.util.Log;

import engine.font.BinaryFileReader;
import engine.game.command.LogicProcessor;

import java.util.Arrays;
import java.util.List;

// 游戏剧本的一个里段落
public class StorySection {

    public String name;
    // 事件的名称
    public boolean hidden;
    // 隐身开关
    public LogicProcessor story;
    // 故事指令
    private Instruction[] instructions;
    // 指令集
    public int type;
    // 事件的类型
    public StorySection(String name, String type, String cmd, String cmdStr, boolean hidden) {
        // Only the string "0" gives type 0; anything else, including null, gives 1.
        if ("0".equals(type) ) {
            this.type = (int) 0;

        } else {
            this.type = (int) 1;
        }
        this.name = name;
        this.hidden = hidden;
        // Any other cmd value leaves instructions and story null.
        if ("6".equals(cmd) && cmdStr != null) {

            Instruction[] events = null;
            if (cmdStr.length() > 0) {
                // Instructions are separated by "<". Within each one, the first ">"-separated part
                // is the code and the rest are arguments, so "101>a>b<102" yields code 101 with
                // [a, b] and code 102 with no arguments. A segment whose code is empty or not
                // numeric makes Integer.valueOf throw.
                String[] s1 = cmdStr.split("<");
                events = new Instruction[s1.length];
                for (int i = 0; i < s1.length; i++) {

                    String[] s2 = s1[i].split(">");
                    int code = Integer.valueOf(s2[0]);

                    // Instructions built from text all get indent 0.
                    events[i] = new Instruction(code, 0, Arrays.copyOfRange(s2, 1, s2.length));
                }
            }

            if (events != null && events.length > 0) {
                this.instructions = events;
                this.story = new LogicProcessor();
                this.story.setEvents(this.instructions);
            } else {
                this.instructions = null;
            }
        }
    }

    public boolean hasName() {
        return this.name != null && !"".equals(this.name);
    }

    public StorySection(BinaryFileReader reader) {
        name = reader.readString();
        type = reader.readInt();
        boolean hasCommands = reader.readBoolean();
        // Instructions are present only when the flag is true. A count of 0 still creates an empty
        // list and a LogicProcessor.
        if (hasCommands) {
            int count = reader.readInt();
            instructions = new Instruction[count];
            for (int i = 0; i < instructions.length; i++) {
                int code = reader.readInt();
                int indent = reader.readInt();
                // A zero count means no arguments. Otherwise split keeps trailing empty arguments,
                // so the parsed length matches the count.
                int argCount = reader.readInt();
                String argStr = reader.readString();
                String[] args = argCount == 0 ? new String[0] : argStr.split(">", -1);
                instructions[i] = new Instruction(code, indent, args);
            }

            story = new LogicProcessor();
            story.setEvents(instructions);
        }

        // hidden comes last in the record, after any instructions.
        hidden = reader.readBoolean();
    }

    public void writeTo(List<Byte> buffer) {
        BinaryFileReader.writeString(name, buffer);
        BinaryFileReader.writeInt(type, buffer);
        // The instruction flag follows story, not instructions, mirroring the reader constructor,
        // which creates story whenever it reads instructions.
        if (story != null) {
            BinaryFileReader.writeBoolean(true, buffer);
            BinaryFileReader.writeInt(instructions.length, buffer);
            Log.d("DSDS", "Story.length size:" + buffer.size());

            for (Instruction ep : instructions) {
                BinaryFileReader.writeInt(ep.code, buffer);
                BinaryFileReader.writeInt(ep.indent, buffer);
                BinaryFileReader.writeInt(ep.args.length, buffer);
                // 参数以">"连接
                String ags = null;
                if (ep.args != null) {
                    ags = "";
                    for (String s : ep.args) {
                        // Joining and then dropping the final ">" turns ["a", ""] into "a>", which
                        // the reader splits with limit -1 back into two arguments.
                        ags += s + ">";
                    }
                    if (ags.length() > 0) {
                        ags = ags.substring(0, ags.length() - 1);
                    }
                }
                BinaryFileReader.writeString(ags, buffer);
            }
        } else {
            BinaryFileReader.writeBoolean(false, buffer);
        }

        BinaryFileReader.writeBoolean(hidden, buffer);
    }
}
