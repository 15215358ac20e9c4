/*
 * Reacts to the fixed-size box on the album info page by switching the three size fields between
 * disabled and editable.
 */
package com.zenlarex.weview.fragment;

import android.widget.CompoundButton;

/**
 * SuitableSize完善大小Checkbox的状态变化监听器
 */
 class SuitableSizeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final AlbumPageTwoFragment fragment;

	SuitableSizeCheckListener(AlbumPageTwoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Ticked: the size containers and fields are disabled and lose their validators.
		// Unticked: they are re-enabled and the shared numberValidator is added back.
		if (isChecked)
		{
			fragment.heightContainer.setEnabled(false);
			fragment.lengthContainer.setEnabled(false);
			fragment.widthContainer.setEnabled(false);

			fragment.heightEdit.setEnabled(false);
			fragment.lengthEdit.setEnabled(false);
			fragment.widthEdit.setEnabled(false);
			// With validators cleared, isFormValid no longer applies the number check to the
			// disabled fields, and deliverData sends empty sizes in place of their text.
			fragment.heightEdit.clearValidators();
			fragment.lengthEdit.clearValidators();
			fragment.widthEdit.clearValidators();
		}
		else
		{
			fragment.heightContainer.setEnabled(true);
			fragment.lengthContainer.setEnabled(true);
			fragment.widthContainer.setEnabled(true);

			fragment.heightEdit.setEnabled(true);
			fragment.lengthEdit.setEnabled(true);
			fragment.widthEdit.setEnabled(true);
			// Adds back the shared numberValidator instance, the same object that onCreateView
			// first attached.
			fragment.heightEdit.addValidator(fragment.numberValidator);
			fragment.lengthEdit.addValidator(fragment.numberValidator);
			fragment.widthEdit.addValidator(fragment.numberValidator);
		}
	}
}
