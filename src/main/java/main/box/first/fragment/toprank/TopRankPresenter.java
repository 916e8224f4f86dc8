/*
 * Forwards the view's four peak-rank requests to one ImpTopRankModel, passing itself as the
 * listener of each, and relays every answer through a handler so the view is only called on the
 * main thread. The presenter keeps no state of its own between calls, and the code sets no order
 * among the requests. The date request takes its year and week as strings from the caller.
 */
package main.box.first.fragment.toprank;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import main.box.b.GindexInfo;
import main.box.b.RankingYearWeek;

/**
 * Asks the model for the peak rank's data and hands each answer to the view on the main thread
 * (the model answers on its request threads).
 */
public class TopRankPresenter implements OnGetYearAndWeekListener, OnGetRankingPeakDateListener,
		OnGetRankingPeakGindexInfoListener, OnGetRankingPeakPlayTimesListener {
	private final ITopRankView view;
	private final ITopRankModel model = new ImpTopRankModel();
	/**
	 * Bound to the main looper, so each posted Runnable runs on the UI thread whatever thread the
	 * model answers on.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public TopRankPresenter(ITopRankView view) {
		this.view = view;
	}

	public void getWeekAndDate() {
		model.getYearAndWeek(this);
	}

	public void getRankingPeakDate(String year, String week) {
		model.getRankingPeakDate(year, week, this);
	}

	public void getRankingPeakGindexInfo(String gindex) {
		model.getRankingPeakGindexInfo(gindex, this);
	}

	/**
	 * The whole list goes out as one request, answered by a single list of play-time strings.
	 */
	public void getRankingPeakPlayTimes(List<String> gindexList) {
		model.getRankingPeakPlayTimesInfo(gindexList, this);
	}

	/**
	 * Year-and-week, date and game-info failures all land on onGetDataFail, so the view cannot
	 * tell them apart by method; only play times have a failure method of their own.
	 */
	@Override
	public void onGetYearAndWeekFail(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.onGetDataFail(msg);
			}
		});
	}

	@Override
	public void onGetYearAndWeekSuccess(final List<RankingYearWeek> list) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.onGetYearAndWeekSuccess(list);
			}
		});
	}

	@Override
	public void onGetRankingPeakDateFail(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.onGetDataFail(msg);
			}
		});
	}

	@Override
	public void onGetRankingPeakDateSuccess(final String date) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.onGetRankingPeakDateSuccess(date);
			}
		});
	}

	@Override
	public void onGetRankingPeakGindexInfoFail(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.onGetDataFail(msg);
			}
		});
	}

	@Override
	public void onGetRankingPeakGindexInfoSuccess(final GindexInfo info) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.onGetRankingPeakGindexInfoSuccess(info);
			}
		});
	}

	@Override
	public void onGetRankingPeakPlayTimesInfoFail(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.onGetPalyTimesInfoFail(msg);
			}
		});
	}

	@Override
	public void onGetRankingPeakPlayTimesInfoSuccess(final List<String> playTimes) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.onGetPalyTimesInfoSuccess(playTimes);
			}
		});
	}
}
