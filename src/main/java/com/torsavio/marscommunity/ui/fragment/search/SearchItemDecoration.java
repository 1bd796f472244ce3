/*
 * Sets the vertical gaps around search result rows by checking the type of the neighbouring items
 * in the adapter. Topics get a 40-unit gap at the top and bottom, except that a topic directly
 * after another topic gets no top gap. Runs of users get 35 at their outer edges and 20 between
 * consecutive users. All sizes are scaled to pixels once, in the constructor.
 */
package com.torsavio.marscommunity.ui.fragment.search;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.data.search.SearchTopicItemBean;
import com.torsavio.marscommunity.data.search.SearchUserItemBean;
import com.torsavio.marscommunity.ui.adapter.SearchRCAdapter;

class SearchItemDecoration extends RecyclerView.ItemDecoration {
    private SearchRCAdapter adapter;
    private int userGap;
    private int userSmallGap;
    private int topicGap;

    SearchItemDecoration(SearchRCAdapter adapter) {
        this.adapter = adapter;
        this.userGap = DimensionUtils.scaleToPixels(35.0F);
        this.userSmallGap = DimensionUtils.scaleToPixels(20.0F);
        this.topicGap = DimensionUtils.scaleToPixels(40.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int count = adapter.getItemCount();
        // With no results, the offsets are left as they are.
        if (count==0){
            return;
        }
        Object item = adapter.getItem(pos);

        if (item instanceof SearchTopicItemBean) {
            Object prev = adapter.getItem(pos - 1);
            if (pos == 0 || prev != null && !(prev instanceof SearchTopicItemBean)) { // 第一项或前面不是话题
                outRect.top = topicGap;
            } else { // 话题前面是话题
                outRect.top = 0;
            }
            outRect.bottom = topicGap;

        } else if (item instanceof SearchUserItemBean) {
            Object prev = adapter.getItem(pos - 1);
            if (pos == 0 || prev != null && !(prev instanceof SearchUserItemBean)) { // 第一项或前面不是用户
                outRect.top = userGap;
            } else { // 用户前面是用户
                outRect.top = userSmallGap;
            }
            Object next = adapter.getItem(pos + 1);
            // For example, three users in a list of 3 get tops of 35, 20 and 20 and bottoms of 20,
            // 20 and 35.
            if (pos + 1 == count || next != null && !(next instanceof SearchUserItemBean)) { // 最后一项或后面不是用户
                outRect.bottom = userGap;
            } else if (pos + 1 > count) {
                outRect.bottom = 0;
            } else { // 用户后面是用户
                outRect.bottom = userSmallGap;
            }
        }
    }
}
