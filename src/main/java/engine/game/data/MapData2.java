/*
 * Parses one map record from a stream in this order: a leading int that is read and discarded, the
 * mode, a size, then a tile block and a layer block. Each block is parsed by its own inner class.
 * isEnabled reports whether mode is 1. The inner classes are non-static, so they can only be
 * created through a MapData2 instance, as the constructor does.
 */
package engine.game.data;

import engine.font.BinaryFileReader;

// 保存地图的数据
public class MapData2 {

    public MapTile tile;
    public MapLayer layer;


    public int size;
    public int mode;

    public boolean isEnabled() {
        return this.mode == 1;
    }

    public MapData2(BinaryFileReader stream) {

        // Read only to advance; its value is not kept.
        int vv = stream.readInt();

        this.mode = stream.readInt();

        this.size = stream.readInt();

        this.tile = new MapTile(stream);

        this.layer = new MapLayer(stream);
    }

    public class MapLayer {
        public Text source;
        public boolean visible;
        public int offsetX;
        public int offsetY;

        public int blendMode;
        public int opacity;

        public MapLayer(BinaryFileReader stream) {
            // The layer block's first int is skipped the same way.
            int i = stream.readInt();

            this.offsetX = stream.readInt();
            this.offsetY = stream.readInt();

            this.source = new Text(stream);

            this.visible = stream.readBoolean();

            this.blendMode = stream.readInt();

            this.opacity = stream.readInt();
        }
    }

    public class MapTile {
        public Text tileImage;
        public Text maskImage;
        public int originX;


        public int originY;

        public int tileWidth;

        public int tileHeight;

        public int frameCount;

        public int frameDelay;
        public int loopMode;
        public int flags;

        public Color2[] palette;

        public MapTile(BinaryFileReader stream) {
            // As in MapLayer, the block's first int is discarded.
            int i = stream.readInt();


            this.originX = stream.readInt();
            this.originY = stream.readInt();


            this.tileImage = new Text(stream);

            this.maskImage = new Text(stream);


            this.tileWidth = stream.readInt();

            this.tileHeight = stream.readInt();


            this.frameCount = stream.readInt();

            this.frameDelay = stream.readInt();


            this.loopMode = stream.readInt();

            this.flags = stream.readInt();


            // Count-prefixed palette. A count of 0 gives an empty array and reads no colours,
            // while a negative count throws when the array is created.
            this.palette = new Color2[stream.readInt()];
            for (int ii = 0; ii < this.palette.length; ii++) {
                this.palette[ii] = new Color2(stream);
            }
        }
    }

}
