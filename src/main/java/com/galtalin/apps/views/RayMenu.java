/*
 * Builds a floating menu from the items gathered by addItem and addRootItem; build must be called
 * after they are all added, and only once. build places a row, a column and the root button into
 * the container using FrameLayout params. The root button toggles both groups together. Other
 * buttons report to the listener, read at click time, and close the menu when autoClose is set.
 * With no root item the groups are shown open from the start.
 */
package com.galtalin.apps.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating menu in a container: a root button in the bottom-left corner that opens a row of
 * horizontal items to its right and a column of vertical items above it. Each button shows its
 * icon with its label on it.
 */
public class RayMenu {

	public enum MenuType {
		HORIZONTAL, VERTICAL
	}

	public static class MenuItem {
		public int id;
		public int icon;
		/** the word shown on the button (a string resource), or 0 for none */
		public int label;
	}

	public interface MenuItemClickListener {
		void onMenuItemClick(MenuItem item);
	}

	private final Context context;
	private final ViewGroup container;
	private final List<MenuItem> horizontalItems = new ArrayList<MenuItem>();
	private final List<MenuItem> verticalItems = new ArrayList<MenuItem>();
	private MenuItem rootItem;
	private MenuItemClickListener listener;
	/**
	 * Off by default, so the menu stays open after an item click.
	 */
	private boolean autoClose = false;
	/**
	 * Null until build; setOpen does nothing before that.
	 */
	private LinearLayout row;
	private LinearLayout column;

	public RayMenu(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
	}

	/**
	 * Items keep the order added: the row fills left to right, the column top to bottom.
	 */
	public void addItem(MenuType type, MenuItem item) {
		(type == MenuType.HORIZONTAL ? horizontalItems : verticalItems).add(item);
	}

	public void addRootItem(MenuItem item) {
		rootItem = item;
	}

	public void setMenuItemClickListener(MenuItemClickListener l) {
		listener = l;
	}

	public void setAutoCloseAfterClick(boolean close) {
		autoClose = close;
	}

	/**
	 * Puts the buttons into the container; the menu starts closed.
	 */
	public void build() {
		// 48dp in pixels, e.g. 96px at density 2. Every button is a square of this size, and the
		// margins shift the row right of the root and the column above it.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		row = buildGroup(horizontalItems, LinearLayout.HORIZONTAL, size);
		column = buildGroup(verticalItems, LinearLayout.VERTICAL, size);
		FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
		rowParams.leftMargin = size;
		container.addView(row, rowParams);
		FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
		columnParams.bottomMargin = size;
		container.addView(column, columnParams);
		if (rootItem != null) {
			TextView root = buildButton(rootItem);
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row's visibility stands for both groups, since setOpen always changes
					// them together.
					setOpen(row.getVisibility() != View.VISIBLE);
				}
			});
			container.addView(root, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.LEFT));
		}
		setOpen(rootItem == null);
	}

	/**
	 * Has no effect before build.
	 */
	public void open() {
		setOpen(true);
	}

	private void setOpen(boolean open) {
		if (row != null) {
			row.setVisibility(open ? View.VISIBLE : View.GONE);
			column.setVisibility(open ? View.VISIBLE : View.GONE);
		}
	}

	private LinearLayout buildGroup(List<MenuItem> items, int orientation, int size) {
		LinearLayout group = new LinearLayout(context);
		group.setOrientation(orientation);
		for (MenuItem item : items) {
			group.addView(buildButton(item), new LinearLayout.LayoutParams(size, size));
		}
		return group;
	}

	private TextView buildButton(final MenuItem item) {
		TextView button = new TextView(context);
		// The icon is the background so the label text sits on top of it, stretched to the square
		// button.
		button.setBackgroundResource(item.icon);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		button.setTextColor(Color.WHITE);
		button.setShadowLayer(2, 0, 0, Color.BLACK);
		// A label of 0 leaves the button without text.
		if (item.label != 0) {
			button.setText(item.label);
		}
		// The root button gets its toggle click from build and never reaches the item listener.
		if (item != rootItem) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onMenuItemClick(item);
					}
					if (autoClose) {
						setOpen(false);
					}
				}
			});
		}
		return button;
	}
}
