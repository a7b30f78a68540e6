/*
 * Shows a paged grid of syllabus outlines fetched from one of three server endpoints, picked by
 * the scope in the fragment's arguments, with mode, school id and type code adding request fields.
 * onActivityCreated reads the arguments and wires the views in initViews, and only afterwards does
 * onResume call loadViews, which either refreshes the grid's current data or posts the first
 * outline request. The category filter panel is filled by a separate request the first time it is
 * opened. The chosen categories are kept in selectedCategories so later outline requests carry the
 * same filter. Tapping a book opens a catalog fragment on the back stack, and the header's right
 * button opens another instance of this list at platform scope.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.category.Category;
import com.torvibex.app.wawaschool.fragment.category.CategorySelectorView;
import com.torvibex.app.wawaschool.pojo.NewOutlineListResult;
import com.torvibex.app.wawaschool.pojo.NewSyllabusTypeListResult;
import com.torvibex.app.wawaschool.pojo.Outline;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyllabusListFragment extends ContactsListFragment implements
		View.OnClickListener, CategorySelectorView.OnCategorySelectListener {
	public static final String TAG = SyllabusListFragment.class.getSimpleName();

	/**
	 * Sent as Type in the all scope; REVIEW_MODE there also adds the school, resource category and
	 * type code fields.
	 */
	private int mode;
	private int scope;
	private String schoolId;
	private boolean isPick;
	/**
	 * Read from the "is_import" argument; it hides the header and makes an opened catalog take the
	 * import-finish listener.
	 */
	private boolean isImport;
	private String typeCode;

	/**
	 * Kept so onCategorySelect can clear the selected state that onClick toggles to open and close
	 * the panel.
	 */
	View filterLayout;
	CategorySelectorView categoryView;

	/**
	 * onClick treats null as not yet loaded and requests the categories instead of showing the
	 * panel.
	 */
	List<Category> allCategories;
	/**
	 * Last chosen filter; loadOutlines() with no arguments reuses it, so a reload on resume keeps
	 * the filter.
	 */
	private List<Category> selectedCategories;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.syllabus_list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initViews();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful result closes this list, by popping the back stack in finish(); any
		// other result leaves it open.
		if (resultCode == Activity.RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		loadViews();
	}

	@Override
	public void onCategorySelect(List<Category> categories) {
		selectedCategories = categories;

		// Closing the panel resets all three pieces together (selected state, visibility, arrow)
		// so the next tap in onClick opens it again.
		filterLayout.setSelected(false);
		categoryView.setVisibility(View.GONE);
		selectFilterIndicatorView(false);
		
		// Paging state and grid data are cleared before the request so the filtered results
		// replace the old list rather than follow it.
		getPageHelper().clear();
		getCurrAdapterViewHelper().clearData();

		loadOutlines(categories);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.contacts_header_left_btn) {
			// Outside pick mode this list sits on the fragment back stack and pops itself; in pick
			// mode the back button closes the hosting activity.
			if (!isPick) {
				finish();
			} else {
				getActivity().finish();
			}
		} else if (v.getId() == R.id.category_filter_layout) {
			// Example: the first tap selects the layout and turns the arrow up; if allCategories
			// is still null only loadCategories runs here and the panel is not shown by this
			// method.
			v.setSelected(!v.isSelected());

			selectFilterIndicatorView(v.isSelected());
			
			if (allCategories == null) {
				loadCategories();
			} else {
				categoryView.setAllCategories(allCategories);
				categoryView.setVisibility(v.isSelected()? View.VISIBLE : View.GONE);
			}
		} else if (v.getId() == R.id.contacts_header_right_btn) {
			// A copy of this fragment's arguments, so this list keeps its own scope.
			Bundle bundle = new Bundle(getArguments());
			bundle.putInt(SyllabusListFragment$Constants.EXTRA_SCOPE,
					SyllabusListFragment$Constants.SCOPE_PLATFORM);
			
			Fragment fragment = new SyllabusListFragment();
			fragment.setArguments(bundle);
			
			FragmentTransaction ft = getFragmentManager()
					.beginTransaction();
			// Added on top of this list, not replacing it, and put on the back stack so going back
			// returns here with its grid as it was.
			ft.add(R.id.root_content, fragment, SyllabusListFragment.TAG);
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	void enterBookCatalog(Outline outline) {
		// This is the same bundle object as this fragment's arguments, so the keys written below
		// also appear in them afterwards.
		Bundle bundle = getArguments();
		// An empty schoolId leaves any school id already in the arguments unchanged.
		if (!TextUtils.isEmpty(schoolId)) {
		    bundle.putString(SyllabusListFragment$Constants.EXTRA_SCHOOL_ID, schoolId);
        }
		bundle.putString(SyllabusListFragment$Constants.EXTRA_TYPE_CODE, typeCode);
		bundle.putString("bookId", outline.getId());
		bundle.putString("bookTitle", outline.getBookName());
		
		BaseFragment fragment = new CatalogListFragment();
		fragment.setArguments(bundle);
		
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();

		// Outside pick mode, and when importing, the catalog goes into root_content; picking
		// without import places it in activity_body.
		if (!isPick) {
			ft.add(R.id.root_content, fragment, CatalogListFragment.TAG);
		} else {
			if (isImport) {
				fragment.setOnImportFinishListener(mListener);
				ft.add(R.id.root_content, fragment, CatalogListFragment.TAG);
            } else {
			    ft.add(R.id.activity_body, fragment, CatalogListFragment.TAG);
            }
		}

		ft.addToBackStack(null);
		ft.commit();
	}

    @Override
    public void finish() {
        // Pops the most recent back-stack entry of the activity's support fragment manager rather
        // than closing the activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    void initViews() {
		// Must run before loadViews, since scope, mode, schoolId and typeCode decide the endpoint
		// and fields. Missing keys read as 0, null or false; a scope of 0 matches no branch, so
		// nothing is requested.
		mode = getArguments().getInt(SyllabusListFragment$Constants.EXTRA_MODE);
		scope = getArguments().getInt(SyllabusListFragment$Constants.EXTRA_SCOPE);
		schoolId = getArguments().getString(SyllabusListFragment$Constants.EXTRA_SCHOOL_ID);
		isPick = getArguments().getBoolean(SyllabusListFragment$Constants.EXTRA_IS_PICK);
		typeCode = getArguments().getString(SyllabusListFragment$Constants.EXTRA_TYPE_CODE);
		isImport = getArguments().getBoolean("is_import");

		TextView titleView = (TextView) findViewById(R.id.contacts_header_title);
		if (titleView != null) {
			titleView.setOnClickListener(this);
			titleView.setText(R.string.syllabus);
		}
		
		TextView platformBtn = (TextView) findViewById(R.id.contacts_header_right_btn);
		if (platformBtn != null) {
			platformBtn.setText(R.string.load_platform_outline);
			platformBtn.setBackgroundResource(R.drawable.sel_nav_button_bg);
			platformBtn.setOnClickListener(this);
			
			// Only school scope makes the platform button visible, offering the step from school
			// outlines to platform outlines.
			if (scope == SyllabusListFragment$Constants.SCOPE_SCHOOL) {
				platformBtn.setVisibility(View.VISIBLE);
			}
		}

		// In import mode the whole header, with its back, title and platform buttons, is hidden.
		if (isImport) {
			findViewById(R.id.contacts_header_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.contacts_header_layout).setVisibility(View.VISIBLE);
		}
		
		ImageView backBtn = (ImageView) findViewById(R.id.contacts_header_left_btn);
		if (backBtn != null) {
			backBtn.setOnClickListener(this);
		}

		View filterView = findViewById(R.id.category_filter_layout);
		if (filterView != null) {
			filterView.setOnClickListener(this);
		}
		filterLayout = filterView;

		categoryView = (CategorySelectorView) findViewById(R.id.category_selector_view);
		if (categoryView != null) {
			categoryView.setOnCategorySelectListener(this);
		}		
		
		setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));

		GridView gridView = (GridView) findViewById(R.id.syllabus_grid_view);
		if (gridView != null) {
			// 设置适配器
			setCurrAdapterViewHelper(gridView, new SyllabusAdapterHelper(this,
					getActivity(), gridView, R.layout.syllabus_grid_item));
		}
	}

	void loadViews() {
		// Data already in the grid is only refreshed, so returning to this list does not refetch
		// from the first page.
		if (getCurrAdapterViewHelper().hasData()) {
			getCurrAdapterViewHelper().update();
		} else {
			loadOutlines();
		}
	}

	void loadCategories() {
		Map<String, Object> args = new HashMap<String, Object>();
		String url = null;
		// ResourceCategory is sent as scope, which inside this branch is always SCOPE_ALL, that is
		// 1.
		if (scope == SyllabusListFragment$Constants.SCOPE_ALL) {
	    	args.put("Type", mode);
			url = "http://hdapi.courses.example/api/amwawa/PlMaterial/PlMaterial/PlMaterialList/MOutlineAtrList";	
			
			if (mode == SyllabusListFragment$Constants.REVIEW_MODE) {
		    	args.put("SchoolId", schoolId);
		    	args.put("ResourceCategory", scope);
		    	args.put("TypeCode", typeCode);
			}
		} else if (scope == SyllabusListFragment$Constants.SCOPE_SCHOOL) {
	    	args.put("SchoolId", schoolId);
			url = "http://hdapi.courses.example/api/amwawa/ChuangEShuWu/ChuangMicro/MicroUpload/OutlineAtr";
		} else if (scope == SyllabusListFragment$Constants.SCOPE_PLATFORM) {
			url = "http://hdapi.courses.example/api/amwawa/PlMaterial/OutlineMaterial/OutlineMaterial/MOutlineAtr";
		}
    	// An unmatched scope leaves url null, and then no request is sent.
    	if (!TextUtils.isEmpty(url)) {
			postRequest(url, args,
					new SyllabusTypeLoadListener(this, this,
							NewSyllabusTypeListResult.class));	
    	}
	}

	void loadOutlines() {
		loadOutlines(selectedCategories);
	}

	void loadOutlines(List<Category> categories) {
		Map<String, Object> args = new HashMap<String, Object>();
		String url = null;
		if (scope == SyllabusListFragment$Constants.SCOPE_ALL) {
			args.put("Type", mode);
			url = "http://hdapi.courses.example/api/amwawa/PlMaterial/PlMaterial/PlMaterialList/MOutlineList";
			
			if (mode == SyllabusListFragment$Constants.REVIEW_MODE) {
		    	args.put("SchoolId", schoolId);
		    	args.put("ResourceCategory", scope);
		    	args.put("TypeCode", typeCode);
			}
		} else if (scope == SyllabusListFragment$Constants.SCOPE_SCHOOL) {
			args.put("SchoolId", schoolId);
			url = "http://hdapi.courses.example/api/amwawa/ChuangEShuWu/ChuangMicro/MicroUpload/MOutlineList";
		} else if (scope == SyllabusListFragment$Constants.SCOPE_PLATFORM) {
			url = "http://hdapi.courses.example/api/amwawa/PlMaterial/OutlineMaterial/OutlineMaterial/LoadOutline";
		}
    	if (!TextUtils.isEmpty(url)) {
			// Each category adds one id keyed by its type, 1 for VerstionId through 7 for
			// PublisherId; other types add nothing, and a later category of the same type
			// overwrites an earlier one in the map.
			if (categories != null && categories.size() > 0) {
				for (Category category : categories) {
					switch (category.getType()) {
					case 1:
						args.put("VerstionId", category.getCurrValue().getId());
						break;
					case 2:
						args.put("LevelId", category.getCurrValue().getId());
						break;
					case 3:
						args.put("GradeId", category.getCurrValue().getId());
						break;
					case 4:
						args.put("SubjectId", category.getCurrValue().getId());
						break;
					case 5:
						args.put("VolumeId", category.getCurrValue().getId());
						break;
					case 6:
						args.put("LanguageId", category.getCurrValue().getId());
						break;
					case 7:
						args.put("PublisherId", category.getCurrValue().getId());
						break;
					}
				}
			}

			// The page helper supplies the pager fields, so after onCategorySelect clears it the
			// request is built from that cleared state.
			args.put("Pager", getPageHelper()
					.getFetchingPagerArgs());
			
			if (!TextUtils.isEmpty(url)) {
				postRequest(url, args,
						new OutlineListLoadListener(this, this,
								NewOutlineListResult.class));							
			}
    	}
		
	}

	void selectFilterIndicatorView(boolean selected) {
		// The arrow points up while the filter panel is open and down while it is closed.
		ImageView indicatorView = (ImageView) findViewById(R.id.category_filter_indicator);
		if (indicatorView != null) {
			indicatorView.setImageResource(selected ? R.drawable.arrow_up_ico
					: R.drawable.arrow_down_ico);
		}
	}

}
