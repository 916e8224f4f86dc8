/*
 * Flattens several groups of strings into one list adapter, with a header row before each group,
 * and builds a different row view for headers, the clear-history row and ordinary entries. The
 * constructor fills the single data list once. getView and getString then branch on the runtime
 * type of each element, so Tag and Clear instances act as markers among plain strings.
 */
package main.box.control;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.opalyer.R;

/**
* @name BCListTag <br>
* @describe 本类的描述 用于列表的
*/
public class BCListTag extends BaseAdapter {

	/**
	 * Mixed list of Tag headers, one Clear marker and String entries, kept in display order.
	 */
	private List<Object> data = new ArrayList<Object>();
	private LayoutInflater layout = null;
	public BCListTag(Context context, List<?>[] Data, String[] tag) {

		layout = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Tag[] t = new Tag[tag.length];
		for (int i = 0; i < tag.length; i++) {
			t[i] = new Tag();
			t[i].setTag(tag[i]);
		}

		for (int i = 0; i < t.length; i++) {
			if (t.length == 1) {
				data.add(t[i]);
				for (int j = 0; j < Data[1].size(); j++)
					data.add(Data[1].get(j).toString());
				continue;
			}else{
				data.add(t[i]);
				for (int j = 0; j <Data[i].size(); j++)
					data.add(Data[i].get(j).toString());
				// The clear row goes only after the first group, so with groups A and B the list
				// reads tagA, A items, Clear, tagB, B items.
				if (i == 0) {
					data.add(new Clear());
				}
			}
		}

	}

	public class Clear {
		Clear() {
		}

		@Override
		public String toString() {
			return "清除历史记录";
		}
	}

	public class Tag {
		private String tag = "";

		public void setTag(String s) {
			tag = s;
		}

		public String getTag() {
			return tag;
		}
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {
		
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Returns "" for a header and null for the clear row, so callers can tell the three row kinds
	 * apart by the returned value.
	 */
	public String getString(int position) {
		return data.get(position) instanceof Tag ? "" : data.get(position) instanceof Clear?null:getItem(position).toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (data.get(position) instanceof Tag) {
			// convertView is ignored and every call inflates a new row, so rows of different kinds
			// never share a recycled view.
			v = (LinearLayout) layout.inflate(R.layout.box_control_list_tag,
					null);
			TextView tag = (TextView) v.findViewById(R.id.list_tag);
			tag.setText(((Tag) data.get(position)).getTag());
			tag.setEnabled(false);
		} else if (data.get(position) instanceof Clear) {
			v = (LinearLayout) layout.inflate(R.layout.box_control_list_item,
					null);
			TextView item = (TextView) v.findViewById(R.id.list_item);
			item.setText(data.get(position).toString());
			item.setGravity(Gravity.CENTER_HORIZONTAL);
		} else {
			v = (LinearLayout) layout.inflate(R.layout.box_control_list_item,
					null);
			TextView item = (TextView) v.findViewById(R.id.list_item);
			ImageView iamgeItem=(ImageView)v.findViewById(R.id.search_image);
			// 末尾的条目是热词，其余是历史记录
			if(position<this.getCount()&&position>=this.getCount()-DRemberValue.hotWorld.size()){
				iamgeItem.setBackgroundResource(R.drawable.hot_words);
			}else{
				iamgeItem.setBackgroundResource(R.drawable.history);
			}
			item.setText(data.get(position).toString());
		}
		return v;
	}
}
