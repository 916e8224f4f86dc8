/*
 * Holds a list of sprites ordered by tag and drives them as a group: ticking, resetting and
 * drawing, removing, and tearing all of them down. Only panels and parentless sprites are ticked
 * or drawn from here; a panel draws its own children. drawUpToDepth relies on sortByDepth having
 * put the list in ascending tag order.
 */
package app.view;

import java.util.ArrayList;
import java.util.List;

import app.render.gl.AnimatedSprite;

public class SpriteContainer {
    private List<AnimatedSprite> children = new ArrayList();

    public int countChildren() {
        // Counts one level into panels: each panel adds its direct children, but panels nested
        // inside them are counted only as single entries.
        int count = this.children.size();
        for (int i = 0; i < this.children.size(); i++) {
            if (this.children.get(i) instanceof ScrollPanel) {
                ScrollPanel panel = (ScrollPanel) this.children.get(i);
                count += panel.countChildren();
            }
        }
        return count;
    }

    /**
     * Each entry's updateTexCoords is called before the list is emptied; for BitmapSprite and
     * ScrollPanel that also releases or detaches the entry.
     */
    public void releaseAll() {
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).updateTexCoords();
        }
        this.children.clear();
    }

    public void add(AnimatedSprite sprite) {
        this.children.add(sprite);
    }

    public void sortByDepth() {
        // Same ascending, order-keeping bubble sort as ScrollPanel.sortChildren, so equal tags
        // keep the order they were added.
        for (int i = 0; i < this.children.size() - 1; i++) {
            for (int j = 0; j < (this.children.size() - 1) - i; j++) {
                if (this.children.get(j).tag > this.children.get(j + 1).tag) {
                    AnimatedSprite temp = this.children.get(j);
                    this.children.set(j, this.children.get(j + 1));
                    this.children.set(j + 1, temp);
                }
            }
        }
    }

    public void remove(AnimatedSprite sprite) {
        this.children.remove(sprite);
    }

    public void refreshAll() {
        for (int i = 0; i < this.children.size(); i++) {
            if (this.children.get(i) instanceof ScrollPanel || this.children.get(i).parent == null) {
                this.children.get(i).tick();
                this.children.get(i).onReset();
                this.children.get(i).draw();
            }
        }
    }

    public AnimatedSprite getChild(int index) {
        // Returns null for any index outside 0 to size minus 1.
        if (this.children != null) {
            if (index >= 0 && index < this.children.size()) {
                return this.children.get(index);
            }
            return null;
        }
        return null;
    }

    public int size() {
        return this.children.size();
    }

    public void drawUpToDepth(int maxDepth) {
        // Stops at the first entry whose tag exceeds maxDepth rather than skipping it: with tags
        // 0, 2, 5 and maxDepth 3, only the first two draw.
        for (int i = 0; i < this.children.size() && this.children.get(i).tag <= maxDepth; i++) {
            if (this.children.get(i) instanceof ScrollPanel || this.children.get(i).parent == null) {
                this.children.get(i).draw();
            }
        }
    }
}
