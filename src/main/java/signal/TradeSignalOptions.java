package signal;

import java.util.List;

/**
 * Options for the signal screens: getHowTradeSignalInfo fills symbols and statuses (list
 * filters), HowEditSignalInfo also periods and types (input form spinners).
 */
public class TradeSignalOptions {
    public List<String> symbols;
    public List<String> statuses;
    public List<String> periods;
    public List<String> types;
}
