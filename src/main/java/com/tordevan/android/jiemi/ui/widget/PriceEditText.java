/*
 * An input field that accepts only unsigned decimal numbers, keeps the value at or below a maximum
 * and limits how many digits may follow the decimal point. init reads both limits from layout
 * attributes or defaults, sets the numeric key listener and attaches the text watcher. After every
 * edit the watcher asks getAccuracyPrice and greaterThanMaxPrice whether the text breaks a limit,
 * and if it does it removes the character before the cursor.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tordevan.android.jiemi.R;

/**
 * 用户输入金额
 * 包含金额数据大小判断,小数点后位数判断
 */
public class PriceEditText extends EditText {
    private Context context;
    private int priceEditStart;
    private int priceEditEnd;

    private static final int MIN_ACCURACY = 2;
    private static final int MAX_ACCURACY = 6;
    private static final float DEFAULT_MAX_PRICE = 10000000;

    private int accuracy;

    private float maxPrice;

    public PriceEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PriceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.price);
            // Index 0 of the price styleable is read as the maximum value and index 1 as the
            // number of decimal places.
            maxPrice = typedArray.getFloat(0, DEFAULT_MAX_PRICE);
            accuracy = typedArray.getInt(1, MIN_ACCURACY);
            // Clamps accuracy into the range 2 to 6, so an attribute of 9 becomes 6 and 0 becomes
            // 2.
            accuracy = accuracy > MAX_ACCURACY ? MAX_ACCURACY : accuracy;
            accuracy = accuracy < MIN_ACCURACY ? MIN_ACCURACY : accuracy;
            typedArray.recycle();
        } else {
            maxPrice = DEFAULT_MAX_PRICE;
            accuracy = MIN_ACCURACY;
        }
        this.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // An unsigned key listener that allows a decimal point, so a minus sign cannot be typed.
        this.setKeyListener(new DigitsKeyListener(false, true));
        this.setSingleLine();
        addTextChangedListener(priceTextWatcher);
    }

    /**
     * Cuts the text to accuracy digits after the point, or returns the input unchanged when it is
     * short enough, so the caller can use equals to spot a cut. For "12.3456" with accuracy 2, the
     * point is at 2 and 7-1-2=4 is greater than 2, so it returns subSequence(0, 5), which is
     * "12.34".
     */
    private String getAccuracyPrice(String price) {
        CharSequence s = String.valueOf(price);
        if (s.toString().indexOf(".") != -1
                && s.length() - 1 - s.toString().indexOf(".") > accuracy) {
            s = s.subSequence(0,
                    s.toString().indexOf(".") + accuracy + 1);
        }else {
            return price;
        }
        return (String) s;
    }

    // 跟系统的以及是自定义的最大数比较，
    // 返回true则表示，大于设定的最大值
    private boolean greaterThanMaxPrice(String price) {
        // The watcher skips empty text and a lone ".", which this parse could not read.
        double priceDouble=Double.valueOf(price);
        return greaterThanMaxPrice(priceDouble);
    }

    private boolean greaterThanMaxPrice(double price){
         // The test is strict, so a value equal to maxPrice is still accepted.
         return price > maxPrice;
    }

    private final TextWatcher priceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if(s.length() == 0 || (s.length() == 1 && s.toString().equals("."))){
                return;
            }

            String price = s.toString();
            String newPrice = getAccuracyPrice(price);
            //如果大于最大值或者小数位数超过accuracy
            if (greaterThanMaxPrice(s.toString())  || !price.equals(newPrice)) {
                priceEditStart = getSelectionStart();
                priceEditEnd = getSelectionEnd();
                // Deletes from one before the cursor up to the selection end. With "12.345",
                // accuracy 2 and the cursor at 6, delete(5, 6) leaves "12.34".
                s.delete(priceEditStart - 1, priceEditEnd); // 删除当前字符
                int tempSelection = priceEditStart;
                // setText moves the cursor, so the saved start position is used to put it back one
                // place left, capped at the new length.
                setText(s);
                setSelection(Math.min(tempSelection - 1, length()));
            }
        }
    };
}
