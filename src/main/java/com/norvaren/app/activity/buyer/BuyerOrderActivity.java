/*
 * Hosts the buyer order fragment in a container. newInstance builds the launch intent with an
 * order id extra. onCreate inflates the layout and adds a new fragment only on a fresh start.
 */
package com.norvaren.app.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.fragment.BuyerOrderFragment;

public class BuyerOrderActivity extends BaseActivity {


    private static final String EXTRA_ORDER_ID = "extra_order_id";

    private static final String EXTRA_SHOP_CARTS = "extra_shop_carts";


    public static Intent newInstance(Context context, Long orderId) {
        Intent intent = new Intent(context, BuyerOrderActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);


        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_order);

        // After recreation the fragment manager restores the earlier fragment, so this guard stops
        // a second instance from being added.
        if (savedInstanceState == null) {
            BuyerOrderFragment buyerOrderFragment = BuyerOrderFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_container, buyerOrderFragment);
            // Unlike commit, this does not throw if the state is already saved; the transaction
            // may then be lost.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
