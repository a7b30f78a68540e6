/*
 * Keeps the per-page audio note state: the views on screen (mRecorders), their data records
 * (mRecorderDatas, where deletion only sets mbDelete), and the list of note owners with their
 * colour and show flag. New notes take the current user's id and colour, are placed through a
 * PointTransformer and are announced to the ShareManager. restoreRecorders turns saved data back
 * into views. chooseAvailableColor treats colours as indices 0–5, and -1 means the current user
 * has no colour yet. Only one recorder is tracked as playing, so starting another stops the
 * previous one, and mModified records unsaved changes.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calnolix.apps.iemaker.base.ooshare.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class AudioRecordManager {
	private Context mContext = null;
	/**
	 * Views currently attached. clearRecorders empties this list but keeps the data list below, so
	 * restoreRecorders can rebuild the views.
	 */
	private ArrayList<AudioRecorder> mRecorders = new ArrayList<AudioRecorder> ();
	/**
	 * Every note record, soft-deleted ones included. restoreRecorder adds views for entries here
	 * without appending to this list.
	 */
	private ArrayList<AudioRecorderData> mRecorderDatas = new ArrayList<AudioRecorderData>();
	//本页录音作者们
	private List<AudioRecorderOnwer> mOnwers = new ArrayList<AudioRecorderOnwer>();
	private ArrayList<Long> mRecorderIds = new ArrayList<Long>();
	private ArrayList<Long> mPendingIds = new ArrayList<Long>();
	private int mCurrentIndex = 0;
	private AudioRecorder mPlayingRecorder = null;
	private boolean mModified = false;
	private CurrentUserProvider mUserProvider;
	String mTag = "AudioPlay";
	ShareManager mListener = null;
	/** told when a note's playback stopped */
	AudioSettingHandler mSettingHandler = null;
	/** the volume of the page's background music */
	private int mBgVolume = 0;
	/**
	 * Static, so one default colour is shared by all managers. It is 0 until setDefaultColor runs.
	 */
	private static int defaultColor;
	public AudioRecordManager(ShareManager listener){
		mListener = listener;
	}
	
	/**
	 * True only if a live view holds non-deleted data with this id. restoreRecorders relies on it
	 * so a note never gets a second view.
	 */
	private boolean containsRecorder(long id){
		boolean result = false;
		for(int i = 0;i<mRecorders.size();++i){
			AudioRecorderData temp = mRecorders.get(i).mData;
			if(!temp.mbDelete && temp != null && id == temp.mId){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Drops the owner entry once none of that owner's data records is left undeleted, so deleted
	 * records never keep an owner listed.
	 */
	private void removeUnusedOnwer(String onwerId){
		if(onwerId != null && mOnwers != null && mRecorderDatas != null){
			boolean existSameOnwerRecorder = false;
			for(int i = 0;i<mRecorderDatas.size();++i){
				if(onwerId.equals(mRecorderDatas.get(i).mOwnerId) && !mRecorderDatas.get(i).mbDelete){
					existSameOnwerRecorder = true;
				}
			}
			if(!existSameOnwerRecorder){
				for(int i = 0;i<mOnwers.size();++i){
					if(onwerId.equals(mOnwers.get(i).memId)){
						mOnwers.remove(i);
					}
				}
			}
		}
	}
	
	/**
	 * Null data, or an owner missing from the list, counts as shown; otherwise the owner's mIsShow
	 * decides.
	 */
	private boolean isRecorderShown(AudioRecorderData onwer){
		boolean result = true;
		if(onwer == null || mOnwers == null){
			return result;
		}else{
			for(int i = 0;i<mOnwers.size();++i){
				if(onwer.mOwnerId != null && onwer.mOwnerId.equals(mOnwers.get(i).memId)){
					return mOnwers.get(i).mIsShow;
				}
			}
		}
		
		return result;
	}
	
	private boolean isColorUsed(int color) {
		boolean result = false;
		for (int i = 0; i < mOnwers.size(); i++) {
			if (mOnwers.get(i).color == color) {
				result = true;
			}
		}
		return result;
	}
	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	/**
	 * Takes the size of the first non-null recorder with a non-zero size and uses it for every hit
	 * box. It returns the first recorder in list order whose box contains the point, or null if
	 * none does. For example, a 40×40 recorder at (100, 50) matches (120, 70), since 100≤120≤140
	 * and 50≤70≤90.
	 */
	public AudioRecorder findRecorderAt(float x, float y) {
		int w = 0, h = 0;

		for (int i = 0; i < mRecorders.size() ; ++i) {
			AudioRecorder recorder = mRecorders.get(i);
			if (w == 0 || h == 0) {
				if(recorder != null){
					w = recorder.getWidth();
					h = recorder.getHeight();
				}
			}
			RectF r = new RectF(recorder.getX(),
					recorder.getY(),
					recorder.getX() + w,
					recorder.getY() + h);
			if(r.contains(x, y))
				return recorder;
		}
		return null;
	}

	/**
	 * Builds the data with the current user's id and colour, keeping the constructor's colour when
	 * the user has none (-1). It then adds the view, registers it in all three lists, marks the
	 * page modified and broadcasts the new note. Returns null without a context or parent.
	 */
	public AudioRecorder createRecorder(Context context, ViewGroup parent, PointTransformer transformer,
			int x, int y, int recorderSize, String flags, int recordTimes) {
		AudioRecorder result = null;
		
		if (context == null || parent == null) {
			return null;
		}
		
		mContext = context;
		
		AudioRecorderData data = new AudioRecorderData(flags, recorderSize, recordTimes);
		data.mRelativeX = x;
		data.mRelativeY = y;

		int currentColor = getCurrentUserColor();
		if(currentColor >= 0)
			data.mColor = currentColor;
		
		data.mOwnerId = getCurrentUserId();
		result = new AudioRecorder(mContext, parent, transformer, data,mRecorderCallback);
	
		data.mRelativeX = x;
		data.mRelativeY = y;
		int newX = x;
		int newY = y;
		// The stored relative coordinates stay untransformed; only the layout margins use the
		// local point.
		if(transformer != null){
			PointF newPoint = transformer.toLocalPoint(x, y);
			if(newPoint != null){
				newX = (int)newPoint.x;
				newY = (int)newPoint.y;
			}
		}
		// The margins are the local point minus the width and height of the centre rect. For
		// example, local point (200, 150) with a 40×30 rect gives margins (160, 120).
		Rect r = result.getRecorderCenter();
		int offset_x = newX - r.width();
		int offset_y = newY - r.height();
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		mLayoutParams.setMargins(offset_x, offset_y, 0, 0);
		parent.addView(result, mLayoutParams);
		result.setRecorderManager(this);
		mRecorders.add(result);
		mRecorderIds.add(result.mData.mId);
		mRecorderDatas.add(data);
		
		setModified(true);
		
		if (mListener != null)
			mListener.sendAddAudioRecorder(data);
		
		return result;
	}

	/**
	 * Same steps as the overload above, except that style is passed to the view's constructor.
	 */
	public AudioRecorder createRecorder(Context context, ViewGroup parent, PointTransformer transformer,
			int x, int y, int recorderSize,
			String flags, int recordTimes, int style) {
		AudioRecorder result = null;
		
		if (context == null || parent == null) {
			return null;
		}
		
		mContext = context;
		

		AudioRecorderData data = new AudioRecorderData(flags, recorderSize, recordTimes);
		data.mRelativeX = x;
		data.mRelativeY = y;
		int currentColor = getCurrentUserColor();
		if(currentColor >= 0)
			data.mColor = currentColor;
		
		data.mOwnerId = getCurrentUserId();
		result = new AudioRecorder(mContext, parent, transformer, data, style,mRecorderCallback);
	
		data.mRelativeX = x;
		data.mRelativeY = y;
		int newX = x;
		int newY = y;
		if(transformer != null){
			PointF newPoint = transformer.toLocalPoint(x, y);
			if(newPoint != null){
				newX = (int)newPoint.x;
				newY = (int)newPoint.y;
			}
		}
		Rect r = result.getRecorderCenter();
		int offset_x = newX - r.width();
		int offset_y = newY - r.height();
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		mLayoutParams.setMargins(offset_x, offset_y, 0, 0);
		parent.addView(result, mLayoutParams);
		result.setRecorderManager(this);
		mRecorders.add(result);
		mRecorderIds.add(result.mData.mId);
		mRecorderDatas.add(data);
		
		setModified(true);
		
		if (mListener != null)
			mListener.sendAddAudioRecorder(data);
		
		return result;
	}
	
	public void setCurrentIndex(int index) {
		mCurrentIndex = index;
	}
	
	// Restores views for stored recorder data that are not deleted and not yet shown
	public void restoreRecorders(Context context, ViewGroup parent, PointTransformer transformer){
		if (context == null || parent == null || mRecorderDatas == null
				|| mRecorderDatas.size() == 0)
			return;
		
		for (AudioRecorderData datas : mRecorderDatas) {
			if (!datas.mbDelete && !containsRecorder(datas.mId)) {
				restoreRecorder(context,parent,transformer,datas);
			}
		}
	}
	/**
	 * Builds a view for existing data only. Unlike createRecorder it leaves the data and id lists
	 * alone, does not mark the page modified and does not broadcast. It hides the view when the
	 * owner's show flag is off.
	 */
	public void restoreRecorder(Context context, ViewGroup parent, PointTransformer transformer,
			AudioRecorderData recorderData) {
		if (context == null || parent == null || recorderData == null)
			return;
		AudioRecorder recorder = new AudioRecorder(context, parent,
				transformer, recorderData,mRecorderCallback);
		int x = recorderData.mRelativeX;
		int y = recorderData.mRelativeY;
		int newX = x;
		int newY = y;
		if(transformer != null){
			PointF newPoint = transformer.toLocalPoint(x, y);
			if(newPoint != null){
				newX = (int)newPoint.x;
				newY = (int)newPoint.y;
			}
		}
		Rect r = recorder.getRecorderCenter();
		int offset_x = newX - r.width();
		int offset_y = newY - r.height();
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		mLayoutParams.setMargins(offset_x, offset_y, 0, 0);
		parent.addView(recorder, mLayoutParams);
		recorder.setRecorderManager(this);
		mRecorders.add(recorder);
		if (!isRecorderShown(recorderData)) {
			recorder.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Set when the field is initialised, before any constructor body runs, and handed to every
	 * AudioRecorder built here so their events reach the listener.
	 */
	private AudioRecorderListener mRecorderCallback = new AudioRecordManagerCallback(this);


	public void setCallback(AudioSettingHandler handler) {
		mSettingHandler = handler;
	}

	public void setBgVolume(int volume) {
		mBgVolume = volume;
	}

	public void setListener(ShareManager listener) {
		mListener = listener;
	}

	/**
	 * Leaves the given recorder's delete button unchanged and hides any other that is showing.
	 */
	public void hideOtherDelButtons(AudioRecorder currentRecorder) {
		for (AudioRecorder recorder : mRecorders) {
			if (currentRecorder == recorder)
				continue;
			if (recorder.isDeleteBtnShow())
				recorder.showDelBtn(false);
		}
	}

	/**
	 * Stores a new instance built from data, not the caller's object.
	 */
	public void addData(AudioRecorderData data) {
		mRecorderDatas.add(new AudioRecorderData(data));
	}

	/**
	 * Ignores a null owner or a null memId, and skips an owner whose memId is already listed, so
	 * each memId appears at most once.
	 */
	public void addOnwer(AudioRecorderOnwer onwer) {
		if(onwer != null && onwer.memId != null){
			boolean exist = false;
			if(mOnwers != null && mOnwers.size() > 0){
				for(AudioRecorderOnwer exsit : mOnwers){
					if(onwer.memId.equals(exsit.memId))
						exist = true;
				}
			}
			if(!exist){
				if(mOnwers == null)
					mOnwers = new ArrayList<AudioRecorderOnwer>();
				mOnwers.add(onwer);
			}
		}
	}

	public void setUserProvider(CurrentUserProvider userProvider) {
		mUserProvider = userProvider;
	}

	/**
	 * Recolours the owner entry and every data record of that owner, deleted ones included. It
	 * then calls update on each view whose mData is the very same instance as an updated record.
	 */
	public void updateOnwerColor(String onwerId, int color) {
		for (int i = 0; i < mOnwers.size(); i++) {
			if (onwerId.equals(mOnwers.get(i).memId)) {
				mOnwers.get(i).color = color;
				break;
			}
		}
		List<AudioRecorderData> needUpdates = new ArrayList<AudioRecorderData>();
		for (int i = 0; i < mRecorderDatas.size(); i++) {
			if (onwerId.equals(mRecorderDatas.get(i).mOwnerId)) {
				mRecorderDatas.get(i).mColor = color;
				needUpdates.add(mRecorderDatas.get(i));
			}
		}
		if(needUpdates.size() > 0 ){
			for(int i = 0;i<needUpdates.size();++i){
				if(mRecorders != null && mRecorders.size() > 0){
					for(int j = 0;j<mRecorders.size();++j){
						if(needUpdates.get(i) == mRecorders.get(j).mData){
							mRecorders.get(j).update();
						}
					}
				}
			}
		}

	}

	/**
	 * Keeps the caller's list itself, so changes made through either reference are seen by both.
	 */
	public void setOnwers(List<AudioRecorderOnwer> onwers) {
		mOnwers = onwers;
	}

	public void setModified(boolean modified) {
		mModified = modified;
	}

	public boolean hasRecorderOwnedBy(String memId) {
		if(memId != null && mRecorderDatas != null && mRecorderDatas.size() > 0){
			for(AudioRecorderData data : mRecorderDatas){
				if(!data.mbDelete && memId.equals(data.mOwnerId)){
					return true;
				}
			}
		}
		
		return false;
	}

	public List<AudioRecorderOnwer> getOnwers() {

		return mOnwers;
	}

	/**
	 * Does nothing without a non-empty user id. A user who already has a colour is recoloured in
	 * place; otherwise a new shown owner entry is added. In both cases the colour becomes the
	 * shared default, the page is marked modified and the current owner's entry is broadcast.
	 */
	public void setCurrentColor(int color) {
		String currentUserId = getCurrentUserId();
		if(!TextUtils.isEmpty(currentUserId)){
			if(getCurrentUserColor() >= 0){
				updateOnwerColor(currentUserId, color);
			}
			else{
				AudioRecorderOnwer onwer = new AudioRecorderOnwer(true);
				onwer.memId = getCurrentUserId();
				onwer.name = getCurrentUserName();
				onwer.color = color;
				mOnwers.add(onwer);
			}
			setDefaultColor(color);
			mModified = true;
			if(mListener != null){
				mListener.sendAudioRecorderColor(getCurrentOnwer());
			}
		}
	}

	/**
	 * Stops whatever was playing before replacing it, even when the same recorder is passed again.
	 */
	public void setPlayingRecorder(AudioRecorder currentRecorder) {
		if(mPlayingRecorder != null)
			mPlayingRecorder.stopPlayAndRecord();
		mPlayingRecorder = currentRecorder;
	}

	/**
	 * Soft delete: the matching record is only flagged, its view is dropped from the tracking
	 * list, and the owner is pruned if this was their last live note. Each loop stops right after
	 * its change, so the for-each loop never advances its iterator after the removal.
	 */
	public void deleteRecorderData(AudioRecorderData dData) {
		if(dData != null){
			for(AudioRecorderData recorderData : mRecorderDatas){
				if(recorderData.mId == dData.mId){
					recorderData.mbDelete = true;
					break;
				}
			}
			for(AudioRecorder recorder : mRecorders){
				if(recorder.mData.mId == dData.mId){
					mRecorders.remove(recorder);
					break;
				}
			}
			removeUnusedOnwer(dData.mOwnerId);
			mModified = true;
		}
	}

	/**
	 * Hands the path only to the first recorder waiting for audio; any others keep waiting.
	 */
	public void deliverAudioToWaiting(String audioPath) {
		if(mRecorders != null && mRecorders.size() > 0){
			for(AudioRecorder recorder : mRecorders){
				if(recorder != null && recorder.isWaitAudio()){
					recorder.onAudioPicked(audioPath);
					break;
				}
			}
		}
	}

	/**
	 * Applies each owner's current show flag to every tracked view.
	 */
	public void refreshVisibility() {
		if(mRecorders != null && mRecorders.size() > 0){
			for(AudioRecorder recorder : mRecorders){
				if(isRecorderShown(recorder.mData)){
					recorder.setVisibility(View.VISIBLE);
				}
				else{
					recorder.setVisibility(View.GONE);
				}
			}
		}
	}

	public void setPlayingRecorder2(AudioRecorder audioRecorder) {
		if(mPlayingRecorder != null)
			mPlayingRecorder.stopPlayAndRecord();
		mPlayingRecorder = audioRecorder;
	}

	public void setDefaultColor(int color) {
		AudioRecordManager.defaultColor = color;
	}

	/**
	 * Only forgets the views; data records and owners stay.
	 */
	public void clearRecorders() {
		if(mRecorders != null && mRecorders.size() > 0){
			mRecorders.clear();;
		}
	}

	/**
	 * Returns the live list, so edits made by callers change this manager's state.
	 */
	public ArrayList<AudioRecorderData> getRecorderDatas() {
		return mRecorderDatas;
	}

	public void stopPlayback() {

		if (mPlayingRecorder != null) {
			mPlayingRecorder.stopPlayAndRecord();
		}
	}

	public String getCurrentUserId(){
		if(mUserProvider != null && mUserProvider.getUser() != null){
			return mUserProvider.getUser().id;
		}
		else 
			return null;
	}
	
	public String getCurrentUserName(){
		if(mUserProvider != null && mUserProvider.getUser() != null){
			return mUserProvider.getUser().name;
		}
		else 
			return null;
	}
	
	public AudioRecorderOnwer getCurrentOnwer(){
		String currentUserId = getCurrentUserId();
		if(currentUserId != null && mOnwers != null){
			for(int i = 0;i<mOnwers.size();++i){
				if(currentUserId.equals(mOnwers.get(i).memId)){
					return mOnwers.get(i);
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns -1 when there is no user, or when the user is not yet an owner.
	 */
	public int getCurrentUserColor(){
		if(getCurrentUserId() != null){
			if(mOnwers != null && mOnwers.size() > 0){
				for(int i = 0;i<mOnwers.size();++i){
					if(getCurrentUserId().equals(mOnwers.get(i).memId))
						return mOnwers.get(i).color;
				}
			}
		}
		return -1;
	}
	
	/**
	 * A user who already has a colour keeps it. Otherwise, with fewer than six owners, the shared
	 * default is returned if no owner uses it, else the lowest free index from 0 to 5. For
	 * example, owners coloured {0, 1} with default 1 give 2. Fewer than six owners use at most
	 * five colours, so that scan always finds one. Six or more owners give -1.
	 */
	public int chooseAvailableColor(){
		int currentColor = getCurrentUserColor();
		if(currentColor < 0){
			if(mOnwers.size() < 6){
				boolean isDefaultColorUsed = false;
				for(int i = 0;i<mOnwers.size();++i){
					if(mOnwers.get(i).color == defaultColor){
						isDefaultColorUsed = true;
						break;
					}
				}
				if(!isDefaultColorUsed)
					return defaultColor;
				else{
					for(int i = 0; i < 6; i++){
						if(!isColorUsed(i)){
							return i;
						}
					}
				}
			}
		}
		return currentColor;
	}

	public boolean isModified() {
		return mModified;
	}

	/**
	 * Resets the wait-for-audio flag on every tracked view.
	 */
	public void clearAudioWaitFlags() {
		if(mRecorders != null && mRecorders.size() > 0){
			for(AudioRecorder recorder : mRecorders){
				recorder.clearAudioWaitFlag();
			}
		}
	}
}
