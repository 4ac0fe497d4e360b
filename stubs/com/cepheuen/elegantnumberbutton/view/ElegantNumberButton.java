// Stand-in for ElegantNumberButton (com.cepheuen.elegantnumberbutton, not served on Maven Central):
// a "-" / number / "+" row that keeps its value inside a range and reports each change.
package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ElegantNumberButton extends LinearLayout {
    public interface OnValueChangeListener {
        void onValueChange(ElegantNumberButton view, int oldValue, int newValue);
    }

    private final TextView number;
    private int min = Integer.MIN_VALUE, max = Integer.MAX_VALUE, value;
    private OnValueChangeListener listener;

    public ElegantNumberButton(Context context, AttributeSet attrs) {
        // Layout attributes are passed on but not read, so the value starts at 0 and the range
        // stays unbounded until setRange is called. The library takes its initial and final
        // numbers from the layout attributes.
        super(context, attrs);
        Button minus = new Button(context);
        minus.setText("-");
        minus.setOnClickListener(v -> setValue(value - 1));
        number = new TextView(context);
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(v -> setValue(value + 1));
        addView(minus);
        addView(number);
        addView(plus);
        number.setText(String.valueOf(value));
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        value = Math.max(min, Math.min(max, value));
        number.setText(String.valueOf(value));
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private void setValue(int newValue) {
        newValue = Math.max(min, Math.min(max, newValue));
        if (newValue == value) {
            return;
        }
        int old = value;
        value = newValue;
        number.setText(String.valueOf(value));
        if (listener != null) {
            listener.onValueChange(this, old, value);
        }
    }
}
