/*
 * Wires AddFoodActivity's annotated view fields and click handlers to the inflated layout, and
 * clears those fields again on unbind. bind looks up each view by id in source, casts it to the
 * field's declared type and stores it on the target. For the cover image, the add-image tip, the
 * submit button and the six editable rows, it also installs a click listener that forwards to the
 * matching handler on the activity. unbind then sets every field it bound back to null.
 */
package com.norvaren.app.activity.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvaren.app.R;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * The bound T must be AddFoodActivity or a subclass, because the body assigns that activity's
 * package-private fields and calls its handler methods directly.
 */
public class AddFoodActivity$$ViewBinder<T extends com.norvaren.app.activity.seller.AddFoodActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so a single id missing from the inflated layout
     * stops binding with an error. That error carries the quoted description, which names the
     * field and any handler expected for the id.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_food_cover, "field 'ivFoodCover' and method 'modifyImage'");
        // castView converts the found View to the field's type (ImageView here), so a layout that
        // uses a different widget class for this id fails at bind time rather than later.
        target.ivFoodCover = finder.castView(view, R.id.iv_food_cover, "field 'ivFoodCover'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.modifyImage();
            }
        });
        // Both the cover image and this tip lead into the same image picker: the activity's
        // addImage and modifyImage each call openSelect.
        view = (View) finder.findRequiredView(source, R.id.tv_add_image_tip, "field 'tvAddImageTip' and method 'addImage'");
        target.tvAddImageTip = finder.castView(view, R.id.tv_add_image_tip, "field 'tvAddImageTip'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.addImage();
            }
        });
        // The container is bound only as a field, with no click handling, and must be a
        // PercentLinearLayout in the layout.
        view = (View) finder.findRequiredView(source, R.id.rll_container, "field 'rllContainer'");
        target.rllContainer = finder.castView(view, R.id.rll_container, "field 'rllContainer'");
        view = (View) finder.findRequiredView(source, R.id.tv_name_label, "field 'tvNameLabel'");
        target.tvNameLabel = finder.castView(view, R.id.tv_name_label, "field 'tvNameLabel'");
        view = (View) finder.findRequiredView(source, R.id.tv_name_value, "field 'tvNameValue'");
        target.tvNameValue = finder.castView(view, R.id.tv_name_value, "field 'tvNameValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_price_label, "field 'tvPriceLabel'");
        target.tvPriceLabel = finder.castView(view, R.id.tv_price_label, "field 'tvPriceLabel'");
        view = (View) finder.findRequiredView(source, R.id.tv_price_value, "field 'tvPriceValue'");
        target.tvPriceValue = finder.castView(view, R.id.tv_price_value, "field 'tvPriceValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_num_label, "field 'tvNumLabel'");
        target.tvNumLabel = finder.castView(view, R.id.tv_num_label, "field 'tvNumLabel'");
        view = (View) finder.findRequiredView(source, R.id.tv_num_value, "field 'tvNumValue'");
        target.tvNumValue = finder.castView(view, R.id.tv_num_value, "field 'tvNumValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_type_label, "field 'tvTypeLabel'");
        target.tvTypeLabel = finder.castView(view, R.id.tv_type_label, "field 'tvTypeLabel'");
        view = (View) finder.findRequiredView(source, R.id.tv_type_value, "field 'tvTypeValue'");
        target.tvTypeValue = finder.castView(view, R.id.tv_type_value, "field 'tvTypeValue'");
        // The submit button's field and handler are bound from the same lookup, so both depend on
        // one id being present.
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.submit();
            }
        });
        // The listener goes on the whole row layout rather than on its value text, so a tap
        // anywhere in the row opens the editor.
        view = (View) finder.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'editName'");
        target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.editName();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'editPrice'");
        target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.editPrice();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_num, "field 'llNum' and method 'editNum'");
        target.llNum = finder.castView(view, R.id.ll_num, "field 'llNum'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.editNum();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'selectType'");
        target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.selectType();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_take_label, "field 'tvTakeLabel'");
        target.tvTakeLabel = finder.castView(view, R.id.tv_take_label, "field 'tvTakeLabel'");
        view = (View) finder.findRequiredView(source, R.id.tv_take_value, "field 'tvTakeValue'");
        target.tvTakeValue = finder.castView(view, R.id.tv_take_value, "field 'tvTakeValue'");
        // Like the other rows, the take-time row is both stored as a field and made clickable.
        view = (View) finder.findRequiredView(source, R.id.ll_take, "field 'llTake' and method 'editTakeTime'");
        target.llTake = finder.castView(view, R.id.ll_take, "field 'llTake'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.editTakeTime();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_end_book_label, "field 'tvEndBookLabel'");
        target.tvEndBookLabel = finder.castView(view, R.id.tv_end_book_label, "field 'tvEndBookLabel'");
        view = (View) finder.findRequiredView(source, R.id.tv_end_book_value, "field 'tvEndBookValue'");
        target.tvEndBookValue = finder.castView(view, R.id.tv_end_book_value, "field 'tvEndBookValue'");
        view = (View) finder.findRequiredView(source, R.id.ll_end_book, "field 'llEndBook' and method 'editEndBook'");
        target.llEndBook = finder.castView(view, R.id.ll_end_book, "field 'llEndBook'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.editEndBook();
            }
        });
    }

    /**
     * Only the field references are cleared here; the click listeners stay attached to the views
     * themselves.
     */
    public void unbind(T target) {
        target.ivFoodCover = null;
        target.tvAddImageTip = null;
        target.rllContainer = null;
        target.tvNameLabel = null;
        target.tvNameValue = null;
        target.tvPriceLabel = null;
        target.tvPriceValue = null;
        target.tvNumLabel = null;
        target.tvNumValue = null;
        target.tvTypeLabel = null;
        target.tvTypeValue = null;
        target.tvSubmit = null;
        target.llName = null;
        target.llPrice = null;
        target.llNum = null;
        target.llType = null;
        target.tvTakeLabel = null;
        target.tvTakeValue = null;
        target.llTake = null;
        target.tvEndBookLabel = null;
        target.tvEndBookValue = null;
        target.llEndBook = null;
    }
}
