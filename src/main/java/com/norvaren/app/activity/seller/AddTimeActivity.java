/*
 * Lets a seller pick a time, or a start and end time, and returns it to the caller as a DateTime
 * in the "extra_add_time" result extra. The intent's type chooses the mode: TYPE_END_BOOK retitles
 * the screen and hides the start label, the divider, the end container and the end label.
 * TYPE_TAKE_TIME keeps everything and also checks that the end time is not before the start. Each
 * time is made from three pickers: a 0–1 value shown through DateTimeUtils.getOrderTime, an hour,
 * and a ten-minute step. The two 0–1 pickers mirror each other. On submit, checkParam validates
 * the values and fills dateTime, and only a valid result is returned.
 */
package com.norvaren.app.activity.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.model.DateTime;
import com.norvaren.app.utils.DateTimeUtils;
import com.norvaren.app.widget.NumberPicker;

public class AddTimeActivity extends BaseActivity {


    @Bind(R.id.tv_start_label)
    TextView tvStartLabel;
    @Bind(R.id.nb_start_year)
    NumberPicker nbStartYear;
    @Bind(R.id.nb_start_hour)
    NumberPicker nbStartHour;
    @Bind(R.id.nb_start_minute)
    NumberPicker nbStartMinute;
    @Bind(R.id.ll_select_start)
    LinearLayout llSelectStart;
    @Bind(R.id.tv_end_label)
    TextView tvEndLabel;
    @Bind(R.id.nb_end_year)
    NumberPicker nbEndYear;
    @Bind(R.id.nb_end_hour)
    NumberPicker nbEndHour;
    @Bind(R.id.nb_end_minute)
    NumberPicker nbEndMinute;
    @Bind(R.id.ll_select_end)
    LinearLayout llSelectEnd;
    @Bind(R.id.vv_line)
    View vvLine;

    /**
     * Rebuilt on every checkParam call and sent back as the result.
     */
    private DateTime dateTime;

    /**
     * Stays 0 when the extra is missing. Then no views are hidden, and checkParam skips the range
     * check and the end date, filling only the start date.
     */
    private int type;
    public static final int TYPE_TAKE_TIME = 1;
    public static final int TYPE_END_BOOK = 2;


    private static final String EXTRA_TYPE = "extra_type";

    public static Intent newInstance(Context context, int type) {
        Intent intent = new Intent(context, AddTimeActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_time);
        ButterKnife.bind(this);
        // Reading the type only when extras exist avoids a null intent or bundle.
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        }

        if (type == TYPE_END_BOOK) {
            setTitle("设置预订截止时间");
            tvStartLabel.setVisibility(View.GONE);
            vvLine.setVisibility(View.GONE);
            llSelectEnd.setVisibility(View.GONE);
            tvEndLabel.setVisibility(View.GONE);
        }

        NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Display text for the 0–1 picker comes entirely from DateTimeUtils.getOrderTime.
                return DateTimeUtils.getOrderTime(value);
            }
        };

        NumberPicker.Formatter hourFormatter = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // For example, 9 shows as "9时".
                return value + "时";
            }
        };

        // Minute picker steps in units of ten minutes
        NumberPicker.Formatter minuteFormatter = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // The top value 5 shows as "50分", so a picker can reach :50 but not :55.
                return value * 10 + "分";
            }
        };

        // The 0–1 picker has exactly two choices and starts at 0.
        nbStartYear.setMinValue(0);
        nbStartYear.setMaxValue(1);
        nbStartYear.setValue(0);

        // Hours run 0–23 and start at noon; minute steps run 0–5, meaning :00 to :50.
        nbStartHour.setMinValue(0);
        nbStartHour.setMaxValue(23);
        nbStartHour.setValue(12);

        nbStartMinute.setMinValue(0);
        nbStartMinute.setMaxValue(5);
        nbStartMinute.setValue(0);

        nbEndYear.setMinValue(0);
        nbEndYear.setMaxValue(1);
        nbEndYear.setValue(0);

        nbEndHour.setMinValue(0);
        nbEndHour.setMaxValue(23);
        nbEndHour.setValue(12);

        nbEndMinute.setMinValue(0);
        nbEndMinute.setMaxValue(5);
        nbEndMinute.setValue(0);


        nbStartYear.setFormatter(formatter);
        nbEndYear.setFormatter(formatter);

        nbStartHour.setFormatter(hourFormatter);
        nbEndHour.setFormatter(hourFormatter);

        nbStartMinute.setFormatter(minuteFormatter);
        nbEndMinute.setFormatter(minuteFormatter);




        // Changing either 0–1 picker copies the new value to the other, so start and end always
        // share it. That is why checkParam compares only hours and minutes.
        nbStartYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                nbEndYear.setValue(newVal);
            }
        });

        nbEndYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                nbStartYear.setValue(newVal);
            }
        });

    }

    /**
     * In TYPE_TAKE_TIME, a start of 12:30 (hour 12, step 3) and an end of 12:20 (step 2) fail,
     * while equal times pass. dateTime is filled even when the check fails, but the caller
     * receives it only on success.
     */
    private boolean checkParam() {
        boolean isFitParam = true;
        dateTime = new DateTime();
        if (type == TYPE_TAKE_TIME) {
            if (nbStartHour.getValue() > nbEndHour.getValue()) {
                isFitParam = false;
            } else if (nbStartHour.getValue() == nbEndHour.getValue()) {
                if (nbStartMinute.getValue() > nbEndMinute.getValue()) {
                    isFitParam = false;
                }
            }
            // The raw picker indexes are passed, so the minute value here is the step (0–5), not
            // minutes.
            dateTime.setEndDate(DateTimeUtils.getTimeString(nbEndYear.getValue(), nbEndHour.getValue(), nbEndMinute.getValue()));
        }
        dateTime.setStartDate(DateTimeUtils.getTimeString(nbStartYear.getValue(), nbStartHour.getValue(), nbStartMinute.getValue()));
        return isFitParam;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit_data, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit_data:
                // When the check fails, nothing is shown and the screen stays open.
                if (checkParam()) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_add_time", dateTime);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                break;

            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
