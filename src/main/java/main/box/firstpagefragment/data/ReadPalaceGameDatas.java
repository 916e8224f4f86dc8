/*
 * Parses the asset "gold_palace_game.xml" into PalaceGameData objects and groups them in pairs
 * into SPGameDataL rows in the caller's list. Each game element's child elements are matched by
 * name and copied through the setters. Because setId also loads the cover bitmap, parsing reads
 * one asset image per game. On any exception parsing stops and 0 is returned before the list is
 * touched; otherwise the list is cleared and refilled, and 1 is returned.
 */
package main.box.firstpagefragment.data;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import main.box.data.DRemberValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * 读取游戏显示宫的数据
 * 
 *
 */
public class ReadPalaceGameDatas {

	public List<PalaceGameData> siliverPalaceGameList;

	/**
	 * Row kinds stored in SPGameDataL.type; this reader only produces DOUBLE_GMAE rows.
	 */
	public static final int REMOMMENT_GAME = 0;
	public static final int TITLE_DEC = 1;
	public static final int DOUBLE_GMAE = 2;

	public static final String ID_KEY = "id";
	public static final String NAME_KEY = "gamename";
	public static final String GINDEX_KEY = "gindex";
	public static final String TYPE_KEY = "type";
	public static final String AUTOR_KEY = "autor";

	/**
	 * A game whose id equals this string is not started as a pair when rows are built.
	 */
	public static final String ZERO_KEY = "0";

	public static int GetGoldDatas(List<SPGameDataL> gameDatas) {

		List<PalaceGameData> palaceGameDatas = new ArrayList<PalaceGameData>();

		InputStream inStream = null;
		try {

			inStream = DRemberValue.BoxContext.getAssets().open(
					"gold_palace_game.xml");

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

			DocumentBuilder db = dbf.newDocumentBuilder();

			/**
			 * 解析xml文件
			 */
			Document doc = db.parse(inStream);

			/**
			 * 返回根节点
			 */
			Element root = doc.getDocumentElement();

			/**
			 * 解析game信息的列表
			 */
			NodeList games = root.getElementsByTagName("game");
			/**
			 * Create the game list
			 */
			for (int i = 0; i < games.getLength(); i++) {
				// Tag-name lookups in DOM return only element nodes, so the cast holds.
				Element gameElement = (Element) games.item(i);
				/**
				 * 获得game的子节点的列表：id,gamename,gindex等等
				 */
				NodeList gameChilds = gameElement.getChildNodes();

				PalaceGameData data = new PalaceGameData(0);
				/**
				 * 分析每个game的子节点
				 */
				for (int j = 0; j < gameChilds.getLength(); j++) {
					// Whitespace text between tags is also a child node, so only element nodes are
					// matched against the keys.
					if (gameChilds.item(j).getNodeType() == Node.ELEMENT_NODE) {
						Element el = (Element) gameChilds.item(j);

						if (ID_KEY.equals(el.getNodeName())) {
							// The value is the text held by the element's first child node.
							data.setId(el.getFirstChild().getNodeValue());
						} else if (NAME_KEY.equals(el.getNodeName())) {
							data.setGameName(el.getFirstChild().getNodeValue());
						} else if (GINDEX_KEY.equals(el.getNodeName())) {
							data.setGindex(el.getFirstChild().getNodeValue());
						} else if (AUTOR_KEY.equals(el.getNodeName())) {
							data.setAutorName(el.getFirstChild().getNodeValue());
						} else if (TYPE_KEY.equals(el.getNodeName())) {
							data.setType(el.getFirstChild().getNodeValue());
						}
					}
				}
				palaceGameDatas.add(data);
			}// 链表生成结束
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here leaves the caller's previous rows unchanged when the XML cannot be
			// read or parsed.
			return 0;
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (gameDatas == null) {
			gameDatas = new ArrayList<SPGameDataL>();
		}else{
			gameDatas.clear();
		}

		// The body advances i a second time, so each row takes two consecutive games. Trace for
		// ids A, B, "0", C, D: i=0 pairs A with B (i becomes 1), i=2 is skipped, and i=3 pairs C
		// with D.
		for (int i = 0; i < palaceGameDatas.size(); i++) {
				if (!palaceGameDatas.get(i).getId().equals(ZERO_KEY)) {
					List<PalaceGameData> temps = new ArrayList<PalaceGameData>();
					temps.add(palaceGameDatas.get(i));
					i++;
					temps.add(palaceGameDatas.get(i));
					// The row title is the type of the second game of the pair, because i was
					// already advanced to it.
					gameDatas.add(new SPGameDataL(DOUBLE_GMAE,
							temps, DOUBLE_GMAE, palaceGameDatas.get(i).getType()));
				}
		}
		return 1;
	}
}
