/* Stand-in for Google Play services' failed call (not served): an exception carrying its Status. */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.code + ": " + status.message);
        this.status = status;
    }
}
