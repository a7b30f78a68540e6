/*
 * Builds a navigation sidebar that shows the user's avatar, name and type, a share button, and a
 * MenuView filled from one fixed static menu list. onActivityCreated calls initViews, which wires
 * up the views and then keeps the MenuView reference. Until then, the public select and update
 * methods do nothing, and the current-type and last-type getters return fallback values. A
 * listener set before the view exists is stored and attached during initViews. The menu selected
 * at start comes from the arguments Bundle under EXTRA_MENU_TYPE.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.CircleImageView;
import com.torvibex.app.wawaschool.views.MenuView;
import com.torvibex.app.wawaschool.views.MenuView.MainMenuItem;
import com.torvibex.app.wawaschool.views.MenuView.MenuItem;
import com.torvibex.app.wawaschool.views.MenuView.OnMenuSelectListener;
import com.galtalin.apps.weike.wawaweike.R;
import com.calnolix.apps.iemaker.base.widget.SmartHub;

import java.util.ArrayList;
import java.util.List;

public class MainNavFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MainNavFragment.class.getSimpleName();

    public static final String EXTRA_MENU_TYPE = "menuType";

    /**
     * Fallback when the arguments carry no EXTRA_MENU_TYPE value.
     */
    private static final int DEFAULT_MENU_TYPE = MenuType.MENU_COURSE_MAKER;

    /**
     * Integer ids shared by menu items and MenuView selection; each constant from 0 to 12 is
     * distinct.
     */
    public interface MenuType {
        int MENU_WAWA_TONG = 0;
        /** 联系人 */
        int MENU_CONTACTS = 1;
        int MENU_WAWA_COURSES = 2;
        int MENU_WAWA_TV = 3;
        /** 公有课程 */
        int MENU_PUBLIC_COURSES = 4;
        /** 个人课程 */
        int MENU_PERSONAL_COURSES = 5;
        /** 课程制作 */
        int MENU_COURSE_MAKER = 6;
        /*** 本地资源  */
        int MENU_LOCAL_RESOURCES = 7;
        /***本地课程  */
        int MENU_LOCAL_COURSES = 8;
        /***推荐  */
        int MENU_WAWATV_RECOMMEND = 9;
        /***频道  */
        int MENU_WAWATV_CHANNELS = 10;
        /***帮助中心  */
        int MENU_HELP = 11;
        /***即时课程  */
        int MENU_INSTANT_COURSES = 12;

    }

    /**
     * Static, so every instance of the fragment shares this one list; its order is the group order
     * in MenuView.
     */
    private static final List<MenuItem> MENU_ITEMS = new ArrayList<MenuItem>();

    static {
        // Display order follows insertion: local resources, local courses, then cloud space under
        // the personal-courses type.
        MainMenuItem menuItem;
        menuItem = new MainMenuItem();
        menuItem.type = MenuType.MENU_LOCAL_RESOURCES;
        menuItem.titleResId = R.string.local_resource;
        menuItem.iconResId = R.drawable.sel_tab_material;
        MENU_ITEMS.add(menuItem);

        menuItem = new MainMenuItem();
        menuItem.type = MenuType.MENU_LOCAL_COURSES;
        menuItem.titleResId = R.string.local_course;
        menuItem.iconResId = R.drawable.sel_tab_local_course;
        MENU_ITEMS.add(menuItem);

        menuItem = new MainMenuItem();
        menuItem.type = MenuType.MENU_PERSONAL_COURSES;
        menuItem.titleResId = R.string.cs_cloud_space;
        menuItem.iconResId = R.drawable.sel_tab_cloudspace;
        MENU_ITEMS.add(menuItem);

    }

    private MenuView menuView;
    private OnMenuSelectListener menuSelectListener;

    public MainNavFragment() {
    }

    public int getCurrMenuType() {
        // Before initViews has kept a MenuView, this reports the course-maker type rather than a
        // real selection.
        return menuView != null ? menuView.getCurrMenuType() : MenuType.MENU_COURSE_MAKER;
    }

    public int getLastMenuType() {
        // -1 signals that no MenuView is attached yet.
        return menuView != null ? menuView.getLastMenuType() : -1;
    }

    /**
     * Returns null when the view has not been created, while the three getters below call
     * getView() without a check.
     */
    public SmartHub getShareView() {
        return getView() != null ? (SmartHub) getView()
                .findViewById(R.id.share_btn) : null;
    }

    public CircleImageView getUserAvatarView() {
        return (CircleImageView) getView().findViewById(R.id.user_icon);
    }

    public TextView getUserNameView() {
        return (TextView) getView().findViewById(R.id.user_name);
    }

    public TextView getUserTypeView() {
        return (TextView) getView().findViewById(R.id.user_type);
    }

    void initViews() {
        View view = getView();
        if (view == null) {
            return;
        }

        ImageView iconView = (ImageView) view.findViewById(R.id.user_icon);
        if (iconView != null) {
            iconView.setOnClickListener(this);
        }

        TextView nameView = (TextView) view.findViewById(R.id.user_name);
        TextView typeView = (TextView) view.findViewById(R.id.user_type);
        ImageView shareBtn = (ImageView) view.findViewById(R.id.share_btn);

        MenuView menuView = (MenuView) view.findViewById(R.id.menu_view);
        // If the layout has no menu_view, this.menuView stays null and the forwarding methods
        // remain no-ops.
        if (menuView == null) {
            return;
        }

        // Attaches any listener stored by setOnMenuSelectListener before the view existed.
        menuView.setOnMenuSelectListener(menuSelectListener);
        menuView.setMenuList(MENU_ITEMS);
        // expand every main menu that has sub menus
        for (int i=0;i<MENU_ITEMS.size();i++) {
            MenuItem menuItem = MENU_ITEMS.get(i);
            if (menuItem instanceof MainMenuItem) {
                MainMenuItem mainMenuItem = (MainMenuItem) menuItem;
                if (mainMenuItem.subMenuList != null && mainMenuItem.subMenuList.size() > 0) {
                    // Index i is a valid group position because setMenuList received this same
                    // list in the same order.
                    menuView.getListView().expandGroup(i);
                }
            }
        }
        // The field is set only after the listener, list and expansions are in place, so the
        // forwarding methods never reach a partly set up MenuView.
        this.menuView = menuView;

        int defaultMenuType = getArguments().getInt(EXTRA_MENU_TYPE, DEFAULT_MENU_TYPE);
        // A negative value skips the initial selection; for example, passing -1 leaves no menu
        // selected.
        if (defaultMenuType >= 0) {
            menuView.selectMenu(defaultMenuType);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called here because getView() is non-null once onCreateView has returned.
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_icon: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_nav_bar, null);
    }

    public void selectMenu(int menuId) {
        if (menuView != null) {
            menuView.selectMenu(menuId);
        }
    }

    public void setOnMenuSelectListener(OnMenuSelectListener menuSelectListener) {
        // Stored so that initViews can apply it later, and applied at once if the MenuView already
        // exists.
        this.menuSelectListener = menuSelectListener;

        if (menuView != null) {
            menuView.setOnMenuSelectListener(menuSelectListener);
        }
    }

    /**
     * Calls made before initViews are dropped rather than queued.
     */
    public void updateNewCount(int menu, int newCountVisibility) {
        if (menuView != null) {
            menuView.updateNewCount(menu, newCountVisibility);
        }
    }

}
