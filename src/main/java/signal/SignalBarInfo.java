package signal;

import com.lorsanex.xau.network.model.subscription.NameLink;

import java.util.List;

/** GET /api/subinfo/getHowSignalBarInfo: the options of the key-bar list's three filters. */
public final class SignalBarInfo {
    public boolean success;
    public String message;
    public List<NameLink> symbols;
    public List<String> typeNames;
    public List<String> periodNames;
}
