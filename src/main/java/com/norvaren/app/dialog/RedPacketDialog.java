/*
 * Dialog fragment offering a red packet: newInstance packs the list and a flag into arguments,
 * onCreateView styles the window and reads them back, and the open button either sends a user who
 * is not logged in to login or posts a TakeRedPacketEvent with the first packet's activity id.
 * Both paths, like the close icon, close the fragment through onDismiss; views bound in
 * onCreateView are released in onDestroyView.
 */
package com.norvaren.app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.constant.AppConstant;
import com.norvaren.app.event.TakeRedPacketEvent;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.RedPacket;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.DevUtil;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDialog extends DialogFragment {
    private static final String EXTRA_REA_PACKET_LIST = "red_packet_list";
    private static final String EXTRA_REA_PACKET_ISOPEN = "red_packet_isopen";
    /**
     * Null until onCreateView reads the arguments; openRedPacket copes with a null or empty list.
     */
    private List<RedPacket> redPacketList;
    private boolean isOpen;
    @Bind(R.id.rl_root_dialog_container)
    RelativeLayout rlRootDialogContainer;
    @Bind(R.id.tv_open)
    TextView tvOpen;

    public static RedPacketDialog newInstance(List<RedPacket> redPacketList, boolean isOpen) {
        RedPacketDialog dialog = new RedPacketDialog();
        Bundle bundle = new Bundle();
        // The cast needs an ArrayList or null; any other List implementation throws
        // ClassCastException here.
        bundle.putParcelableArrayList(EXTRA_REA_PACKET_LIST, (ArrayList<? extends Parcelable>) redPacketList);
        bundle.putBoolean(EXTRA_REA_PACKET_ISOPEN, isOpen);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs here, before the dialog is built, so the Mdialog theme applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Mdialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_red_packet, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets the layout's own shape show, dim 0.3 lightly shades the screen
        // behind, and touches outside do not close it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(0.3f);
        getDialog().setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            redPacketList = getArguments().getParcelableArrayList(EXTRA_REA_PACKET_LIST);
            isOpen = getArguments().getBoolean(EXTRA_REA_PACKET_ISOPEN, false);
        }
        return rootView;
    }

    @OnClick(R.id.tv_open)
    public void openRedPacket() {
        // No logged-in user: close the dialog and open login, passing TARGET_RED_PACKET as the
        // target code.
        if (AppLoader.applicationContext.getLoginUser() == null) {
            // Calling the fragment's own onDismiss closes it; the DialogInterface passed in only
            // logs and is not the real dialog.
            onDismiss(new DialogInterface() {
                @Override
                public void cancel() {
                    DevUtil.d("zj", "cancel dialog");
                }

                @Override
                public void dismiss() {
                    DevUtil.d("zj", "dismiss dialgo");
                }
            });
            getActivity().startActivity(RedirectUtil.intentToLogin(getActivity(), AppConstant.TARGET_RED_PACKET));
        } else {
            // Only the first packet counts: if its activityId is 42 the event carries 42; a null
            // or empty list posts 0.
            long id = 0L;
            if (redPacketList != null && redPacketList.size() > 0) {
                id = redPacketList.get(0).getActivityId();
            }
            EventHelper.getHelper().post(new TakeRedPacketEvent(id));
            onDismiss(new DialogInterface() {
                @Override
                public void cancel() {
                    DevUtil.d("zj", "cancel dialog");
                }

                @Override
                public void dismiss() {
                    DevUtil.d("zj", "dismiss dialgo");
                }
            });
        }
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        onDismiss(new DialogInterface() {
            @Override
            public void cancel() {
                DevUtil.d("zj", "cancel dialog");
            }

            @Override
            public void dismiss() {
                DevUtil.d("zj", "dismiss dialgo");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears tvOpen and rlRootDialogContainer so no views are held after the fragment's view
        // is gone.
        ButterKnife.unbind(this);
    }

}
