/*
 * Footer row holder for the system-message list: it shows the adapter's current lastType as a
 * status text, makes the progress spinner visible only in the loading state, and forwards every
 * tap on its card to the adapter's sysMsg.clickBottm().
 */
package main.box.mainfragment.Self.SysMsg;

import main.opalyer.R;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.ProgressBarCircularIndetermininate;

class SelfSysMsgAdapter$LoadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public TextView textView;
	public ProgressBarCircularIndetermininate paogressBar;
	public CardView buttonView;
	final SelfSysMsgAdapter adapter ;
	public SelfSysMsgAdapter$LoadHolder(SelfSysMsgAdapter adapter, View view) {
		super(view);
		this.adapter = adapter ;
		paogressBar = (ProgressBarCircularIndetermininate) view.findViewById(R.id.progress);
		textView = (TextView) view.findViewById(R.id.text);
		buttonView = (CardView) view.findViewById(R.id.card_button);
		buttonView.setOnClickListener(this);
	}

	public void setData(int pos) {
		paogressBar.a();
		// lastType is checked against the LOAD_* codes in turn; a value that matches none leaves
		// the spinner and text as the recycled view last had them.
		if (adapter.lastType == SysUtils.LOAD_ING) {
			paogressBar.setVisibility(View.VISIBLE);
			textView.setText(SysUtils.S_LOAD_ING);
		} else if (adapter.lastType == SysUtils.LOAD_MORE) {
			paogressBar.setVisibility(View.GONE);
			textView.setText(SysUtils.S_LOAD_MORE);
		} else if (adapter.lastType == SysUtils.LOAD_BUTTOM){
			paogressBar.setVisibility(View.GONE);
			textView.setText(SysUtils.S_LOAD_BUTTOM);
		} else if (adapter.lastType == SysUtils.LOAD_NODATE){
			paogressBar.setVisibility(View.GONE);
			textView.setText(SysUtils.S_LOAD_NODATE);
		} else if (adapter.lastType == SysUtils.LOAD_NET_FAILE){
			paogressBar.setVisibility(View.GONE);
			textView.setText(SysUtils.S_LOAD_NET_FAILE);
		}
	}

	@Override
	public void onClick(View view) {
			// The tap is forwarded whatever state is shown, so the callback also receives taps on
			// the no-data, bottom-reached and network-failure texts.
			adapter.sysMsg.clickBottm() ;	
	}
}
