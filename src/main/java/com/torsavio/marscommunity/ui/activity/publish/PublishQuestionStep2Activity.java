/*
 * Runs the second step of publishing a question, where the user picks topics and then publishes.
 * initData loads the first page of topics, and topicList caches it. Each edit to the search bar
 * runs filterTopics, which either restores that cached list or searches the server; the list
 * footer then pages through results using pageIndex. Chosen topics are held in tagAdapter, and
 * markSelectedTags copies that membership into the list items so rows can show which topics are
 * already added. Publishing joins the chosen ids and sends them with the title and content taken
 * from the intent extras.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.data.TopicItemBean;
import com.torsavio.marscommunity.event.PublishQuestionEvent;
import com.torsavio.marscommunity.ui.adapter.PublishQuestionRCAdapter;
import com.torsavio.marscommunity.ui.adapter.TopicTagAdapter;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.ui.base.recycleview.BaseItemDecoration;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;
import com.zhy.view.flowlayout.TagFlowLayout;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.util.List;

/**
 * 发布问题第二步
 */
@ContentLayout(R.layout.activity_publish_question_step2)
public class PublishQuestionStep2Activity extends BaseActivity implements TextWatcher
{
	@BindView(R.id.common_title_bar_back_image)
	ImageView mBackImage;
	@BindView(R.id.common_title_bar_title_text)
	TextView mTitleText;
	@BindView(R.id.common_title_bar_action_text)
	TextView mPublishText;

	@BindView(R.id.recycler_view)
	MyRecyclerView mRecyclerView;

	@BindView(R.id.tag_flow_layout)
	TagFlowLayout mTagFlowLayout;

	@BindView(R.id.search_bar)
	EditText mSearchBar;
	@BindView(R.id.delete_all_image)
	ImageView mDeleteAllImage;

	@BindView(R.id.layer_view)
	View mLayerView;

	@BindView(R.id.divider_line)
	View mDividerLine;

	private PublishQuestionRCAdapter adapter;
	/**
	 * The first topic page loaded by onRetry, restored by showAllTopics when the search text is
	 * cleared; it is set to null after an empty or failed load.
	 */
	private List<TopicItemBean> topicList;
	/**
	 * Last search page loaded successfully; 0 means none yet, and loadMoreTopics asks for
	 * pageIndex + 1.
	 */
	private int pageIndex = 0;
	private TopicTagAdapter tagAdapter;

	/**
	 * Text view inside the load-more footer, looked up in setupRecyclerView; it can stay null, so
	 * setEmptyText checks it first.
	 */
	private TextView emptyText;

	@Override
	protected String getPageName()
	{
		return "PublishQuestionStep2Activity";
	}

	@Override
	protected boolean isFullScreen()
	{
		return false;
	}

	@Override
	protected void initViews()
	{
		initTitleBar();
		bindSearchListeners();
		setupRecyclerView();
		setupTagLayout();
	}

	@Override
	protected void releaseResources()
	{
		mSearchBar.removeTextChangedListener(this);
		emptyText = null;
	}

	@Override
	protected void initData()
	{
		onRetry();
	}

	@Override
	protected void onRetry()
	{
		showLoading();
		// 处理网络返回
		api.getTopicList(20, 1, this, response ->
		{
			if (response.check())
			{
				showContent();
				topicList = response.data;
				adapter.setData(response.data);
				// The unfiltered list never pages further, so the footer shows the end at once.
				setFooterStatus(RefreshFooterView.Status.THE_END);
				// Returning here skips the clearing below, which both the empty and the failed
				// branches fall through to.
				return;
			}
			else if (response.hasNoMoreData())
			{
				showContent();
				setEmptyText("");
				setFooterStatus(RefreshFooterView.Status.EMPTY);
			}
			else
			{
				showFailed();
			}
			topicList = null;
			adapter.clear();
		});
	}

	/**
	 * 更新选中状态
	 */
	private void markSelectedTags(List list)
	{
		// Sets each item's added flag to 1 when its topic id is among the chosen tags and 0
		// otherwise; items whose id is 0 are always 0.
		if (list != null)
		{
			for (Object o : list)
			{
				int topicId = adapter.getTopicId(o);
				if (topicId == 0)
				{
					adapter.setAdded(o, 0);
				}
				else
				{
					// Scans the tags backwards; index ends at -1 when no tag has this id, e.g.
					// tags with ids 4 and 9 and an item id of 7 give -1, so the flag is 0.
					int index = tagAdapter.getCount() - 1;
					while (index >= 0)
					{
						if (tagAdapter.getItemTopicId(index) == topicId)
						{
							break;
						}
						--index;
					}
					adapter.setAdded(o, index >= 0 ? 1 : 0);
				}
			}
		}
	}

	private void initTitleBar()
	{
		mTitleText.setText("选择话题");
		mPublishText.setText("发布");
		mBackImage.setOnClickListener(v -> onBackClick(v));
		mPublishText.setOnClickListener(v -> onPublishClick(v));
		mSearchBar.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
		mLayerView.setOnTouchListener((v, event) -> onLayerTouch(v, event));
	}

	private boolean onLayerTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			hideKeyboard();
		}
		return false;
	}

	private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			hideKeyboard();
			return true;
		}

		return false;
	}

	private void onBackClick(View v)
	{
		if (ClickUtils.isNotFastClick(v))
		{
			finish();
		}
	}

	private void onPublishClick(View v)
	{
		if (ClickUtils.isFastClick(v))
		{
			return;
		}

		// Rejects publishing until at least one topic is chosen, before the title and login
		// checks.
		if (tagAdapter.getCount() == 0)
		{
			ToastUtils.show("至少选择一个话题");
			return;
		}

		String title = getIntent().getStringExtra("question_title");

		if (TextUtils.isEmpty(title))
		{
			ToastUtils.show("问题标题不能为空");
			return;
		}

		// A logged-out user is sent to SMS login and nothing is published; the publish button has
		// to be tapped again afterwards.
		if (!UserSession.isLoggedIn())
		{
			jumperApi.toSmsLogin().start(context);
			return;
		}

		String topicIds = joinSelectedIds();
		String content = getIntent().getStringExtra("question_content");
		api.publishQuestion(title, content, 0, topicIds, this, response ->
		{
			// The token error check comes first, so an expired session logs out instead of showing
			// a generic failure.
			if (response.tokenError())
			{
				ToastUtils.show("登录过期，请重新登录");
				UserSession.logout();
				jumperApi.toSmsLogin().start(context);
			}
			else if (response.check() && response.data.question_id != 0)
			{
				ToastUtils.show("发布成功");
				eventBus.post(new PublishQuestionEvent(response.data.question_id));
				publishQuestion.remove();

				jumperApi.toQuestionDetailsFrom(response.data.question_id, 1).start(context);
			}
			else if (response.checkErrorCode())
			{
				ToastUtils.show("发布待审核");
				publishQuestion.remove();
				jumperApi.toMain().start(context);
			}
			else
			{
				ToastUtils.show("发布失败，错误原因：" + response.msg);
			}
		});
	}

	/**
	 * Builds a comma-separated id list and skips ids of 0, e.g. tag ids 12, 0, 7 give "12,7"; it
	 * returns an empty string if every id is 0 or there are no tags.
	 */
	private String joinSelectedIds()
	{
		String selectedIds = "";
		final int count = tagAdapter.getCount();
		for (int i = 0; i < count; i++)
		{
			int topicId = tagAdapter.getItemTopicId(i);
			if (topicId == 0)
			{
				continue;
			}
			if (TextUtils.isEmpty(selectedIds))
			{
				selectedIds += topicId;
			}
			else
			{
				selectedIds += "," + topicId;
			}
		}
		return selectedIds;
	}

	private void setupTagLayout()
	{
		tagAdapter = new TopicTagAdapter(context);
		mTagFlowLayout.setAdapter(tagAdapter);
	}

	/**
	 * Returns whether the bean was added; the five-tag cap is checked before the null check, so at
	 * the cap even a null bean shows the toast.
	 */
	public boolean addTag(Object bean)
	{
		if (tagAdapter.getCount() >= 5)
		{
			ToastUtils.show("最多可选择5个话题");
			return false;
		}
		if (bean != null)
		{
			tagAdapter.addItem(bean);
			mDividerLine.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	/**
	 * The divider under the tags is hidden once the last tag is gone.
	 */
	public void removeTag(Object bean)
	{
		tagAdapter.removeItem(bean);
		if (tagAdapter.getCount() == 0)
		{
			mDividerLine.setVisibility(View.GONE);
		}
	}

	/**
	 * tag adapter添加或删除数据后，需要refresh recycleView 选中状态
	 */
	public void refreshTagSelection(int index)
	{
		markSelectedTags(adapter.getData());
		adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "tag");

		if (tagAdapter.getCount() == 0)
		{
			mDividerLine.setVisibility(View.GONE);
		}
	}

	private void bindSearchListeners()
	{
		mDeleteAllImage.setOnClickListener(v -> onClearClick(v));
		mSearchBar.setOnClickListener(v -> onSearchClick(v));
		mSearchBar.addTextChangedListener(this);
	}

	private void onClearClick(View v)
	{
		if (ClickUtils.isNotFastClick(v))
		{
			mSearchBar.setText("");
		}
	}

	private void onSearchClick(View v)
	{
		if (ClickUtils.isNotFastClick(v))
		{
			// The search bar takes focus first because the soft keyboard is shown for the focused
			// view.
			mSearchBar.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (inputManager != null)
			{
				inputManager.showSoftInput(mSearchBar, InputMethodManager.SHOW_FORCED);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Runs on every edit, including the setText("") from the clear button, which switches back
		// to the cached list.
		filterTopics();
	}

	private void setupRecyclerView()
	{
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new PublishQuestionRCAdapter(context);
		// The adapter is wrapped so that RefreshHelper can attach its footer around it.
		mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));
		mRecyclerView.addItemDecoration(new BaseItemDecoration(
			DimensionUtils.scaleToPixels(45.0F), false, true, false));

		// The footer calls loadMoreTopics when the user reaches the end of the list; its empty
		// view supplies emptyText.
		View view = RefreshHelper.addLoadMoreFooter(mRecyclerView, () -> loadMoreTopics(), R.layout.activity_publish_question_footer_item);
        if (view != null)
        {
            View emptyView = view.findViewById(R.id.refresh_footer_empty_view);
            if (emptyView instanceof TextView)
            {
                emptyText = (TextView) emptyView;
            }
        }
	}

	private void filterTopics()
	{
		cancelDisposable();

		final CharSequence topic = mSearchBar.getText();

		if (TextUtils.isEmpty(topic))
		{
			showAllTopics();
		}
		else
		{
			searchTopics(topic.toString());
		}
	}

	private void searchTopics(String word)
	{
		// Clears the list and shows an empty footer before the reply arrives, so old rows never
		// show under new search text.
		pageIndex = 0;
		adapter.clear();
		setEmptyText("");
		setFooterStatus(RefreshFooterView.Status.EMPTY);
		mDeleteAllImage.setVisibility(View.VISIBLE);
		disposable = api.searchTopics(20, 1, word, "topics", this, response ->
		{
			if (response.check())
			{
				// Page 1 is now loaded, so the next load-more request asks for page 2.
				pageIndex = 1;
				markSelectedTags(response.data);
				adapter.setData(response.data);
				updateFooterStatus(response.data);
			}
			else
			{
				// Any failed search, including one with no results, shows the "no matching topics"
				// text.
				setEmptyText("没有找到匹配话题~");
				setFooterStatus(RefreshFooterView.Status.EMPTY);
			}
		});
	}

	private void showAllTopics()
	{
		pageIndex = 0;
		// The clear button is made invisible rather than gone.
		mDeleteAllImage.setVisibility(View.INVISIBLE);

		markSelectedTags(topicList);
		adapter.setData(topicList);
		if (EmptyUtils.isEmpty(topicList))
		{
			setEmptyText("");
			setFooterStatus(RefreshFooterView.Status.EMPTY);
		}
		else
		{
			setFooterStatus(RefreshFooterView.Status.THE_END);
		}
	}

	private void loadMoreTopics()
	{
		// The page number is fixed before the request, and pageIndex moves forward only on
		// success, so a failed page is asked for again with the same number.
		final int pageNo = pageIndex + 1;
		cancelDisposable();
		disposable = api.searchTopics(20, pageNo, getSearchText(), "topics", this, response ->
		{
			if (response.check())
			{
				pageIndex = pageNo;
				adapter.addData(response.data);
				updateFooterStatus(response.data);
			}
			else if (response.hasNoMoreData())
			{
				// An empty page after a full one ends paging here, because updateFooterStatus
				// cannot tell that a full page of 20 was the last.
				setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
			}
			else
			{
				setFooterStatus(RefreshFooterView.Status.ERROR);
			}
		});
	}

	public String getSearchText()
	{
		CharSequence cs = mSearchBar.getText();
		// Gives an empty string when the field has no text object.
		return cs != null ? cs.toString() : "";
	}

	private void updateFooterStatus(List list)
	{
		// A page shorter than 20 means no more results: 13 items show the end, while 20 hide the
		// footer so that loading can go on.
		if (EmptyUtils.size(list) < 20)
		{
			setFooterStatus(RefreshFooterView.Status.THE_END);
		}
		else
		{
			setFooterStatus(RefreshFooterView.Status.GONE);
		}
	}

	private void setFooterStatus(RefreshFooterView.Status status)
	{
		RefreshHelper.setFooterStatus(mRecyclerView, status);
	}

	private void setEmptyText(String text)
	{
		if (emptyText != null)
		{
			emptyText.setText(text);
		}
	}
}
