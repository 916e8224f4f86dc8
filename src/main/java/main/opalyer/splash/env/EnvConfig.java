/*
 * Holds four string settings kept as attributes on the root element of env.xml under
 * OrgConfigPath.PathBaseLocation. load fills the public fields from the file, and callers may then
 * edit the fields and call save. save parses the file again, overwrites those four attributes and
 * rewrites the whole document, so other content of the file is kept. Both methods print and
 * swallow any exception.
 */
package main.opalyer.splash.env;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import main.opalyer.Data.OrgConfigPath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EnvConfig {
    public final static String VALUE_ATTR = "value";
    public final static String BRANCH_ATTR = "branch";
    public final static String X_ENV_ATTR = "x_env";
    public final static String CDN_ATTR = "cdn";
    public final static String ZERO_TEXT = "0";
    public final static String ONE_TEXT = "1";
    public final static String TWO_TEXT = "2";
    public final static String THREE_TEXT = "3";

    public String branch;
    public String value;
    public String xEnv;
    public String cdn;

    public void load() {
        File file = new File(OrgConfigPath.PathBaseLocation + "env.xml");
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Parsing needs the file to exist and be well formed; otherwise the catch runs before
            // any assignment, so all four fields keep their previous values (null on a fresh
            // instance).
            Document doc = db.parse(file);
            Element el = doc.getDocumentElement();
            // DOM getAttribute yields an empty string rather than null for an absent attribute, so
            // after a successful parse every field is non-null.
            value = el.getAttribute(VALUE_ATTR);
            branch = el.getAttribute(BRANCH_ATTR);
            xEnv = el.getAttribute(X_ENV_ATTR);
            cdn= el.getAttribute(CDN_ATTR);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save() {
        File file = new File(OrgConfigPath.PathBaseLocation + "env.xml");
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The current file is re-read instead of building a new document, so save also fails
            // silently when env.xml is absent.
            Document doc = db.parse(file);
            Element el = doc.getDocumentElement();
            el.setAttribute(VALUE_ATTR,value);
            el.setAttribute(BRANCH_ATTR,branch);
            el.setAttribute(X_ENV_ATTR,xEnv);
            el.setAttribute(CDN_ATTR,cdn);

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer t = tf.newTransformer();
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(file);
            t.transform(source, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
