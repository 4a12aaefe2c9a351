/*
 * Hosts the message screen with a tablet or phone layout chosen by device type. Its static id
 * names the frame where ConversationFragment adds MessageFragment or swaps in ChatFragment on
 * tablets.
 */
package com.ralnoren.khbnew.ui.message_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.APPUtil;

public class MessageAllFragment extends BaseFragment {

  public static int id = R.id.frame;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view;
    if (APPUtil.isTabletDevice(mContext)) {
      view = inflater.inflate(R.layout.fragment_message_all_pad, container, false);
    } else {
      view = inflater.inflate(R.layout.fragment_message_all, container, false);
    }
    ButterKnife.bind(this, view);
    return view;
  }

}
