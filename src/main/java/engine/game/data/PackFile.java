/*
 * Parses a pack file index from a stream positioned at its start. It tracks the byte offset of
 * every field in offset so it can record where payload blocks lie and jump over them. A header
 * (name, flags, three hash strings) comes first; uncompressed packs then have an inline data
 * block. The entry table follows, then either a list of archive names (compressed) or a list of
 * size-prefixed data blocks (uncompressed). Each entry lists pairs of ints, read as a PackPosition
 * size and offset.
 */
package engine.game.data;

import engine.font.BinaryFileReader;

import java.util.ArrayList;
import java.util.List;

// 打包文件的索引解析
public class PackFile {

    public List<String> names = null;
    public static final String ROOT_PATH = "/oaf/";
    /**
     * Running byte count from the start of the record. It is assigned to stream.position to skip
     * data, so the record must start at stream position 0 for those skips to land correctly.
     */
    private int offset;

    public boolean isCompressed = false;

    public String fileName;

    public String archiveName = null;

    public int flags;

    public String hashA;
    public String hashB;
    public String hashC;

    public int dataSize;
    public int dataStart;
    public int dataEnd;

    public int entryCount;

    public List<PackIndexEntry> entries;

    public int rangeCount;

    public List<PackEntryRange> ranges;

    public PackFile(BinaryFileReader stream, boolean isCompact) {

        this.isCompressed = isCompact;

        this.offset = 0;

        this.fileName = stream.readFixedString();
        // The fixed string is counted by its byte length alone, while each readString field below
        // adds 4 to its byte length.
        this.offset += this.fileName.getBytes().length;
        this.flags = stream.readInt();
        this.offset += 4;

        this.hashA = stream.readString();
        // For example, a 2-byte name, the flags and a 1-byte hashA give 2 + 4 + (1 + 4) = 11.
        this.offset += this.hashA.getBytes().length + 4;
        this.hashB = stream.readString();
        this.offset += this.hashB.getBytes().length + 4;
        this.hashC = stream.readString();
        this.offset += this.hashC.getBytes().length + 4;

        if (this.isCompressed) {
            this.archiveName = stream.readString();
            this.offset += this.archiveName.getBytes().length + 4;
        } else {
            this.dataSize = stream.readInt();
            this.offset += 4;
            // dataStart and dataEnd bound the inline data block, and setting stream.position to
            // dataEnd skips it unread.
            this.dataStart = this.offset;
            this.offset += this.dataSize;
            this.dataEnd = this.offset;

            stream.position = this.offset;
        }

        this.entryCount = stream.readInt();
        this.offset += 4;

        this.entries = new ArrayList<PackIndexEntry>();
        for (int i = 0; i < this.entryCount; i++) {
            PackIndexEntry entry = new PackIndexEntry();
            entry.entryName = stream.readString();
            this.offset += entry.entryName.getBytes().length + 4;
            entry.positionCount = stream.readInt();
            this.offset += 4;


            entry.readEntries(stream);
            this.entries.add(entry);

            // Each position is two ints, 8 bytes.
            this.offset += entry.positionCount * 8;
        }

        this.rangeCount = stream.readInt();
        this.offset += 4;
        // Compressed packs fill names and leave ranges null; uncompressed packs fill ranges and
        // leave names null.
        if (this.isCompressed) {
            this.names = new ArrayList<String>();
            for (int i = 0; i < this.rangeCount; i++) {
                String name = stream.readString();
                this.offset += name.getBytes().length + 4;
                this.names.add(name);
            }
        } else {
            this.ranges = new ArrayList<PackEntryRange>();
            for (int i = 0; i < this.rangeCount; i++) {
                int size = stream.readInt();
                this.offset += 4;
                // The range covers the block just after its size field. With offset 100 before the
                // size field and a size of 10, the range is 104 to 114 and reading resumes at 114.
                PackEntryRange range = new PackEntryRange(this.offset, this.offset + size);

                this.offset += size;
                stream.position = this.offset;

                this.ranges.add(range);
            }
        }
    }

    public class PackEntryRange {
        public int start;
        public int end;

        public PackEntryRange(int s, int e) {
            start = s;
            end = e;
        }
    }

    public class PackPosition {
        public int size;
        public int offset;

        /**
         * The first argument is the size and the second the offset, matching the order in which
         * readEntries reads them.
         */
        public PackPosition(int s, int e) {
            this.offset = e;
            this.size = s;
        }
    }

    public class PackIndexEntry {
        public int positionCount;

        public List<PackPosition> positions = new ArrayList<PackPosition>();

        /**
         * Needs positionCount to be set first, as the PackFile constructor does. It appends to
         * positions, so calling it twice duplicates the entries.
         */
        public void readEntries(BinaryFileReader stream) {
            for (int j = 0; j < positionCount; j++) {
                PackPosition ps = new PackPosition(stream.readInt(), stream.readInt());
                positions.add(ps);
            }
        }

        public String entryName;

    }
}
