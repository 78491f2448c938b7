// Stand-in for the market's in-app billing: no billing service can be reached here.
package elrarix.com.codebreakerfa.util;

/**
 * A purchase of one item, as the stand-in billing reports it.
 */
public class Purchase {
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
