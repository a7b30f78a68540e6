/*
 * Hosts the main screen: a navigation fragment in root_navigator reports menu choices to
 * onMenuSelect, which swaps the matching content fragment into root_content, and users without a
 * member id are sent to AccountActivity for the gated menus. The activity also owns the
 * unread-badge counts read from PushMessageDao and ConversationHelper, a bound push service, a
 * screen-sharing ShareManager wired to the navigation's SmartHub view, and a broadcast receiver.
 * onCreate sets these up in a fixed order and onDestroy releases them. Back-stack changes re-show
 * the top fragment and refresh the message tab, and onResume finishes any menu switch that was
 * waiting on a login.
 */
package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.androidpushdemo.service.OnlineService;
import com.example.androidpushdemo.service.PushMessageCallbackStub;
import com.example.androidpushdemo.service.PushMessageService;
import com.torvibex.app.wawaschool.activitytofragment.FragmentLauncher;
import com.torvibex.app.wawaschool.chat.helper.ConversationHelper;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.NetImageLoader;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.util.FileUrlUtils;
import com.torvibex.app.wawaschool.course.fragment.InstantCourseFragment;
import com.torvibex.app.wawaschool.course.fragment.LocalCourseFragment;
import com.torvibex.app.wawaschool.course.fragment.WawaTvFragment;
import com.torvibex.app.wawaschool.course.fragment.WawatvBaseFragment;
import com.torvibex.app.wawaschool.db.PushMessageDao;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.fragment.ContactsMainFragment;
import com.torvibex.app.wawaschool.fragment.MainNavFragment;
import com.torvibex.app.wawaschool.fragment.WawaCourseNewFragment;
import com.torvibex.app.wawaschool.fragment.WawaTongFragment;
import com.torvibex.app.wawaschool.fragment.account.AccountListener;
import com.torvibex.app.wawaschool.fragment.account.BasicInfoFragment;
import com.torvibex.app.wawaschool.fragment.account.RegisterFragment;
import com.torvibex.app.wawaschool.fragment.account.UserInfoFragment;
import com.torvibex.app.wawaschool.net.UserListener;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.Message;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.MenuView;
import com.google.zxing.client.android.CaptureActivity;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.ooshare.ShareSession;
import com.calnolix.apps.iemaker.base.ooshare.SharePlayControler;
import com.calnolix.apps.iemaker.base.widget.SmartHub;
import com.osastudio.apps.BaseFragmentActivity;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class RootActivity extends BaseFragmentActivity
		implements FragmentManager.OnBackStackChangedListener, AccountListener,
        UserListener.OnUserIconChangeListener, UserListener.OnUserLoginListener,
        UserListener.OnUserLogoutListener, UserListener.OnUserNameChangeListener,
        MenuView.OnMenuSelectListener{
	
	static final String TAG = RootActivity.class.getSimpleName();
	
	MyApplication app;
	MainNavFragment navFragment;
	RootBroadcastReceiver actionReceiver;
	private NetImageLoader imageLoader;
	/**
	 * Reassigned from ShareManager.getInstance in several methods and set to null in onDestroy, so
	 * getShareManager can return null after teardown.
	 */
	ShareManager shareManager;
	
	/**
	 * Set by the first back press on an empty back stack; while it stays true, the next press is
	 * passed to the framework. exitRunnable is posted one second after it is set.
	 */
	boolean exitPending;
	private Handler handler = new Handler();
	private Runnable exitRunnable = new ResetFlagRunnable(this);

    /**
     * Both hold -1 when no menu switch is waiting. onMenuSelect fills them when a menu needs a
     * login, and onResume uses them and resets them.
     */
    private int pendingMenuType = -1;
    private int lastMenuType = -1;
    /**
     * Maps the "menuType" intent extra, used as an index, to the menu type given to the
     * navigation; for example, index 0 selects 7 and index 6 selects 11.
     */
    private int[] menuTypes = {7, 8, 5, 3, 1, 0, 11};

	Handler mainHandler = new RootMessageHandler(this);
	PushMessageService pushService;
	PushMessageCallbackStub pushCallback = new RootPushListener(this);
	SharePlayControler sharePlayControler = null;

    /**
     * Static, so every RootActivity instance in the process shares the one flag; a second instance
     * will not bind again while the flag is true.
     */
    private static boolean isServiceBound = false;

    private NetBackListener netBackListener = new RootNetBackListener(this);

	static {
		// Runs once, when the class is loaded. If the native library is missing, only a warning
		// goes to stderr and the class still loads.
		try {
			System.loadLibrary("sdspv3_jni");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("WARNING: Could not load so");
		}
	}

	BadgeListener newMessageListener = new RootUnreadCountListener(this);
	private ConversationHelper conversationHelper;
	private PushMessageDao pushMessageDao;

	/**
	 * 更新未读消息数
	 * @param type
	 */
	void updateUnreadCounts(int type) {
		// Does nothing until initMessageServices has created the DAO and the helper. Type 0 adds
		// up the new counts of visible messages that are not deleted and not of type 1, plus the
		// chat unread count: stored counts 3 and 2 with 4 unread chats give badge 0 the value 9.
		// Type 1 adds up all contact messages, and type 2 reads only the stored message of type 5.
		// Other types change nothing. Exceptions are swallowed, so a failing query leaves the
		// badge as it was.
		if (newMessageListener != null && pushMessageDao != null && conversationHelper != null) {
			if (type == 0) {
				int count = 0;
				List<MessageDTO> messageDTOs = null;
				try {
					// If this query throws, messageDTOs stays null and badge 0 shows only the chat
					// count.
					messageDTOs = pushMessageDao.getWawaTongVisiblePushedMessage(false);
				} catch (Exception e) {
				}
				try {
					if (messageDTOs != null && messageDTOs.size() > 0) {
						for (MessageDTO messageDTO : messageDTOs) {
							if (!messageDTO.isDelete()) {
                                if (messageDTO.getType() != 1) {
                                    count += messageDTO.getNewCount();

                                    LogUtils.d(TAG, "messageDTO: type: " + messageDTO.getType()
                                            + ", newcount: " + messageDTO.getNewCount());
                                }
							}
						}
					}
					count += conversationHelper.getUnreadMsgCount();
					LogUtils.d(TAG, "ConversationHelper.getUnreadMsgCount: " + conversationHelper.getUnreadMsgCount());
					newMessageListener.updateBadge(0, count);
				} catch (Exception e) {
				}
			} else {
				try {
					if (type == 2) {
						MessageDTO messageDTO = pushMessageDao.getPushedMessage(5);
						int count = messageDTO != null ? messageDTO.getNewCount() : 0;
						newMessageListener.updateBadge(2, count);
					} else if (type == 1) {
						List<MessageDTO> messageDTOs = pushMessageDao.getContactsPushedMessage();
						int count = 0;
						if (messageDTOs != null && messageDTOs.size() > 0) {
							for (MessageDTO messageDTO : messageDTOs) {
								count += messageDTO.getNewCount();
							}
						}
						newMessageListener.updateBadge(1, count);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 收到消息
	 * @param messageDTO 收到的消息
	 */
	void savePushMessage(MessageDTO messageDTO) {
		// Keeps one stored row per message type and raises its new count by one: a stored count of
		// 2 is saved as 3. The first message of a type, or a failed lookup, starts at 1. The
		// delete flag is cleared, so a type the user deleted shows up again.
		if (messageDTO != null && pushMessageDao != null) {
			int count = 1;
			try {
				MessageDTO oldMessageDTO = pushMessageDao.getPushedMessage(messageDTO.getType());
				count = oldMessageDTO != null ? (oldMessageDTO.getNewCount() + count) : count;
			} catch (Exception e) {
			}
			messageDTO.setNewCount(count);
			messageDTO.setDelete(false);
			pushMessageDao.addOrUpdatePushMessage(messageDTO);
		}
	}

	/**
	 * Only sends the path when a share box peer is active, and then opens the play dialog under
	 * the given title. Otherwise it shows a toast.
	 */
	private void startSharePlay(String path, String title) {
		shareManager = ShareManager.getInstance(this, mainHandler);
		if (shareManager != null) {
			if (shareManager.getActiveShareBoxPeer() != null) {
				shareManager.sendWebPlay(path);
				showSharePlayDialog(title);
			} else {
				Toast.makeText(this, R.string.no_share_play, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Always switches to menu 0 first. It then opens the page for the message type only when that
	 * message id differs from the last one opened. When no id is stored yet, forceShow decides:
	 * onCreate passes false and onNewIntent passes true. Types 1, 2, 3, 4 and 11 have a page; any
	 * other type stays on menu 0.
	 */
	private void checkPushMessageIntent(boolean forceShow) {
		if (getIntent().getExtras() != null) {
			boolean isPushAction = getIntent().getExtras().getBoolean("IsPushMessageAction", false);
			LogUtils.d("", "checkToPushMessagePage isPushMessage: " + isPushAction);
			if (isPushAction) {
				String msgId = PreferenceUtils.getString2(this, "OpenedPushMessageId");
				onMenuSelect(0);
				Message msg = (Message) getIntent().getSerializableExtra("Message");
				if (msg != null) {
					LogUtils.d("", "checkToPushMessagePage msg type: " + msg.getType());
				}
				if (msg != null
						&& (TextUtils.isEmpty(msgId) ? forceShow : !msgId.equals(msg.getId()))) {
					// Storing the id means a later check with the same intent, after a recreate or
					// a repeated delivery, does not open the page again.
					PreferenceUtils.putString(this, "OpenedPushMessageId", msg.getId());
					switch(msg.getType()){
						case 1:
							FragmentLauncher.showAssignment(this);
							break;
						case 2:
							FragmentLauncher.showCourses(this);
							break;
						case 3:
							FragmentLauncher.showNotices(this);
							break;
						case 4:
							FragmentLauncher.showComments(this);
							break;
						case 11:
							FragmentLauncher.showSubscriptionSchools(this);
							break;
						default:
							break;
					}
				}
			}
		}
	}
	
	private void syncSharePlayStatus(int type) {
		if (sharePlayControler != null) {
			sharePlayControler.syncShareplayStatus(type);
		}
	}
	
	/**
	 * Needs a code that splits on "/" into exactly five parts. For "a/b/c/d/e", part "c" must
	 * equal a viewer's address exactly, or "d" must appear in the viewer's name ignoring case.
	 * Every viewer is marked as connected or not, and each match gets its own toast. If no viewer
	 * matches, an error dialog is shown and the SmartHub state is left alone. If there are no
	 * viewers or the code has the wrong shape, nothing happens.
	 */
	private void handleQrCode(String qrCode) {
		if (!TextUtils.isEmpty(qrCode)) {
			shareManager = ShareManager.getInstance(this, mainHandler);
			ArrayList<ShareSession> viewers = shareManager.getViewers();
			if (viewers != null && viewers.size() > 0) {
				String[] tempArray = qrCode.split("/");
				if (tempArray != null && tempArray.length == 5) {
					boolean has = false;
					for (int i = 0; i < viewers.size(); i++) {
						ShareSession sessionInfo = viewers.get(i);
						String targetName = sessionInfo.connection.getName();
						String targetAddress = sessionInfo.connection.getDevice().getIpAddress();
						boolean isMatchName;
                        boolean isMatchIp;

						isMatchName = targetName.toLowerCase().contains(tempArray[3].toLowerCase());
						isMatchIp = targetAddress.equals(tempArray[2]);
						if (!isMatchName && !isMatchIp) {
							sessionInfo.setConnected(false);
							continue;
						}
						has = true;
						sessionInfo.setConnected(true);
						showConnectToast(targetName);
					}
					if (!has) {
						showConnectToast(null);
						return;
					}
					SmartHub smartHub = navFragment.getShareView();
					if (smartHub != null) {
						smartHub.connedted();
					}
				}
			}
		}
	}
	
	/**
	 * Cuts the name at its last underscore, so "Room_01" is shown as "Room". A name without an
	 * underscore, or with one only at index 0, is shown in full. A null name shows the error
	 * dialog instead of a toast.
	 */
	private void showConnectToast(String targetName) {
		if (targetName != null) {
			int index = targetName.lastIndexOf("_");
			String targetNameStr = targetName.substring(0, (index > 0) ? index : targetName.length());
			String content = getString(R.string.connect_to_smarthub,targetNameStr);
			Toast.makeText(this, content, Toast.LENGTH_LONG).show();
		} else {
			BaseUtils.showConfirmDialogIfActive(this,
					getString(R.string.connect_to_smarthub_error), null);
		}
	}
	
	/**
	 * Bundle.getInt returns 0 when the key is missing, so any extras without "menuType" select
	 * menuTypes[0]. Indexes outside the array are ignored.
	 */
	final void selectMenuFromIntent() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int menuType = extras.getInt("menuType");
			if (menuType >= 0 && menuType < menuTypes.length) {
				navFragment.selectMenu(menuTypes[menuType]);
			}
		}
	}

	private void createStorageDirs() {
		/* storage dirs */
		FileUtils.createDir(FileUtils.ROOT_DIR);
		// ROOT_DIR is joined with "/", while IMAGE_DIR below is joined to ".nomedia" directly.
		FileUtils.createFile(FileUtils.ROOT_DIR + "/" + ".nomedia");// hidden it from system scan
		
		FileUtils.createDir(FileUtils.COURSE_DIR);
		FileUtils.createDir(FileUtils.CACHE_DIR);
		FileUtils.createDir(FileUtils.DOWNLOAD_DIR);
		FileUtils.createDir(FileUtils.TEMP_DIR);

		FileUtils.createDir(FileUtils.IMAGE_DIR);
		FileUtils.createFile(FileUtils.IMAGE_DIR + ".nomedia");
	}
	
	/**
	 * Collects the non-null fragments in manager order and shows the last one. When there are more
	 * than two, the one before it is hidden: for [nav, content, A], A is shown and content is
	 * hidden. With exactly two, nothing is hidden.
	 */
	private void showTopFragment() {
		List<Fragment> fragments = new ArrayList<Fragment>();
        for (Fragment frag : getSupportFragmentManager().getFragments()) {
            if (frag != null) {
				fragments.add(frag);
			}
        }
		if (fragments.size() > 1) {
			FragmentTransaction fragmentTransaction =
					getSupportFragmentManager().beginTransaction();
			fragmentTransaction.show(fragments.get(fragments.size() - 1));
			if (fragments.size() > 2) {
				fragmentTransaction.hide(fragments.get(fragments.size() - 2));
			}
			fragmentTransaction.commit();
		}
	}

	/**
	 * Walks the fragments from newest to oldest and stops at MainNavFragment, so the navigation is
	 * never popped. For each fragment above it, one child back-stack entry is popped per non-null
	 * child fragment until the child stack is empty, and then one entry of the activity stack is
	 * popped. It returns as soon as the activity stack reports no entries.
	 */
	private void popAllBackStack() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			List<Fragment> fragments = fm.getFragments();
			if (fragments == null || fragments.size() <= 0) {
				return;
			}
			List<Fragment> fs = new ArrayList<Fragment>();
			for (int i = fragments.size() - 1; i >= 0; i --) {
				fs.add(fragments.get(i));
			}
			for (Fragment fragment : fs) {
				if (fragment != null) {
					if (fragment instanceof MainNavFragment) {
						return;
					}
					FragmentManager childFm = fragment.getChildFragmentManager();
					if (childFm.getBackStackEntryCount() > 0) {
						List<Fragment> childFragments = childFm.getFragments();
						if (childFragments != null && childFragments.size() > 0) {
							List<Fragment> cfs = new ArrayList<Fragment>();
							for (int i = childFragments.size() - 1; i >= 0; i --) {
								cfs.add(childFragments.get(i));
							}
							for (Fragment childFragment : cfs) {
								if (childFragment != null) {
									Log.i("TEST", "    [-] " + childFragment.getClass().getSimpleName());
									childFm.popBackStack();
									if (childFm.getBackStackEntryCount() <= 0) {
										break;
									}
								}
							}
						}
					}
					Log.i("TEST", "[-] " + fragment.getClass().getSimpleName());
					fm.popBackStack();
					if (fm.getBackStackEntryCount() <= 0) {
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Starts on menu 0 when the activity was opened from a push message, and on 7 otherwise. The
	 * SmartHub is wired here only if the share view already exists and shareManager is non-null,
	 * which is why onCreate starts the manager before calling this. onResume wires it again with a
	 * different QR handler.
	 */
	private void initMainNav() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		MainNavFragment fragment = new MainNavFragment();
		Bundle bundle = new Bundle();
		if(getIntent().getBooleanExtra("IsPushMessageAction",false)){
			bundle.putInt("menuType", 0);
		}else{
			bundle.putInt("menuType", 7);
		}
		fragment.setArguments(bundle);
		fragment.setOnMenuSelectListener(this);
		
		ft.replace(R.id.root_navigator, fragment, MainNavFragment.TAG);
		ft.commit();
		navFragment = fragment;
		
		SmartHub smartHub = fragment.getShareView();
		if (smartHub != null && null != shareManager) {
			shareManager.setSmartHub(smartHub);
			smartHub.setShareManager(shareManager);
			smartHub.setQRCodeHandler(new RootQRCodeHandler(this));
		}
	}
	
	/**
	 * The "isRegister" preference is stored as the string "true" or "false". It is reset right
	 * after BasicInfoFragment is shown, so the profile-completion page appears only once after
	 * registering.
	 */
	private void setupUserViews() {
		MainNavFragment fragment = (MainNavFragment)getSupportFragmentManager()
				.findFragmentByTag(MainNavFragment.TAG);
		if (fragment != null) {
			fragment.getUserAvatarView().setOnClickListener(new RootToggleClickListener(this));
		}
		updateUserInfoView();
		//是否显示完善信息
		if (Boolean.parseBoolean(PreferenceUtils.getString2(this,"isRegister"))){
			showBasicInfoFragment();
			PreferenceUtils.putString(this,"isRegister",String.valueOf(false));
		}
	}
	
	/**
	 * A user with a non-empty member id counts as logged in. The real name shows when present, and
	 * the avatar loads from the header picture URL, or the default icon is shown selected. The
	 * role names are hidden when the roles string contains the visitor role value. A logged-out
	 * user gets the default icon unselected and no name or role line. Nothing happens if the
	 * navigation fragment or the user info is missing.
	 */
	private void updateUserInfoView() {
		MainNavFragment fragment = (MainNavFragment)getSupportFragmentManager()
				.findFragmentByTag(MainNavFragment.TAG);
		if (fragment != null && app != null && app.getUserInfo() != null) {
			UserInfo userInfo = app.getUserInfo();
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getMemberId())) {
				if (!TextUtils.isEmpty(userInfo.getRealName())) {
					fragment.getUserNameView().setVisibility(View.VISIBLE);
					fragment.getUserNameView().setText(userInfo.getRealName());
				} else {
					fragment.getUserNameView().setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(userInfo.getMemberId())) {
					if (!TextUtils.isEmpty(userInfo.getHeaderPic())) {
						imageLoader.displayImage(FileUrlUtils.toFileUrl(userInfo.getHeaderPic()),
								null, fragment.getUserAvatarView());
					} else {
						fragment.getUserAvatarView().setImageResource(R.drawable.toolbar_user_icon);
						fragment.getUserAvatarView().setSelected(true);
					}
				} else {
					fragment.getUserAvatarView().setImageResource(R.drawable.toolbar_user_icon);
					fragment.getUserAvatarView().setSelected(false);
				}
				String typeInfo = app.getRoleNames();
				if (!TextUtils.isEmpty(typeInfo)) {
					fragment.getUserTypeView().setVisibility(View.VISIBLE);
					fragment.getUserTypeView().setText(typeInfo);
					if (userInfo != null && !TextUtils.isEmpty(userInfo.getRoles())
							&& userInfo.getRoles().contains(String.valueOf(RoleType.ROLE_TYPE_VISITOR))) {
						fragment.getUserTypeView().setVisibility(View.GONE);
					}
				} else {
					fragment.getUserTypeView().setVisibility(View.GONE);
				}
			} else {
				fragment.getUserAvatarView().setImageResource(R.drawable.toolbar_user_icon);
				fragment.getUserAvatarView().setSelected(false);
				fragment.getUserNameView().setVisibility(View.GONE);
				fragment.getUserTypeView().setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Passes EXTRA_IS_LOGIN as false and starts the activity in a new task. If the activity cannot
	 * be found, the failure is ignored and the user stays on this screen.
	 */
	final void openAccountActivity() {
		Intent intent = new Intent(this, AccountActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(AccountActivity.EXTRA_IS_LOGIN, false);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {}
	}
	
	/**
	 * The tag lookup keeps this to a single instance. It is added above root_content on the back
	 * stack, so Back removes it, and it reports logout, icon and name changes back to this
	 * activity.
	 */
	final void showUserInfoFragment() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(UserInfoFragment.TAG);
		if (fragment == null) {
			fragment = new UserInfoFragment();
			((UserInfoFragment)fragment).setUserLogoutListener(this);
            ((UserInfoFragment)fragment).setUserIconChangeListener(this);
            ((UserInfoFragment)fragment).setUserNameChangeListener(this);
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.root_content, fragment, UserInfoFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	/**
	 * Passes the current user info and the register origin to the page. Because it is on the back
	 * stack, Back returns to the previous content.
	 */
	private void showBasicInfoFragment(){
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment basicInfoFragment = new BasicInfoFragment();
		Bundle args = new Bundle();
		args.putSerializable("userInfo", app.getUserInfo());
		args.putString("origin", RegisterFragment.class.getSimpleName());
		basicInfoFragment.setArguments(args);
		((BasicInfoFragment)basicInfoFragment).setUserNameChangeListener(this);
		fragmentTransaction.add(R.id.root_content, basicInfoFragment,BasicInfoFragment.TAG);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	/**
	 * Runs on every back-stack change but only acts while menu 0 is current. With an empty back
	 * stack the message fragment refreshes itself, or the counts are recomputed if it is absent,
	 * and the push service's stopPush is called. With entries on the stack, only the counts are
	 * recomputed.
	 */
	private void refreshWawaTong() {
		if (navFragment == null
				|| navFragment.getCurrMenuType() != 0)
			return;
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getBackStackEntryCount() == 0) {
			WawaTongFragment wawaTongFragment = (WawaTongFragment)fm.findFragmentByTag(WawaTongFragment.TAG);
			if (wawaTongFragment != null) {
				wawaTongFragment.updateMessageDatas(null, null);
			} else {
				refreshAllUnreadCounts();
			}

			refreshPushService();
		} else {
			refreshAllUnreadCounts();
		}
	}

	/**
	 * Same as refreshWawaTong but without touching the push service, and it recomputes the counts
	 * on every other menu as well.
	 */
	final void refreshMessageViews() {
		if (navFragment != null && navFragment.getCurrMenuType() == 0) {
			FragmentManager fm = getSupportFragmentManager();
			if (fm.getBackStackEntryCount() == 0) {
				WawaTongFragment wawaTongFragment = (WawaTongFragment)fm.findFragmentByTag(WawaTongFragment.TAG);
				if (wawaTongFragment != null) {
					wawaTongFragment.updateMessageDatas(null, null);
				} else {
					refreshAllUnreadCounts();
				}
			} else {
				refreshAllUnreadCounts();
			}
		} else {
			refreshAllUnreadCounts();
		}
	}
	
	/**
	 * Must run before updateUnreadCounts and addConversationListener can do anything, because both
	 * need the DAO and the helper it creates.
	 */
	private void initMessageServices() {
		pushMessageDao = new PushMessageDao(this);
		conversationHelper = new ConversationHelper(this);
		conversationHelper.setChatCallback(new RootChatCallback(this));
		addConversationListener();
	}
	
	final void refreshAllUnreadCounts() {
		updateUnreadCounts(0);
		updateUnreadCounts(1);
		updateUnreadCounts(2);
	}

    /**
     * The flag is set as soon as bindService is called, without waiting for the connection
     * callback, so a repeated call will not bind twice.
     */
    private void bindPushService(){
        if (!isServiceBound) {
			Intent service = new Intent(this, OnlineService.class);
			bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
			isServiceBound = true;
            LogUtils.d(TAG, " bindPushMessageService");
        }
    }

    /**
     * Unregisters the push callback first if a service object is held, and ignores a
     * RemoteException, so unbinding still happens.
     */
    private void unbindPushService(){
        if (isServiceBound) {
            if (pushService != null) {
                try {
                    pushService.unregisterCallback(pushCallback);
                } catch (RemoteException e) {
                }
            }
            unbindService(serviceConnection);
            isServiceBound = false;
            LogUtils.d(TAG, " unBindPushMessageService");
        }
    }

	/**
	 * Calls stopPush on the bound service, ignoring any exception. This is called on every resume
	 * and whenever the message tab is refreshed with an empty back stack.
	 */
	private void refreshPushService() {
		if (pushService != null) {
			try {
				pushService.stopPush();
			} catch (Exception e) {
			}
		}
	}
	
	final void startQrScan() {
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		// Request code 11 is the one onActivityResult sends to handleQrCode.
		startActivityForResult(intent, 11);
	}

	/**
	 * 检测更新
	 */
	private void checkUpdate() {
		// With the automatic popup turned off, RootUpdateListener receives the update result.
		UmengUpdateAgent.setUpdateAutoPopup(false);//true名新版本自动弹出
		UmengUpdateAgent.setUpdateListener(new RootUpdateListener(this));
		UmengUpdateAgent.forceUpdate(this);     //强制更新
	}

	/**
	 * The null check makes registration happen only once. The receiver listens for locale changes
	 * and three app-specific actions.
	 */
	private void registerActionReceiver() {
		if (actionReceiver == null) {
			actionReceiver = new RootBroadcastReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_LOCALE_CHANGED);
			filter.addAction("Update_PushMessage_Views");
            filter.addAction("course_action_collection");
			filter.addAction("course_action_share");
			registerReceiver(actionReceiver, filter);
		}
	}
	
	private void unregisterActionReceiver() {
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 11 is the QR scan result. 12 starts share play only when the result code is 10 and a
		// course property is present. 100 with RESULT_OK closes this activity.
		if (requestCode == 11) {
			if (resultCode == Activity.RESULT_OK && data != null){
				String qrCodeStr = data.getStringExtra("qrcode_string");
				handleQrCode(qrCodeStr);
			}
		} else if (requestCode == 12) {
			if (resultCode == 10 && data != null) {
				NormalProperty normalProperty = (NormalProperty) data.getParcelableExtra("courseProperty");
				if (normalProperty != null) {
					startSharePlay(normalProperty.mPath, normalProperty.mTitle);
				}
			}
		}else if (requestCode == 100){
			if (resultCode == Activity.RESULT_OK){
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		Log.i("TEST", TAG + ">>>>>>>>>>" + "onBackPressed");
        FragmentManager fm = getSupportFragmentManager();
        // Back-stack entries are popped as usual. On an empty stack, the first press only shows a
        // toast and sets exitPending, and a second press while it is still set goes to the
        // framework.
        if (exitPending || fm.getBackStackEntryCount() > 0) {
			super.onBackPressed();
        }else{
			exitPending = true;
			Toast.makeText(this, R.string.exit_if_press_back_again, Toast.LENGTH_SHORT).show();
			handler.postDelayed(exitRunnable, 1000);
        }
	}
	
	@Override
	public void onBackStackChanged() {
		Log.i("TEST", TAG + ">>>>>>>>>>" + "onBackStackChanged");
		// Re-shows the top fragment first, then refreshes the message tab once the stack has
		// changed.
		showTopFragment();
		refreshWawaTong();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_root);

        app = (MyApplication)getApplication();//获取application
		app.setAccountListener(this);//设置账号的监听事件

		imageLoader = new NetImageLoader();
		
        //进行ShareManager初始化连接
		shareManager = ShareManager.getInstance(this, mainHandler);
		// Started before initMainNav so the SmartHub wiring there sees a non-null manager.
		shareManager.start();
		initMainNav();
		// Posted to the main looper, so it runs after onCreate returns and the navigation
		// transaction has been committed.
		mainHandler.post(new RootInitRunnable(this));
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		// The message services come before PushMessageHelper.login and the intent check, because
		// both can lead to badge updates that need the DAO and the helper.
		initMessageServices();//初始化动态和私信服务
		PushMessageHelper.login(this, false);//登录动态消息
		bindPushService();//绑定推送消息服务
		createStorageDirs();//创建存储目录
        checkUpdate();//检测更新
		registerActionReceiver();//注册广播接收器
		// false: when no message id has been stored yet, a launch from a push message switches to
		// menu 0 but does not open the message's page.
		checkPushMessageIntent(false);//检测推送消息Intent
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The manager is stopped and cleared before the push service is unbound and the receiver
		// unregistered.
		if(shareManager!=null){
			shareManager.stop();
			shareManager = null;
		}
		MyApplication.releaseImageLoader();
		getSupportFragmentManager().removeOnBackStackChangedListener(this);
        unbindPushService();//解绑推送消息服务
		unregisterActionReceiver();
	}

	@Override
	public void onMenuSelect(int menuType) {
		String tag = null;
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = null;
		boolean requireLogin = !app.hasMemberId()
				&& (menuType == 0 || menuType == 1 || menuType == 5);
		if (requireLogin) {
			lastMenuType = navFragment.getLastMenuType();
			pendingMenuType = menuType;
			openAccountActivity();
		} else {
			switch (menuType) {
				case 0:
				// The badge listener and the conversation helper are set again on every select,
				// including when an existing instance is reused.
				tag = WawaTongFragment.TAG;
				fragment = fm.findFragmentByTag(tag);
				if (fragment == null) {
					fragment = new WawaTongFragment();
				}
				((WawaTongFragment)fragment).setNewMessageListener(newMessageListener);
				((WawaTongFragment)fragment).setConversationHelper(conversationHelper);
				break;
                case 3:
                case 9:
                    tag = WawaTvFragment.TAG;
                    fragment = fm.findFragmentByTag(tag);
                    if (fragment == null) {
                        fragment = new WawaTvFragment();
                    }
                    break;
				case 5:
					tag = WawaCourseNewFragment.TAG;
					fragment = fm.findFragmentByTag(tag);
					if (fragment == null) {
						fragment = new WawaCourseNewFragment();
					}
					break;


				case 1:
				tag = ContactsMainFragment.TAG;
				fragment = fm.findFragmentByTag(tag);
				if (fragment == null) {
					fragment = new ContactsMainFragment();
				}
				break;
				case 6:
				case 7:
				case 8:
				// The tag includes the menu number, for example TAG + "7", so menus 6, 7 and 8
				// never share an instance.
				tag = LocalCourseFragment.TAG + String.valueOf(menuType);
				fragment = fm.findFragmentByTag(tag);
				if (fragment == null) {
					if (menuType == 8){
						fragment = new LocalCourseFragment(1);
					}else{
						fragment = new LocalCourseFragment(0);
					}
				}
				break;
				case 10:
					tag = WawatvBaseFragment.TAG + 0;
					fragment = fm.findFragmentByTag(tag);
					if (fragment == null) {
						fragment = new WawatvBaseFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("gridType", 0);
						fragment.setArguments(bundle);
					}
					break;
				case 11:
					tag = WawatvBaseFragment.TAG + 1;
					fragment = fm.findFragmentByTag(tag);
					if (fragment == null) {
						fragment = new WawatvBaseFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("gridType", 1);
						fragment.setArguments(bundle);
					}
					break;
				case 12:
					tag = InstantCourseFragment.TAG;
					fragment = fm.findFragmentByTag(tag);
					if (fragment == null) {
						fragment = new InstantCourseFragment();
					}
					break;
				default:
					fragment = null;
					break;
				}
			if (fragment != null) {

				// Clears everything stacked above the navigation before the replace, so the new
				// content is not left hidden under old pages.
				popAllBackStack();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.root_content, fragment, tag);
				ft.commit();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		checkPushMessageIntent(true);
        getActivityStack().clear();
		selectMenuFromIntent();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		setupUserViews();
		refreshPushService();
		if (navFragment != null && navFragment.getShareView() != null) {
			SmartHub smartHub = navFragment.getShareView();
			shareManager = ShareManager.getInstance(this, mainHandler);
			if (shareManager != null) {
				if (smartHub != null)
				{
					shareManager.setSessionId("com.calnolix.apps.kuke_receiver/com.calnolix.apps.iemaker_receiver.ShareBox");
					shareManager.setSmartHub(smartHub);
					smartHub.setShareManager(shareManager);
					smartHub.setQRCodeHandler(new RootSmartHubHandler(this));
					if (shareManager.getActiveShareBoxPeer() == null) {
						smartHub.disconnedted();
					} else {
						smartHub.connedted();
					}
				}
			}
		}
		if (app.hasMemberId()) {
			if (pendingMenuType >= 0) {
				navFragment.selectMenu(pendingMenuType);
			}
		} else {
			if (lastMenuType >= 0) {
				navFragment.selectMenu(7);
			}
		}
		lastMenuType = -1;
		pendingMenuType = -1;
	}
	
	public void showSharePlayDialog(String shareId){
		// Only one dialog exists at a time, because a new one is created only while the field is
		// null. It cannot be cancelled with Back. The parameter receives the course title from
		// startSharePlay.
		if (sharePlayControler == null) {
			sharePlayControler = new SharePlayControler(this, shareId, shareManager, null);
			sharePlayControler.setCancelable(false);
			sharePlayControler.show();
			sharePlayControler.setOnDismissListener(new RootDismissListener(this));
		}
	}
	
	public ShareManager getShareManager() {
		return shareManager;
	}

    @Override
    public void onAccountLogin(String username) {
    }

    @Override
    public void onAccountLogout(String username) {
		PushMessageHelper.logout(this);
		if (conversationHelper != null) {
			conversationHelper.logout();
		}
		refreshAllUnreadCounts();
		navFragment.selectMenu(2);
    }

    @Override
    public void onUserLogin(Object target) {
        addConversationListener();
        updateUserInfoView();
        if (navFragment != null) {
            onMenuSelect(navFragment.getCurrMenuType());
        }
        refreshAllUnreadCounts();
    }

    @Override
    public void onUserLogout(Object target) {
        finish();
    }

    @Override
    public void onUserIconChange(Object target) {
        updateUserInfoView();
    }

    @Override
    public void onUserNameChange(Object target) {
        updateUserInfoView();
    }

    /**
     * This is initialised when the activity is constructed, so it already exists when onCreate
     * calls bindPushService.
     */
    private ServiceConnection serviceConnection = new RootServiceConnection(this);

    public void addConversationListener(){
        // Needs initMessageServices to have run first; it is called from there and again on every
        // user login.
        conversationHelper.setNetBackListener(netBackListener);
    }
}
