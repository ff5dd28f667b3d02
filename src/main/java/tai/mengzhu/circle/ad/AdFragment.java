/*
 * Base fragment that inflates the layout a subclass names and then lets the subclass set up its
 * views. The banner call does nothing, and the interstitial call reports the ad as closed at once.
 */
package tai.mengzhu.circle.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Ad stand-in: there is no ad service here. A banner is never filled, and an interstitial counts
 * as closed at once, so onAdClosed() is called. Subclasses give the layout and set up its views.
 */
public abstract class AdFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void onAdClosed();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs only after the view exists, so subclasses can look up views from it.
        initView();
    }

    protected void showBannerAd(FrameLayout container) {
    }

    protected void showInterstitialAd() {
        // This runs synchronously, so the subclass's onAdClosed finishes before showInterstitialAd
        // returns.
        onAdClosed();
    }
}
