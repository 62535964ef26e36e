/*
 * Declares the contracts for a decoration page. DecorationFragment implements DecorationView and
 * drives a DecorationPresenter. DecorationLoadPresenter implements that presenter and reports back
 * through finishRefresh, showError, isEmpty and the two ShareListener callbacks.
 */
package app.valrelin.business.decoration;

import android.support.v7.widget.RecyclerView;

import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.ShareConfig;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface DecorationContract {
	interface DecorationView extends TwoStringCallback, ShareListener {
		void finishRefresh();

		void showError();

		/**
		 * The presenter's error path reads this to decide whether a failed load may fall back to a
		 * cached page.
		 */
		boolean isEmpty();
	}

	interface DecorationPresenter {
		DecorationPresenter bindViews(RecyclerView recyclerView, SmartRefreshLayout refreshLayout);

		void updateScrollOffset(int width, int height);

		void loadPage(int pageId, boolean showLoading);

		void showDecoration(DecorationEntity entity);
	}

	interface ShareListener {
		void onShareText(String text);

		void onShareConfig(ShareConfig config);
	}
}
