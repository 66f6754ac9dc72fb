package signal;

import java.util.List;

/** Answer of queryTradeSignal: one page of signals and the total count for the filters. */
public class TradeSignalPage {
    public boolean success;
    public String message;
    public int total;
    public int page;
    public List<TradeSignalDetail> data;
}
