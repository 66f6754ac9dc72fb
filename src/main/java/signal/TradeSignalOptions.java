package signal;

import java.util.List;

/** GET /api/subinfo/HowEditSignalInfo: the options of the signal input form's spinners. */
public class TradeSignalOptions {
    public List<String> symbols;
    public List<String> statuses;
    public List<String> periods;
    public List<String> types;
}
