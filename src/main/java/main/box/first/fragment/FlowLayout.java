package main.box.first.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The peak rank row's tag chips: the served flow layout whose chips, when tapped, tell the label
 * listener which one (by its index among the chips).
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {
	private OnLabelSelectedListener labelListener;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLabelSelectedListener(OnLabelSelectedListener listener) {
		labelListener = listener;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (labelListener != null) {
					labelListener.onSelected(indexOfChild(v));
				}
			}
		});
	}

	public interface OnLabelSelectedListener {
		void onSelected(int position);
	}
}
