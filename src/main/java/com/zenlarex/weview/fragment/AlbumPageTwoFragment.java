/*
 * Second page of album creation: it collects owner, decade, material, three sizes or a fixed-size
 * option, a category and three share toggles, then hands them to the host as a Bundle.
 * onCreateView wires the fields to the package's focus, check and click listener classes, which
 * write back into this fragment's package-visible fields. Categories come from a list held by the
 * application object. When that list is empty, a blocking dialog is shown and loadCategories
 * fetches the categories; the response or error listener then dismisses the dialog and refreshes
 * the adapter. deliverData does no validation of its own, so isFormValid is a separate call, and
 * it sends only while attached.
 */
package com.zenlarex.weview.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.zenlarex.weview.R;
import com.zenlarex.weview.WeViewApplication;
import com.zenlarex.weview.activity.CreateAlbumActivity;
import com.zenlarex.weview.entity.Category;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.HeaderStringRequest;
import com.zenlarex.weview.util.NetworkUtils;
import com.zenlarex.weview.util.RequestManager;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

/**
 * Use the {@link AlbumPageTwoFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 编辑专辑基本信息fragment
 */
public class AlbumPageTwoFragment extends BaseFragment implements AlbumPageOneFragment.OnPageOneDataListener {
    /**
     * Wraps the application's shared category list; the response and error listeners call
     * notifyDataSetChanged on it after a load.
     */
    CategoryAdapter categoryAdapter;
    private OnFragmentTwoInteractionListener listener;
    LinearLayout lengthContainer, widthContainer, heightContainer;
    MaterialEditText ownerEdit, lengthEdit, widthEdit, heightEdit;
    private MaterialEditText decadeEdit,materialEdit;
    /**
     * One validator instance shared by the length, width and height fields;
     * SuitableSizeCheckListener adds this same object back after clearing their validators.
     */
    com.rengwuxian.materialedittext.validation.RegexpValidator numberValidator = new com.rengwuxian.materialedittext.validation.RegexpValidator("非有效数字", AppConstants.numberRegex);
    ImageView wechatCircleButton,wechatButton,sinaWeiboButton;
    /**
     * Share toggles, flipped by the three click listeners and copied into the Bundle by
     * deliverData; all start unchecked.
     */
    boolean wechatCircleChecked=false,wechatChecked=false,sinaWeiboChecked=false;
    /**
     * Created only when categories must be fetched and null otherwise, which is why every dismiss
     * site checks it first.
     */
    MaterialDialog loadingDialog;
    private LinearLayout ownerContainer;
    private CheckBox suitableSizeCheckBox;
    /**
     * Spinner position, not a category ID; set by CategorySelectionListener and sent as typeIndex,
     * staying 0 until a selection is reported.
     */
    int selectedTypeIndex;
    private Spinner categorySpinner;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AlbumPageTwoFragment.
     */
    public static AlbumPageTwoFragment newInstance() {
        AlbumPageTwoFragment fragment = new AlbumPageTwoFragment();

        return fragment;
    }

    public AlbumPageTwoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_album_page_two, container, false);
        categorySpinner = (Spinner) view.findViewById(R.id.spinner);
        ownerContainer=(LinearLayout) view.findViewById(R.id.work_owner_container);
        ownerEdit = (MaterialEditText) view.findViewById(R.id.work_owner);
        suitableSizeCheckBox=(CheckBox)view.findViewById(R.id.suitable_size);

        // Both validators run on each validate(); their messages state the rules (non-empty, at
        // most 200 characters), while the patterns live in AppConstants.
        ownerEdit.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("作者不能为空", AppConstants.wordsRegex));
        ownerEdit.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("不能超过200个字符",  AppConstants.text200Regex));
        // The owner field's validate() runs only when focus leaves it, not on every keystroke.
        ownerEdit.setOnFocusChangeListener(new WorkOwnerFocusListener(this));

        decadeEdit = (MaterialEditText) view.findViewById(R.id.work_decade);

        lengthContainer = (LinearLayout) view.findViewById(R.id.work_size_length_container);
        widthContainer = (LinearLayout) view.findViewById(R.id.work_size_width_container);
        heightContainer = (LinearLayout) view.findViewById(R.id.work_size_height_container);

        materialEdit = (MaterialEditText) view.findViewById(R.id.work_material);
        lengthEdit = (MaterialEditText) view.findViewById(R.id.work_size_length);
        // Length, width and height all get the shared number validator and validate when they lose
        // focus.
        lengthEdit.addValidator(numberValidator);
        lengthEdit.setOnFocusChangeListener(new LengthFocusListener(this));
        widthEdit = (MaterialEditText) view.findViewById(R.id.work_size_width);
        widthEdit.addValidator(numberValidator);
        widthEdit.setOnFocusChangeListener(new WidthFocusListener(this));
        heightEdit = (MaterialEditText) view.findViewById(R.id.work_size_height);
        heightEdit.addValidator(numberValidator);
        heightEdit.setOnFocusChangeListener(new HeightFocusListener(this));

        // Ticking this box disables the three size fields and drops their validators; see
        // SuitableSizeCheckListener.
        suitableSizeCheckBox.setOnCheckedChangeListener(new SuitableSizeCheckListener(this));

        categorySpinner.setOnItemSelectedListener(new CategorySelectionListener(this));

        // The adapter keeps a reference to the application's list, so the response listener must
        // refill that same list in place, not replace it, for the spinner to see new data.
        categoryAdapter = new CategoryAdapter();
        categorySpinner.setAdapter(categoryAdapter);

        // Categories are cached on the application object, so the fetch and its non-cancelable
        // progress dialog happen only when the cache is empty; otherwise the spinner shows the
        // cached list at once.
        if (WeViewApplication.getInstance().categories.size() <= 0) {
            loadingDialog = new MaterialDialog.Builder(getActivity())
                    .content(R.string.loading_categories)
                    .progress(true, 0)
                    .cancelable(false).
                            progressIndeterminateStyle(false).show();
            loadCategories();
        }

        sinaWeiboButton=(ImageView) view.findViewById(R.id.sinaweibo);
        wechatButton=(ImageView) view.findViewById(R.id.wechat);
        wechatCircleButton=(ImageView) view.findViewById(R.id.wechatcircle);

        wechatButton.setOnClickListener(new WeChatClickListener(this));
        wechatCircleButton.setOnClickListener(new WeChatCircleClickListener(this));
        sinaWeiboButton.setOnClickListener(new SinaWeiboClickListener(this));

        return view;
    }

    /**
     * Builds the page's result with trimmed text values and passes it to the host through
     * onAlbumDataReady; does nothing while detached.
     */
    public void deliverData() {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("typeIndex", selectedTypeIndex);
            bundle.putString("work_owner", ownerEdit.getText().toString().trim());
            bundle.putString("work_decade",decadeEdit.getText().toString().trim());
            bundle.putString("work_material", materialEdit.getText().toString().trim());
            // A ticked size box sends empty strings for all three sizes and is_variable "1";
            // unticked sends the field text and "0". Width maps to size_w, length to size_h and
            // height to size_t.
            if (suitableSizeCheckBox.isChecked()) {
                bundle.putString("size_w", "");
                bundle.putString("size_h", "");
                bundle.putString("size_t", "");
            } else {
                bundle.putString("size_w", widthEdit.getText().toString().trim());
                bundle.putString("size_h", lengthEdit.getText().toString().trim());
                bundle.putString("size_t", heightEdit.getText().toString().trim());
            }
            // The unit is always sent as "0". Keys are read by their exact names, including
            // isSinaWibo as written.
            bundle.putString("size_unit", "0");
            bundle.putString("is_variable", "" + (suitableSizeCheckBox.isChecked() ? 1 : 0));
            bundle.putBoolean("isWechat", wechatChecked);
            bundle.putBoolean("isWechatCircle", wechatCircleChecked);
            bundle.putBoolean("isSinaWibo", sinaWeiboChecked);
            listener.onAlbumDataReady(bundle);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts sit in the try, so a host that is not a CreateAlbumActivity also ends in
            // this ClassCastException message; the second cast registers this fragment as the
            // activity's infoPageFragment.
            listener = (OnFragmentTwoInteractionListener) activity;
            ((CreateAlbumActivity)activity).infoPageFragment=this;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentTwoInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes later deliverData calls do nothing.
        listener = null;
    }

    public void loadCategories() {
        // When offline, the dialog is closed and a Snackbar is shown on the activity's content,
        // since this runs from onCreateView before the fragment has a view; no request is made
        // and nothing retries.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.network_isnot_available, Snackbar.LENGTH_LONG).show();
        } else {
            // The request goes to the staging API base URL; its response and error are handled by
            // listener classes that receive this fragment.
            String url = AppConstants.stagingApiUrl + "/works/categories";
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url, new CategoriesResponseListener(this), new CategoriesErrorListener(this),getActivity());
            RequestManager.getInstance(getActivity()).addToRequestQueue(request);  // 开始获取类型数据
        }
    }

    /**
     * Spinner adapter over the application's category list, with category IDs as item IDs.
     * BaseAdapter's getDropDownView falls back to getView, so the dropdown uses the same item
     * layout.
     */
    class CategoryAdapter extends BaseAdapter {
        List<Category> categories = WeViewApplication.getInstance().categories;
        /**
         * Resolved when the adapter is created, so the fragment must be attached to an activity at
         * that point.
         */
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return categories.get(position).getID();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView v;
            // Reuses the recycled view when given one; otherwise it inflates a new item without a
            // parent. Either way only the text is set.
            if (convertView == null) {
                v = (CheckedTextView) inflater.inflate(R.layout.work_type_spinner_item, null);
            } else {
                v = (CheckedTextView) convertView;
            }
            v.setText(categories.get(position).getTag_name());
            return v;
        }

    }

    /**
     * The owner field counts only when its container is not GONE. Evaluation stops at the first
     * false, so later fields are then not validated. The size fields are checked even when the
     * size box is ticked.
     */
    public boolean isFormValid() {
        return (ownerContainer.getVisibility()==View.GONE||ownerEdit.validate()) && decadeEdit.validate() && materialEdit.validate()
         && lengthEdit.validate() && widthEdit.validate() && heightEdit.validate();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentTwoInteractionListener {
        /**
         * Receives the Bundle built by deliverData, with the keys it writes.
         */
        void onAlbumDataReady(Bundle data);
    }

    @Override
    public void onDataCollected(Bundle data) {

    }
}
