/*
 * Drives a paged list of the classes and schools that belong to the current subscription school.
 * loadData posts the member id and SubscriptionSchoolHomeFragment.mSchoolId to the search
 * endpoint, and ClassListListener receives the reply. getView shows each SubsClass with a join
 * link. Tapping the link opens the QR code processing screen. Tapping a row opens the subscription
 * QR code if the entry isn't joined yet, or the member details if it is. Each screen is added as a
 * fragment over R.id.root_content with a back-stack entry, so mContext must be a FragmentActivity.
 */
package com.torvibex.app.wawaschool.subscription;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.component.listfragment.BaseListHelper;
import com.torvibex.app.wawaschool.fragment.ClassContactsDetailsFragment;
import com.torvibex.app.wawaschool.fragment.SchoolContactsDetailsFragment;
import com.torvibex.app.wawaschool.fragment.account.QrcodeProcessFragment;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.ClassContacts;
import com.torvibex.app.wawaschool.pojo.QrcodeClassInfo;
import com.torvibex.app.wawaschool.pojo.QrcodeSchoolInfo;
import com.torvibex.app.wawaschool.pojo.SubsClass;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for every join link, and finds the tapped entry through the link's
 * view tag.
 */
public class SubsClassListHelper extends BaseListHelper implements
        View.OnClickListener {

    public SubsClassListHelper(Activity context) {
        super(context);
    }

    /**
     * Opens member details for a contacts list. Type 0 shows ClassContactsDetailsFragment and type
     * 1 shows SchoolContactsDetailsFragment. Any other type builds the bundle but opens nothing.
     * Both screens receive the same keys: id, name, schoolId, classId and hxGroupId.
     */
    void enterGroupMembers(ClassContacts selectData) {
        Bundle bundle = new Bundle();
        bundle.putString("id", selectData.getId());
        bundle.putString("name", selectData.getClassMailName());
        bundle.putString("schoolId", selectData.getLQ_SchoolId());
        bundle.putString("classId", selectData.getClassId());
        bundle.putString("hxGroupId", selectData.getGroupId());
        if (selectData.getType() == 0) {
            FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = new ClassContactsDetailsFragment();
            fragment.setArguments(bundle);
            ft.add(R.id.root_content, fragment, ClassContactsDetailsFragment.TAG);
            // add is used, not replace, so the list stays underneath. The back-stack entry lets
            // Back remove the details screen and show the list again.
            ft.addToBackStack(null);
            ft.commit();
        } else if (selectData.getType() == 1) {
            FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = new SchoolContactsDetailsFragment();
            fragment.setArguments(bundle);
            ft.add(R.id.root_content, fragment, SchoolContactsDetailsFragment.TAG);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * Opens the subscription QR code screen for an entry not yet joined. It passes the entry's
     * contacts-list id as "Id" and its class name as "name".
     */
    void enterSubscriptionQrCode(SubsClass selectResource) {
        Fragment fragment = new SubscriptionQRCodeFragment();
        Bundle b = new Bundle();
        b.putString("Id", selectResource.ClassMailListId);
        b.putString("name", selectResource.ClassName);
        fragment.setArguments(b);

        FragmentManager fragmentManager = ((FragmentActivity) mContext)
                .getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.root_content, fragment, SubscriptionQRCodeFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Uses the view-holder pattern. A row is inflated and its holder stored in the tag only when
     * convertView is null; a recycled row reuses the holder from its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassListViewHolder holder = null;
        if (convertView == null) {
            if (mInflater == null)
                mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.subscription_class_list_item, parent, false);
            holder = new ClassListViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.thumb_img);
            holder.statusView = (TextView) convertView.findViewById(R.id.join);
            convertView.setTag(holder);
        } else {
            holder = (ClassListViewHolder) convertView.getTag();
        }

        SubsClass selectData = (SubsClass) mDatas.get(position);

        if (holder.titleView != null) {
            holder.titleView.setText(selectData.ClassName);
        }

        // With an empty HeadPicUrl the row shows the launcher icon. Otherwise the image loader
        // fetches the picture and uses the launcher icon as the default.
        if (!TextUtils.isEmpty(selectData.HeadPicUrl)) {
            mImageLoader.loadImageWithDefault(FileUrlUtils.toFileUrl(
                            selectData.HeadPicUrl), mAdapter, holder.iconView,
                    R.drawable.ic_launcher, mContext);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_launcher);
        }

        // A joined entry gets a disabled "joined" label without underline. Any other entry gets an
        // enabled, underlined join label, worded for a school when Type is 1 and for a class
        // otherwise. Both branches set the text, the enabled state and the underline, so a
        // recycled row doesn't keep the look of an earlier row.
        if (selectData.Isjoin) {
            holder.statusView.setText(R.string.subs_joined);
            holder.statusView.setEnabled(false);
            holder.statusView.getPaint().setUnderlineText(false);
        } else {
            holder.statusView.setEnabled(true);
            if (selectData.Type == 1) {
                holder.statusView.setText(R.string.subs_join_school);
            } else {
                holder.statusView.setText(R.string.subs_join_class);
            }
            holder.statusView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        // setFlags in the not-joined branch replaces all paint flags with the underline alone, so
        // anti-aliasing is turned back on here.
        holder.statusView.getPaint().setAntiAlias(true);

        // The entry is stored in the link's tag so that onClick can read it back without a list
        // position.
        holder.statusView.setTag(selectData);
        holder.statusView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void loadData(int pageIndex, int loadCount) {
        super.loadData(pageIndex, loadCount);

        String memberId = ((MyApplication) (mContext.getApplication()))
                .getMemberId2();
        if (!TextUtils.isEmpty(memberId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("Memberid", memberId);
            params.put("SchoolId", SubscriptionSchoolHomeFragment.mSchoolId);

            String url = "http://api.example/api/mobile/School/School/School/SearchList";

            if (!TextUtils.isEmpty(url)) {
                PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(url, params, new ClassListListener(this));
                request.addHeader("Accept-Encoding", "*");
                request.start(mContext);
            }
        }
    }

    /**
     * Type 0 becomes a QrcodeClassInfo, with the school name taken from
     * SubscriptionSchoolHomeFragment. Any other type becomes a QrcodeSchoolInfo whose name is the
     * entry's ClassName. Only the matching key is put into the bundle for QrcodeProcessFragment.
     */
    @Override
    public void onClick(View v) {
        SubsClass selectData = (SubsClass) v.getTag();
        QrcodeClassInfo qrcodeClassInfo = null;
        QrcodeSchoolInfo qrcodeSchoolInfo = null;
        if (selectData.Type == 0) {
            qrcodeClassInfo = new QrcodeClassInfo();
            qrcodeClassInfo.setClassId(selectData.ClassId);
            qrcodeClassInfo.setCname(selectData.ClassName);
            qrcodeClassInfo.setHeadPicUrl(selectData.HeadPicUrl);
            qrcodeClassInfo.setSname(SubscriptionSchoolHomeFragment.mSchoolName);
        } else {
            qrcodeSchoolInfo = new QrcodeSchoolInfo();
            qrcodeSchoolInfo.setId(selectData.SchoolId);
            qrcodeSchoolInfo.setSname(selectData.ClassName);
            qrcodeSchoolInfo.setLogoUrl(selectData.HeadPicUrl);
        }
        Fragment fragment = new QrcodeProcessFragment();
        Bundle bundle = new Bundle();
        if (qrcodeClassInfo != null) {
            bundle.putSerializable("qrcode_class_info", qrcodeClassInfo);
        }
        if (qrcodeSchoolInfo != null) {
            bundle.putSerializable("qrcode_school_info", qrcodeSchoolInfo);
        }
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = ((FragmentActivity) mContext)
                .getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.root_content, fragment, QrcodeProcessFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
    }


    /**
     * An entry not yet joined opens the subscription QR code. A joined entry is converted into a
     * ClassContacts that keeps its Type, so enterGroupMembers can choose between the class and
     * school details screens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!((SubsClass) mDatas.get(position)).Isjoin) {
            enterSubscriptionQrCode((SubsClass) mDatas.get(position));
        } else {
            SubsClass subsClass = (SubsClass) mDatas.get(position);
            if (subsClass != null) {
                ClassContacts mailList = new ClassContacts();
                mailList.setType(subsClass.Type);
                mailList.setId(subsClass.ClassMailListId);
                mailList.setClassMailName(subsClass.ClassName);
                mailList.setLQ_SchoolId(subsClass.SchoolId);
                mailList.setClassId(subsClass.ClassId);
                mailList.setGroupId(subsClass.GroupId);
                enterGroupMembers(mailList);
            }
        }
    }

}
