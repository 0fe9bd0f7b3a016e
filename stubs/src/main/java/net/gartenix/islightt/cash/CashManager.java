// Stand-in for the maker's core plug-in NightCore: whether cosmetics may be paid with cash (config.yml "cash").
package net.gartenix.islightt.cash;

public class CashManager {

    // Set by Core on enable.
    public static boolean CASH;
}
