// Stand-in for the market's in-app billing: no billing service can be reached here.
package elrarix.com.codebreakerfa.util;

/**
 * The outcome of a stand-in billing call.
 */
public class IabResult {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    private final int mResponse;

    public IabResult(int response) {
        mResponse = response;
    }

    public boolean isSuccess() {
        return mResponse == RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
