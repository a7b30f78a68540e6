package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.BadgeListener;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.activitytofragment.FragmentLauncher;
import com.torvibex.app.wawaschool.adapter.MessageAdapter;
import com.torvibex.app.wawaschool.adapter.OnItemDeleteListener;
import com.torvibex.app.wawaschool.chat.helper.ConversationHelper;
import com.torvibex.app.wawaschool.chat.helper.ConversationItem;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.db.PushMessageDao;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.fragment.account.QrcodeProcessFragment;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.google.zxing.client.android.CaptureActivity;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message tab that mixes chat conversations with pushed-message entries in one slide list and
 * keeps the badges in step.
 */
public class WawaTongFragment extends BaseCommonListFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, OnItemDeleteListener {

    public final static String TAG = WawaTongFragment.class.getSimpleName();

    View mMenuBtn;

    MessageAdapter mAdapter;
    private PushMessageDao mPushMessageDao;

    private BadgeListener mNewMessageListener;

    private SlideListView mListView;
    private ConversationHelper mConversationHelper;

    private NetBackListener mConversationListener = new MessageListCallback(this);

    AdapterView.OnItemClickListener onMenuItemClickListener = new TongItemClickListener(this);

    /**
     * Inserts the type 0 entry at the head only if none is present, so the list holds at most one.
     * A null list is left untouched.
     */
    private void checkAndInsertDefaultItem(List<Object> lists) {
        if (lists != null) {
            boolean hasDefaultItem = false;
            for (Object object : lists) {
                if (object instanceof MessageDTO) {
                    MessageDTO dto = (MessageDTO) object;
                    if (dto.getType() == 0) {
                        hasDefaultItem = true;
                        break;
                    }
                }
            }

            if (!hasDefaultItem) {
                lists.add(0, new MessageDTO("0", 0, getString(R.string.enter_wawachat), "", 0, 0));
            }
        }
    }

    final void enterAddFriend() {
        ContactsAddFriendFragment contactsAddFriendFragment = new ContactsAddFriendFragment();
        FragmentActivity activity = getActivity();
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.root_content, contactsAddFriendFragment,
                ContactsAddFriendFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Each pushed-message type opens its own list screen. Unknown types do nothing.
     */
    private void enterPushMessageList(MessageDTO messageDTO) {
        if (messageDTO != null) {
            switch (messageDTO.getType()) {
                case 0:
                    gotoWawaChatView();
                    break;
                case 1:
                    FragmentLauncher.showSubscriptionSchools(getActivity());
                    break;
                case 2:
                    FragmentLauncher.showNotices(getActivity());
                    break;
                case 3:
                    FragmentLauncher.showComments(getActivity());
                    break;
                case 4:
                    FragmentLauncher.showAssignment(getActivity());
                    break;
                case 11:
                    FragmentLauncher.showCourses(getActivity());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Request code 9 must match the check in onActivityResult.
     */
    final void enterScan() {
        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 9);
    }

    /**
     * Returns null when the DAO fails. Entries flagged deleted are removed.
     */
    private List<MessageDTO> getPushedMessages() {
        List<MessageDTO> lists = null;
        try {
            lists = mPushMessageDao.getPushedMessages();
            if (lists != null) {
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).isDelete()) {
                        // Removing shifts the next entry into index i, so i is stepped back to
                        // avoid skipping it.
                        lists.remove(i);
                        i--;
                    }
                }
            }
        } catch (Exception e) {
        }
        return lists;
    }

    /**
     * Returns null when the DAO throws, and callers must allow for that.
     */
    private List<MessageDTO> getWawatongPushMessage() {
        List<MessageDTO> messages = null;
        try {
            messages = mPushMessageDao.getWawaTongVisiblePushedMessage(false);
        } catch (Exception e) {
        }
        return messages;
    }

    private void gotoWawaChatView() {
        com.torvibex.app.wawaschool.fragment.HelpFragment fragment = new HelpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("helpType", HelpFragment$HelpType.HELP_TYPE_WAWACHAT);
        fragment.setArguments(bundle);

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.root_content, fragment, HelpFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void initViews(View view) {
        mMenuBtn = view.findViewById(R.id.menu_btn);
        mMenuBtn.setOnClickListener(new MenuClickListener(this));

        view.findViewById(R.id.btn_subscription).setOnClickListener(new FirstMenuClickListener(this));
        view.findViewById(R.id.btn_notice).setOnClickListener(new SecondMenuClickListener(this));
        view.findViewById(R.id.btn_comment).setOnClickListener(new ThirdMenuClickListener(this));
        view.findViewById(R.id.btn_homework).setOnClickListener(new FourthMenuClickListener(this));
        view.findViewById(R.id.btn_course).setOnClickListener(new EleventhMenuClickListener(this));

        mListView = (SlideListView) view.findViewById(R.id.listview);
        mAdapter = new MessageAdapter(getActivity());
        mAdapter.setDeleteListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.pull_to_refresh);
        setPullToRefreshView(mPullToRefreshView);
    }

    private void loadConversations() {
        if (mConversationHelper != null) {
            mConversationHelper.loadConversations(mConversationListener);
        }
    }

    /**
     * The removal runs 300 ms later on this thread's handler, so the adapter still holds the item
     * until then.
     */
    private void notifyDataSetChanged(Object object) {
        final Object deletedObject = object;
        new Handler().postDelayed(new MessageRemoveTask(this, deletedObject), 300);
    }

    private void sortDatas(List<Object> lists) {
        Collections.sort(lists, new MessageTimeComparator(this));
    }

    /**
     * Saves the DAO's unfiltered list as JSON under a key per member. Entries flagged deleted are
     * included, since the isDelete filter in getPushedMessages() is not applied.
     */
    private void updateMsgSP() {
        try {
            List<MessageDTO> messages = mPushMessageDao.getPushedMessages();
            if (messages != null) {
                String memberId = ((MyApplication) getActivity()
                        .getApplication()).getMemberId2();
                PreferenceUtils.putString(getActivity(), "push_message" + memberId,
                        JSON.toJSONString(messages));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes the top-bar tips first, then badge 0 and badge 2.
     */
    private void updateNewCount() {
        updateTopbarNewCount();
        updateTabNewCount(0);
        updateTabNewCount(1);
    }

    /**
     * The argument selects the badge. 0 sets badge 0 to pushed counts plus unread chats. 1 sets
     * badge 2 from message type 5. The DAO, helper and listener must all be set, or nothing
     * happens.
     */
    private void updateTabNewCount(int newCount) {
        if (mNewMessageListener != null && mPushMessageDao != null && mConversationHelper != null) {
            try {
                if (newCount == 0) {
                    List<MessageDTO> messages = getWawatongPushMessage();
                    if (messages != null && messages.size() > 0) {
                        // Recounts from zero. Only entries not flagged deleted add to the sum.
                        newCount = 0;
                        for (MessageDTO msg : messages) {
                            if (!msg.isDelete()) {
                                newCount += msg.getNewCount();
                                LogUtils.d(TAG, "messageDTO: type: " + msg.getType()
                                        + ", newcount: " + msg.getNewCount());
                            }
                        }
                    }
                    // 红点计数添加聊天未读数
                    int num = newCount + mConversationHelper.getUnreadMsgCount();
                    LogUtils.d(TAG, "wawatong ConversationHelper.getUnreadMsgCount: "+mConversationHelper.getUnreadMsgCount());
                    mNewMessageListener.updateBadge(0, num);
                } else if (newCount == 1) {
                    MessageDTO messages = mPushMessageDao.getPushedMessage(5);
                    int count = 0;
                    if (messages != null) {
                        count = messages.getNewCount();
                    }
                    mNewMessageListener.updateBadge(2, count);
                }


            } catch (Exception e) {

            }
        }
    }

    /**
     * Does nothing before the DAO exists or when detached. Failures are swallowed and may leave
     * some tips unchanged.
     */
    private void updateTopbarNewCount() {
        if (getActivity() == null || mPushMessageDao == null) {
            return;
        }
        try {
            // msgTypes and ids are parallel arrays and must stay the same length and order.
            int[] msgTypes = {11, 2, 3, 4, 1};
            int[] ids = {R.id.item_tips5, R.id.item_tips2, R.id.item_tips3,
                    R.id.item_tips4, R.id.item_tips1};
            for (int i = 0; i < ids.length; i++) {
                // Type 1 is skipped, so item_tips1 is never changed here.
                if (msgTypes[i] == 1) {
                    continue;
                }
                MessageDTO messageDTO = mPushMessageDao.getPushedMessage(msgTypes[i]);
                TextView tips = (TextView) getView().findViewById(ids[i]);
                if (tips != null) {
                    if (messageDTO != null) {
                        if (messageDTO.getNewCount() > 0) {
                            LogUtils.d(TAG, "wawatong updateTopbarNewCount type: " + msgTypes[i] + ", count: " + messageDTO.getNewCount());
                            tips.setVisibility(View.VISIBLE);
                            // Counts over 99 show "99+", e.g. 150 shows "99+" and 42 shows "42".
                            tips.setText(messageDTO.getNewCount() > 99 ? "99+"
                                    : String.valueOf(messageDTO.getNewCount()));
                        } else {
                            // INVISIBLE rather than GONE keeps the tip's space in the layout.
                            tips.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tips.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * List types 0, 1 and 2 get a title. Any other type gets a null title. The tag includes
     * listType, so each type has its own tag.
     */
    void gotoListFragment(int listType) {
        String title = null;
        if (listType == 1) {
            title = getString(R.string.wawatong_menu_news);
        } else if (listType == 0) {
            title = getString(R.string.wawatong_menu_notice);
        } else if (listType == 2) {
            title = getString(R.string.wawatong_menu_review);
        }

        BackBaseFragment fragment = new BackBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("dest_window", "list_fragment");
        bundle.putInt("listType", listType);
        fragment.setArguments(bundle);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.root_content, fragment,
                BackBaseFragment.TAG + listType);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void loadData(int pageIndex, int pageSize) {
        updateMessageDatas(null, null);

        mPullToRefreshView.hideRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && data != null) {
            FragmentActivity activity = getActivity();
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            QrcodeProcessFragment qrcodeProcessFragment = new QrcodeProcessFragment();
            // The scan result's extras are passed unchanged as the arguments of
            // QrcodeProcessFragment.
            qrcodeProcessFragment.setArguments(data.getExtras());
            transaction.add(R.id.root_content, qrcodeProcessFragment,
                    QrcodeProcessFragment.TAG);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wawatong, null);
        // Views are set up before the DAO exists. Code that runs from here on must allow a null
        // DAO.
        initViews(view);

        PushMessageHelper.login(getActivity(), false);
        mPushMessageDao = new PushMessageDao(getActivity());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null && holder.data != null) {
            if (holder.data instanceof ConversationItem) {
                ConversationItem msgItem = (ConversationItem) holder.data;
                // The unread count is reset before opening, so updateNewCount below no longer
                // counts this conversation.
                msgItem.conversation.resetUnreadMsgCount();
                mConversationHelper.openConversation(getActivity(), msgItem);
            } else if (holder.data instanceof MessageDTO) {
                enterPushMessageList((MessageDTO) holder.data);
            }
            updateNewCount();
        }
    }

    @Override
    public void onItemDeleteClick(Object object) {
        if (object instanceof ConversationItem) {
            ConversationItem item = (ConversationItem) object;
            mConversationHelper.deleteConversation(item);
            mAdapter.notifyDataSetChanged();
            // The item is removed from the list later by the delayed task, not here.
            notifyDataSetChanged(object);
            updateTabNewCount(0);
        } else if (object instanceof MessageDTO) {
            MessageDTO messageDTO = (MessageDTO) object;
            try {
                mAdapter.notifyDataSetChanged();
                notifyDataSetChanged(object);
                // The delete must come before updateMsgSP so the saved snapshot no longer holds
                // this message. An exception skips every later step.
                mPushMessageDao.deletePushMessage(messageDTO);
                updateMsgSP();
                updateTabNewCount(0);
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Conversations load asynchronously through mConversationListener. loadData fills the list
        // at once from the cached items.
        loadConversations();
        loadData(0, 30);
    }

    public void setConversationHelper(ConversationHelper helper) {
        mConversationHelper = helper;
    }

    public void setNewMessageListener(BadgeListener newMessageListener) {
        this.mNewMessageListener = newMessageListener;
    }

    /**
     * A non-null conversation list is used as given. Otherwise the helper's cached items are used,
     * if any.
     */
    public void updateMessageDatas(List<Object> conversationItem, List<MessageDTO> messageDto) {
        List<Object> objectItems = new ArrayList<Object>();

        if (conversationItem != null && messageDto != null) {
            objectItems.addAll(conversationItem);
        } else if (conversationItem != null && messageDto == null) {
            objectItems.addAll(conversationItem);
        } else if (conversationItem == null && messageDto != null) {
            if (mConversationHelper != null && mConversationHelper.getConversationItems() != null) {
                objectItems.addAll(mConversationHelper.getConversationItems());
            }
        } else if (conversationItem == null && messageDto == null) {
            if (mConversationHelper != null && mConversationHelper.getConversationItems() != null) {
                objectItems.addAll(mConversationHelper.getConversationItems());
            }
        }

        if (objectItems.size() > 0) {
            // Ordering comes from MessageTimeComparator. An empty list is not sorted.
            sortDatas(objectItems);
        }

        if (mAdapter != null) {
            mAdapter.setItems(objectItems);
        }
        // Badges and the saved snapshot are refreshed on every rebuild, even when the list is
        // empty.
        updateNewCount();
        updateMsgSP();
    }
}
