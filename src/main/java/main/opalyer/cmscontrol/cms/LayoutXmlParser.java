/*
 * Reads CMS layout XML files from disk with an XmlPullParser and turns them into Android views or
 * plain attribute lists. loadLayout finds the <layout> element whose layout_name matches and
 * flattens one element subtree under it into nodes. nodes is a list in document order where each
 * node records its own index and its parent's index; loadNodes does the same for a whole file.
 * buildViews then walks that list once, creating each control through ViewFactory and adding child
 * views to their parent's view, so a load must come first; buildViewsFrom does both steps. The
 * other public methods each open the file again on their own, and parse errors are printed rather
 * than thrown.
 */
package main.opalyer.cmscontrol.cms;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Stack;

import main.opalyer.Root.log.Logger;
import main.opalyer.cmscontrol.adapter.CmsBannerLayout;
import main.opalyer.cmscontrol.control.ChannelTagControl;
import main.opalyer.cmscontrol.control.ImageViewControl;
import main.opalyer.cmscontrol.control.LinearLayoutControl;
import main.opalyer.cmscontrol.control.OgRcyclerView;
import main.opalyer.cmscontrol.control.OgTextView;
import main.opalyer.cmscontrol.control.RadioButtonControl;
import main.opalyer.cmscontrol.control.RelativeLayoutControl;
import main.opalyer.cmscontrol.control.ViewFactory;
import main.opalyer.cmscontrol.theme.CmsResourceCache.ChildStyle;
import main.opalyer.cmscontrol.theme.CmsResourceCache.StateStyle;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.util.FileUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LayoutXmlParser {

    /**
     * Set by loadLayout and passed to every control's bindData during buildViews; loadNodes leaves
     * it unchanged.
     */
    public String layoutPath;
    /**
     * Filled by buildViews from the title of a root LinearLayoutControl or RelativeLayoutControl
     * when that title is non-empty; otherwise it keeps its earlier value.
     */
    public  String title;
    public  String layoutName;

    /**
     * Flat, document-ordered list of parsed elements. buildViews finds a parent with
     * nodes.get(parentIndex), so each node's index must equal its position in this list, and
     * parents must come before their children.
     */
    public List<ViewNode> nodes = new ArrayList<>();

    public LayoutXmlParser(){}

    /**
     * Clears nodes and parses every element of the file at path. Each start tag becomes a node
     * whose parent is the top of a stack of open elements, and end tags pop that stack. On any
     * exception the nodes parsed so far are kept, and this is still returned.
     */
    public LayoutXmlParser loadNodes(String path){


            InputStream in = null;
            try {
                if(nodes == null){
                    nodes = new ArrayList<>();
                } else {
                    nodes.clear();
                }
                in = new FileInputStream(path);
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(in, "utf-8");
                parser.next();
                int eventType = parser.getEventType();
                Stack<ViewNode> nestedNodes = new Stack<ViewNode>();
                nestedNodes.push(new ViewNode()); // sentinel with index -1, parent of the top-level nodes
                int nodeIndex = 0;
                while(eventType != XmlPullParser.END_DOCUMENT){

                    ViewNode node = new ViewNode();
                    switch(eventType){
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String nodeName = parser.getName();
                            if(nestedNodes.peek() != null) {
                                node.parentIndex = nestedNodes.peek().index;
                            }

                            node.tagName = nodeName;
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                // Keys are lowercased, so two attributes differing only in case
                                // collapse into one entry, with the later one winning; id below is
                                // still read by its exact name.
                                node.attributes.put(parser.getAttributeName(i).toLowerCase(), parser.getAttributeValue(i));
                            }

                            node.id = parser.getAttributeValue(null, "id");
                            // Counts only start tags, so when nodes was empty before the call,
                            // index equals the node's position in nodes.
                            node.index = nodeIndex++;
                            nodes.add(node);
                            nestedNodes.push(node);
                            break;

                        case XmlPullParser.END_TAG:
                                // Pops only when the closing name matches the top of the stack.
                                // The sentinel's empty tag name matches no real end tag, so the
                                // stack never empties and peek never throws.
                                if(nestedNodes.isEmpty() == false
                                        && nestedNodes.peek() != null && TextUtils.equals(nestedNodes.peek().tagName, parser.getName())){
                                    nestedNodes.pop();
                                }
                        }
                    eventType = parser.next();
                    }
                in.close();

            }catch(Exception ex){
                ex.printStackTrace();
            }finally{
                if(in != null) {
                    try {
                        in.close();
                    }catch(IOException ex){
                        ex.printStackTrace();
                    }
                }
            }
        return this;
    }

    /**
     * Reads one element subtree starting at a START_TAG. Top-level elements get parentIndex -1,
     * and nested ones get the index of the open element above them. The loop ends as soon as an
     * end tag empties the stack, which is the end tag of the first element read, so sibling
     * elements after it are not parsed. Nodes are appended without clearing the list, while
     * indexes restart at 0.
     */
    private void parseNodes(XmlPullParser parser) throws XmlPullParserException, IOException {

        int eventType = parser.getEventType();
        Stack<ViewNode> nestedNodes = new Stack<ViewNode>();
        int nodeIndex = 0;
        boolean closed = false;
        while (closed == false && eventType != XmlPullParser.END_DOCUMENT) {

            ViewNode node = new ViewNode();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    if (nestedNodes.isEmpty() == false) {
                        if(nestedNodes.peek() != null) {
                            node.parentIndex = nestedNodes.peek().index;
                        }
                    } else {
                        node.parentIndex = -1;
                    }
                    node.tagName = nodeName;
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.attributes.put(parser.getAttributeName(i).toLowerCase(), parser.getAttributeValue(i));
                    }

                    node.id = parser.getAttributeValue(null, "id");
                    node.index = nodeIndex++;
                    nodes.add(node);
                    nestedNodes.push(node);
                    break;

                case XmlPullParser.END_TAG:
                    String endingNodeName = parser.getName();
                    // If the parser starts on an END_TAG, as after an empty <layout>, the stack is
                    // empty and peek throws EmptyStackException, which reaches loadLayout's catch.
                    ViewNode tempNode = nestedNodes.peek();
                    if(TextUtils.equals(tempNode.tagName, endingNodeName)) {
                        nestedNodes.pop();
                    }
                    if(nestedNodes.empty()){
                        closed = true;
                    }
            }
            eventType = parser.next();
        }

    }

    /**
     * Scans start tags for a <layout> whose layout_name equals layoutName, hands the parser to
     * parseNodes for its content, then stops. If no layout matches, nodes is left unchanged.
     * Because nodes is not cleared here, list positions match node indexes only when it was empty
     * before the call. Any parser or IO error is printed, and this is returned anyway.
     */
    public LayoutXmlParser loadLayout(String path,String layoutName){
        InputStream in = null;
        // Recorded before the file is opened, so it is set even when the file cannot be read.
        this.layoutPath = path;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "utf-8");
            parser.next();
            int eventType = parser.getEventType();
            boolean closed = false;
            while(closed == false && eventType != XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_TAG:
                        if(TextUtils.equals("layout", parser.getName())){
                            String curLayoutName = parser.getAttributeValue("", "layout_name");
                            if(TextUtils.equals(curLayoutName, layoutName)){
                                // nextTag() moves from the <layout> start tag, past any whitespace
                                // text, onto the first child's start tag. parseNodes expects to
                                // begin on that start tag.
                                parser.nextTag();
                                parseNodes(parser);
                                layoutName = curLayoutName;
                                closed = true;
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
            // The stream is closed here and again in the finally block; closing a FileInputStream
            // a second time has no effect.
            if(in != null){
                in.close();
            }
        }catch (XmlPullParserException ex){
            ex.printStackTrace();
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            closeQuietly(in);
        }
        return this;
    }

    /**
     * Builds views from nodes in list order and returns the last root view built, or null when no
     * root was built. A root node is created with rootView as its parent; a child is created
     * against its parent's view and then added to it. A node whose parent has no view is skipped,
     * and so are all of its descendants, since each of them then has a parent whose view stays
     * null. Some cases return early and leave later nodes unbuilt.
     */
    public View buildViews(View rootView, String dataKey, String dataValue){
        if(nodes == null){
            return null;
        }
        View root = null;
        for(int i = 0; i < nodes.size(); ++i){
            ViewNode node = nodes.get(i);
            if(nodes == null){
                break;
            }
            // Root nodes have parentIndex -1; with several roots, each one replaces root, so only
            // the last one built is returned.
            if(node.isRoot()){
                main.opalyer.cmscontrol.control.ViewNode control = ViewFactory.createView(nodes.get(i).tagName)
                        .bindData(nodes.get(i).attributes, layoutPath)
                        .withDataKey(dataKey)
                        .withDataValue(dataValue);
                root = control.layoutView(rootView, null);
                if(control instanceof LinearLayoutControl){
                    LinearLayoutControl linearLayoutControl = (LinearLayoutControl)control;
                    if(TextUtils.isEmpty(linearLayoutControl.title) == false){
                        title = linearLayoutControl.title;
                    }
                }

                if(control instanceof RelativeLayoutControl){
                    RelativeLayoutControl relativeLayoutControl = (RelativeLayoutControl)control;
                    if(TextUtils.isEmpty(relativeLayoutControl.title) == false){
                        this.title = relativeLayoutControl.title;
                    }
                }
                nodes.get(i).view = root;
                nodes.get(i).control = control;
                // A root built as an ImageViewControl, OgTextView, RadioButtonControl,
                // OgRcyclerView or ChannelTagControl ends the build at once: its children and all
                // later nodes are not created.
                if (control instanceof ImageViewControl)
                    return root;
                if (control instanceof OgTextView){
                    return root;
                }
                if (control instanceof RadioButtonControl){
                    return root;
                }
                if (control instanceof OgRcyclerView){
                    return root;
                }
                if (control instanceof ChannelTagControl) {
                    return root;
                }
            } else {
                // An out-of-range parentIndex here throws IndexOutOfBoundsException, which
                // buildViews does not catch.
                ViewNode parentNode = nodes.get(node.parentIndex);
                if(parentNode != null && parentNode.view != null) {
                    // Unlike the root branch, the data key and value are set here before bindData
                    // is called.
                    main.opalyer.cmscontrol.control.ViewNode control = ViewFactory.createView(node.tagName)
                            .withDataKey(dataKey)
                            .withDataValue(dataValue)
                            .bindData(node.attributes, layoutPath);
                    node.view = control.layoutView(parentNode.view, null);
                    nodes.get(i).control = control;
                    if (node.view != null) {
                        // Only a ViewGroup parent receives children from this code; with any other
                        // parent view the child is built but not added here.
                        if (parentNode.view instanceof  ViewGroup) {
                            // channel tags go into the first child of the parent's first child
                            if ((control instanceof ChannelTagControl)){
                               // If the parent's first child, or that child's first child, is
                               // missing or not a ViewGroup, this code does not add the tag view
                               // anywhere.
                               View header = ((ViewGroup) parentNode.view).getChildAt(0);
                                if (header instanceof ViewGroup){
                                    View horizontalScrollView = ((ViewGroup) header).getChildAt(0);
                                    if (horizontalScrollView instanceof ViewGroup){
                                        ((ViewGroup) horizontalScrollView).addView(node.view);
                                    }
                                }
                            } else if (control instanceof RelativeLayoutControl){
                                // a "twochange" control adds a banner layout to its parent once and ends the build
                                RelativeLayoutControl twoChangeControl = (RelativeLayoutControl)control;
                                // equals is called on showViewType, so a null value throws
                                // NullPointerException out of buildViews.
                                if (twoChangeControl.showViewType.equals("twochange")){
                                    // attached marks a parent that already got its banner; for a
                                    // second twochange child under the same parent, nothing is
                                    // added and building continues.
                                    if (parentNode.attached == false) {
                                        CmsBannerLayout bannerLayout = new CmsBannerLayout(parentNode.view.getContext());
                                        bannerLayout.initViews();
                                        ((ViewGroup) parentNode.view).addView(bannerLayout.rootView);
                                        parentNode.attached = true;
                                        nodes.set(node.parentIndex,parentNode);
                                        // The banner, not the child's view, is added to the parent
                                        // here, and the whole build stops and returns the current
                                        // root.
                                        return root;
                                    }
                                }else {
                                    ((ViewGroup) parentNode.view).addView(node.view);
                                }
                            } else {
                                ((ViewGroup) parentNode.view).addView(node.view);
                            }
                        }
                        // Runs for every child whose view was created, whether or not it was added
                        // to a parent.
                        control.onHidden(node.view);
                    }
                }
            }
        }
        return root;
    }

    /**
     * Returns null without parsing when the file is missing, layoutName is empty or dataKey is
     * empty; dataValue may be empty. Because loadLayout swallows its errors, buildViews still runs
     * on whatever nodes holds after a failed load.
     */
    public View buildViewsFrom(View rootView, String layoutPath, String layoutName, String dataKey, String dataValue){
        if(FileUtils.exists(layoutPath) == false){
            return null;
        }
        if(TextUtils.isEmpty(layoutName)){
            return null;
        }

        if(TextUtils.isEmpty(dataKey)){
            return null;
        }

        loadLayout(layoutPath, layoutName);
        return buildViews(rootView, dataKey, dataValue);
    }

    /**
     * Collects a map of attributes, with names in their original case, for every start tag whose
     * element name equals layoutName. A missing file gives an empty list, and a parse error keeps
     * the maps gathered so far. The count parsed from dimen then limits the result: at or below 0
     * all maps are returned, otherwise pickRandom chooses that many. Example: with five matching
     * tags, a parsed count of 3 gives three distinct random maps, and a count of 8 gives all five
     * in document order.
     */
    public List<HashMap<String, String>> queryTagAttributes(String path, String layoutName, String dimen){
        List<HashMap<String, String>> results = new ArrayList<>();

        if(FileUtils.exists(path) == false){
            return results;
        }

        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "utf-8");
            parser.next();
            int eventType = parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT){
                HashMap<String, String> attributes = new HashMap<>();
                switch(eventType){
                    case XmlPullParser.START_TAG:
                        if(TextUtils.equals(parser.getName(), layoutName)){
                            for(int i = 0; i < parser.getAttributeCount(); ++i){
                                attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            results.add(attributes);
                        }
                        break;
                }
                eventType = parser.next();
            }
            if(in != null) {
                in.close();
            }
        }catch(XmlPullParserException xpe){
            xpe.printStackTrace();
        }catch(IOException ioe){
            ioe.printStackTrace();
        }finally{
            closeQuietly(in);
        }

        int maxResult = CmsValueParser.parseIntValue(dimen);
        if(maxResult <= 0){
            return results;
        }

        return pickRandom(results, maxResult);
    }

    /**
     * Same scan and limit as queryTagAttributes, but without the existence check. A missing file
     * throws FileNotFoundException, an IOException, which is caught, so the result is an empty
     * list.
     */
    public List<HashMap<String, String>> queryTagAttributesRandom(String path,String group, String layoutName, String dimen) {
        List<HashMap<String, String>> results = new ArrayList<>();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "utf-8");
            parser.next();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                HashMap<String, String> attributes = new HashMap<>();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (TextUtils.equals(parser.getName(), layoutName)) {
                            for (int i = 0; i < parser.getAttributeCount(); ++i) {
                                attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            results.add(attributes);
                        }
                        break;
                }
                eventType = parser.next();
            }
            if (in != null) {
                in.close();
            }
        } catch (XmlPullParserException xpe) {
            xpe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        int maxResult = CmsValueParser.parseIntValue(dimen);
        if (maxResult <= 0) {
            return results;
        }
        return pickRandom(results, maxResult);
    }

    /**
     * Returns src itself when maxResult is at least its size. Otherwise it draws random indexes
     * until it has maxResult distinct ones, using a SparseIntArray as the set of indexes already
     * taken. A repeated draw decrements i so the same slot is drawn again; the loop ends because
     * fewer indexes are needed than exist. Example: with size 5 and maxResult 2, draws of 3, 3 and
     * 0 give [src[3], src[0]], in draw order.
     */
    private <E> List<E> pickRandom(List<E> src, int maxResult){

        if(maxResult >= src.size()){
            return src;
        }
        int[] indexes = new int[maxResult];
        SparseIntArray randomIndex = new SparseIntArray();

        for(int i = 0; i < maxResult; ++i){
            int candidate = new Random().nextInt(src.size());
            if(randomIndex.indexOfKey(candidate) >= 0){
                --i;
            } else {
                indexes[i] = candidate;
                randomIndex.put(candidate, candidate);
            }
        }

        List<E> finalResults = new ArrayList<>();

        for(int i = 0; i < maxResult; ++i){
            finalResults.add(src.get(indexes[i]));
        }

        return finalResults;
    }

    /**
     * Collects the layout_name of each <layout> start tag. A <main_layout> start tag discards the
     * names gathered before it, and its end tag stops the scan, so layouts after it are ignored;
     * in a file without main_layout, every layout in the file is listed. A <layout> without the
     * attribute adds null, and on a parse error the names read so far are returned.
     */
    public List<String> listLayoutNames(String path){
        List<String> layoutNames = new ArrayList<>();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "utf-8");
            parser.next();
            int eventType = parser.getEventType();
            boolean reading = false;
            while (reading == false && eventType != XmlPullParser.END_DOCUMENT) {
                Logger.debug("xmlpull", "name:"+parser.getName());

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        if (TextUtils.equals("main_layout",nodeName)) {
                            layoutNames = new ArrayList<>();
                        }
                        if(TextUtils.equals("layout", nodeName)){
                            String curLayoutName = parser.getAttributeValue("", "layout_name");
                            layoutNames.add(curLayoutName);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (TextUtils.equals(parser.getName(), "main_layout")) {
                            reading = true;
                        }
                        break;
                }
                eventType = parser.next();
            }
        }catch (XmlPullParserException ex){
            ex.printStackTrace();
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            closeQuietly(in);
        }
        return layoutNames;
    }

    /**
     * Scans the file for <ChildStyle> elements whose name attribute equals themeName. At each
     * closing </ChildStyle> it puts the style into childStyles under that name, replacing any
     * earlier entry with the same name. Inside a matching style, <Normal> and <Checked> each start
     * a new StateStyle, and their end tags store it as states[0] and states[1]. Property tags
     * write into whichever StateStyle was made last. Errors are printed, and childStyles keeps
     * whatever was added before them.
     */
    public void loadChildStyles(String path, String themeName, HashMap<String, ChildStyle> childStyles){


        InputStream in = null;



      try{
          in = new FileInputStream(path);
          XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
          parser.setInput(in, "utf-8");
          parser.next();
          int eventType = parser.getEventType();
          boolean reading = false;
          ChildStyle childStyle = null;
          StateStyle stateStyle = new StateStyle();

          while(eventType != XmlPullParser.END_DOCUMENT) {
              switch (eventType) {
                  case XmlPullParser.START_DOCUMENT:
                      break;
                  case XmlPullParser.START_TAG:
                      String styleName = parser.getAttributeValue("", "name");
                      if(TextUtils.equals(parser.getName(), "ChildStyle")
                              && TextUtils.equals(styleName, themeName)){
                          childStyle = new ChildStyle();
                          childStyle.name = styleName;
                          reading = true;
                      }

                      if(reading) {
                          if (TextUtils.equals(parser.getName(), "Normal")
                                  || TextUtils.equals(parser.getName(), "Checked")) {
                              stateStyle = new StateStyle();
                          } else if (TextUtils.equals(parser.getName(), "background")) {
                              // Index 0 holds the color attribute and index 1 the src attribute;
                              // either is null when absent.
                              stateStyle.background[0] = parser.getAttributeValue(null, "color");
                              stateStyle.background[1] = parser.getAttributeValue(null, "src");
                          } else if (TextUtils.equals(parser.getName(), "textColor")) {
                              stateStyle.textColor = parser.getAttributeValue(null, "color");
                          } else if (TextUtils.equals(parser.getName(), "textSize")) {
                              stateStyle.textSize = parser.getAttributeValue(null, "size");
                          } else if(TextUtils.equals(parser.getName(), "padding")){
                              stateStyle.padding[0] = parser.getAttributeValue(null, "left");
                              stateStyle.padding[1] = parser.getAttributeValue(null, "top");
                              stateStyle.padding[2] = parser.getAttributeValue(null, "right");
                              stateStyle.padding[3] = parser.getAttributeValue(null, "bottom");
                          } else if(TextUtils.equals(parser.getName(), "drawableAni")) {
                              stateStyle.drawableAnimation = parser.getAttributeValue(null, "effective");
                          }
                      }

                      break;

                  case XmlPullParser.END_TAG:
                      // Styles whose name does not match never set reading, so they are skipped
                      // and their children are ignored.
                      if(reading) {
                          if(TextUtils.equals(parser.getName(), "ChildStyle")){
                              if (childStyle != null) {
                                  childStyles.put(childStyle.name, childStyle);
                              }
                              reading = false;
                          }
                          if (TextUtils.equals(parser.getName(), "Normal")) {
                              if(childStyle != null) {
                                  childStyle.states[0] = stateStyle;
                              }
                          } else if (TextUtils.equals(parser.getName(), "Checked")) {
                              if (childStyle != null) {
                                  childStyle.states[1] = stateStyle;
                              }
                          }
                      }
                      break;
              }
              eventType = parser.next();
          }

          if(in != null){
              in.close();
          }
      } catch(XmlPullParserException ex){
          ex.printStackTrace();
      } catch(Exception ex){
          ex.printStackTrace();
      } finally {
          closeQuietly(in);
      }
    }

    /**
     * Returns true only when the file exists and the pull parser reads it through to END_DOCUMENT
     * without throwing. It checks well-formedness, not whether the layout content makes sense.
     */
    public static boolean isValidXml(String path){
        long start = System.currentTimeMillis();
        if(FileUtils.exists(path) == false){
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "utf-8");
            parser.next();
            int eventType = parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT){
                eventType = parser.next();
            }
            if(in != null){
                in.close();
            }
        }catch(XmlPullParserException ex){
            ex.printStackTrace();
            long current = System.currentTimeMillis();
            long elapsed = current - start;
            return false;
        }catch(Exception ex){
            ex.printStackTrace();
            long current = System.currentTimeMillis();
            long elapsed = current - start;
            return false;
        }finally{
            closeQuietly(in);
        }
        long current = System.currentTimeMillis();
        long elapsed = current - start;
        return true;
    }

    /**
     * Closes in when it is non-null and prints, rather than throws, any IOException, so the
     * finally blocks that call it cannot fail.
     */
    private static void closeQuietly(InputStream in){
        if(in != null){
            try {
                in.close();
            }catch(IOException ex){
                ex.printStackTrace();
            }
        }
    }


}
