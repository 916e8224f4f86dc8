/*
 * Shows the channel name in the header at once, then fetches the editors' comments and appends
 * them. The request's callback builds the text, then posts the view update and the listener call
 * to the main looper. A failed or empty response still shows the name and still fires the
 * listener. After destroy, a late response changes nothing.
 */
package main.alone.chanelfragment.fine;

import main.opalyer.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.ApiRequest;
import main.opalyer.CustomControl.BCScrollViewNestOut;

/**
 * The fine channel page's header: the channel's name and its editors' words (get_tag_tpl_type).
 * Its listener hears when the header is in, whether the words came or not.
 */
public class ChannelHeaderLoader {

	public interface OnFinish {
		void onFinish();
	}

	private final String channelId;
	private final String channelName;
	private final TextView headerText;
	/**
	 * Bound to the main looper, so the header text and listener are always touched on the main
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnFinish onFinish;
	/**
	 * Set by destroy and checked only inside the posted runnable.
	 */
	private boolean destroyed;

	public ChannelHeaderLoader(View rootView, String channelId, Context context, BCScrollViewNestOut scrollView,
			SwipeRefreshLayout refreshLayout, String channelName, LayoutInflater inflater) {
		this.channelId = channelId;
		this.channelName = channelName;
		headerText = (TextView) rootView.findViewById(R.id.alone_fine_header);
		headerText.setText(channelName);
	}

	public void setOnFinish(OnFinish onFinish) {
		this.onFinish = onFinish;
	}

	public void load() {
		String url = DWebConfig.apiBase + "?action=get_tag_tpl_type&tid=" + channelId + "&token="
				+ DRemberValue.Login.token;
		new ApiRequest(url, "get_tag_tpl_type") {
			@Override
			public void finish(Object result) {
				// Starts with the name, so any failure keeps at least the name. For example, one
				// editor gives "name\nuname：content".
				final StringBuilder words = new StringBuilder(channelName);
				try {
					JSONArray editors = new JSONObject((String) result).getJSONObject("data")
							.optJSONArray("editor_content");
					// A missing editor_content array skips the loop.
					for (int i = 0; editors != null && i < editors.length(); i++) {
						JSONObject editor = editors.getJSONObject(i);
						words.append('\n').append(editor.optString("uname")).append("：")
								.append(editor.optString("content"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (destroyed) {
							return;
						}
						headerText.setText(words);
						// Fires whether or not the comments parsed, so the next step always runs
						// once the header is shown.
						if (onFinish != null) {
							onFinish.onFinish();
						}
					}
				});
			}
		}.load();
	}

	public void destroy() {
		destroyed = true;
	}
}
