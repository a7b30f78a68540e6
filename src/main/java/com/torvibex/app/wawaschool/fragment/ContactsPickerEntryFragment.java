/*
 * Picks recipients and sends them what the picker was opened with, chosen from its argument
 * bundle. initPages puts one picker page into R.id.fragment_body, and each page reports its picks
 * back through the four picker listener methods, which all lead to send. send checks the arguments
 * in a fixed order and picks one path: chat messages (publishChatResource), a slide commit
 * (commit), a course upload (CourseUploadTask), a draft or page upload through
 * SlideAttachmentUploader or SlideUploadHelper, or a resource publish request (publishResource).
 * Results end in a NetBackListener, and a successful send closes the picker through finish.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.ContactsPickerActivity.CommitParams;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.net.UploadCourseManager;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.fragment.contacts.ContactItem;
import com.torvibex.app.wawaschool.fragment.contacts.ContactsPickerListener;
import com.torvibex.app.wawaschool.net.contacts.ApiMethodId;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.pojo.DocContentClass;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.slide.SlideAttachmentUploader;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;
import com.calnolix.apps.base.SlideEditResult;
import com.calnolix.apps.share.SharedResource;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the recipients of a homework, message, day review or resource and sends it to them. The
 * "type" bits choose the pages: 1 classes, 2 members of a class, 4 friends, 8 the member's own
 * children; this screen shows the first of them, the extended one all of them.
 */
public class ContactsPickerEntryFragment extends BaseFragment implements
        ContactsPickerListener.GroupPickerListener, ContactsPickerListener.PersonalContactsPickerListener,
        ContactsPickerListener.GroupMemberPickerListener, ContactsPickerListener.FamilyContactsPickerListener {
    public static final String TAG = ContactsPickerEntryFragment.class.getSimpleName();

    /** Keys of the picker's arguments. */
    public interface Constants {
        /**
         * Holds the TYPE_* bits, combined with OR, and initPages reads it to choose the first
         * page.
         */
        String EXTRA_CONTACTS_TYPE = "type";
        String EXTRA_PICKER_MODE = "mode";
        String EXTRA_GROUP_TYPE = "groupType";
        String EXTRA_MEMBER_TYPE = "memberType";
        String EXTRA_CONFIRM_BUTTON_TEXT = "confirmButtonText";
        String EXTRA_SUPER_USER = "superUser";
        String EXTRA_COMMIT_PARAMS = "commitParams";
        String EXTRA_SHARED_RESOURCE = "sharedResource";
        String EXTRA_USE_EXTENDED = "useExtended";
        String EXTRA_PUBLISH_RESOURCE = "publishResource";
        /**
         * When true, creation-space entries, drafts and uploaded courses go out as chat messages
         * instead of a publish request.
         */
        String EXTRA_PUBLISH_CHAT_RESOURCE = "publishChatResource";
        String EXTRA_TITLE = "Title";
        String EXTRA_CONTENT = "Content";
        /**
         * Passed unchanged as "Type" in the publish request; getInt gives 0 when it is absent.
         */
        String EXTRA_TARGET_TYPE = "TargetType";
        String EXTRA_UPLOAD_PARAMETER = "uploadParameter";
        String EXTRA_UPLOAD_TYPE = "uploadType";
        String EXTRA_DRAFT_DATA = "draftData";

        /**
         * Bits can be combined; for example 1|4 = 5 asks for both classes and friends.
         */
        int TYPE_CLASS = 1;
        int TYPE_CLASS_MEMBER = 2;
        int TYPE_PERSONAL = 4;
        int TYPE_FAMILY = 8;
    }

    /** Told how a send ended: success closes the picker, an error leaves it open. */
    final NetBackListener defaultListener = new NetBackListener() {
        @Override
        public void onSuccess(Object data) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.send_success, Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void onError(String errorMsg) {
            if (getActivity() != null) {
                // When the error text is null or empty, the generic send_failure string is shown
                // instead.
                Toast.makeText(getActivity(), TextUtils.isEmpty(errorMsg)
                        ? getString(R.string.send_failure) : errorMsg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFinish() {
            // Runs after success or error and closes whichever loading dialog the send opened.
            dismissLoadingDialog();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity exists, so the child fragment manager already holds any page
        // restored from saved state.
        initPages();
    }

    void initPages() {
        // A page that Android restores is rebuilt without its listener field, so the listener is
        // set on it again here.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.fragment_body);
        if (restored instanceof GroupExpandPickerFragment) {
            ((GroupExpandPickerFragment) restored).setPickerListener(this);
        } else if (restored instanceof FamilyContactsPickerFragment) {
            ((FamilyContactsPickerFragment) restored).setPickerListener(this);
        } else if (restored instanceof PersonalContactsPickerFragment) {
            ((PersonalContactsPickerFragment) restored).setPickerListener(this);
        }
        // A restored page is already in the body, so adding another one would stack a second page
        // over it.
        if (restored != null) {
            return;
        }
        int type = getArguments().getInt(Constants.EXTRA_CONTACTS_TYPE);
        // Class bits win over the others, then family, then friends. Type 6 (2|4): 6&3 = 2, so the
        // class page. Type 12 (4|8): the family page. Type 4 or 0: the friends page.
        Fragment page = (type & (Constants.TYPE_CLASS | Constants.TYPE_CLASS_MEMBER)) != 0
                ? createPage(Constants.TYPE_CLASS)
                : createPage((type & Constants.TYPE_FAMILY) != 0 ? Constants.TYPE_FAMILY : Constants.TYPE_PERSONAL);
        getChildFragmentManager().beginTransaction().add(R.id.fragment_body, page).commit();
    }

    /** The page of the given kind, telling this screen what is picked in it. */
    Fragment createPage(int kind) {
        Fragment page;
        if (kind == Constants.TYPE_CLASS) {
            GroupExpandPickerFragment groups = new GroupExpandPickerFragment();
            groups.setPickerListener(this);
            page = groups;
        } else if (kind == Constants.TYPE_FAMILY) {
            FamilyContactsPickerFragment family = new FamilyContactsPickerFragment();
            family.setPickerListener(this);
            page = family;
        } else {
            PersonalContactsPickerFragment friends = new PersonalContactsPickerFragment();
            friends.setPickerListener(this);
            page = friends;
        }
        // The page gets this screen's own argument bundle, so it reads the same keys as this
        // screen does.
        page.setArguments(getArguments());
        return page;
    }

    /** Pops this screen when it was added over another one, else closes its activity. */
    @Override
    public void finish() {
        FragmentManager fm = getFragmentManager();
        // A fragment that is not attached has no manager and nothing to close.
        if (fm == null) {
            return;
        }
        // Runs pending transactions first so the back-stack count includes entries that are still
        // queued.
        fm.executePendingTransactions();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.finish();
        }
    }

    /**
     * All four picker callbacks hand their list to send, so every kind of page shares one sending
     * path.
     */
    @Override
    public void onGroupPicked(List<ContactItem> items) {
        send(items);
    }

    @Override
    public void onPersonalContactsPicked(List<ContactItem> items) {
        send(items);
    }

    @Override
    public void onGroupMemberPicked(List<ContactItem> items) {
        send(items);
    }

    @Override
    public void onFamilyContactsPicked(List<ContactItem> items) {
        send(items);
    }

    /**
     * Looks for a title in three places and takes the first that is not empty: the "Title"
     * argument, then the commit params' title, then the draft's title. The result is null when
     * none of them has one.
     */
    String getTitle() {
        String title = getArguments().getString(Constants.EXTRA_TITLE);
        CommitParams params = (CommitParams) getArguments().getSerializable(Constants.EXTRA_COMMIT_PARAMS);
        DraftData draft = (DraftData) getArguments().getSerializable(Constants.EXTRA_DRAFT_DATA);
        if (TextUtils.isEmpty(title) && params != null) {
            title = params.getmTitle();
        }
        if (TextUtils.isEmpty(title) && draft != null) {
            title = draft.title;
        }
        return title;
    }

    /**
     * Only a null "Content" argument falls back to the commit params; an empty string is kept as
     * it is.
     */
    String getContent() {
        CommitParams params = (CommitParams) getArguments().getSerializable(Constants.EXTRA_COMMIT_PARAMS);
        String content = getArguments().getString(Constants.EXTRA_CONTENT);
        return content == null && params != null ? params.getmContent() : content;
    }

    /**
     * Sends what the picker was opened with to the picked recipients: the attachment of a slide
     * (commitParams), a shared resource, a local course or a draft uploaded first, or a
     * creation-space entry; by chat when "publishChatResource" says so, else published (116).
     */
    void send(List<ContactItem> items) {
        // A detached screen or an empty pick sends nothing and leaves the picker open.
        if (getActivity() == null || items == null || items.isEmpty()) {
            return;
        }
        Bundle args = getArguments();
        CommitParams params = (CommitParams) args.getSerializable(Constants.EXTRA_COMMIT_PARAMS);
        SharedResource resource = (SharedResource) args.getParcelable(Constants.EXTRA_SHARED_RESOURCE);
        // The creation-space entry is stored under its class's simple name, not under a Constants
        // key.
        CSEntry entry = (CSEntry) args.getSerializable(CSEntry.class.getSimpleName());
        DraftData draft = (DraftData) args.getSerializable(Constants.EXTRA_DRAFT_DATA);
        UploadParameter course = (UploadParameter) args.getSerializable(Constants.EXTRA_UPLOAD_PARAMETER);
        boolean chat = args.getBoolean(Constants.EXTRA_PUBLISH_CHAT_RESOURCE);
        // Pages of the whiteboard go to the album of the personal space.
        int spaceType = 2;
        // The branches are checked in order, so commit params take priority over a shared
        // resource, a course, an entry and a draft. Only the first branch that matches runs.
        if (params != null && params.getmSlideType() == EditUtils.TYPE_NOTE) {
            // A page to send is put in the personal space first; its entry is what the chat carries.
            SlideUploadHelper.uploadPersonalSpace(getActivity(), getTitle(), params.getmUploadCHWResult(),
                    spaceType, new PickerEntryShareUploadListener(this, this, items));
        } else if (params != null) {
            commit(params, items);
        } else if (resource != null) {
            // A shared resource always goes by chat, whatever the publishChatResource flag says.
            publishChatResource(items, resource);
        } else if (course != null) {
            // The course upload is network work, so it runs in an AsyncTask off the main thread.
            new CourseUploadTask(this, course, items).execute();
        } else if (chat && entry != null) {
            publishChatResource(items, entry.getSharedResource());
        } else if (chat && draft != null) {
            // The draft's file is uploaded as an attachment first, and the callback then stores it
            // in the personal space and shares it to the picked items.
            SlideAttachmentUploader.uploadAttachment(getActivity(), draftResult(draft),
                    new PickerEntryDraftUploadCallback(this, getTitle(), draft, spaceType,
                            new PickerEntryShareUploadListener(this, this, items)));
        } else if (args.getBoolean(Constants.EXTRA_PUBLISH_RESOURCE) && entry != null) {
            // The entry becomes a single document, numbered 1 and flagged as a resource, carrying
            // the entry's id, type, URL and thumbnail.
            ArrayList<DocContentClass> docContents = new ArrayList<DocContentClass>();
            DocContentClass docContent = new DocContentClass();
            docContent.Id = entry.getMicroID();
            docContent.CNo = 1;
            docContent.CType = entry.getResourceType();
            docContent.CUrl = entry.getResourceurl();
            docContent.CPicUrl = entry.getThumbnail();
            docContent.IsRes = true;
            docContents.add(docContent);
            publishResource(items, docContents);
        } else if (args.getBoolean(Constants.EXTRA_PUBLISH_RESOURCE) && draft != null) {
            showLoadingDialog();
            // The loading dialog opened just above is expected to be closed through the callback's
            // listener once the upload and the publish end.
            SlideAttachmentUploader.uploadAttachment(getActivity(), draftResult(draft),
                    new PickerEntryResourceUploadCallback(this, items));
        }
    }

    /**
     * Sets only the attachment file and the head image; every other field of the result keeps its
     * default.
     */
    static SlideEditResult draftResult(DraftData draft) {
        SlideEditResult result = new SlideEditResult();
        result.setmAttachmentFilePath(draft.getChw());
        result.setmHeadImgPath(draft.thumbnail);
        return result;
    }

    /**
     * Sends the resource by chat: to the group of each picked class, or to each picked member,
     * signed with the member's nickname. The last message reports how the sending went.
     */
    void publishChatResource(List targets, SharedResource resource) {
        // Without user info, or with an empty nickname, messages go out without the nickname
        // attribute.
        String nickname = getUserInfo() != null ? getUserInfo().getNickName() : null;
        for (int i = 0; i < targets.size(); i++) {
            ContactItem item = (ContactItem) targets.get(i);
            // Type 0 marks a class row: its id goes to a group chat. Any other row gets a
            // one-to-one chat.
            boolean group = item.getType() == 0;
            // The message text is the resource's title, a newline, then its share URL.
            EMMessage message = new EMMessage(item.getHxId(), group ? EMConversationType.GroupChat
                    : EMConversationType.Chat, resource.getTitle() + "\n" + resource.getShareUrl());
            if (!TextUtils.isEmpty(nickname)) {
                message.setAttribute("userNickname", nickname);
            }
            if (group) {
                message.setAttribute("groupName", item.getName());
            }
            // Only the last message gets a callback, so one report comes per batch; earlier
            // messages are sent without one.
            EMChatManager.getInstance().sendMessage(message,
                    i == targets.size() - 1 ? new PickerEntryChatCallback(this) : null);
        }
    }

    /**
     * The slide's upload goes out as homework (6, 7 with dates) to the class of the picked pupils,
     * as a day review (2) to them, or as a message (3) to each of them.
     */
    void commit(CommitParams params, List<ContactItem> items) {
        EditUtils.UploadCHWResult result = params.getmUploadCHWResult();
        // The first picked item supplies the school and class for homework and day reviews, so the
        // batch is assumed to come from one class.
        ContactItem first = items.get(0);
        StringBuilder memberIds = new StringBuilder();
        for (ContactItem item : items) {
            // Class rows (type 0) are left out of the member ids. For the picks class, member 11
            // and member 12, memberIds becomes "11,12".
            if (item.getType() != 0) {
                memberIds.append(memberIds.length() > 0 ? "," : "").append(item.getId());
            }
        }
        String classId = first.getClassId();
        NetBackListener listener = new PickerEntryNetBackListener(this);
        switch (params.getmSlideType()) {
            case EditUtils.TYPE_HOMEWORK:
                SlideUploadHelper.saveHomework(getActivity(), params.getmTitle(), result,
                        first.getSchoolId(), classId, memberIds.toString(), listener);
                break;
            case EditUtils.TYPE_LONETERM_HOMEWORK:
                SlideUploadHelper.saveTimedHomework(getActivity(), params.getmTitle(), result,
                        first.getSchoolId(), classId, memberIds.toString(), params.getmStartDate(),
                        params.getmEndDate(), listener);
                break;
            case EditUtils.TYPE_COMMENT:
                SlideUploadHelper.saveDayReview(getActivity(), params.getmTitle(), params.getmContent(),
                        result, first.getSchoolId(), classId, memberIds.toString(), listener);
                break;
            case EditUtils.TYPE_MESSAGE:
                // Wraps the listener so that the N separate messages report one success after the
                // Nth one succeeds.
                listener = new AllAnsweredListener(listener, items.size());
                for (ContactItem item : items) {
                    SlideUploadHelper.saveMessage(getActivity(), params.getmTitle(), result,
                            item.getSchoolId(), item.getId(), listener);
                }
                break;
            // Any other slide type sends nothing and the picker stays open.
            default:
                break;
        }
    }

    /**
     * Publishes resources to the picked classes and members (ApiMethodId 116), as the target type
     * the picker was opened with.
     */
    void publishResource(List resources, ArrayList<DocContentClass> docContents) {
        // Builds one receiver map per picked item with its id, type, school and class; class rows
        // and member rows go into the same list.
        List<Map<String, Object>> receivers = new ArrayList<Map<String, Object>>();
        for (Object resource : resources) {
            ContactItem item = (ContactItem) resource;
            Map<String, Object> receiver = new HashMap<String, Object>();
            receiver.put("Id", item.getId());
            receiver.put("Type", item.getType());
            receiver.put("SchoolId", item.getSchoolId());
            receiver.put("ClassId", item.getClassId());
            receivers.add(receiver);
        }
        NetApiParam param = new NetApiParam();
        param.mApiMethodId = ApiMethodId.PUBLISH_RESOURCE;
        param.mActivity = getActivity();
        param.mFragment = this;
        param.mListener = new PickerEntryNetBackListener(this);
        // The net API shows its own wait dialog for this request, so no showLoadingDialog call
        // comes before it.
        param.mNeedShowWaitDialog = true;
        param.mExtraParam = new HashMap<String, Object>();
        param.mExtraParam.put("Title", getTitle());
        param.mExtraParam.put("Content", getContent());
        param.mExtraParam.put("Type", getArguments().getInt(Constants.EXTRA_TARGET_TYPE));
        param.mExtraParam.put("DocContentList", docContents);
        param.mExtraParam.put("ReceiverList", receivers);
        ContactsNetApi.request(param);
    }

    /** Uploads a local course to the course service, then publishes it to the picked recipients. */
    static class CourseUploadTask extends AsyncTask<Void, Void, List<CourseData>> {
        private final ContactsPickerEntryFragment fragment;
        private final UploadParameter parameter;
        private final List<ContactItem> items;

        CourseUploadTask(ContactsPickerEntryFragment fragment, UploadParameter parameter, List<ContactItem> items) {
            this.fragment = fragment;
            this.parameter = parameter;
            this.items = items;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the upload starts, so the dialog appears first.
            fragment.showLoadingDialog();
        }

        @Override
        protected List<CourseData> doInBackground(Void... params) {
            return UploadCourseManager.getDefault(fragment.getActivity()).uploadToHKServer(parameter);
        }

        @Override
        protected void onPostExecute(List<CourseData> courses) {
            // When the fragment has been detached, the result is dropped and nothing more runs.
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.dismissLoadingDialog();
            if (courses == null || courses.isEmpty()) {
                // Passing null makes defaultListener show the generic send_failure text.
                fragment.defaultListener.onError(null);
                return;
            }
            // Only the first returned course is shared; it becomes a "stream" resource whose URL
            // comes from the course's share info.
            if (fragment.getArguments().getBoolean(Constants.EXTRA_PUBLISH_CHAT_RESOURCE)) {
                SharedResource resource = new SharedResource();
                resource.setId(String.valueOf(courses.get(0).id));
                resource.setType("stream");
                resource.setTitle(courses.get(0).nickname);
                resource.setShareUrl(courses.get(0).getShareInfo(fragment.getActivity()).getTargetUrl());
                fragment.publishChatResource(items, resource);
                return;
            }
            // Without the chat flag, the first course is published as a single document, numbered
            // 1, with its type and nickname as text.
            ArrayList<DocContentClass> docContents = new ArrayList<DocContentClass>();
            DocContentClass docContent = new DocContentClass();
            docContent.Id = String.valueOf(courses.get(0).id);
            docContent.CNo = 1;
            docContent.CType = courses.get(0).type;
            docContent.CText = courses.get(0).nickname;
            docContent.IsRes = true;
            docContents.add(docContent);
            fragment.publishResource(items, docContents);
        }
    }

    /** Hands on one success once every send of a batch has succeeded. */
    static class AllAnsweredListener implements NetBackListener {
        private final NetBackListener listener;
        /**
         * Counts down the successes still expected. With a count of 3, the first two successes are
         * held back and the third is passed on.
         */
        private int waiting;

        AllAnsweredListener(NetBackListener listener, int count) {
            this.listener = listener;
            this.waiting = count;
        }

        @Override
        public void onSuccess(Object data) {
            if (--waiting == 0) {
                listener.onSuccess(data);
            }
        }

        @Override
        public void onError(String errorMsg) {
            // Every error is passed on at once, so each failing send in a batch shows its own
            // toast.
            listener.onError(errorMsg);
        }

        @Override
        public void onFinish() {
            // onFinish is passed on for every send, so the wrapped listener closes its dialog
            // after the first one that ends.
            listener.onFinish();
        }
    }
}
