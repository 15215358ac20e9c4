/*
 * Builds the Discover screen: a RecyclerView whose rows come from menuItems. There are three fixed
 * entries that each open an activity, plus a slider row of featured works that is added at
 * position 0 once they load. onViewCreated fills the menu and creates the adapter, then
 * requestWorks sends a GET whose response listener fills works and inserts the slider item. Each
 * DiscoverMenuItem id doubles as its row's view type, so id 0 yields a SliderViewHolder and any
 * other id a MenuViewHolder. The slider holder publishes its SliderLayout to the fragment, which
 * starts and stops auto-cycling in onResume and onPause.
 */
package com.zenlarex.weview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.DiscoveryAlbumActivity;
import com.zenlarex.weview.activity.DiscoveryUsersActivity;
import com.zenlarex.weview.activity.DrawerActivity;
import com.zenlarex.weview.activity.SuggestedFriendActivity;
import com.zenlarex.weview.custom_layout.SliderPageView;
import com.zenlarex.weview.entity.Work;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.DisplayUtil;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseDrawerFragment {

    /**
     * Created on the first getInstance call and returned by every later call, so its lists outlive
     * a single view.
     */
    private static DiscoverFragment instance;

    public static DiscoverFragment getInstance() {
        if(instance == null) {
            instance = new DiscoverFragment();
        }
        return instance;

    }



    /**
     * Rows of the list, which DiscoverAdapter reads for the count, view type and binding. Any
     * change to it must be followed by an adapter notification.
     */
    private List<DiscoverMenuItem> menuItems = new ArrayList<>();

    /**
     * These serve both as DiscoverMenuItem ids and as RecyclerView view types. Because they are
     * final with constant values, they can be used as switch case labels in
     * MenuViewHolder.onClick.
     */
    public final int VIEW_TYPE_SLIDER = 0, VIEW_TYPE_RECOMMEND_FRIENDS = 1,
    VIEW_TYPE_DISCOVER_WORKS = 2, VIEW_TYPE_DISCOVER_ARTISTS = 3;

    DiscoverAdapter adapter;
    private SliderLayout slider;

    /**
     * Featured works, filled by WorksResponseListener and turned into slides by
     * SliderViewHolder.bindSlides.
     */
    List<Work> works = new ArrayList<>();


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_discover;
    }


    public View emptyView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires the host activity to be a DrawerActivity; its shared empty-state
        // container is hidden while this list is shown.
        emptyView = ((DrawerActivity) getActivity()).nullContainer;

        emptyView.setVisibility(View.GONE);


        fab.setImageResource(R.drawable.icon_fab_home);
        fab.setOnClickListener(new HomeButtonListener(this));

        // Cleared so that onResume and onPause touch no slider until a SliderViewHolder for this
        // view sets it again.
        slider = null;

        // initMenu must run first because it creates the adapter that WorksResponseListener
        // inserts into when the response arrives.
        initMenu();
        refresh();

    }



    private void initMenu() {
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.discover_menu_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Cleared before adding so that a repeated onViewCreated on the same instance does not
        // duplicate the three entries. The slider item is added later, not here.
        menuItems.clear();
        menuItems.add(new DiscoverMenuItem().setId(VIEW_TYPE_RECOMMEND_FRIENDS)
        .setIconRes(R.drawable.icon_recommend_friends).setTitle(getResources().getString(R.string.recommend_friends)));
        menuItems.add(new DiscoverMenuItem().setId(VIEW_TYPE_DISCOVER_WORKS)
                .setIconRes(R.drawable.icon_discover_works).setTitle(getResources().getString(R.string.discover_works)));
        menuItems.add(new DiscoverMenuItem().setId(VIEW_TYPE_DISCOVER_ARTISTS)
                .setIconRes(R.drawable.icon_discover_artists).setTitle(getResources().getString(R.string.discover_artists)));

        adapter = new DiscoverAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Auto-cycling resumes only for a visible slider; bindSlides stops it when there are no
        // works.
        if(slider!=null && slider.getVisibility() == View.VISIBLE) {
            slider.startAutoCycle();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(slider!=null) {
            slider.stopAutoCycle();
        }

    }

    @Override
    protected int getTitleRes() {
        return R.string.fragment_discovery;
    }



    public void refresh() {
        requestWorks();
    }

    public void requestWorks() {
        // Without a network the request is skipped and a snackbar anchored on the fab appears;
        // works keep their previous contents.
        if(!NetworkUtils.isNetworkAvailable(getActivity())) {
            Snackbar.make(fab, R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
            return;
        }

        String url = AppConstants.stagingApiUrl + "/discover/featured";
        HeaderStringRequest myReq = new HeaderStringRequest(Request.Method.GET,
                url,
                new WorksResponseListener(this),
                new WorksErrorListener(this),
                getActivity());

        // The result arrives asynchronously through WorksResponseListener or WorksErrorListener.
        RequestManager.getInstance(getActivity()).addToRequestQueue(myReq);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return super.handleKeyEvent(keyCode,event);
    }



    public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        public long lastItemClickTime = 0L;
        public int imageSize;
        public Gson gson;
        public DiscoverAdapter(Activity activity) {
            // Screen width in pixels, used to pick the image URL size for each slide.
            imageSize = DisplayUtil.getScreenWidth(activity);
            gson = new Gson();
        }

        /**
         * position must lie between 0 and menuItems.size(). Inserting the slider at 0 turns three
         * rows into four and animates only the new row in.
         */
        public void insertItem(DiscoverMenuItem item, int position) {
            menuItems.add(position, item);
            notifyItemInserted(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            RecyclerView.ViewHolder holder;
            // viewType is the item's id from getItemViewType. 0 inflates the slider layout, and
            // any other id inflates the plain menu row.
            if(viewType == VIEW_TYPE_SLIDER) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_discover_fragment_list_item_viewpage, parent, false);
                holder = new SliderViewHolder(v);
            } else {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_discover_fragment_list_item, parent, false);
                holder = new MenuViewHolder(v);
            }
            return holder;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            // The casts below hold because onCreateViewHolder chose the holder class from the same
            // view type.
            if(holder!= null) {
                if(viewType == VIEW_TYPE_SLIDER) {
                    ((SliderViewHolder) holder).bindSlides();
                } else {
                    ((MenuViewHolder) holder).bind(position);
                }


            }

        }



        @Override
        public int getItemCount() {
            return menuItems.size();
        }


        @Override
        public int getItemViewType(int position) {
            DiscoverMenuItem item = menuItems.get(position);
            // Because the id is the view type, any new entry whose id is not 0 gets a
            // MenuViewHolder.
            return  item.getId();
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            RelativeLayout itemLayout;
            ImageView iconView;
            TextView titleView;
            MenuViewHolder(View itemView) {
                super(itemView);
                itemLayout = (RelativeLayout)itemView.findViewById(R.id.discover_item);
                iconView = (ImageView)itemView.findViewById(R.id.discover_item_icon);
                titleView = (TextView)itemView.findViewById(R.id.discover_item_title);
                itemView.setOnClickListener(this);

            }
            public void bind(int position) {
                DiscoverMenuItem item = menuItems.get(position);
                iconView.setImageResource(item.getIconRes());
                titleView.setText(item.getTitle());
            }

            @Override
            public void onClick(View view) {
                // Ignore repeated taps within 500 ms
                if(SystemClock.elapsedRealtime() - lastItemClickTime < 500)
                    return;
                // The timestamp is updated only for accepted taps, so the window counts from the
                // last tap that went through. For example, taps at 1000, 1300 and 1600 ms open at
                // 1000 and 1600. The value is shared by all rows, so a tap on one row blocks the
                // others too.
                lastItemClickTime = SystemClock.elapsedRealtime();

                // The current adapter position accounts for the slider row inserted at 0 after
                // binding.
                DiscoverMenuItem item = menuItems.get(getAdapterPosition());
                switch (item.getId()) {
                    case VIEW_TYPE_RECOMMEND_FRIENDS:
                        startActivity(new Intent(getActivity(), SuggestedFriendActivity.class));
                        break;
                    case VIEW_TYPE_DISCOVER_ARTISTS:
                        startActivity(new Intent(getActivity(), DiscoveryUsersActivity.class));
                        break;
                    case VIEW_TYPE_DISCOVER_WORKS:
                        startActivity(new Intent(getActivity(), DiscoveryAlbumActivity.class));
                        break;
                    // Any other id opens nothing.
                    default:
                        break;

                }

            }
        }

        public class SliderViewHolder extends RecyclerView.ViewHolder {

            SliderLayout slider;


            SliderViewHolder(View v) {
                super(v);
                slider = (SliderLayout) v.findViewById(R.id.slider);
                // Configures the slide transition, the indicator position, the description
                // animation and a duration of 5000 ms.
                slider.setPresetTransformer(SliderLayout.Transformer.Stack);
                slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                slider.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
                slider.setDuration(5000);



                // Publishes this slider for onResume and onPause; if several holders are created,
                // the last one wins.
                DiscoverFragment.this.slider = slider;


            }

            DiscoverFragment getFragment() {
                return DiscoverFragment.this;
            }

            public void bindSlides() {
                if(works.size() > 0) {
                    // Existing slides are removed first so that rebinding the same holder does not
                    // duplicate them.
                    slider.removeAllSliders();
                    int index = 0;
                    for (Work work : works) {
                        SliderPageView sliderPageView = new SliderPageView(getActivity());

                        // Slides are indexed 0 to n-1 in works order. Each album needs at least
                        // one photo, because the slide image comes from photo 0 at screen-width
                        // size.
                        sliderPageView
                                .setIndex(index++)
                                .setUserName(work.getUser().getFull_name())
                                .setPortraitUrl(work.getUser().getPortrait_image())
                                .description(work.getAlbum().getTitle())
                                .image(work.getAlbum().getPhotos().get(0).getImage_path_small(imageSize))
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .setOnSliderClickListener(new AlbumOpenListener(this, work));


                        // Through this listener, the page with index 0 restarts auto-cycling when
                        // it finishes.
                        sliderPageView.setSliderPageListener(new SlideEventListener(this));


                        slider.addSlider(sliderPageView);
                    }
                    slider.post(new ChildCheckRunnable(this));
                } else {
                    // With no works there is nothing to cycle, so cycling is stopped before the
                    // slider is revealed.
                    slider.stopAutoCycle();
                    showWithAnimation(slider);
                }
            }



        }
    }

    /**
     * Setters return this so an entry is built in one chain. It is an inner class, so creating one
     * needs a fragment instance, as in fragment.new DiscoverMenuItem().
     */
    class DiscoverMenuItem {
        private int id;
        private int iconRes;

        public int getId() {
            return id;
        }

        public DiscoverMenuItem setId(int id) {
            this.id = id;
            return this;
        }

        public int getIconRes() {
            return iconRes;
        }

        public DiscoverMenuItem setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public DiscoverMenuItem setTitle(String title) {
            this.title = title;
            return this;
        }

        private String title;
    }
}
