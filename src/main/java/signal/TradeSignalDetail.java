package signal;

/**
 * One trade signal: the body of sendtradeorder (the input form fills it) and the answer of
 * fetchOneSignal and of each queryTradeSignal item (the server adds id, author, typeName, change,
 * copyText, the caller's mark and the detail screen's fields from title on).
 */
public class TradeSignalDetail {
    public String id;
    public String userId;
    public String author;
    public String symbol;
    public String tradeType;
    public String typeName;
    public String period;
    public String direction;
    public String status;
    public String entryPrice;
    public String stopLoss;
    public String targetPrice;
    public String closePrice;
    public String profit;
    public String change;
    public String remark;
    public String imageUrl;
    public String createdAt;
    public String updatedAt;
    public String signalTime;
    public String copyText;
    public Boolean marked;
    /** The detail screen's values: symbol, target price, period, signal time, publish time, remark. */
    public String title;
    public String takeProfit;
    public String size;
    public String time;
    public String extra;
    public String note;
}
