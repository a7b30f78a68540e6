package com.torvibex.app.wawaschool.fragment.category;

import com.torvibex.app.wawaschool.fragment.BaseFragment;

/**
 * Base of the screens that pick one value per category (CategorySelectorView); the subclasses
 * give the categories and what happens with the choice.
 */
public class CategorySelectorFragment extends BaseFragment {
    public static final String TAG = CategorySelectorFragment.class.getSimpleName();

    /** Keys of the arguments the selector screens read. */
    public interface Constants {
    }
}
