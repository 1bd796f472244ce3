/*
 * First publish step: a question title with an emoji filter, a 50-character limit and a live
 * counter, plus a RichView description. initData restores the draft only when its uid is nonzero
 * and matches the logged-in user; otherwise the draft is discarded. The draft is saved on the
 * title-bar back, the system back and next step. Next step also requires no upload in progress and
 * a title of at least 5 characters before passing title and content to step 2.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.publish.PublishQuestionInfo;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.EmojiFilters;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

/**
 * First step of asking a question: a title and an optional description, kept as a draft in
 * publishQuestion.
 */
@ContentLayout(R.layout.activity_publish_question_step1)
public class PublishQuestionStep1Activity extends BaseActivity implements TextWatcher {
    @BindView(R.id.common_title_bar_back_image) ImageView mBackImage;
    @BindView(R.id.common_title_bar_title_text) TextView mTitleText;
    @BindView(R.id.common_title_bar_action_text) TextView mNextStepText;
    @BindView(R.id.name_edit) EditText mNameEdit;
    @BindView(R.id.name_count_text) TextView mNameCountText;
    @BindView(R.id.root_view) View mRootView;
    /**
     * Holds the description editor; it is created in initViews before initData restores draft HTML
     * into it.
     */
    private RichView richView;

    @Override
    protected boolean isFullScreen() {
        return false;
    }


    @Override
    protected void initViews() {
        initTitleBar();
        this.initNameEdit();
        this.initRichView();
        this.initTextWatcher();
    }

    @Override
    protected void initData() {
        // publishQuestion is the draft store shared with the back and next-step handlers.
        final PublishQuestionInfo publishQuestionInfo = publishQuestion.get();
        if (publishQuestionInfo != null) {
            // For example, a draft with uid 0, or one saved by another account, is removed and
            // nothing is filled in.
            if (publishQuestionInfo.uid != UserSession.getWeCenterUid() || publishQuestionInfo.uid == 0) {
                publishQuestion.remove();
                return;
            }
            if (!TextUtils.isEmpty(publishQuestionInfo.title)) {
                this.mNameEdit.setText(publishQuestionInfo.title);
                // The cursor is placed at the end of the restored title.
                this.mNameEdit.setSelection(publishQuestionInfo.title.length());
            }
            if (!TextUtils.isEmpty(publishQuestionInfo.content)) {
                this.richView.appendHtml(publishQuestionInfo.content);
            }
        }
    }

    @Override
    protected void releaseResources() {
        richView.release();

        // The watcher is removed so afterTextChanged no longer writes to mNameCountText.
        this.mNameEdit.removeTextChangedListener(this);
    }

    @Override
    protected void overrideTransition(boolean isStartActivity) {
        // Opening uses the base transition; closing has none.
        if (isStartActivity) {
            super.overrideTransition(isStartActivity);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    private void initTitleBar() {
        mTitleText.setText("发布问题");
        mNextStepText.setText("下一步");

        this.mBackImage.setOnClickListener(view -> onBackClick(view));
        this.mNextStepText.setOnClickListener(view -> onNextStepClick(view));
    }

    private void initNameEdit() {
        final EmojiFilters.EmojiInputFilter emojiInputFilter = new EmojiFilters.EmojiInputFilter("问题标题不支持表情输入");
        // The emoji filter runs first, then the length filter caps the title at 50, the same limit
        // shown by the counter.
        this.mNameEdit.setFilters(new InputFilter[]{emojiInputFilter, new InputFilter.LengthFilter(50)});
    }

    private void initRichView() {
        richView = new RichView(this, mRootView);
        richView.setPlaceholder("输入问题描述/选填");
    }

    private void onBackClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            // A null text becomes an empty title, so a draft is always saved.
            final String title = this.mNameEdit.getText() == null ? "" : this.mNameEdit.getText().toString();
            final PublishQuestionInfo publishQuestionInfo = new PublishQuestionInfo(title, this.richView.getHtml());
            publishQuestion.set(publishQuestionInfo);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The draft is saved after the superclass handling, from the same fields that onBackClick
        // reads.
        super.onBackPressed();
        final String title = this.mNameEdit.getText() == null ? "" : this.mNameEdit.getText().toString();
        final PublishQuestionInfo publishQuestionInfo = new PublishQuestionInfo(title, this.richView.getHtml());
        publishQuestion.set(publishQuestionInfo);
    }

    private void onNextStepClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            if (this.richView.isProgressShowing()) {
                ToastUtils.show("请等待图片上传完成");
                return;
            }
            // The 5-character minimum is measured with EmptyUtils.length, the same count the
            // counter shows.
            if (EmptyUtils.length(this.mNameEdit.getText()) < 5) {
                ToastUtils.show("问题标题至少5个字");
                return;
            }
            // This is non-null here, because the length check above needs at least 5 characters.
            final String title = this.mNameEdit.getText().toString();
            final String content = this.richView.getHtml();
            final PublishQuestionInfo publishQuestionInfo = new PublishQuestionInfo(title, content);
            // The draft is saved before moving on, since this screen stays open under step 2.
            publishQuestion.set(publishQuestionInfo);
            jumperApi.toPublishQuestionStep2(title, content)
                    .start(this.context);
        }
    }

    private void initTextWatcher() {
        this.mNameEdit.addTextChangedListener(this);
    }

    /**
     * Only afterTextChanged updates the counter; this callback and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The counter shows the current length over the limit; for example, 12 characters give
        // "12/50".
        final int length = editable == null ? 0 : editable.length();
        this.mNameCountText.setText(length + "/50");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so RichView can handle results from requests it started.
        richView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        richView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected String getPageName() {
        return "PublishQuestionStep1Activity";
    }
}
