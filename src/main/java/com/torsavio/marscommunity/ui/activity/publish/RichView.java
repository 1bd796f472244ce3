/*
 * Wraps a RichEditor HTML editor with a formatting toolbar, a keyboard toggle, and image and link
 * insertion. The constructor binds the views, creates the editor and registers the layout and
 * focus listeners; release() detaches those listeners and destroys the editor. Focus changes and
 * editor decoration changes both repaint the toolbar icons, and each layout pass checks whether
 * the soft keyboard is up. Inserting a picture runs a chain: permission check, gallery pick
 * through the activity, path lookup, compression through ImageCompressCallback, upload through
 * UploadCallback, then insertion of the returned URL. That chain needs the activity to forward
 * onActivityResult and onRequestPermissionsResult here.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.FileUtils;
import com.torsavio.marscommunity.util.ImageUtils;
import com.torsavio.marscommunity.view.richeditor.RichEditor;

import customer.app_base.ToastUtils;

import java.io.File;

import top.zibin.luban.Luban;

class RichView implements ViewTreeObserver.OnGlobalFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    @BindView(R.id.rich_editor_parent_frame)
    FrameLayout richEditorParentFrame;
    @BindView(R.id.down_image)
    ImageView downImage;
    @BindView(R.id.bold_image)
    ImageView boldImage;
    @BindView(R.id.italic_image)
    ImageView italicImage;
    @BindView(R.id.block_quote_image)
    ImageView blockQuoteImage;
    @BindView(R.id.unordered_image)
    ImageView unorderedImage;
    @BindView(R.id.ordered_image)
    ImageView orderedImage;
    @BindView(R.id.insert_pic_image)
    ImageView insertPicImage;
    @BindView(R.id.insert_link_image)
    ImageView insertLinkImage;
    @BindView(R.id.undo_image)
    ImageView undoImage;
    @BindView(R.id.redo_image)
    ImageView redoImage;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.full_layer_view)
    View fullLayerView;

    /**
     * Package-private so that ImageCompressCallback and UploadCallback can hide it when
     * compression fails or an upload finishes.
     */
    @BindView(R.id.progress_layout)
    View mProgressLayout;
    @BindView(R.id.progress_title_text)
    TextView mProgressTitleText;

    /**
     * Non-null between initEditor and release. The toolbar handlers, updateToolbar, onGlobalLayout
     * and insertImage call it directly, so they assume it has not been released.
     */
    private RichEditor editor;
    /**
     * Each toolbar button has a normal icon and a gray one for when the editor lacks focus; the
     * five style toggles also have a selected one. The down and up icons swap on the keyboard
     * toggle.
     */
    @BindDrawable(R.mipmap.rich_editor_down_icon)
    Drawable downDrawable;
    @BindDrawable(R.mipmap.rich_editor_up_icon)
    Drawable upDrawable;
    @BindDrawable(R.mipmap.rich_editor_bold_icon)
    Drawable boldDrawable;
    @BindDrawable(R.mipmap.rich_editor_bold_icon_gray)
    Drawable boldDrawableGray;
    @BindDrawable(R.mipmap.rich_editor_bold_icon_selected)
    Drawable boldDrawableSelected;
    @BindDrawable(R.mipmap.rich_editor_italic_icon)
    Drawable italicDrawable;
    @BindDrawable(R.mipmap.rich_editor_italic_icon_gray)
    Drawable italicDrawableGray;
    @BindDrawable(R.mipmap.rich_editor_italic_icon_selected)
    Drawable italicDrawableSelected;
    @BindDrawable(R.mipmap.rich_editor_block_quote_icon)
    Drawable blockQuoteDrawable;
    @BindDrawable(R.mipmap.rich_editor_block_quote_icon_gray)
    Drawable blockQuoteDrawableGray;
    @BindDrawable(R.mipmap.rich_editor_block_quote_icon_selected)
    Drawable blockQuoteDrawableSelected;
    @BindDrawable(R.mipmap.rich_editor_unordered_icon)
    Drawable unorderedDrawable;
    @BindDrawable(R.mipmap.rich_editor_unordered_icon_gray)
    Drawable unorderedDrawableGray;
    @BindDrawable(R.mipmap.rich_editor_unordered_icon_selected)
    Drawable unorderedDrawableSelected;
    @BindDrawable(R.mipmap.rich_editor_ordered_icon)
    Drawable orderedDrawable;
    @BindDrawable(R.mipmap.rich_editor_ordered_icon_gray)
    Drawable orderedDrawableGray;
    @BindDrawable(R.mipmap.rich_editor_ordered_icon_selected)
    Drawable orderedDrawableSelected;
    @BindDrawable(R.mipmap.rich_editor_insert_pic_icon)
    Drawable insertPicDrawable;
    @BindDrawable(R.mipmap.rich_editor_insert_pic_icon_gray)
    Drawable insertPicDrawableGray;
    @BindDrawable(R.mipmap.rich_editor_insert_link_icon)
    Drawable insertLinkDrawable;
    @BindDrawable(R.mipmap.rich_editor_insert_link_icon_gray)
    Drawable insertLinkDrawableGray;
    @BindDrawable(R.mipmap.rich_editor_undo_icon)
    Drawable undoDrawable;
    @BindDrawable(R.mipmap.rich_editor_undo_icon_gray)
    Drawable undoDrawableGray;
    @BindDrawable(R.mipmap.rich_editor_redo_icon)
    Drawable redoDrawable;
    @BindDrawable(R.mipmap.rich_editor_redo_icon_gray)
    Drawable redoDrawableGray;

    /**
     * Also read by the compress and upload callbacks, which check whether the screen is still
     * valid before touching any views.
     */
    BaseActivity activity;

    /**
     * Set on every layout pass that sees the keyboard hidden and cleared by the first pass that
     * sees it shown, so editor.onKeyboardShown runs once each time the keyboard appears. It starts
     * false, so a keyboard that is already up at the first layout does not trigger it.
     */
    private boolean editorPendingFocus = false;

    RichView(BaseActivity activity, View parent) {
        this.activity = activity;

        // Binding must come first: initEditor needs richEditorParentFrame, and setupListeners
        // needs the toolbar, scroll and root views.
        ButterKnife.bind(this, parent);
        initEditor();
        setupListeners();
    }

    void setPlaceholder(String placeholder) {
        if (editor != null) {
            editor.setPlaceholder(placeholder);
        }
    }

    void focusEditor() {
        if (editor != null) {
            editor.focusEditor();
        }
    }

    /**
     * Returns an empty string once the editor has been released, so callers never get null.
     */
    String getHtml() {
        if (editor != null) {
            return editor.getHtml();
        }

        return "";
    }

    void appendHtml(String sourceHtml) {
        if (editor != null) {
            editor.appendHtml(sourceHtml);
        }
    }

    void insertImage(String url, int width, int height) {
        editor.insertImage(url, "", width, height);
    }

    void release() {
        // The listeners are removed before the editor is destroyed, so later layout or focus
        // callbacks cannot reach updateToolbar or onGlobalLayout with a null editor.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);

        if (editor != null) {
            editor.destroy();
            // Once this is null, the guarded methods above become no-ops and getHtml returns "".
            editor = null;
        }
    }

    //创建编辑器
    private void initEditor() {
        // Calling release first destroys any earlier editor and unhooks the listeners, so a second
        // run does not leave an old editor alive. On the first run there is nothing to remove.
        release();
        editor = new RichEditor(richEditorParentFrame.getContext());
        editor.setEditorPadding(15, 0, 15, 0);
        // Style changes inside the editor repaint the toolbar, just as focus changes do through
        // onGlobalFocusChanged.
        editor.setOnDecorationChangeListener(this::updateToolbar);
        // A width and height of -1 mean MATCH_PARENT, so the editor fills the frame.
        richEditorParentFrame.addView(editor, -1, -1);
    }

    //设置监听
    private void setupListeners() {
        downImage.setOnClickListener(this::onDownClick);
        boldImage.setOnClickListener(this::onBoldClick);
        italicImage.setOnClickListener(this::onItalicClick);
        blockQuoteImage.setOnClickListener(this::onBlockQuoteClick);
        unorderedImage.setOnClickListener(this::onUnorderedClick);
        orderedImage.setOnClickListener(this::onOrderedClick);
        insertPicImage.setOnClickListener(this::onInsertPicClick);
        insertLinkImage.setOnClickListener(this::onInsertLinkClick);
        undoImage.setOnClickListener(this::onUndoClick);
        redoImage.setOnClickListener(this::onRedoClick);

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    //显示或隐藏软键盘
    private void onDownClick(View view) {
        // Rapid repeat taps are dropped here; every toolbar handler passes through this same
        // check, directly or through canEdit.
        if (ClickUtils.isNotFastClick(view)) {
            if (isKeyboardShown()) {
                hideKeyboard();
            } else {
                // showSoftInput needs a target view. The currently focused view is tried first;
                // otherwise the editor is focused and the lookup repeated. As a last resort the
                // editor view itself is passed, and showKeyboard requests focus on it.
                View viewFocus = rootView.findFocus();
                if (viewFocus != null) {
                    showKeyboard(viewFocus);
                } else {
                    focusEditor();
                    viewFocus = rootView.findFocus();
                    if (viewFocus != null) {
                        showKeyboard(viewFocus);
                    } else {
                        showKeyboard(editor);
                    }
                }
            }
        }
    }

    private void onBoldClick(View view) {
        if (canEdit(view)) {
            editor.setBold();
        }
    }

    private void onItalicClick(View view) {
        if (canEdit(view)) {
            editor.setItalic();
        }
    }

    private void onBlockQuoteClick(View view) {
        if (canEdit(view)) {
            editor.setBlockquote();
        }
    }

    private void onUnorderedClick(View view) {
        if (canEdit(view)) {
            editor.setBullets();
        }
    }

    private void onOrderedClick(View view) {
        if (canEdit(view)) {
            editor.setNumbers();
        }
    }

    //插入本地图片到输入框
    private void onInsertPicClick(View view) {
        // If the permission is missing, checkStoragePermission starts the request and returns
        // false. The picker is then opened from onRequestPermissionsResult instead of here.
        if (canEdit(view) && checkStoragePermission()) {
            Intent insertPic = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            insertPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 2000 is the one onActivityResult accepts, so the two values must stay
            // equal.
            activity.startActivityForResult(insertPic, 2000);
        }
    }

    //弹出对话框插入链接
    private void onInsertLinkClick(View view) {
        if (canEdit(view)) {
            // This local rootView shadows the field; it is the dialog's content, not the screen
            // root.
            View rootView = LayoutInflater.from(activity).inflate(R.layout.insert_link_popup_window, null);
            EditText nameEdit = rootView.findViewById(R.id.url_name_edit);
            EditText urlEdit = rootView.findViewById(R.id.url_edit);
            // The scheme is prefilled with the cursor placed after it, so the user types only the
            // rest of the address.
            urlEdit.setText("http://");
            urlEdit.setSelection("http://".length());
            // The dialog is shown empty first; its window flags are adjusted and its content is
            // set afterwards.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setCancelable(true)
                    .show();
            rootView.findViewById(R.id.ok_text).setOnClickListener(view1 -> {
                if (ClickUtils.isNotFastClick(view1)) {
                    // Dismissing first means an empty URL also closes the dialog, and the user
                    // must reopen it to retry.
                    dialog.dismiss();
                    CharSequence urlToCheck = urlEdit.getText();
                    if (TextUtils.isEmpty(urlToCheck)) {
                        ToastUtils.show("链接地址不能为空");
                    } else {
                        String urlName = TextUtils.isEmpty(nameEdit.getText()) ? urlToCheck.toString() : nameEdit.getText().toString();
                        editor.insertLink(urlToCheck.toString(), urlName);
                    }
                }
            });
            rootView.findViewById(R.id.cancel_text).setOnClickListener(cancelView -> dialog.dismiss());
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditTexts raise the soft keyboard.
            // The soft input mode then shows the keyboard at once and resizes the window around
            // it.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.setContentView(rootView);
        }
    }

    //撤销
    private void onUndoClick(View view) {
        if (canEdit(view)) {
            editor.undo();
        }
    }

    //重做
    private void onRedoClick(View view) {
        if (canEdit(view)) {
            editor.redo();
        }
    }

    /**
     * Editing commands run only while the editor holds focus, matching the gray icons
     * updateToolbar shows otherwise. The fast-click check short-circuits first, so a rejected tap
     * never reads focus.
     */
    private boolean canEdit(View view) {
        return ClickUtils.isNotFastClick(view) && editor.hasFocus();
    }

    //控件焦点改变监听
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        updateToolbar();
    }

    //更新控件
    private void updateToolbar() {
        // With focus, each style toggle shows its selected icon when the editor reports that style
        // active and its normal icon otherwise. Without focus, every button turns gray.
        if (editor.hasFocus()) {
            if (editor.isBold()) {
                boldImage.setImageDrawable(boldDrawableSelected);
            } else {
                boldImage.setImageDrawable(boldDrawable);
            }
            if (editor.isItalic()) {
                italicImage.setImageDrawable(italicDrawableSelected);
            } else {
                italicImage.setImageDrawable(italicDrawable);
            }
            if (editor.isBlockquote()) {
                blockQuoteImage.setImageDrawable(blockQuoteDrawableSelected);
            } else {
                blockQuoteImage.setImageDrawable(blockQuoteDrawable);
            }
            if (editor.isBullets()) {
                unorderedImage.setImageDrawable(unorderedDrawableSelected);
            } else {
                unorderedImage.setImageDrawable(unorderedDrawable);
            }
            if (editor.isNumbers()) {
                orderedImage.setImageDrawable(orderedDrawableSelected);
            } else {
                orderedImage.setImageDrawable(orderedDrawable);
            }
            insertPicImage.setImageDrawable(insertPicDrawable);
            insertLinkImage.setImageDrawable(insertLinkDrawable);

            undoImage.setImageDrawable(undoDrawable);
            redoImage.setImageDrawable(redoDrawable);
        } else {// if (editor.hasFocus())
            boldImage.setImageDrawable(boldDrawableGray);
            italicImage.setImageDrawable(italicDrawableGray);
            blockQuoteImage.setImageDrawable(blockQuoteDrawableGray);
            unorderedImage.setImageDrawable(unorderedDrawableGray);
            orderedImage.setImageDrawable(orderedDrawableGray);
            insertPicImage.setImageDrawable(insertPicDrawableGray);
            insertLinkImage.setImageDrawable(insertLinkDrawableGray);

            undoImage.setImageDrawable(undoDrawableGray);
            redoImage.setImageDrawable(redoDrawableGray);
        }// if (editor.hasFocus())
    }

    //控件全部显示完成后回调
    @Override
    public void onGlobalLayout() {
        // Runs on each layout pass of the scroll view, including the passes caused by the keyboard
        // opening or closing.
        if (isKeyboardShown()) {
            if (editorPendingFocus) {
                editor.onKeyboardShown();
                editorPendingFocus = false;
            }
            // The down icon shows while the keyboard is up, when a tap on it hides the keyboard;
            // the up icon shows while the keyboard is hidden.
            downImage.setImageDrawable(downDrawable);
        } else {
            editorPendingFocus = true;
            downImage.setImageDrawable(upDrawable);
        }
    }

    //滚动区域底部高于根布局底部时视为软键盘已弹出
    private boolean isKeyboardShown() {
        // Relies on the layout shrinking when the keyboard opens. With a root height of 1920 and
        // the scroll bottom pushed to 1100, 1100 < 1920 counts as shown; a bottom of 1920 counts
        // as hidden. A bottom of 0, before layout, also counts as hidden.
        int bottom = scrollView.getBottom();
        int root = rootView.getHeight();
        return bottom < root && bottom > 0;
    }

    //隐藏输入法
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    //显示输入法
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because the input method attaches to the focused view.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pick started with code 2000 is handled; a cancelled pick or null data is
        // ignored.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            handlePickedImage(data);
        }
    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 3 is the one issued by checkStoragePermission. Any denied permission shows a
            // toast and stops. An empty results array passes the loop and opens the picker.
            case 3:
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.show("缺乏相应权限，插入图片失败");
                        return;
                    }
                }
                Intent insertPic = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                insertPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(insertPic, 2000);
                break;
        }
    }

    //处理插入图片
    private void handlePickedImage(Intent data) {
        // Resolves the picked content URI to a file path through the MediaStore DATA column.
        String photoPath = null;
        Cursor cursor = null;
        try {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(proj[0]);
            photoPath = cursor.getString(index);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The cursor is closed whether the lookup succeeded or threw.
            if (cursor != null) {
                cursor.close();
            }
        }

        if (TextUtils.isEmpty(photoPath)) {
            ToastUtils.show("读取图片失败");
        } else {
            compressAndUpload(photoPath);
        }
    }

    private void compressAndUpload(String photoPath) {
        mProgressLayout.setVisibility(View.VISIBLE);
        mProgressTitleText.setText("图片压缩中...");
        // The source file goes to the callback so it can tell whether compression produced a new
        // file in FileUtils.getUploadDir().
        final File file = new File(photoPath);
        Luban.with(activity).load(file)
                .ignoreBy(2048).setFocusAlpha(false)
                .setTargetDir(FileUtils.getUploadDir())
                .setCompressListener(new ImageCompressCallback(this, file))
                .launch();
    }

    final void uploadImage(final File file, final boolean deleteSource) {
        mProgressTitleText.setText("图片上传中...");
        // Dimensions are read here before the upload starts and carried in the callback.
        // UploadCallback uses index 0 as the width and index 1 as the height of the inserted
        // image.
        final int[] imageSize = ImageUtils.getImageSize(file.getPath());
        CommunityServices.api.uploadPicture("bbs", file.getPath(), new UploadCallback(this, deleteSource, file, imageSize));
    }

    /**
     * The progress layout is visible only from the start of compression until the upload callback,
     * or a compression error, hides it.
     */
    boolean isProgressShowing() {
        return mProgressLayout.getVisibility() == View.VISIBLE;
    }

    //检查读取文件权限
    private boolean checkStoragePermission() {
        // Below API 23, storage permission is granted at install time, so only newer versions are
        // checked. A missing grant starts a request with code 3 and returns false, so the caller
        // does nothing further for now.
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            return false;
        } else {
            return true;
        }
    }
}
