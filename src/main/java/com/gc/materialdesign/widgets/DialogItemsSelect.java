/*
 * Shows a full-screen translucent dialog with a title, up to six flat buttons (one per non-empty
 * item string) and an optional checkbox row. The constructor only keeps the title and items.
 * onCreate inflates the layout, fills the view arrays and then calls initData, which labels the
 * buttons and attaches click wrappers. Each wrapper cancels the dialog first and then calls the
 * listener stored for its slot, reading the field at click time, so setOnClickEvent works whether
 * it runs before or after onCreate.
 */
package com.gc.materialdesign.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.R;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.CheckBox;

public class DialogItemsSelect extends Dialog {
	/**
	 * Held from the constructor until onCreate passes it to initData, because the title view does
	 * not exist before the layout is set.
	 */
	private String tString;
	public TextView title,tip;
    public LinearLayout checkLayout;
    public CheckBox checkBox;

    /**
     * Rows and buttons for slots 0 to 5, filled by onCreate; entries stay null until then, which
     * setOnClickEvent checks before touching a button.
     */
    public LinearLayout[] layout1s;
    public ButtonFlat[] buttonFlat;

	private String[] items;

	 /**
	  * Slot 0 maps to clickListener1 through slot 5 to clickListener6; any may stay null, and a
	  * click on that slot then only cancels the dialog.
	  */
	 private View.OnClickListener clickListener1,clickListener2,clickListener3,clickListener4,clickListener5,clickListener6;
	private CheckBox.OnCheckListener onCheckListener;

	public DialogItemsSelect(Context context, String title,String[] items) {
		super(context, android.R.style.Theme_Translucent);
		tString = title;
		this.items = items;
        layout1s=new LinearLayout[6];
        buttonFlat=new ButtonFlat[6];
	}

	/**
	 * Needs the content view set, so it belongs after setContentView; onCreate itself calls it
	 * with an empty checkName, which hides the check row. A non-empty checkName only makes the row
	 * visible, and its text is applied to no view here.
	 */
	public void initData(String title,String[] items,String checkName){
        checkLayout=(LinearLayout) findViewById(R.id.cb_layout);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        tip=(TextView) findViewById(R.id.tips);
        if (!checkName.equals("")){
            checkLayout.setVisibility(View.VISIBLE);
            // The forwarder reads onCheckListener at each check, so a listener stored later is
            // still reached.
            checkBox.setOncheckListener(new CheckBox.OnCheckListener() {
                @Override
                public void onCheck(boolean check) {
                    if (onCheckListener != null) {
                        onCheckListener.onCheck(check);
                    }
                }
            });
        }else {
            checkLayout.setVisibility(View.GONE);
        }
		this.title.setText(title);
		// Replaces the constructor's items; a null array leaves every row as the layout defines
		// it.
		this.items=items;
		if (this.items!=null) {
			for (int i=0;i<this.items.length;i++) {
			    // Empty strings skip their slot, so {"Save", "", "Quit"} sets up slots 0 and 2 and
			    // leaves slot 1 as the layout defines it. Index i selects both the view pair and,
			    // through the switch, the listener field, so item i always maps to
			    // clickListener(i+1).
			    if (!this.items[i].equals("")) {
                    layout1s[i].setVisibility(View.VISIBLE);
                    buttonFlat[i].setText(this.items[i]);
                    buttonFlat[i].setRippleSpeed(100.0f);
                    switch (i){
                        case 0:
                            buttonFlat[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancel();
                                    if (clickListener1 != null) {
                                        clickListener1.onClick(v);
                                    }
                                }
                            });
                            break;
                        case 1:
                            buttonFlat[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancel();
                                    if (clickListener2 != null) {
                                        clickListener2.onClick(v);
                                    }
                                }
                            });
                            break;
                        case 2:
                            buttonFlat[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancel();
                                    if (clickListener3 != null) {
                                        clickListener3.onClick(v);
                                    }
                                }
                            });
                            break;
                        case 3:
                            buttonFlat[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancel();
                                    if (clickListener4 != null) {
                                        clickListener4.onClick(v);
                                    }
                                }
                            });
                            break;
                        case 4:
                            buttonFlat[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancel();
                                    if (clickListener5 != null) {
                                        clickListener5.onClick(v);
                                    }
                                }
                            });
                            break;
                        case 5:
                            buttonFlat[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancel();
                                    if (clickListener6 != null) {
                                        clickListener6.onClick(v);
                                    }
                                }
                            });
                            break;
                    }
                }
			}
		}

	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_item_select);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);
        // A click on the root layout, outside the buttons, cancels the dialog.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        title=(TextView) findViewById(R.id.title);
        layout1s[0]=(LinearLayout) findViewById(R.id.bl1);
        layout1s[1]=(LinearLayout) findViewById(R.id.bl2);
        layout1s[2]=(LinearLayout) findViewById(R.id.bl3);
        layout1s[3]=(LinearLayout) findViewById(R.id.bl4);
        layout1s[4]=(LinearLayout) findViewById(R.id.bl5);
        layout1s[5]=(LinearLayout) findViewById(R.id.bl6);

        buttonFlat[0]=(ButtonFlat) findViewById(R.id.button_1);
        buttonFlat[1]=(ButtonFlat) findViewById(R.id.button_2);
        buttonFlat[2]=(ButtonFlat) findViewById(R.id.button_3);
        buttonFlat[3]=(ButtonFlat) findViewById(R.id.button_4);
        buttonFlat[4]=(ButtonFlat) findViewById(R.id.button_5);
        buttonFlat[5]=(ButtonFlat) findViewById(R.id.button_6);
        // The empty checkName keeps the check row hidden unless initData is called again with a
        // name.
        initData(tString,items,"");
    }



    /**
     * Once the checkbox exists, the listener is installed on it directly, replacing initData's
     * forwarder. Before that, only the field is kept, and the forwarder uses it when a check row
     * is shown.
     */
    public void setOnCheckEvent(CheckBox.OnCheckListener checkListener){
		onCheckListener = checkListener;
		if (checkBox != null) {
            checkBox.setOncheckListener(onCheckListener);
        }
	}
	/**
	 * where selects slot 0 to 5; other values store nothing in the switch.
	 */
	public void setOnClickEvent(View.OnClickListener clickListener,int where)
	{
		switch (where) {
            case 0:
                clickListener1 = clickListener;
                break;
            case 1:
                clickListener2 = clickListener;
                break;
            case 2:
                clickListener3 = clickListener;
                break;
            case 3:
                clickListener4 = clickListener;
                break;
            case 4:
                clickListener5 = clickListener;
                break;
            case 5:
                clickListener6 = clickListener;
                break;
            default:
                break;
        }
		// After onCreate the button gets a wrapper that cancels the dialog before calling the
		// listener, like the one from initData. Before onCreate only the field is stored.
		if(buttonFlat[where]!=null) {
            final View.OnClickListener listener = clickListener;
            buttonFlat[where].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
	}

}
