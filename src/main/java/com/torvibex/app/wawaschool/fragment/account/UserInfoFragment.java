/*
 * Shows the signed-in member's profile screen: it reads the member id from MyApplication, posts a
 * profile request whose reply goes to UserInfoRefreshListener, displays nickname and header
 * picture, and opens sub-screens added over root_content on the back stack. Icon changes flow
 * through onActivityResult: a camera or gallery result is sent to cropping, and a non-empty
 * cropped file is uploaded on an IconUploadThread. Android calls onAttach before
 * onActivityCreated, so myApp is set before initData reads it. Logout tears down the app, cache,
 * push and chat sessions and returns to AccountActivity.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.torvibex.app.wawaschool.chat.applib.controller.ChatManager;
import com.torvibex.app.wawaschool.common.AppInfoUtils;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.HelpFragment;
import com.torvibex.app.wawaschool.fragment.HelpFragment$HelpType;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.net.UserListener;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.views.ImagePopupView;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.google.zxing.client.android.CaptureActivity;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        UserListener.OnUserNameChangeListener {

    public static final String TAG = UserInfoFragment.class.getSimpleName();

    /**
     * Public message codes naming the start and end of an icon upload.
     */
    public static final int MSG_UPLOAD_ICON_START = 0;
    public static final int MSG_UPLOAD_ICON_END = 1;

	/**
	 * Profile shown on this screen; it starts null, and updateUserInfo does nothing while it stays
	 * null.
	 */
	UserInfo userInfo;
	MyApplication myApp;
	
	private ToolbarTopView toolbarTopView;
	
	private View rootView;
	
	private View userIconLayout;
    private View qrcodeView;
    private View userQrcodeView;
	private View basicInfoView;
	private View roleBindView;
	private View wawachatIntroView;
    private View customerServiceView;
    private View logoutBtn;

    /**
     * Package-private, like userInfo, isUploading, thumbnailManager, userIconChangeListener and
     * mHandler, so classes in this package that receive this fragment can reach them.
     */
    ImageView userIcon;
    private TextView userNameTxt;

    private String roleType;
    /**
     * Defaults to an empty string, so loadData sends no request when MyApplication had no user
     * info at initData time.
     */
    private String memberId = "";

    boolean isUploading = false;

    SizedImageLoader thumbnailManager;

    private DialogHelper.LoadingDialog loadingDialog;

    private UserListener.OnUserLogoutListener userLogoutListener;
    private UserListener.OnUserNameChangeListener userNameChangeListener;
    UserListener.OnUserIconChangeListener userIconChangeListener;

    /**
     * Built at construction with a reference to this fragment, so it exists before any upload
     * thread starts.
     */
    Handler mHandler = new IconUploadHandler(this);

    /**
     * Removes the cached camera photo and cropped icon left from earlier use, so a later request-3
     * result only finds a zoom_icon.jpg written after this screen opened.
     */
    private void deleteFiles() {
        String fileName = FileUtils.cacheDir + "icon.jpg";
        File file = new File(fileName);
        if (file.exists()) {
            FileUtils.deleteFile(fileName);
        }
        fileName = FileUtils.cacheDir + "zoom_icon.jpg";
        file = new File(fileName);
        if (file.exists()) {
            FileUtils.deleteFile(fileName);
        }
    }

    /**
     * Reads roles and member id only when MyApplication holds user info; otherwise both keep their
     * defaults, null and empty.
     */
    private void initData() {
        if (myApp.getUserInfo() != null) {
            roleType = myApp.getUserInfo().getRoles();
            memberId = myApp.getMemberId2();
        }
    }
    
    /**
     * Runs only once getView() is non-null, binds every tappable row to this fragment's onClick,
     * fills the version label and finally calls loadData, so initData must already have set
     * memberId.
     */
    private void initViews() {
    	rootView = getView();
    	if (rootView != null) {
    		toolbarTopView = (ToolbarTopView) rootView.findViewById(R.id.toolbartopview);
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            // Back gets a separate BackClickListener; the commit view below is hidden yet still
            // wired to onClick, whose toolbar_top_commit_btn case opens SettingFragment.
            toolbarTopView.getBackView().setOnClickListener(new BackClickListener(this));
            toolbarTopView.getTitleView().setText(R.string.my);

            toolbarTopView.getCommitView().setVisibility(View.INVISIBLE);
            toolbarTopView.getCommitView().setBackgroundResource(R.drawable.sel_nav_setting);
            toolbarTopView.getCommitView().setOnClickListener(this);
            
            userIconLayout = rootView.findViewById(R.id.userinfo_user_icon_layout);
            qrcodeView = rootView.findViewById(R.id.userinfo_qrcode_layout);
            userQrcodeView = rootView.findViewById(R.id.userinfo_user_qrcode_layout);
            basicInfoView = rootView.findViewById(R.id.userinfo_basicinfo_layout);
            roleBindView = rootView.findViewById(R.id.userinfo_rolebind_layout);
            wawachatIntroView = rootView.findViewById(R.id.userinfo_wawachat_intro_layout);
            customerServiceView = rootView.findViewById(R.id.userinfo_customer_service_layout);
            View wawachatAboutView = rootView.findViewById(R.id.userinfo_wawachat_about_layout);
            logoutBtn = rootView.findViewById(R.id.userinfo_logout_btn);
            
            userIconLayout.setOnClickListener(this);
            qrcodeView.setOnClickListener(this);
            userQrcodeView.setOnClickListener(this);
            basicInfoView.setOnClickListener(this);
            roleBindView.setOnClickListener(this);
            wawachatIntroView.setOnClickListener(this);
            customerServiceView.setOnClickListener(this);
            wawachatAboutView.setOnClickListener(this);
            logoutBtn.setOnClickListener(this);
            
            userIcon = (ImageView) rootView.findViewById(R.id.userinfo_user_icon);
            userNameTxt = (TextView) rootView.findViewById(R.id.userinfo_user_account_txt);
            
            TextView versionNameTxt = (TextView) rootView.findViewById(R.id.userinfo_app_version_txt);
            if (versionNameTxt != null) {
                String versionName = AppInfoUtils.getVersionName(getActivity());
                if (!TextUtils.isEmpty(versionName)) {
                    // A trailing f or F is dropped from the version name, so "2.3.1f" displays as
                    // "2.3.1"; an empty or null name is passed through unchanged.
                    if (versionName.toLowerCase().endsWith("f")) {
                        if (versionName.length() >= 1) {
                            versionName = versionName.substring(0, versionName.length() - 1);
                        }
                    }
                }
                versionNameTxt.setText(versionName);
            }
            
            loadData();
    	}
    }

    /**
     * Shows the nickname and, only when the header picture path is non-empty, loads it through
     * thumbnailManager after FileUrlUtils.toFileUrl converts it; an empty path leaves the current
     * icon, and userNameTxt and thumbnailManager must already be set up by onActivityCreated.
     */
    final void updateUserInfo() {
        if (userInfo != null) {
            userNameTxt.setText(userInfo.getNickName());
            if (!TextUtils.isEmpty(userInfo.getHeaderPic())) {
                thumbnailManager.displayImage(FileUrlUtils.toFileUrl(userInfo.getHeaderPic()), userIcon);
            }
        }
    }

    /**
     * Signs out of the chat service only if ChatManager reports a session; completion is handled
     * by HxLogoutListener, which receives this fragment.
     */
    void hxLogout() {
        if (ChatManager.getInstance().isLoggedIn()) {
            EMChatManager.getInstance().logout(new HxLogoutListener(this));
        }
    }

    /**
     * Posts UserId to the profile endpoint. The response goes to UserInfoRefreshListener together with
     * the member id that was asked for.
     */
    private void loadUserInfo(String memberId) {
        String url = "http://hdapi.example/api/mobile/Setting/PersonalInfo/PersonalInfo/Load";
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("UserId", memberId);
            PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
                    url, params,
                    new UserInfoRefreshListener(this, memberId)
            );
            request.addHeader("Accept-Encoding", "*");
            request.start(getActivity());
        }
    }

    private void showImagePopupView() {
        // The popup receives this fragment and is anchored to rootView at the bottom centre, so it
        // relies on initViews having stored rootView.
        ImagePopupView popupView = new ImagePopupView(getActivity(), this, false);
        popupView.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Does nothing unless both member id and file path are non-empty; the upload runs on a new
     * IconUploadThread so the UI thread is not blocked.
     */
    private void uploadUserIcon(String memberId, String iconPath) {
        if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(iconPath)) {
            IconUploadThread thread = new IconUploadThread(this, memberId, iconPath);
            thread.start();
        }
    }

    /**
     * Public entry point for refreshing; with an empty memberId it returns without any request.
     */
    public void loadData() {
        if (!TextUtils.isEmpty(memberId)) {
            loadUserInfo(memberId);
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData sets memberId before initViews calls loadData, and deleteFiles
        // clears old icon files before any camera or crop result can arrive.
        initData();
        initViews();
        deleteFiles();
        // Created after initViews; updateUserInfo uses it to load the header picture.
        thumbnailManager = new SizedImageLoader(getActivity(), 60, 60, 0);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_userinfo, container, false);
    }
    
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// One Intent and one transaction are prepared for every tap; each case that shows a
		// fragment adds it over root_content and puts it on the back stack so Back returns here.
		Intent intent = new Intent();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
		switch (id) {
            case R.id.userinfo_user_icon_layout:
                showImagePopupView();
                break;

            case R.id.userinfo_basicinfo_layout:
                // The sub-screen gets the current userInfo and this class's simple name as origin,
                // and reports name changes back to onUserNameChange.
                BasicInfoFragment basicInfoFragment = new BasicInfoFragment();
                Bundle args = new Bundle();
                args.putSerializable("userInfo", userInfo);
                args.putString("origin", UserInfoFragment.class.getSimpleName());
                basicInfoFragment.setArguments(args);
                basicInfoFragment.setUserNameChangeListener(this);
                ft.add(R.id.root_content, basicInfoFragment, BasicInfoFragment.TAG);
                ft.addToBackStack(null);
                ft.commit();
                break;

            case R.id.userinfo_rolebind_layout:
                RoleBindFragment roleBindFragment = new RoleBindFragment();
                ft.add(R.id.root_content, roleBindFragment, RoleBindFragment.TAG);
                ft.addToBackStack(null);
                ft.commit();
                break;

            case R.id.userinfo_wawachat_intro_layout:
                HelpFragment helpFragment = new HelpFragment();
                Bundle bundle = new Bundle();
                // The intro row reuses HelpFragment, told through helpType which page to show.
                bundle.putInt("helpType", HelpFragment$HelpType.HELP_TYPE_INTRO);
                helpFragment.setArguments(bundle);
                ft.add(R.id.root_content, helpFragment, HelpFragment.TAG);
                ft.addToBackStack(null);
                ft.commit();
                break;

            case R.id.userinfo_customer_service_layout:
                OnlineServiceFragment customerServiceFragment = new OnlineServiceFragment();
                ft.add(R.id.root_content, customerServiceFragment, OnlineServiceFragment.TAG);
                ft.addToBackStack(null);
                ft.commit();
                break;

            case R.id.userinfo_wawachat_about_layout:
            	AboutFragment aboutFragment = new AboutFragment();
                ft.add(R.id.root_content, aboutFragment, AboutFragment.TAG);
                ft.addToBackStack(null);
                ft.commit();
                break;

            case R.id.userinfo_qrcode_layout:
                // The scanner is started with request code 9; its result is handled in
                // onActivityResult.
                intent.setClass(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, 9);
                break;

            case R.id.userinfo_logout_btn:
                // Logout order: clear the app's session, cached lists, push session and chat
                // login, then open AccountActivity and finish the host, then tell the listener
                // with a null argument.
                myApp.logout();
                PreferenceUtils.clearCachedLists(getActivity());
                PushMessageHelper.logout(getActivity());
                hxLogout();
                intent.setClass(getActivity(), AccountActivity.class);
                startActivity(intent);

                if (getActivity() != null) {
                    getActivity().finish();
                }

                if (userLogoutListener != null) {
                    userLogoutListener.onUserLogout(null);
                }
                break;

            case R.id.toolbar_top_commit_btn:
                // The settings screen is reached from the toolbar's commit button.
                SettingFragment settingFragment = new SettingFragment();
                ft.add(R.id.root_content, settingFragment, SettingFragment.TAG);
                ft.addToBackStack(null);
                ft.commit();
                break;

            default:
                break;
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 camera photo, 2 gallery pick, 3 finished crop, 4 edited basic info, 9
        // QR scan; 1 and 2 both lead to cropIcon.
        switch (requestCode) {
            // The photo taken into icon.jpg is sent to cropping only if the camera returned one.
            case 1:
                // 拍照
                File temp = new File(FileUtils.cacheDir + "icon.jpg");
                if (resultCode == Activity.RESULT_OK && null != temp && temp.exists()) {
                    IntentHelper.cropIcon(this, Uri.fromFile(temp), 60);
                }
                break;

            // The gallery Uri goes straight to cropping whenever an Intent comes back; resultCode
            // is not checked for this code.
            case 2:
                // 从相册选择照片
                if (data != null) {
                    Uri uri = data.getData();
                    IntentHelper.cropIcon(this, uri, 60);
                }
                break;

            // Uploads only on RESULT_OK with a non-empty cropped file; File.length() is 0 for a
            // missing file, so a crop that wrote no file is skipped. The member id is read fresh
            // from MyApplication.
            case 3:
                // 上传图片
                String fileName = FileUtils.cacheDir + "zoom_icon.jpg";
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(fileName)) {
                    File file = new File(fileName);
                    if (file != null && file.length() > 0) {
                        String memberId = myApp.getMemberId2();
                        if (!TextUtils.isEmpty(memberId)) {
                            uploadUserIcon(memberId, fileName);
                        }
                    }
                }
                break;

            // An edited profile comes back in the userInfo extra; its five editable fields are
            // copied into this screen's userInfo, then into MyApplication's copy, which is saved.
            case 4:
                if (data != null) {
                    UserInfo info = (UserInfo) data.getSerializableExtra("userInfo");
                    if (info != null) {
                        userInfo.setRealName(info.getRealName());
                        userInfo.setMobile(info.getMobile());
                        userInfo.setEmail(info.getEmail());
                        userInfo.setSex(info.getSex());
                        userInfo.setBirthday(info.getBirthday());
                        updateUserInfo();
                        // Save to MyApplication
                        UserInfo userInfo = myApp.getUserInfo();
                        // From here userInfo is the local MyApplication copy, shadowing the field;
                        // the edits, the save and the state check below all apply to it.
                        userInfo.setRealName(info.getRealName());
                        userInfo.setMobile(info.getMobile());
                        userInfo.setEmail(info.getEmail());
                        userInfo.setSex(info.getSex());
                        userInfo.setBirthday(info.getBirthday());
                        myApp.saveUserInfo(userInfo);
                        // Reload user info from the server
                        if (userInfo != null && userInfo.getState() == 0) {
                            // The reload happens only when that copy's state is 0 and a member id
                            // is known.
                            if (!TextUtils.isEmpty(memberId)) {
                                loadUserInfo(memberId);
                            }
                        }
                    }
                }
                break;

            // A scan result's extras become the arguments of QrcodeProcessFragment, added through
            // the activity's support FragmentManager rather than getFragmentManager.
            case 9:
                if (data != null) {
                    QrcodeProcessFragment qrcodeProcessFragment = new QrcodeProcessFragment();
                    Bundle bundle = data.getExtras();
                    qrcodeProcessFragment.setArguments(bundle);
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.root_content, qrcodeProcessFragment, QrcodeProcessFragment.TAG);
                    ft.addToBackStack(null);
                    ft.commit();
                }
                break;

            default:
                break;
        }

        // Called after the switch for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
    public void onUserNameChange(Object object) {
        if (userNameChangeListener != null) {
            userNameChangeListener.onUserNameChange(object);
        }
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

    /**
     * Each setter replaces the previous listener; the logout and name-change callbacks are skipped
     * while theirs is null.
     */
    public void setUserLogoutListener(UserListener.OnUserLogoutListener listener) {
        userLogoutListener = listener;
    }

	public void setUserNameChangeListener(UserListener.OnUserNameChangeListener listener) {
        userNameChangeListener = listener;
    }

    public void setUserIconChangeListener(UserListener.OnUserIconChangeListener listener) {
        userIconChangeListener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        // Android attaches before onActivityCreated, so myApp is ready when initData and onClick
        // use it; the cast requires the host's application to be MyApplication.
        super.onAttach(activity);
        myApp = (MyApplication) activity.getApplication();
    }
}
