/*
 * Robolectric tests of answer-card editing, answering and marking. Helpers find the editor's
 * ListView, whose adapter is a HeaderViewListAdapter wrapping an AnswerCardEditAdapter; the last
 * row of that adapter adds an item when clicked. The tests work AnswerCardController,
 * SelectDialog, AnswerCardSelectAnswerView and AnswerCardResultView through their views, then read
 * the AnswerSheet behind the adapter. Each test makes a fresh content root with container().
 */
package com.calnolix.apps.answercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.ResDrawables;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnswerCardTest {
	/**
	 * The save folder for the cards, deleted after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private FrameLayout container() {
		FrameLayout root = new FrameLayout(activity);
		// setContentView replaces the earlier content, so a second container() call in a test
		// detaches the first root.
		activity.setContentView(root);
		return root;
	}

	private static ArrayList<Object> pages(Object... ids) {
		return new ArrayList<Object>(Arrays.asList(ids));
	}

	private static HeaderViewListAdapter rows(ViewGroup root) {
		// The cast works only while the list has a header or footer, which is what wraps its
		// adapter.
		return (HeaderViewListAdapter) ((ListView) root.findViewById(IdRes.list_view)).getAdapter();
	}

	private static AnswerCardEditAdapter editor(ViewGroup root) {
		return (AnswerCardEditAdapter) rows(root).getWrappedAdapter();
	}

	private static void addItem(ViewGroup root) {
		HeaderViewListAdapter rows = rows(root);
		// Builds a view for the last position, the add row, and clicks it; this works only while
		// that row is last.
		rows.getView(rows.getCount() - 1, null, root).performClick();
	}

	private static View row(ViewGroup root, int position) {
		// A fresh row view from the editor adapter, not the one shown in the list; clicks on it
		// still act on that position's item.
		return editor(root).getView(position, null, (ViewGroup) root.findViewById(IdRes.list_view));
	}

	private static void typeLabel(ViewGroup root, int position, String text) {
		ListView list = (ListView) root.findViewById(IdRes.list_view);
		// Idling lets the list lay out its children before getChildAt. Focus has to be taken so
		// the text goes into the row being typed in, which is the case these tests cover.
		shadowOf(Looper.getMainLooper()).idle();
		EditText label = (EditText) list.getChildAt(position).findViewById(IdRes.answer_card_item_lable);
		assertTrue(label.requestFocus());
		label.setText(text);
	}

	/**
	 * A fresh cell view whose CheckBox is checked, so this relies on the listener bound in
	 * getView.
	 */
	private static void check(GridView grid, int position) {
		((CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(IdRes.item_checkbox)).setChecked(true);
	}

	@Test
	public void aPageCardIsSavedByPagePositionAndFoundAgainOnTheReopenedPages() throws Exception {
		FrameLayout root = container();
		AnswerCardController card = new AnswerCardController(activity, root);
		card.show(1002);
		addItem(root);
		addItem(root);
		AnswerSheet sheet = editor(root).getSheet();
		sheet.items.get(0).label = "Q1";
		sheet.items.get(0).answer = "BD";
		assertTrue(card.isModified());
		// Pages 1001 and 1002 place this card on the second page; the reopened pages 2001 and 2002
		// have new ids, so the card is found by its position, 1, and not by its id.
		card.updatePages(pages(1001, 1002));
		card.save(tmp.getRoot().getPath());
		assertFalse(card.isModified());

		FrameLayout root2 = container();
		AnswerCardController reopened = new AnswerCardController(activity, root2);
		reopened.load(tmp.getRoot().getPath());
		reopened.setPages(pages(2001, 2002));
		reopened.selectPage(2001);
		// The first page has no card, so the card's container stays hidden there.
		assertEquals(View.GONE, root2.getChildAt(0).getVisibility());
		reopened.selectPage(2002);
		assertEquals(View.VISIBLE, root2.getChildAt(0).getVisibility());
		assertEquals(View.GONE, root2.findViewById(IdRes.answer_card).getVisibility());
		ArrayList<AnswerCardItem> items = editor(root2).getSheet().items;
		assertEquals(2, items.size());
		assertEquals("Q1", items.get(0).label);
		assertEquals("BD", items.get(0).answer);
		// The second item was only added, so these are the values a new item gets, and they
		// survive the save and load.
		assertNull(items.get(1).label);
		assertEquals("A", items.get(1).answer);
		assertEquals(4, items.get(1).choiceNum);
		assertNull(items.get(1).selectedAnswer);
	}

	@Test
	public void theAnswerDialogRefusesNoChoiceAndJoinsCheckedLettersInOrder() {
		FrameLayout root = container();
		new AnswerCardController(activity, root).show(7);
		addItem(root);
		row(root, 0).findViewById(IdRes.answer_card_item_answer).performClick();
		SelectDialog dialog = (SelectDialog) ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(IdRes.choice_gridview);
		// Four choices, the default count for a new item.
		assertEquals(4, grid.getAdapter().getCount());

		dialog.findViewById(IdRes.confirm_btn).performClick();
		// Confirming with nothing checked keeps the dialog open and shows a toast.
		assertTrue(dialog.isShowing());
		assertEquals("没有设置答案", ShadowToast.getTextOfLatestToast());

		// Checked as D and then B, yet stored as "BD": the letters follow choice order, not click
		// order.
		check(grid, 3);
		check(grid, 1);
		dialog.findViewById(IdRes.confirm_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("BD", editor(root).getSheet().items.get(0).answer);
	}

	@Test
	public void theChoiceCountStaysBetweenTwoAndEightAndBecomesTheNextItemsCount() {
		FrameLayout root = container();
		new AnswerCardController(activity, root).show(7);
		addItem(root);
		row(root, 0).findViewById(IdRes.answer_card_item_choice_num).performClick();
		SelectDialog dialog = (SelectDialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < 6; i++) {
			dialog.findViewById(IdRes.add_btn).performClick();
		}
		// Starting from 4, six adds would reach 10, but the count stops at 8.
		assertEquals("8", ((TextView) dialog.findViewById(IdRes.num_text)).getText().toString());
		// Nine reductions from 8 stop at 2, and the add after them gives 3.
		for (int i = 0; i < 9; i++) {
			dialog.findViewById(IdRes.reduce_btn).performClick();
		}
		dialog.findViewById(IdRes.add_btn).performClick();
		dialog.findViewById(IdRes.confirm_btn).performClick();

		addItem(root);
		ArrayList<AnswerCardItem> items = editor(root).getSheet().items;
		assertEquals(3, items.get(0).choiceNum);
		// The next item added takes over the last confirmed count.
		assertEquals(3, items.get(1).choiceNum);
	}

	@Test
	public void aPupilsChecksAreKeptInLetterOrderAndOnlyAnExactMatchIsRight() {
		AnswerSheet sheet = new AnswerSheet(0);
		AnswerCardItem item = new AnswerCardItem("Q1", 4, "AC");
		item.selectedAnswer = "C";
		sheet.items.add(item);
		FrameLayout root = container();
		new AnswerCardSelectAnswerView(activity, null, root).setData(sheet);
		ListView list = (ListView) root.findViewById(IdRes.list_view);
		GridView grid = (GridView) list.getAdapter().getView(0, null, list).findViewById(IdRes.choice_gridview);
		// A saved answer of "C" checks cell 2, since A is cell 0.
		assertTrue(((CheckBox) grid.getAdapter().getView(2, null, grid).findViewById(IdRes.item_checkbox)).isChecked());
		check(grid, 0);
		assertEquals("AC", item.selectedAnswer);

		AnswerCardItem reversed = new AnswerCardItem("Q2", 4, "CA");
		// The correct answer "CA" and the pupil's "AC" hold the same letters, yet the mark below
		// is an error: the strings are compared exactly, without reordering.
		reversed.selectedAnswer = "AC";
		sheet.items.add(reversed);
		FrameLayout results = container();
		new AnswerCardResultView(activity, null, results).setData(sheet);
		ListView resultList = (ListView) results.findViewById(IdRes.list_view);
		int[] marks = new int[2];
		for (int i = 0; i < 2; i++) {
			ImageView mark = (ImageView) resultList.getAdapter().getView(i, null, resultList)
					.findViewById(IdRes.answercard_item_result_lable);
			marks[i] = shadowOf(mark.getDrawable()).getCreatedFromResId();
		}
		assertEquals(ResDrawables.right_lable, marks[0]);
		assertEquals(ResDrawables.error_lable, marks[1]);
	}

	@Test
	public void aLabelBeingTypedStaysWithItsItemWhenARowAboveIsDeleted() {
		FrameLayout root = container();
		new AnswerCardController(activity, root).show(7);
		addItem(root);
		addItem(root);
		// The label is typed into the focused second row before the first row is deleted, so the
		// typed text has to follow its item when the row views shift up.
		typeLabel(root, 1, "Q2");
		((ListView) root.findViewById(IdRes.list_view)).getChildAt(0)
				.findViewById(IdRes.answercard_item_delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<AnswerCardItem> items = editor(root).getSheet().items;
		assertEquals(1, items.size());
		assertEquals("Q2", items.get(0).label);
	}

	@Test
	public void aLabelBeingTypedStaysOnItsOwnPagesCard() {
		FrameLayout root = container();
		AnswerCardController card = new AnswerCardController(activity, root);
		card.show(8);
		addItem(root);
		AnswerSheet other = editor(root).getSheet();
		// Switching pages while the label is being typed must not let the text reach the card of
		// page 8.
		card.show(7);
		addItem(root);
		AnswerSheet sheet = editor(root).getSheet();
		typeLabel(root, 0, "Q1");
		card.show(8);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Q1", sheet.items.get(0).label);
		assertNull(other.items.get(0).label);
	}

	@Test
	public void aRecycledResultRowShowsItsMarkAgain() {
		AnswerSheet sheet = new AnswerSheet(0);
		sheet.items.add(new AnswerCardItem("Q1", 4, null));
		sheet.items.add(new AnswerCardItem("Q2", 4, "A"));
		FrameLayout results = container();
		new AnswerCardResultView(activity, null, results).setData(sheet);
		ListView list = (ListView) results.findViewById(IdRes.list_view);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, row.findViewById(IdRes.answercard_item_result_lable).getVisibility());
		// The view from the row without a correct answer, where the mark was hidden, is passed
		// back as convertView; the mark must show again for an item that has an answer.
		row = list.getAdapter().getView(1, row, list);
		assertEquals(View.VISIBLE, row.findViewById(IdRes.answercard_item_result_lable).getVisibility());
	}
}
