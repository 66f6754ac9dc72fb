package signal;

/**
 * One trade signal: the body of sendtradeorder (the input form fills it) and the answer of
 * fetchOneSignal and of each queryTradeSignal item (the server adds id, author, typeName, change,
 * copyText and the caller's mark).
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
}
