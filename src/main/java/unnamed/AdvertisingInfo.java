/*
 * Value object pairing an advertising identifier, which may be null, with a limit-ad-tracking
 * flag; equality and hashing both use both fields, so equal instances hash alike.
 */
package unnamed;

public class AdvertisingInfo {
    public final String advertisingId;
    public final boolean limitAdTrackingEnabled;

    AdvertisingInfo(String advertisingId, boolean limitAdTrackingEnabled) {
        this.advertisingId = advertisingId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AdvertisingInfo toCompare = (AdvertisingInfo) o;

        if (this.limitAdTrackingEnabled != toCompare.limitAdTrackingEnabled) {
            return false;
        }
        // A null id equals only another null id; otherwise String.equals decides.
        return this.advertisingId != null ? this.advertisingId.equals(toCompare.advertisingId) : toCompare.advertisingId == null;
    }

    @Override
    public int hashCode() {
        int result = this.advertisingId != null ? this.advertisingId.hashCode() : 0;
        // Example: a null id with the flag set gives 31 * 0 + 1 = 1.
        result = 31 * result + (limitAdTrackingEnabled ? 1 : 0);
        return result;
    }
}
