/*
 * Drawer menu: shows the signed-in user's name, identity and portrait above a RecyclerView of rows
 * built from two resource arrays, and forwards header and row taps to the host activity. The host
 * must be a DrawerActivity that implements OnMenuInteractionListener. onAttach stores it as
 * listener and registers this fragment as the activity's menuFragment. selectedPosition decides
 * which row is drawn selected, and setSelectedPosition rebinds the rows when it changes.
 * refreshUserInfo fills the header from the application's user and schedules a blur of the
 * background through pre-draw listeners.
 */
package com.zenlarex.weview.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.DrawerActivity;
import com.zenlarex.weview.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnMenuInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MenuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MenuFragment extends BaseFragment implements View.OnClickListener {

    public OnMenuInteractionListener listener;
    public MenuAdapter adapter;
    /**
     * Row titles; their count is the adapter's item count.
     */
    public String[] menuTitles;
    /**
     * Row icons indexed by the same position as menuTitles, so this array needs at least as many
     * entries. It is released in onDestroyView.
     */
    public TypedArray menuIcons;

    public TextView describeView;
    public TextView nameView;
    public CircleImageView avatarView;
    public ImageView backgroundView;
    public View searchView;
    public RecyclerView menuList;

    public int selectedPosition;

    public MenuFragment() {
        // Required empty public constructor
    }

    /**
     * Example: newInstance(2) draws the third row as selected once the adapter binds.
     */
    public static MenuFragment newInstance(int selectedPosition) {
        MenuFragment fragment = new MenuFragment();
        fragment.selectedPosition = selectedPosition;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If either cast fails, whether to the listener interface or to DrawerActivity, it is
        // rethrown as a ClassCastException naming the activity.
        try {
            listener = (OnMenuInteractionListener) activity;
            ((DrawerActivity) activity).menuFragment = this;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentOneInteractionListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout params are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.fragment_menu, null);
        describeView = (TextView) rootView.findViewById(R.id.drawer_user_describe);
        describeView.setOnClickListener(this);
        nameView = (TextView) rootView.findViewById(R.id.drawer_user_name);
        nameView.setOnClickListener(this);
        avatarView = (CircleImageView) rootView.findViewById(R.id.profile_image);
        avatarView.setOnClickListener(this);
        backgroundView = (ImageView) rootView.findViewById(R.id.draw_background);
        searchView = rootView.findViewById(R.id.drawer_search);
        searchView.setOnClickListener(this);
        menuTitles = getResources().getStringArray(R.array.main_drawer_list_titles);
        // Obtained each time a view is created and recycled in onDestroyView, so obtain and
        // recycle stay paired across view recreation.
        menuIcons = getResources().obtainTypedArray(R.array.main_drawer_list_icons);
        menuList = (RecyclerView) rootView.findViewById(R.id.menu_listview);
        menuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rootView.findViewById(R.id.drawer_logout).setOnClickListener(this);
        adapter = new MenuAdapter(this);
        menuList.setAdapter(adapter);
        // Called last because it writes into the name, describe, avatar and background views found
        // above.
        refreshUserInfo();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rows that read the icons go with the view, so the pooled array is released here.
        menuIcons.recycle();
    }

    @Override
    public void onClick(View view) {
        // Taps within 500 ms of the last accepted tap are ignored and do not move lastClickTime;
        // the menu rows check the same field. Example: a tap accepted at 1000 ms causes one at
        // 1300 ms to be dropped, and one at 1600 ms is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
        }
        // Multiple prevent
        switch (view.getId()) {
            // All five header views forward their id to the host; any other id is ignored.
            case R.id.profile_image:
            case R.id.drawer_user_name:
            case R.id.drawer_user_describe:
            case R.id.drawer_search:
            case R.id.drawer_logout:
                if (listener != null) {
                    listener.onHeaderClick(view.getId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host activity: onHeaderClick receives one of the five header view ids,
     * and onMenuItemSelected receives the row position.
     */
    public static interface OnMenuInteractionListener {
        public void onHeaderClick(int viewId);

        public void onMenuItemSelected(int position);
    }

    /**
     * The row count comes from menuTitles. Each row reads the icon and title at its position, plus
     * the fragment's selectedPosition.
     */
    public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private WeakReference<MenuFragment> fragmentRef;

        public MenuAdapter(MenuFragment fragment) {
            fragmentRef = new WeakReference<MenuFragment>(fragment);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MenuViewHolder) holder).iconView.setImageDrawable(menuIcons.getDrawable(position));
            ((MenuViewHolder) holder).nameView.setText(menuTitles[position]);
            // Selection is applied to the row and all its descendants, so nested views can style
            // themselves by their selected state.
            setSelectedRecursive(((MenuViewHolder) holder).itemView, position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return menuTitles.length;
        }

        public MenuViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fragment_menu_item, parent, false);
            return new MenuViewHolder(v);
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView iconView;
            TextView nameView;
            View highlightLine;

            public MenuViewHolder(View v) {
                super(v);
                iconView = (ImageView) v.findViewById(R.id.drawer_icon);
                nameView = (TextView) v.findViewById(R.id.drawer_name);
                highlightLine = v.findViewById(R.id.highlight_line);
                v.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Shares the fragment's 500 ms debounce with the header views.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                }
                // Multiple prevent
                int i = this.getAdapterPosition();
                // Updates the selection, which rebinds the rows if it changed, before the host is
                // told the chosen position.
                setSelectedPosition(i);
                if (listener != null) {
                    listener.onMenuItemSelected(i);
                }
            }
        }
    }

    /**
     * Depth-first: sets the flag on the view, then recurses into each child of every ViewGroup
     * level.
     */
    public void setSelectedRecursive(View view, Boolean selected) {
        view.setSelected(selected);
        if (view instanceof ViewGroup) {
            ViewGroup _parentView = (ViewGroup) view;
            for (int i = 0; i < _parentView.getChildCount(); i++) {
                setSelectedRecursive(_parentView.getChildAt(i), selected);
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Reselecting the current row skips the full rebind.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the application's current user each time, so it can be called again after that user
     * changes. A blank name or identity clears the text.
     */
    public void refreshUserInfo() {
        String nickName = WeViewApplication.getInstance().user.getFull_name();
        if (!StringUtils.isBlank(nickName)) {
            nameView.setText(nickName);
        } else {
            nameView.setText("");
        }
        String identity = WeViewApplication.getInstance().user.getIdentity();
        if (!StringUtils.isBlank(identity)) {
            describeView.setText(WeViewApplication.getInstance().user.getIdentity());
        } else {
            describeView.setText("");
        }
        String portraitUrl = WeViewApplication.getInstance().user.getPortrait_image();
        // With a portrait URL, the same image goes to the avatar and the background. The
        // background's blur waits until PortraitLoadListener reports that loading is complete.
        if (!StringUtils.isBlank(portraitUrl)) {
            ImageLoader.getInstance().displayImage(portraitUrl, avatarView);
            ImageLoader.getInstance().displayImage(portraitUrl, backgroundView, new PortraitLoadListener(this));
        } else {
            // Without a portrait, default images are set directly, so the blur listener can be
            // registered at once for the next draw.
            avatarView.setImageResource(R.drawable.icon_account);
            backgroundView.setImageResource(R.drawable.default_bg);
            backgroundView.getViewTreeObserver().addOnPreDrawListener(new BackgroundBlurPreDrawListener(MenuFragment.this));
        }
    }
}
