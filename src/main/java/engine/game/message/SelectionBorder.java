/*
 * Keeps a list of distinct screen points and one highlight sprite that sits on one of them, so
 * navigation input can step through choices. addPoint registers a location and sets the index to
 * the first point. canClose reads the shared GameState flags, steps the index backward or forward
 * with wrap-around, moves the cursor, and clears the flags. reset empties the points and hides the
 * cursor; release drops the sprite, so cursor-moving calls must not follow it.
 */
package engine.game.message;

import android.graphics.Bitmap;

import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;

import engine.font.BitmapUtils;
import engine.game.ui.Closable;

import main.opalyer.Root.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SelectionBorder implements Closable {
    private String tag="CMouseMove";
    /**
     * Drawn at depth 10000 and hidden until the first point is added.
     */
    private BitmapSprite cursor;
    private List<Point2> points;
    /**
     * -1 while there are no points; otherwise a position in points.
     */
    private int index;
    public SelectionBorder() {
        Bitmap src=BitmapUtils.loadAssetBitmap(GameConfig.context.getResources(), "system/select.png");
        // Works on a mutable ARGB_8888 copy of the asset bitmap.
        cursor=new BitmapSprite(src.copy(Bitmap.Config.ARGB_8888, true));
        cursor.visible=false;
        cursor.setDepth(10000);
        points=new ArrayList<>();
        index=-1;
    }
    /**
     * Returns false and changes nothing for a duplicate x/y pair. Each accepted point puts the
     * index back on the first point and shows the cursor, but does not move it there;
     * moveToCurrent does that.
     */
    public boolean addPoint(int left, int top) {
        if (containsPoint(left, top)) {
            return false;
        }
        Logger.debug(tag, "  left"  + left + "_top" + top);
        points.add(new Point2(left, top));
        if (points.size() >= 0) {
            index=0;
            cursor.visible=true;
        }
        return true;
    }
    private boolean containsPoint(int left, int top) {
        if (points==null || points.size()==0) {
            return false;
        }
        boolean is=false;
        for (int i=0; i<points.size(); i++) {
            if (points.get(i).x == left && points.get(i).y == top) {
                is=true;
                break;
            }
        }
        return is;
    }
    // Move select cursor to current index
    public void moveToCurrent() {
        // Does nothing while no point is registered.
        if (index < 0 || index >= points.size()) {
            return;
        }
        cursor.offsetX=points.get(index).x;
        cursor.offsetY=points.get(index).y;
        // After placing the cursor, it immediately processes any pending navigation flags, which
        // may move the cursor one more step.
        canClose();
    }
    // Handle navigation input and move the border cursor, return whether input was handled
    @Override
    public boolean canClose() {
        // Returns true only when a navigation flag was consumed. Selected or paused steps
        // backward, hidden or touched steps forward, and the backward group wins when flags from
        // both are set.
        if (!GameConfig.running) {
            return false;
        }
        if (points.size()<=0) {
            return false;
        }
        // The flags are cleared before stepping, so one input moves the cursor only once.
        if (GameState.selected || GameState.paused) {
            GameState.resetFlags();
            // Get previous point and move
            Point2 point=previousPoint();
            if (point != null) {
                cursor.offsetX=point.x;
                cursor.offsetY=point.y;
                Logger.debug(tag, "  border.x   y:" + cursor.offsetX + "_" + cursor.offsetY);
            }
            return true;
        } else if (GameState.hidden || GameState.touched) {
            GameState.resetFlags();
            // Get next point and move
            Point2 point=nextPoint();
            if (point != null) {
                cursor.offsetX=point.x;
                cursor.offsetY=point.y;
                Logger.debug(tag, "  border.x   y:" + cursor.offsetX + "_" + cursor.offsetY);
            }
            return true;
        }
        return false;
    }
    // Get current point
    public Point2 currentPoint() {
        // Relies on addPoint having set index to 0 whenever points is non-empty.
        if (points.size()>0) {
            return points.get(index);
        }
        return null;
    }
    private Point2 nextPoint() {
        if (index < 0 || index >= points.size()) {
            return null;
        }
        // Return top point when current index reaches end
        if (index+1 >= points.size()) {
            // With 3 points, index 2 wraps to 0; previousPoint wraps 0 to 2.
            index=0;
            return points.get(index);
        }
        index++;
        return points.get(index);
    }
    private Point2 previousPoint() {
        if (index < 0 || index >= points.size()) {
            return null;
        }
        // Return bottom point when current index reaches top
        if (index - 1 < 0) {
            index=points.size()-1;
            return points.get(index);
        }
        index--;
        return points.get(index);
    }
    /**
     * Going back to index -1 makes navigation do nothing until a point is added again.
     */
    public void reset() {
        index=-1;
        points.clear();
        cursor.visible=false;
    }
    public void release() {
        if (cursor != null) {
            cursor.updateTexCoords();
            cursor=null;
        }
    }
    public class Point2 {
        public int x;
        public int y;
        public Point2(int x, int y) {
            this.x=x;
            this.y=y;
        }
    }
}
