/*
 * Keeps top-level scene nodes in a list sorted by ascending order value and drives them in bulk.
 * Updates run from the last node to the first, draws run from first to last, and clearing releases
 * every node before emptying the list. Reordering is done by removing a node and inserting it
 * again.
 */
package com.engine.openglesengine.core;

import com.engine.openglesengine.scene.ContainerNode;
import com.engine.openglesengine.scene.SceneNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 节点队列，用于通知节点相关事件
 *
 */
public class NodeQueue {

    private List<SceneNode> nodes = new ArrayList<>();

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void stopAll() throws IOException {
        for (int i = nodes.size() - 1; i >= 0; --i) {
            nodes.get(i).update();
        }
    }

    public void startAll() {
        for (int i = 0; i < nodes.size(); ++i) {
            nodes.get(i).onDraw();
        }
    }

    public void clearAll()
    {
        for (int i = 0; i < nodes.size(); ++i)
        {
            nodes.get(i).release();
        }

        nodes.clear();
    }

    public void insert(SceneNode inserted) {

        boolean append = true;
        for (int i = 0; i < nodes.size(); i++) {
            SceneNode node = nodes.get(i);
            // Strict comparison places a node after existing nodes of equal order, so equal orders
            // keep their insertion order.
            if (node.order > inserted.order) {
                nodes.add(i, inserted);
                append = false;
                break;
            }
        }

        if (append) {
            nodes.add(inserted);
        }
    }

    public void setNodeOrder(SceneNode node, int order) {
        node.order = order;
        // Reinsertion moves the node behind others of the same order, and adds it even if it was
        // not queued before.
        removeNode(node);
        insert(node);
    }

    public void removeNode(SceneNode node) {
        if (nodes.contains(node)) {
            this.nodes.remove(node);
        }
    }

    public void detachNode(SceneNode node) {
        if (node != null) {
            // The node is released first, then removed from the queue if it is top-level, or
            // otherwise from its ContainerNode parent.
            node.release();
            if (nodes.contains(node)) {
                removeNode(node);
            } else {
                SceneNode parent = node.parent;
                if (parent instanceof ContainerNode) {
                    ((ContainerNode) parent).removeChild(node);
                }
            }
        }
    }

    public int size() {
        return nodes.size();
    }

    public List<SceneNode> getNodes() {
        return nodes;
    }
}
