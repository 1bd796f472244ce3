/*
 * Shows the list of other answers for the question on an answer-details screen and keeps their
 * counts in step with events. ButterKnife.bind fills the view fields, then the constructor builds
 * the RecyclerView and its adapter. bindData fills the list and title from an AnswerDetailsBean,
 * and the update methods edit counts on the adapter's items in place. The current question id is
 * always read back from the activity's answer details, so updates and the all-answers click act
 * only once those details are present.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.AnswerDetailsBean;
import com.torsavio.marscommunity.data.AnswerItemBean;
import com.torsavio.marscommunity.event.ThumbUpAnswerEvent;
import com.torsavio.marscommunity.ui.adapter.OtherAnswerInfoRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseItemDecoration;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.view.MyRecyclerView;

import customer.app_base.EmptyUtils;

import java.util.Locale;

class OtherAnswersView {

    private AnswerDetailsActivity mActivity;

    private OtherAnswerInfoRCAdapter mAdapter;

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.all_answers_text)
    View mAllAnswersText;
    @BindView(R.id.no_data_layout)
    View mNoDataLayout;

    OtherAnswersView(AnswerDetailsActivity activity, View rootView) {
        // Must come before setupRecyclerView, which uses the mRecyclerView filled here.
        ButterKnife.bind(this, rootView);
        mActivity = activity;
        setupRecyclerView();
    }

    void bindData(AnswerDetailsBean data) {
        // Empty list, as judged by EmptyUtils.isEmpty: show the no-data layout, hide the list, and
        // make the all-answers link INVISIBLE so it still keeps its space.
        if (EmptyUtils.isEmpty(data.other_answers)) {
            mTitleText.setText("其他回答");
            mNoDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mAllAnswersText.setVisibility(View.INVISIBLE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAllAnswersText.setVisibility(View.VISIBLE);

            mAdapter.setData(data.other_answers);

            // Example: answer_count 10 with 3 loaded gives max(9, 3) = 9; answer_count 1 with 3
            // loaded gives max(0, 3) = 3.
            int answer_count = data.other_answers.size();
            // 总回答数去掉当前回答，但不少于已加载的数量
            if (data.question_info != null) {
                answer_count = Math.max(data.question_info.answer_count - 1, answer_count);
            }
            String title = String.format(Locale.getDefault(), "其他回答（%d）", answer_count);
            mTitleText.setText(title);
        }
    }

    /**
     * Returns 0 when the activity has no answer details yet; callers treat 0 as no question.
     */
    private int getQuestionId() {
        AnswerDetailsBean data = mActivity.getAnswerDetails();
        if (data != null) {
            return data.question_id;
        }
        return 0;
    }

    @OnClick(R.id.all_answers_text)
    void onAllAnswersClick(View view) {
        int questionId = getQuestionId();
        // Opening the question details page needs both a passed fast-click check and a non-zero
        // id.
        if (ClickUtils.isNotFastClick(view) && questionId != 0) {
            CommunityServices.jumperApi.toQuestionDetails(questionId).start(mActivity);
        }
    }

    /**
     * set up recyclerview
     */
    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, normally the UI thread.
        mAdapter = new OtherAnswerInfoRCAdapter(mActivity, new Handler());
        mRecyclerView.setAdapter(mAdapter);

        // Adds a BaseItemDecoration built from a spacing of 12 scaled through DimensionUtils.
        BaseItemDecoration spaceItemDecoration = new BaseItemDecoration(DimensionUtils.scaleToPixels(12.0F), false, true, false);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
    }

    // update content
    void updateCommentCount(int questionId, int answerId, boolean increase) {
        if (mAdapter == null) {
            return;
        }
        int currentQuestionId = getQuestionId();
        // Events for other questions are ignored, as are all events while the question id is
        // unknown (0).
        if (currentQuestionId != 0 && questionId == currentQuestionId) {
            for (int i = 0, count = mAdapter.getItemCount(); i < count; ++i) {
                Object object = mAdapter.getItem(i);
                // Items that are not AnswerItemBean are skipped; only the first answer with a
                // matching id is changed, then the method returns.
                if (object instanceof AnswerItemBean) {
                    AnswerItemBean item = (AnswerItemBean) object;
                    if (item.answer_id == answerId) {
                        // Decrement stops at 0, so a decrease event cannot drive the count
                        // negative; the row is refreshed either way.
                        if (increase) {
                            item.comment_count++;
                        } else if (item.comment_count > 0) {
                            item.comment_count--;
                        }
                        // Passing a payload lets RecyclerView rebind the row partially instead of
                        // fully.
                        mAdapter.notifyItemChanged(i, "tag");
                        return;
                    }
                }
            }
        }
    }

    // update content
    void updateThumbUp(ThumbUpAnswerEvent event) {
        if (mAdapter == null) {
            return;
        }
        int currentQuestionId = getQuestionId();
        if (currentQuestionId != 0 && event.questionId == currentQuestionId) {
            for (int i = 0, count = mAdapter.getItemCount(); i < count; ++i) {
                Object object = mAdapter.getItem(i);
                if (object instanceof AnswerItemBean) {
                    AnswerItemBean item = (AnswerItemBean) object;
                    if (item.answer_id == event.answerId) {
                        // Unlike updateCommentCount, this refreshes the row only when a count
                        // actually changes, so an un-thumb at 0 leaves the row untouched.
                        if (event.thumbedUp) {
                            item.agree_count++;
                            mAdapter.notifyItemChanged(i, "tag");
                        } else {
                            if (item.agree_count > 0) {
                                item.agree_count--;
                                mAdapter.notifyItemChanged(i, "tag");
                            }
                        }
                        return;
                    }
                }
            }
        }
    }
}
