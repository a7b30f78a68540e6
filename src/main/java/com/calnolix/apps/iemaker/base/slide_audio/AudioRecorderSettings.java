/*
 * Panel of six colour swatches, one per entry in colors_id, each drawing the recorder icon at the
 * same index. The swatch at mRecorderColorPosition shows the selected mark. Any other swatch whose
 * index is already an owner's colour shows a ban mark and is disabled. Tapping a swatch reports
 * its index to the handler, makes it the selection and redraws all six.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.resources2.ArrayResources;
import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.ViewIds;

import java.util.List;

public class AudioRecorderSettings extends RelativeLayout implements android.view.View.OnClickListener{
	/**
	 * Swatch views by position. The position is the colour index that is reported to the handler
	 * and compared with the owners' colours.
	 */
	final static int[] colors_id = new int[] {
		ViewIds.color0,
		ViewIds.color1,
		ViewIds.color2,
		ViewIds.color3,
		ViewIds.color4,
		ViewIds.color5
	};

	private Context mContext = null;
	private int mRecorderColorPosition = 0;
	AudioSettingHandler mAudioSettingHandler = null;
	private int[] mRecorderIcons;
	private List<AudioRecorderOnwer> mOnwers;
	/**
	 * Inflation must come before initRecorderSettingView, which looks up the swatch views. Without
	 * a current owner the selection starts at position 0. The close button gets a listener only
	 * when a handler is given.
	 */
	public AudioRecorderSettings(Context context,List<AudioRecorderOnwer> onwers,AudioRecorderOnwer currentOnwers,AudioSettingHandler audioSettingHandler) {
		super(context);
		 mContext = context;
		 mOnwers = onwers;
		 mRecorderIcons = BaseUtils.getResourceIds(mContext, ArrayResources.recorder_icons);
		 LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.audiorecorder_setting, this);
        if(currentOnwers != null)
        	mRecorderColorPosition = currentOnwers.color;
        initRecorderSettingView();
        mAudioSettingHandler = audioSettingHandler;
        if(mAudioSettingHandler != null){
        	View.OnClickListener penSettingCloeseListener = new PenSettingCloseListener(this);
        	findViewById(ViewIds.pensetting_close_btn).setOnClickListener(penSettingCloeseListener);
        }
    }

    private void initRecorderSettingView() {

        for (int i = 0; i < colors_id.length; i++) {
            findViewById(colors_id[i]).setOnClickListener(this);
            updateIcons(i);
        }

    }

    private boolean isColorExist(int color){
    	boolean result = false;
    	if(mOnwers != null){
    		for(int i = 0;i<mOnwers.size();++i){
    			if(mOnwers.get(i).color == color)
    				return true;
    		}
    	}
    	return result;
    }
    
    /**
     * Positions past the last swatch fall back to 0. The handler hears the position before the
     * icons are redrawn.
     */
    private void setRecorderColor(int pos) {

        if (pos >= colors_id.length) {
            pos = 0;
        }
        if(mAudioSettingHandler != null)
        	mAudioSettingHandler.onColorSelected(pos);
        mRecorderColorPosition = pos;
        for (int i = 0; i < colors_id.length; i++) {
            updateIcons(i);
        }
    }

    /**
     * The same horn view holds the colour icon as its background and the selected mark as its
     * image, so clearing the image keeps the icon. The selected swatch never shows the ban, even
     * when an owner already has that colour.
     */
    private void updateIcons(int pos) {

        View rlItem = findViewById(colors_id[pos]);

       
        ImageView icon = (ImageView)rlItem.findViewById(ViewIds.horn);
        icon.setBackgroundResource(mRecorderIcons[pos]);

        ImageView selectedIcon = (ImageView)rlItem.findViewById(ViewIds.horn);
        ImageView forbbiden = (ImageView)rlItem.findViewById(ViewIds.forbbiden);
        if(mRecorderColorPosition == pos){
        	selectedIcon.setImageResource(DrawableResources.select_26p);
        	forbbiden.setVisibility(View.GONE);//为选中的空一个ban
        }else{
        	selectedIcon.setImageBitmap(null);
        	if(isColorExist(pos)){//颜色已存在则显示一个ban
        		rlItem.setEnabled(false);
        		forbbiden.setVisibility(View.VISIBLE);
        	}else{
        		forbbiden.setVisibility(View.GONE);
        	}
        }
    }

    public ScrollView getHornScrollView() {
        return (ScrollView)findViewById(ViewIds.horn_scroll);
    }
    
	@Override
	public void onClick(View view) {
		int id = view.getId();

        for (int i = 0; i < colors_id.length; i++) {
            if (id == colors_id[i]) {
                setRecorderColor(i);
                break;
            }
        }
	}
}
