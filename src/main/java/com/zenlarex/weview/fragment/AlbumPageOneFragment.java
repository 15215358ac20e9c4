/*
 * Handles the first step of album creation: the user picks an image and enters a title and a
 * description. A tap on the image goes to AddPhotoClickListener, and the picked result comes back
 * to onActivityResult. That method checks that the file exists, its size and its extension, then
 * decodes a down-sampled preview. Only after all of that does it record the path, bitmap size,
 * extension and a generated file name in fields. The host activity must implement
 * OnPageOneDataListener; it calls validate() and then submitData(), which copies the fields and
 * the trimmed text into a Bundle for it.
 */
package com.zenlarex.weview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.activity.CreateAlbumActivity;
import com.zenlarex.weview.crop.FilePathUtils;
import com.zenlarex.weview.util.AppConstants;
import com.zenlarex.weview.util.BitmapUtils;
import com.zenlarex.weview.util.DisplayUtil;
import com.zenlarex.weview.util.LogUtil;
import com.zenlarex.weview.util.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.io.FileNotFoundException;

public class AlbumPageOneFragment extends BaseFragment {
    /**
     * Set in onAttach from the host activity; submitData does nothing while it is still null.
     */
    private OnPageOneDataListener listener;
    private String fileExtension = "";
    private String filePath = "";
    /**
     * Blank until an image passes every check in onActivityResult; checkImage treats blank as no
     * image chosen.
     */
    private String fileName = "";
    /**
     * Width and height of the decoded preview bitmap, not of the file on disk; both stay 0 until
     * an image is accepted.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * Target size passed to calculateInSampleSize when the preview is decoded; both are read once
     * in onCreateView.
     */
    private int screenWidth = 0;
    private int workImageHeight = 0;

    MaterialEditText titleInput;
    MaterialEditText contentInput;
    ImageView workImage;

    public static AlbumPageOneFragment newInstance() {
        AlbumPageOneFragment fragment = new AlbumPageOneFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_album_page_one, container, false);
        titleInput = (MaterialEditText) rootView.findViewById(R.id.title);
        // Each validator carries its own error message, and titleInput.validate() in validate()
        // runs both against the field's text.
        titleInput.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("作品名不能为空", AppConstants.wordsRegex));
        titleInput.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("不能超过200个字符", AppConstants.text200Regex));
        titleInput.setOnFocusChangeListener(new AlbumTitleFocusListener(AlbumPageOneFragment.this));

        contentInput = (MaterialEditText) rootView.findViewById(R.id.content);
        contentInput.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("不能超过400个字符", AppConstants.text400Regex));
        contentInput.setOnFocusChangeListener(new AlbumContentFocusListener(AlbumPageOneFragment.this));

        workImage = (ImageView) rootView.findViewById(R.id.work_img);
        workImage.setOnClickListener(new AddPhotoClickListener(AlbumPageOneFragment.this));

        screenWidth = DisplayUtil.getScreenWidth(getActivity());
        workImageHeight = workImage.getMeasuredHeight();

        return rootView;
    }

    /**
     * Sends whatever the fields hold, including empty strings and zero sizes, so callers run
     * validate() first. The file values come from the last accepted image, and title and content
     * are trimmed of surrounding whitespace.
     */
    public void submitData() {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            bundle.putString("fileName", fileName);
            bundle.putInt("fileSizeWidth", imageWidth);
            bundle.putInt("fileSizeHeight", imageHeight);
            bundle.putString("fileExtension", fileExtension);
            bundle.putString("work_title", titleInput.getText().toString().trim());
            bundle.putString("work_content", contentInput.getText().toString().trim());
            listener.onDataCollected(bundle);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast to OnPageOneDataListener comes first, so a host without it throws before
            // this fragment is stored in photoPageFragment. A host that is not a
            // CreateAlbumActivity also fails here and gets the same rethrown message.
            listener = (OnPageOneDataListener) activity;
            ((CreateAlbumActivity)activity).photoPageFragment = this;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentOneInteractionListener");
        }
    }

    /**
     * Shows a Snackbar anchored to the image view and returns false when no image has been
     * accepted yet.
     */
    public boolean checkImage() {
        if (StringUtils.isBlank(fileName)) {
            Snackbar.make(workImage, "请先选择图片!", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public boolean validate() {
        // Short-circuit order: with no image, only the Snackbar appears and neither text field is
        // validated. The content field is checked only after the title passes.
        return checkImage() && titleInput.validate() && contentInput.validate();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only pickImageRequestCode with RESULT_OK is handled; a cancelled pick or another request
        // code changes nothing and only reaches the log line.
        switch (requestCode) {
            case AppConstants.pickImageRequestCode:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        try {
                            // The picked file is checked in locals; the fields keep the last
                            // accepted image until this one passes every check.
                            String path = FilePathUtils.getPath(getActivity(),result.getData());
                            // Throws for a missing path or a directory; the catch below reports it.
                            File origFile = checkFile(path);
                            //图片大小限制
                            long fileSize = origFile.length();
                            // Uses >=, so a file exactly at MAX_IMAGE_SIZE is rejected too. The
                            // break leaves the inner switch and skips decoding.
                            if (fileSize >= AppConstants.MAX_IMAGE_SIZE) {
                                Snackbar.make(workImage, "图片大小不能超过10M!", Snackbar.LENGTH_LONG).show();
                                break;
                            }

                            //文件格式限制
                            String extension = StringUtils.getFileExtension(path);
                            // The comparison ignores case, so "JPG" or "Png" pass; any other
                            // extension shows the format Snackbar and leaves the fields unchanged.
                            if (!extension.equalsIgnoreCase("bmp") && !extension.equalsIgnoreCase("jpg") && !extension.equalsIgnoreCase("jpeg") && !extension.equalsIgnoreCase("png")) {
                                Snackbar.make(workImage, "图片格式只能为jpg、jpeg、png、或者bmp!", Snackbar.LENGTH_LONG).show();
                                break;
                            }
                            Bitmap bitmap = decodeSampledBitmap(path);
                            // The size reported to the listener is the decoded, down-sampled
                            // bitmap's size, not the size of the file on disk. A failed decode
                            // gives null and throws here, before any field changes.
                            imageHeight = bitmap.getHeight();
                            imageWidth = bitmap.getWidth();
                            filePath = path;
                            fileExtension = extension;
                            // The stored name is generated from the extension rather than taken
                            // from the picked file, and setting it is what makes checkImage pass.
                            fileName = StringUtils.generateImagePath(fileExtension);
                            workImage.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Snackbar.make(workImage, "请检查图片是否存在！", Snackbar.LENGTH_LONG).show();
                        }
                        break;
                }
                break;
        }
        LogUtil.error(pageName, "onActivityResult");
    }

    /**
     * Returns the File only for an existing regular file; a missing path or a directory throws
     * with the file_not_exist string.
     */
    private File checkFile(String filePath) throws FileNotFoundException {
        File f = new File(filePath);
        if ((!f.exists()) || (!f.isFile())) {
            throw new FileNotFoundException(getResources().getString(R.string.file_not_exist));
        }
        return f;
    }


    /**
     * 图片的缩放方法
     *
     * @param localPath 文件地址
     * @return bitmap
     */
    public Bitmap decodeSampledBitmap(String localPath) {
        Bitmap bitmap = null;
        try {
            if (!StringUtils.isBlank(localPath)) {
                // The first decode, with inJustDecodeBounds, only fills outWidth and outHeight.
                // calculateInSampleSize compares those with the target size to choose a factor;
                // for example, a factor of 4 turns a 4000x3000 file into about 1000x750. The
                // second decode allocates the reduced bitmap, and adjustBitmap's result replaces
                // it. A blank path or any exception returns null.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localPath, options);

                // Decode bitmap with inSampleSize set
                options.inSampleSize = DisplayUtil.calculateInSampleSize(options, screenWidth, workImageHeight);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(localPath, options);
                bitmap = BitmapUtils.adjustBitmap(localPath, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The host activity must implement this (onAttach enforces it) to receive the Bundle built by
     * submitData.
     */
    public interface OnPageOneDataListener {
        void onDataCollected(Bundle bundle);
    }
}
