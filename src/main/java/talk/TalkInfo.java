package talk;

import java.util.List;

/** Answer of GET /api/apptalk/gethowtalkinfo: the symbols the board offers. */
public final class TalkInfo {
    public List<String> symbols;
}
