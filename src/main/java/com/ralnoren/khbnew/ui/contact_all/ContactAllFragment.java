/*
 * Hosts the contacts screen, inflating the pad layout on tablets and the phone layout otherwise.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.APPUtil;

/*通讯录：布局里放 ContactFragment，平板右侧窗格为 R.id.frame*/
public class ContactAllFragment extends BaseFragment {
    /**
     * The container id that AddMemberFragment adds tablet screens into. It is static and not
     * final, so a change affects every caller.
     */
    public static int id = R.id.frame;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(APPUtil.isTabletDevice(mContext) ? R.layout.fragment_contact_all_pad : R.layout.fragment_contact_all, container, false);
    }
}
