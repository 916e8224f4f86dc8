/*
 * Turns each edit of the search field into a name-suggestion request. An empty trimmed field
 * brings the history back; any other text sends think_search with the URL-encoded word and the
 * login token. The answer's games are split into name and gindex lists in the same order. Both
 * lists are posted to the page's handler with the word they answer, so the handler can drop
 * answers for text that has since changed.
 */
package main.alone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.ApiRequest;

/**
 * Follows the search field: an empty field shows the history again; any text asks the server for
 * games whose names match (think_search) and hands them, with the word they answer, to the page's
 * handler.
 */
class SearchWatcher implements TextWatcher {

	private final AGameSearch page;

	SearchWatcher(AGameSearch page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		final String word = s.toString().trim();
		if (word.length() == 0) {
			page.suggestList.setVisibility(View.GONE);
			page.historyList.setVisibility(View.VISIBLE);
			return;
		}
		String url;
		try {
			url = DWebConfig.newApiBase + "?action=think_search&word=" + URLEncoder.encode(word, "UTF-8")
					+ "&token=" + DRemberValue.Login.token;
		} catch (Exception e) {
			// If the word cannot be encoded, no request is sent and the lists stay as they are.
			return;
		}
		new ApiRequest(url, "think_search") {
			@Override
			public void finish(Object result) {
				List<String> names = new ArrayList<String>();
				List<Integer> indexes = new ArrayList<Integer>();
				try {
					JSONObject json = new JSONObject((String) result);
					JSONArray games = json.getJSONObject("data").getJSONArray("games");
					for (int i = 0; i < games.length(); i++) {
						names.add(games.getJSONObject(i).optString("gname"));
						indexes.add(games.getJSONObject(i).optInt("gindex"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				page.handler.sendMessage(page.handler.obtainMessage(0, new Object[] { word, names, indexes }));
			}
		}.load();
	}
}
