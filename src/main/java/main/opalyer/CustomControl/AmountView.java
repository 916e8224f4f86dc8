package main.opalyer.CustomControl;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count picker: "-", the count (typed or stepped) and "+". The count stays at 1 or more, and
 * each change is reported with the new count.
 */
public class AmountView extends LinearLayout implements TextWatcher {

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private final EditText editText;
    private OnAmountChangeListener listener;
    private int amount = 1;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView decrease = new TextView(context);
        decrease.setText("-");
        decrease.setGravity(Gravity.CENTER);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        editText.setText(String.valueOf(amount));
        TextView increase = new TextView(context);
        increase.setText("+");
        increase.setGravity(Gravity.CENTER);
        addView(decrease);
        addView(editText);
        addView(increase);
        decrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amount > 1) {
                    setTextEdit(String.valueOf(amount - 1));
                }
            }
        });
        increase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextEdit(String.valueOf(amount + 1));
            }
        });
        editText.addTextChangedListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the count; the listener hears of it like a typed change.
     */
    public void setTextEdit(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            amount = Math.max(1, Integer.parseInt(s.toString()));
        } catch (NumberFormatException e) {
            amount = 1;
        }
        if (listener != null) {
            listener.onAmountChange(this, amount);
        }
    }
}
