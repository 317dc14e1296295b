/*
 * Draws a row of mask images, one per password character, in a preview box found inside the given
 * root view; the text itself is kept but not displayed.
 */
package com.velsator.sprosecurity.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsator.sprosecurity.R;

public class DiamondPasswordEditText {
	private Context mContext;
	private LayoutInflater mInflater;
	private int mCharacterSize;
	
	private final int DEFAULT_CHARACTER_SIZE = 50;
	private ViewGroup.LayoutParams mCharacterLayoutParams;
	private ImageView mCharacter;
	private LinearLayout mLinearLayoutCharacterPreviewBox;
	private ViewGroup mRootView;	
	private String mText;
	private int mMaxNumOfDisplayCharacter;
	
	/**
	 * 
	 * @param context
	 * @param gView
	 */
	public DiamondPasswordEditText(Context context, ViewGroup gView) {
		mContext = context;
		mRootView = gView;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLinearLayoutCharacterPreviewBox = ((LinearLayout) mRootView
				.findViewById(R.id.linearLayoutCharacterPreviewBox));
		mText = "";
	}

	/**
	 * Set a number of public diamond on Preview box acording to password length
	 * 
	 * @param cSeq current password text
	 */	
	public void setText(CharSequence cSeq) {
		mText = cSeq.toString();
		int numOfDisplayCharacters;

		// Each diamond is a square as tall as the box; a height of 0, as before layout, falls back
		// to 50.
		mCharacterSize = mLinearLayoutCharacterPreviewBox.getHeight();
		
		if (mCharacterSize == 0)
			mCharacterSize = DEFAULT_CHARACTER_SIZE;

		// Two slots are kept free: a 500-wide, 50-tall box gives 500/50-2 = 8, so a 12-character
		// text shows 8 diamonds and a 5-character text shows 5.
		mMaxNumOfDisplayCharacter = (mLinearLayoutCharacterPreviewBox
				.getWidth() / mCharacterSize) - 2;

		// If the box has no width yet, the max is -2, the loop runs zero times and nothing shows.
		if (mText.length() < mMaxNumOfDisplayCharacter)
			numOfDisplayCharacters = mText.length();
		else
			numOfDisplayCharacters = mMaxNumOfDisplayCharacter;

		// The row is rebuilt from scratch on each call, and because each mask is inflated with a
		// null parent, explicit layout params are set on it.
		mLinearLayoutCharacterPreviewBox.removeAllViews();
		mCharacterLayoutParams = new ViewGroup.LayoutParams(
				mCharacterSize, mCharacterSize);
		for (int i = 0; i < numOfDisplayCharacters; i++) {
			mCharacter = (ImageView) mInflater.inflate(
					R.layout.passwordcharacter_preview_mask, null);
			mCharacter.setLayoutParams(mCharacterLayoutParams);
			mCharacter.requestLayout();
			mLinearLayoutCharacterPreviewBox.addView(mCharacter);
		}
	}

	
}
