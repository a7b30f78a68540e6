/*
 * Runs a three-step choice of stage, grade and class for a new class. loadClassList fetches the
 * school's existing classes, and parseResult derives the distinct stages from them and resets the
 * other two groups. Each click in onItemClick either marks an item and rebuilds the groups that
 * depend on it, or, on a group's last item, opens a dialog where a name can be typed. mDatas and
 * mSelectNames carry this state between clicks. createClass posts the names, plus the ids of the
 * items that were picked.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.pojo.CreateClass;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates a class in the school of argument "SchoolId": the school's stages, grades and classes
 * (LoadClassList) are shown as three groups of choices, each narrowing the next; the last choice
 * of a group lets a name be typed instead. Create saves the class (SaveClass) with the teacher as
 * its head teacher.
 */
public class ContactsCreateClassFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = ContactsCreateClassFragment.class.getSimpleName();

    static final String URL_BASE = "http://api.example/api/mobile/WaWatong/CreateClass/CreateClass/";

    /** The choices of the groups: stages, grades of the stage chosen, classes of the grade chosen. */
    List<List<Object>> mDatas = new ArrayList<List<Object>>();
    /** The name chosen or typed in each group; null while nothing is. */
    String[] mSelectNames = new String[3];
    ExpandableListView mExpandableListView;
    /**
     * Holds one grid adapter per group in gridAdapters; onItemClick finds the clicked group from
     * the position of its adapter in that list.
     */
    CreateClassExpandAdapter mAdapter;
    /**
     * All classes of the school as loaded; the stages, grades and classes offered are all derived
     * from this list.
     */
    List<CreateClass.Class> classList = new ArrayList<CreateClass.Class>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_create_class, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(R.string.create_class);
        findViewById(R.id.contacts_header_left_btn).setOnClickListener(new FinishActivityClickListener(this));
        findViewById(R.id.contacts_header_right_btn).setOnClickListener(this);
        mExpandableListView = (ExpandableListView) findViewById(R.id.contacts_list_view);
        mExpandableListView.setGroupIndicator(null);
        mAdapter = new CreateClassExpandAdapter(this);
        mExpandableListView.setAdapter(mAdapter);
        loadClassList();
    }

    void loadClassList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("MemberId", getMemeberId());
        // SchoolId must be present in the arguments; createClass sends the same value again when
        // saving.
        params.put("SchoolId", getArguments().getString("SchoolId"));
        PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(URL_BASE + "LoadClassList",
                params, new CreateClassLoadListener(this));
        request.addHeader("Accept-Encoding", "*");
        Netroid.newRequestQueue(getActivity()).add(request);
    }

    /** Takes the school's classes (each naming its stage and grade) from the reply's model. */
    void parseResult(String result) {
        // The ClassList array is re-serialized and parsed as CreateClass.Class. If a reply has no
        // ClassList, getJSONArray returns null and this call throws.
        classList = JSON.parseArray(JSON.parseObject(result).getJSONArray("ClassList").toJSONString(),
                CreateClass.Class.class);
        List<Object> levels = new ArrayList<Object>();
        List<String> levelIds = new ArrayList<String>();
        for (CreateClass.Class item : classList) {
            // levelIds keeps stages in first-seen order and drops repeats. For example, classes in
            // stages A, B and A give the two stages A and B.
            if (!levelIds.contains(item.LevelId)) {
                levelIds.add(item.LevelId);
                CreateClass.Level level = new CreateClass.Level();
                level.LevelId = item.LevelId;
                level.levelName = item.LevelName;
                levels.add(level);
            }
        }
        // All three groups are rebuilt and the names reset, so a reload forgets earlier choices.
        // Grades and classes hold only their typed-name item until a stage is picked.
        mDatas.clear();
        mDatas.add(withTypedName(levels, 0));
        mDatas.add(withTypedName(new ArrayList<Object>(), 1));
        mDatas.add(withTypedName(new ArrayList<Object>(), 2));
        mSelectNames = new String[3];
    }

    /** Ends the choices of a group with the one that lets a name be typed. */
    List<Object> withTypedName(List<Object> items, int group) {
        String name = getString(R.string.other_name);
        if (group == 0) {
            CreateClass.Level level = new CreateClass.Level();
            level.levelName = name;
            items.add(level);
        } else if (group == 1) {
            CreateClass.Grade grade = new CreateClass.Grade();
            grade.GradeName = name;
            items.add(grade);
        } else {
            CreateClass.Class item = new CreateClass.Class();
            item.ClassName = name;
            items.add(item);
        }
        return items;
    }

    void updateViews() {
        mAdapter.notifyDataSetChanged();
    }

    void clearSelectState(int position) {
        for (Object item : mDatas.get(position)) {
            ((CreateClass.Parent) item).setIsSelect(false);
        }
    }

    /** The item chosen in a group, or null when none is (or a name was typed). */
    CreateClass.Parent getSelected(int position) {
        for (Object item : mDatas.get(position)) {
            if (((CreateClass.Parent) item).getIsSelect()) {
                return (CreateClass.Parent) item;
            }
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() must be one of gridAdapters; otherwise indexOf returns -1 and
        // mDatas.get throws.
        int group = mAdapter.gridAdapters.indexOf(parent.getAdapter());
        List<Object> items = mDatas.get(group);
        // The last position is the typed-name entry added by withTypedName. It opens the dialog,
        // seeded with the group's current name, and returns before any item is marked. For
        // example, with stages A and B, a click on position 2 opens the dialog.
        if (position == items.size() - 1) {
            new ContactsInputBoxDialog(getActivity(),
                    getResources().getStringArray(R.array.create_class_names)[group], mSelectNames[group], null,
                    getString(R.string.cancel), new DismissDialogListener(this),
                    getString(R.string.confirm), new RenameClassDialogListener(this, group)).show();
            return;
        }
        CreateClass.Parent item = (CreateClass.Parent) items.get(position);
        // Clearing the group first keeps at most one item selected in it.
        clearSelectState(group);
        item.setIsSelect(true);
        // getName gives the text that createClass later sends for this group.
        mSelectNames[group] = item.getName();
        if (group == 0) {
            List<Object> grades = new ArrayList<Object>();
            List<String> gradeIds = new ArrayList<String>();
            for (CreateClass.Class entry : classList) {
                // Grades are taken from the classes of the chosen stage, each grade once and in
                // first-seen order. item.getId() is called, so a picked stage must have an id.
                if (item.getId().equals(entry.LevelId) && !gradeIds.contains(entry.GradeId)) {
                    gradeIds.add(entry.GradeId);
                    CreateClass.Grade grade = new CreateClass.Grade();
                    grade.GradeId = entry.GradeId;
                    grade.GradeName = entry.GradeName;
                    grades.add(grade);
                }
            }
            // Picking a stage rebuilds the grades, empties the classes and clears both names, so
            // no grade or class from another stage stays chosen.
            mDatas.set(1, withTypedName(grades, 1));
            mDatas.set(2, withTypedName(new ArrayList<Object>(), 2));
            mSelectNames[1] = null;
            mSelectNames[2] = null;
        } else if (group == 1) {
            List<Object> classes = new ArrayList<Object>();
            for (CreateClass.Class entry : classList) {
                // Classes are matched on grade id alone, and each match is copied with only its id
                // and name.
                if (item.getId().equals(entry.GradeId)) {
                    CreateClass.Class choice = new CreateClass.Class();
                    choice.ClassId = entry.ClassId;
                    choice.ClassName = entry.ClassName;
                    classes.add(choice);
                }
            }
            mDatas.set(2, withTypedName(classes, 2));
            // Only the class name is cleared; the chosen stage and grade stay.
            mSelectNames[2] = null;
        }
        // A click in the class group only changes the selection and the name before this redraw.
        updateViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contacts_header_right_btn) {
            createClass();
        }
    }

    /** Every group needs a name; a chosen item also gives its id. */
    void createClass() {
        String[] groups = getResources().getStringArray(R.array.create_class_names);
        for (int i = 0; i < mSelectNames.length; i++) {
            // A group counts as filled once it has a non-empty name, picked or typed. The toast
            // names the first empty group, for example the stage when nothing has been chosen yet.
            if (TextUtils.isEmpty(mSelectNames[i])) {
                ToastUtils.showToastText(getActivity(), getString(R.string.please_select) + " " + groups[i]);
                return;
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("MemberId", getMemeberId());
        params.put("SchoolId", getArguments().getString("SchoolId"));
        String[] keys = {"Level", "Grade", "Class"};
        for (int i = 0; i < keys.length; i++) {
            CreateClass.Parent selected = getSelected(i);
            // A typed name has no selected item, so only its Name key is sent. For example, a
            // picked stage and grade with a typed class send LevelId, LevelName, GradeId,
            // GradeName and ClassName, but no ClassId.
            if (selected != null) {
                params.put(keys[i] + "Id", selected.getId());
            }
            params.put(keys[i] + "Name", mSelectNames[i]);
        }
        PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(URL_BASE + "SaveClass",
                params, new CreateClassListener(this));
        request.addHeader("Accept-Encoding", "*");
        Netroid.newRequestQueue(getActivity()).add(request);
    }
}
