/*
 * Splits a raw payment result on semicolons and keeps the three known values; toString puts them
 * back in the same key={value} form.
 */
package com.norvaren.app.model;

import android.text.TextUtils;

/**
 * Parses the Alipay result string "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult
{
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult)
    {
        if (TextUtils.isEmpty(rawResult))
        {
            // Null or empty input leaves all three fields null.
            return;
        }
        for (String part : rawResult.split(";"))
        {
            int start = part.indexOf("={");
            int end = part.lastIndexOf("}");
            // A part without "={", or whose last "}" comes before it, is skipped. For "memo={}"
            // start is 4 and end is 6, so memo becomes an empty string, not null.
            if (start < 0 || end < start)
            {
                continue;
            }
            String key = part.substring(0, start);
            String value = part.substring(start + 2, end);
            // Other keys are dropped; a key seen twice keeps its last value.
            if (key.equals("resultStatus"))
            {
                resultStatus = value;
            }
            else if (key.equals("result"))
            {
                result = value;
            }
            else if (key.equals("memo"))
            {
                memo = value;
            }
        }
    }

    public String getResultStatus()
    {
        return resultStatus;
    }

    public String getResult()
    {
        return result;
    }

    public String getMemo()
    {
        return memo;
    }

    @Override
    public String toString()
    {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
