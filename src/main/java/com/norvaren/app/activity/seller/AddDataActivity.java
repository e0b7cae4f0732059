/*
 * Single-field input screen configured by a Builder passed in the intent. The Builder sets the
 * title, hint, maximum length, line count and input kind (price, whole number or text). A counter
 * shows the current length against the maximum and is refreshed after each edit. The submit menu
 * item checks price format when needed, then returns the trimmed text under
 * ExtraConstant.EXTRA_ADD_DATA with RESULT_OK. The caller sees that result only if it started this
 * screen for a result.
 */
package com.norvaren.app.activity.seller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.constant.ExtraConstant;

import java.io.Serializable;

/**
 * 通用的文字输入页：名字、价格、数量、备注，结果放在extra_add_data里返回
 */
public class AddDataActivity extends BaseActivity {

    private static final String EXTRA_BUILDER = "extra_builder";
    private EditText etValue;
    private TextView tvHint;
    private Builder builder;

    public static Intent newInstance(Context context, Builder builder) {
        Intent intent = new Intent(context, AddDataActivity.class);
        intent.putExtra(EXTRA_BUILDER, builder);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_data);
        // newInstance is the only shown way to supply the builder. Without the extra, builder is
        // null and the next line throws.
        builder = (Builder) getIntent().getSerializableExtra(EXTRA_BUILDER);
        setTitle(builder.title);
        etValue = (EditText) findViewById(R.id.et_value);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        etValue.setHint(builder.hint);
        // The filter caps both typing and pasting at maxLength characters, so the counter stops
        // at, for example, 20/20.
        etValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.maxLength)});
        // Price allows digits with a decimal point, and number allows digits only. Any other type
        // gets multi-line text only when lines is above 1; single-line text keeps the layout's own
        // input type.
        if (builder.type == AppConstant.TYPE_ADD_FOOD_PRICE) {
            etValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (builder.type == AppConstant.TYPE_ADD_FOOD_NUM) {
            etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (builder.lines > 1) {
            etValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        // This limits the field's height in lines, not how much text can be entered.
        etValue.setMaxLines(builder.lines);
        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        // Called once up front so the counter reads 0/max, or the prefilled length, before any
        // typing.
        showCount();
    }

    private void showCount() {
        tvHint.setText(etValue.length() + "/" + builder.maxLength);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit_data, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit_data) {
            String value = etValue.getText().toString().trim();
            // The whole trimmed value must be digits with an optional one or two decimals. "12",
            // "12.5" and "12.50" pass; "12.", ".5" and "12.345" show the toast and keep the screen
            // open. An empty value skips the check and is returned as an empty string.
            if (builder.type == AppConstant.TYPE_ADD_FOOD_PRICE && value.length() > 0 && !value.matches("\\d+(\\.\\d{1,2})?")) {
                showToast("请输入正确的价格");
                return true;
            }
            Intent data = new Intent();
            data.putExtra(ExtraConstant.EXTRA_ADD_DATA, value);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 输入页的参数：类型、标题、提示、最多行数、最多字数
     */
    public static class Builder implements Serializable {
        /**
         * Compared with AppConstant.TYPE_ADD_FOOD_PRICE and TYPE_ADD_FOOD_NUM to pick input type
         * and validation.
         */
        private final int type;
        private final String title;
        private final String hint;
        private final int lines;
        private final int maxLength;

        /**
         * Serializable so it can travel as an intent extra. The fields are final, so each
         * configuration needs a new Builder.
         */
        public Builder(int type, String title, String hint, int lines, int maxLength) {
            this.type = type;
            this.title = title;
            this.hint = hint;
            this.lines = lines;
            this.maxLength = maxLength;
        }
    }
}
