/*
 * Opens the member details screen through ContactsBackend.open, passing a MemberListBean taken
 * from the server's member list, and checks the fields it shows, the chat and video-call clicks,
 * and the fallback to the mobile when the nickname is empty. member() fetches the list by blocking
 * on the test thread, so each bean carries exactly what the server returns for that nickname.
 */
package com.ralnoren.khbnew.ui.contact_all;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneCallActivity;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend's details offer call, chat and video call; the video call rings him with his bean. */
@RunWith(RobolectricTestRunner.class)
public class ContactUserListDetailsFragmentTest {
    private ContactsBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new ContactsBackend();
        backend.login("13800000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Blocks on the list request with the saved token and returns the first member whose nickname
     * matches; a name that is missing fails the test with the name as the message.
     */
    private MemberListBean member(String nickname) {
        for (MemberListBean m : ApiManager.getInstance().list(SpUtils.getToken(backend.context)).toBlocking().single().getData().getMember_list()) {
            if (nickname.equals(m.getNickname())) return m;
        }
        throw new AssertionError(nickname);
    }

    private ContactUserListDetailsFragment details(MemberListBean bean) {
        Bundle args = new Bundle();
        // The member goes in as the serializable "userBean" argument, the same key the search
        // screen puts on its Intent in SearchBarFragmentTest.
        args.putSerializable("userBean", bean);
        return ContactsBackend.open("ContactUserListDetailsFragment", args);
    }

    @Test
    public void aFriendsDetailsOfferCallChatAndVideoCall() {
        ContactUserListDetailsFragment details = details(member("李四"));
        assertEquals("李四", details.tvName.getText().toString());
        assertEquals("13800000002", details.tvPhone.getText().toString());
        // The adapter's first datum is the department name as a plain string, not a bean.
        assertEquals("测试组", ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) details.recyclerView.getAdapter()).getData().get(0));
        // viewCall, viewChat and viewVideoCall are expected to be hidden for this member, yet the
        // ll_chat and ll_video_call rows clicked below still respond.
        assertEquals(View.GONE, details.viewCall.getVisibility());
        assertEquals(View.GONE, details.viewChat.getVisibility());
        assertEquals(View.GONE, details.viewVideoCall.getVisibility());

        details.getView().findViewById(R.id.ll_chat).performClick();
        Intent chat = ContactsBackend.started();
        assertEquals("ChatFragment", chat.getStringExtra("tag"));
        // The chat target is the member's username, not his nickname or his mobile.
        assertEquals("khb10002", chat.getStringExtra("id"));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets one click through per frame
        details.getView().findViewById(R.id.ll_video_call).performClick();
        Intent call = ContactsBackend.started();
        // The video call starts VideoOneToOneCallActivity directly, rather than through
        // NextActivity with a tag.
        assertEquals(VideoOneToOneCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("khb10002", ((MemberListBean) call.getSerializableExtra("userBean")).getUsername());
    }

    @Test
    public void aMemberWithoutNicknameShowsHisMobile() {
        MemberListBean bean = member("王五");
        // Blanking the nickname on the fetched bean forces the fallback; only the local copy
        // changes, and the server's data stays as it was.
        bean.setNickname("");
        assertEquals("13800000003", details(bean).tvName.getText().toString());
    }
}
