/*
 * Contract for pushing a numeric badge value to the item identified by id.
 */
package com.torvibex.app.wawaschool;

public interface BadgeListener {
	void updateBadge(int id, int value);
}
