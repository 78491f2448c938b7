// Stand-in for the market the app is sold through: no market can be reached here.
package elrarix.com.codebreakerfa.util;

/**
 * The market whose billing service BuyActivity talks to.
 */
public class Market {
    /**
     * The market's display name, shown when its billing service can't be reached.
     */
    public static String getTitle() {
        return "فروشگاه";
    }

    /**
     * The market's public key for checking purchases: the stand-in has none.
     */
    public static String getPublicKey() {
        return null;
    }
}
