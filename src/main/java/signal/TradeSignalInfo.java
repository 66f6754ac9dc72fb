package signal;

import java.util.List;

/** GET /api/SubInfo/getHowTradeSignalInfo: the options of the trade-signal list's filters. */
public final class TradeSignalInfo {
    public boolean success;
    public String message;
    public List<String> symbols;
    public List<String> statuses;
}
