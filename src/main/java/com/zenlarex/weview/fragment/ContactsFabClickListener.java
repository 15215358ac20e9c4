/*
 * Handles the contacts page's floating button. A click within 500 ms of the fragment's last
 * recorded click, which toolbar clicks also update, is ignored; otherwise it asks the
 * DrawerActivity to select menu item 0.
 */
package com.zenlarex.weview.fragment;

import android.os.SystemClock;
import android.view.View;

import com.zenlarex.weview.activity.DrawerActivity;

class ContactsFabClickListener implements View.OnClickListener
{
	final ContactsFragment fragment;

	ContactsFabClickListener(ContactsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (SystemClock.elapsedRealtime() - fragment.lastClickTime >= 500)
		{
			fragment.lastClickTime = SystemClock.elapsedRealtime();
			((DrawerActivity) fragment.getActivity()).onMenuItemSelected(0);
		}
	}
}
