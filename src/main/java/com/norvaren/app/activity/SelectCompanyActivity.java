/*
 * Company search screen. Each edit of et_search passes the trimmed text to
 * CompanySearchFragment.refresh, which shows and handles the results in fl_container. The fragment
 * is kept in a field so that the text watcher can reach it.
 */
package com.norvaren.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.norvaren.app.R;
import com.norvaren.app.fragment.CompanySearchFragment;

/**
 * 选择公司：输入公司名搜索，结果和选择由CompanySearchFragment处理
 */
public class SelectCompanyActivity extends BaseActivity {

    private CompanySearchFragment companySearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);
        // A new fragment replaces the container on every onCreate, including after recreation, so
        // the field always refers to the attached instance.
        companySearchFragment = new CompanySearchFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, companySearchFragment).commit();
        EditText etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every keystroke. When the box is cleared or holds only spaces,
                // the fragment receives an empty string.
                companySearchFragment.refresh(s.toString().trim());
            }
        });
    }
}
