/*
 * Shows a back-to-top button once a RecyclerView has been scrolled down by at least one and a half
 * screen heights, and hides it again when the running sum drops below that. A tap on the button
 * jumps to the first item and zeroes the sum. A separate RxJava timer can hide any given view
 * about two seconds after it is started.
 */
package app.valrelin.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.core.App;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 实现了回到顶部浮动窗
 */
public class ScrollTopController {
    /**
     * In pixels from the screen height, e.g. 1920 px gives 2880.
     */
    int scrollThreshold = (int) (1.5f * App.getInstance().getResources().getDisplayMetrics().heightPixels);
    private RecyclerView recyclerView;
    private ImageView backTopView;
    private Subscription timerSubscription;
    /**
     * Running total of vertical scroll deltas, positive downward; zeroed by a tap or by reset.
     */
    private int scrollOffset = 0;
    private boolean bindClickOnInit;

    public ScrollTopController(RecyclerView recyclerView, ImageView backTopView, boolean bindClickOnInit) {
        this.recyclerView = recyclerView;
        this.backTopView = backTopView;
        this.bindClickOnInit = bindClickOnInit;

        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    ScrollTopController.this.onScrolled(dy);
                }
            });
            // When bindClickOnInit is true the caller must call setupBackButton itself, or taps do
            // nothing; with a null recyclerView nothing is wired at all.
            if (!bindClickOnInit) {
                setupBackButton(this.backTopView, this.recyclerView);
            }
        }
    }

    public void setupBackButton(ImageView backTopView, RecyclerView recyclerView) {
        if (backTopView == null || recyclerView == null) {
            return;
        }

        backTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                backTopView.setVisibility(View.GONE);
                // Zeroed directly so the following deltas count from the top after the jump.
                scrollOffset = 0;
            }
        });
    }

    private void onScrolled(int dy) {
        // The sum is kept even when there is no button to show.
        scrollOffset += dy;
        if (backTopView == null) {
            return;
        }
        if (scrollOffset >= scrollThreshold) {
            // Visibility is changed only when it differs, avoiding repeated calls on every scroll
            // event.
            if (backTopView.getVisibility() != View.VISIBLE) {
                backTopView.setVisibility(View.VISIBLE);
            }
        } else {
            if (backTopView.getVisibility() != View.GONE) {
                backTopView.setVisibility(View.GONE);
            }
        }
    }

    public void reset() {
        scrollOffset = 0;
        if (backTopView != null) {
            backTopView.setVisibility(View.GONE);
        }
    }

    public void hideAfterDelay(final View target) {
        // Any earlier timer is stopped first, so repeated calls restart the delay.
        cancelTimer();
        // interval with no initial delay emits 0, 1, 2 at zero, one and two seconds, and take(3)
        // completes on the third, so the target hides about two seconds after the call; the mapped
        // countdown values reach onNext and are ignored.
        timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).take(3).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                return 2 - aLong;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                // Results are observed on the main thread, so the view can be changed here.
                cancelTimer();
                if (target != null) {
                    if (target.getVisibility() == View.VISIBLE) {
                        target.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelTimer();
            }

            @Override
            public void onNext(Long aLong) {

            }
        });

    }

    public void cancelTimer() {
        // Does nothing when no timer was started or it has already ended.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }
}
