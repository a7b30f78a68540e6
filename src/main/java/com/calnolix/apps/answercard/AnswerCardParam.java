package com.calnolix.apps.answercard;

import java.io.Serializable;

/**
 * Serializable, so it can travel in an Intent or Bundle as one value.
 */
public class AnswerCardParam implements Serializable {
	public boolean mIsTeacher;
	public int mMode;
}
