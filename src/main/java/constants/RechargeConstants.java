package constants;

/**
 * The recharge flow's constants.
 */
public class RechargeConstants {

    /** The source a pack order's recharge is started from. */
    public static final String PACK_ORDER_TYPE = "pack_order";
}
