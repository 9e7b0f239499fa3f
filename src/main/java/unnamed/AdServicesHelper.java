/*
 * Wraps Android ad-services constructors and builder factories in static methods, so callers get
 * request and builder objects through one call without naming those types themselves. Each method
 * builds a fresh object from its arguments and returns it. The class holds no state and needs no
 * order of calls. The empty methods do nothing when called.
 */
package unnamed;

import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;

import java.util.List;

public final class AdServicesHelper {

    /**
     * Empty body: the call returns at once and changes nothing.
     */
    public static void noOp() {}

    /**
     * Passes the raw List and URI straight to the builder constructor, with no element type check
     * here, so the builder alone decides which lists and URIs it accepts.
     */
    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationRequestBuilder(
            List list, android.net.Uri requestUri) {
        return new WebSourceRegistrationRequest.Builder(list, requestUri);
    }

    /**
     * Same shape as the source variant: the trigger list and URI go unchanged into the builder,
     * and any check on them happens inside it.
     */
    public static WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationRequestBuilder(
            List list, android.net.Uri triggerUri) {
        return new WebTriggerRegistrationRequest.Builder(list, triggerUri);
    }

    /**
     * Each call returns a new builder keyed on the given trigger URI, so builders are never shared
     * between callers.
     */
    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(android.net.Uri triggerUri) {
        return new WebTriggerParams.Builder(triggerUri);
    }

    public static void noOpAlt() {}

    /**
     * Builds the request directly from the id and config rather than through a builder, handing
     * both over unchanged.
     */
    public static ReportImpressionRequest createReportImpressionRequest(
            long adSelectionId, android.adservices.adselection.AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static android.adservices.adselection.AdSelectionConfig.Builder newAdSelectionConfigBuilder() {
        return new android.adservices.adselection.AdSelectionConfig.Builder();
    }

    public static void noOpSecond() {}

    /**
     * The join and leave builders start empty, so every field must be set on them before build is
     * called.
     */
    public static JoinCustomAudienceRequest.Builder newJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static LeaveCustomAudienceRequest.Builder newLeaveCustomAudienceRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    public static CustomAudience.Builder newCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }

    public static AdData.Builder newAdDataBuilder() {
        return new AdData.Builder();
    }

    public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }
}
