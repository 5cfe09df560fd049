/*
 * Shows a short toast summing up one revenue impression; for example, an interstitial on network
 * "net" in scene "home" earning 0.0125 USD shows "[I] net, home, $0.012500".
 */
package ad.director;

import android.app.Application;
import android.widget.Toast;

import ad.ilrd.AdType;
import ad.ilrd.IlrdInfo;

import java.util.Locale;
import java.util.Objects;

public final class IlrdToastTask implements Runnable {
    public final Application application;
    public final IlrdInfo ilrdInfo;

    public IlrdToastTask(Application application, IlrdInfo ilrdInfo){
        this.application = application;
        this.ilrdInfo = ilrdInfo;
    }

    @Override
    public final void run() {
        // Ad types map to I, R, B, N and O, and any other type to UN; a null type throws
        // NullPointerException. Non-USD currencies print as their code directly before the number,
        // as in EUR0.012500, and Locale.US keeps the dot as the decimal separator.
        Toast.makeText(this.application, String.format(Locale.US, "[%s] %s, %s, %s%.6f", Objects.requireNonNull(this.ilrdInfo.adType) == AdType.Interstitial ? "I" : this.ilrdInfo.adType == AdType.RewardedVideo ? "R" : this.ilrdInfo.adType == AdType.Banner ? "B" : this.ilrdInfo.adType == AdType.Native ? "N" : this.ilrdInfo.adType == AdType.AppOpen ? "O" : "UN", this.ilrdInfo.networkName, this.ilrdInfo.scene, "USD".equalsIgnoreCase(this.ilrdInfo.currency) ? "$" : this.ilrdInfo.currency, this.ilrdInfo.revenue), Toast.LENGTH_SHORT).show();
    }
}
